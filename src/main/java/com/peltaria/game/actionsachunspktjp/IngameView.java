/*
 * Builds the in-game screen each frame by drawing background, tile matrix, score bar, timers,
 * items and transient effects in a fixed back-to-front order, reading live state from the
 * IngameMgr singleton. proc() advances the effect timers once per tick, and render() then paints.
 * initGame() resets the effects and picks the background skin before play. Static ScreenData fixes
 * the tile cell size and the board rectangle, which the pixel/cell conversion helpers and the
 * connection-line animation depend on. The start* methods are the entry points other game code
 * uses to trigger score, fast-clear, cookie, regen and connection-line effects.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;

import java.util.ArrayList;

public class IngameView {
	public static class ScreenData {
		/**
		 * Pixel size of one board cell; every cell/pixel conversion below divides or multiplies by
		 * these.
		 */
		public static class Situ {
			public static int width = 52;
			public static int height = 60;

			public static void init() {
			}

		}

		public static class GameTerritory {
			public static int width;
			public static int height;
			public static int left;
			public static int top;
			public static int right;
			public static int bottom;

			/**
			 * Board is 9 by 8 cells: width 52*9=468, height 60*8=480, left (480-468)/2-2=4, right
			 * 472, top (504-480)/2+200=212, bottom 692.
			 */
			public static void init() {
				width = Situ.width * 9;
				height = Situ.height * 8;
				left = ((480 - width) / 2) + 0 - 2;
				right = left + width;
				top = ((504 - height) / 2) + 200;
				bottom = top + height;
			}
		}
	}

	/**
	 * Black fill at alpha 25 of 255, so the score strip only slightly darkens what is behind it.
	 */
	private Paint scoreBoxPaint;

	/**
	 * Skin images indexed 0 (top, y 0), 1 (middle, y 160) and 2 (bottom, y 720); null when no
	 * valid skin is selected.
	 */
	private GAImg[] imgBGSkinBodies;

	/**
	 * Cached formatted score; score starts at -1 so the first drawScoreField always formats the
	 * text.
	 */
	private String scoreText = null;
	private int score = -1;
	ConnectionLineDraw connectionLineDraw;
	private ScoreEffect scoreEffect;
	private FastClearEffect fastClearEffect;
	private CookieGetEffect cookieGetEffect;

	public IngameView(Context context) {

		// Must run before anything reads GameTerritory, since its fields stay zero until then.
		initScreenData();

		connectionLineDraw = new ConnectionLineDraw();
		scoreEffect = new ScoreEffect();
		fastClearEffect = new FastClearEffect();
		cookieGetEffect = new CookieGetEffect();

		scoreBoxPaint = new Paint();
		scoreBoxPaint.setColor(Color.BLACK);
		scoreBoxPaint.setStyle(Paint.Style.FILL);
		scoreBoxPaint.setAlpha(25);

		imgBGSkinBodies = null;
	}

	public void init() {
	}

	/**
	 * Call before each game so leftover effect state from a previous game is not drawn; only skin
	 * indices 0 to 9 load images.
	 */
	public void initGame() {
		connectionLineDraw.init();
		scoreEffect.init();
		fastClearEffect.initGame();
		cookieGetEffect.initGame();

		int skinIdx = IngameMgr.instance().getGameDataMgr().getUserData()
				.getCurrBGSkin();
		if (skinIdx >= 0 && skinIdx < 10) {
			imgBGSkinBodies = IngameMgr.instance().getIngameRscMgr()
					.getBackgroundRsc().getBGSkin(skinIdx);
		} else {
			imgBGSkinBodies = null;
		}
	}

	public void startRegenEffect() {
		IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniStartRegen
				.start(16, false);
	}

	/**
	 * Advances effect timers once per call; render draws whatever state these steps leave.
	 */
	public void proc(long currTime) {
		scoreEffect.procScoreEffect();
		fastClearEffect.proc();
		cookieGetEffect.proc();

		IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniStartRegen
				.proc();
	}

	/**
	 * Later draw calls paint over earlier ones, so the menu comes last and stays on top of every
	 * effect.
	 */
	public void render(Canvas canvas) {
		int basex = 0;
		int basey = 0;

		int procState = IngameMgr.instance().getIngameProc().getState();

		drawBG(canvas, basex, basey);

		drawMatrix(canvas, basex, basey);
		drawCombo(canvas, basex, basey);
		drawMenuButton(canvas, basex, basey);
		drawTimeBar(canvas, basex, basey);
		drawScoreField(canvas, basex, basey);

		// state 1: game start, state 3: game success
		if (procState == 1
				&& IngameMgr.instance().getIngameData().isBossMap()) {
			drawAppearBoss(canvas, basex, basey);
		}

		drawItemField(canvas, basex, basey);
		drawItemField(canvas, basex, basey);
		drawObs(canvas, basex, basey);
		drawFeverEffect(canvas, basex, basey);
		drawCookieGetEffect(canvas, basex, basey);
		drawGiftBox(canvas, basex, basey);
		drawItemEffect(canvas, basex, basey);

		if (procState == 1) {
			drawGameStart(canvas, basex, basey);
		} else if (procState == 3) {
			drawGameSuccess(canvas, basex, basey);
		}

		drawRegenEffect(canvas, basex, basey);

		drawFastClearEffect(canvas, basex, basey);

		drawMenu(canvas, basex, basey);
	}

	private void drawBG(Canvas canvas, int basex, int basey) {
		// Each skin layer is checked separately, so a skin missing any single layer still draws
		// the rest.
		if (imgBGSkinBodies != null && imgBGSkinBodies[0] != null) {
			imgBGSkinBodies[0].draw(canvas, basex, basey);
		}

		IngameFever feverMgr = IngameMgr.instance().getIngameFever();
		// While fever is active its background replaces skin layer 1 in the same area.
		if (feverMgr.isFever()) {
			feverMgr.drawBG(canvas, basex + 0, basey + 160);
		} else if (imgBGSkinBodies != null && imgBGSkinBodies[1] != null) {
			imgBGSkinBodies[1].draw(canvas, basex + 0, basey + 160);
		}

		if (imgBGSkinBodies != null && imgBGSkinBodies[2] != null) {
			imgBGSkinBodies[2].draw(canvas, basex + 0, basey + 720);
		}
	}

	private void drawMatrix(Canvas canvas, int dstx, int dsty) {
		IngameMatrix ingameMatrix = IngameMgr.instance().getIngameMatrix();

		int left = ScreenData.GameTerritory.left;
		int top = ScreenData.GameTerritory.top;

		// Matrix, connection lines and the after-layer are drawn while holding the matrix's
		// monitor, so code that also synchronizes on it cannot change the board between these
		// three calls.
		synchronized (ingameMatrix) {
			ingameMatrix.render(canvas, left, top);
			connectionLineDraw.render(canvas, left, top);
			ingameMatrix.renderAfter(canvas, left, top);
		}

		// Combo effects are drawn relative to the board origin, outside the lock.
		IngameCombo comboMgr = IngameMgr.instance().getIngameCombo();
		comboMgr.drawEffect(canvas, left, top);
	}

	private void drawCombo(Canvas canvas, int basex, int basey) {
		IngameCombo ingameCombo = IngameMgr.instance().getIngameCombo();

		ingameCombo.render(canvas, basex + 0 + 10, basey + 80 + 8);
	}

	private void drawMenuButton(Canvas canvas, int basex, int basey) {
		GAImg imgMenuButtonBG = IngameMgr.instance().getIngameRscMgr()
				.getBackgroundRsc().imgGameMenuBG;
		GAImg imgMenuButtonIcon = IngameMgr.instance().getIngameRscMgr()
				.getBackgroundRsc().imgGameMenuIcon;

		// Places the button at (440, 120), 40 pixels in from the right edge of a 480-wide layout.
		int dstx = basex + 0 + 480 - 40;
		int dsty = basey + 80 + 80 - 40;

		imgMenuButtonBG.draw(canvas, dstx, dsty);
		imgMenuButtonIcon.draw(canvas, dstx, dsty);
	}

	private void drawTimeBar(Canvas canvas, int basex, int basey) {
		IngameTimer timeBar = IngameMgr.instance().getIngameProc()
				.getIngameTimer();

		timeBar.render(canvas, basex + 0, basey + 704);
	}

	public void startScoreEffect(int score) {
		scoreEffect.start(score);
	}

	public void startFastClearEffect() {
		fastClearEffect.start();
	}

	private void drawScoreField(Canvas canvas, int basex, int basey) {
		IngameData ingameData = IngameMgr.instance().getIngameData();

		int stx = basex + 0;
		int sty = basey + 160;
		int width = 480;
		int height = 40;
		// Score strip spans x 0 to 480 and y 160 to 200.
		canvas.drawRect(stx, sty, stx + width, sty + height, scoreBoxPaint);

		IngameRscMgr.ScoreFieldRsc rscMgr = IngameMgr.instance().getIngameRscMgr()
				.getScoreFieldRsc();

		GAImg scoreLable = rscMgr.imgGameScoreLabel;
		scoreLable.draw(canvas, stx + 4, sty + 8);

		int old_score = ingameData.getScoreData().getScore();
		// Reformats only when the score changes, e.g. 1234 becomes "0001234" with seven digits
		// zero padded.
		if (score != old_score) {
			scoreText = null;
			score = old_score;
		}
		if (scoreText == null) {
			scoreText = String.format("%07d", old_score);
		}
		PregameUtil.instance().DrawImgNumberRecord(canvas, stx + 94, sty + 5,
				rscMgr.imgScoreFont, scoreText, 1, -6);

		scoreEffect.drawScoreEffect(canvas, stx + 233, sty + 5);

		GAImg imgRemainPairLabel = IngameMgr.instance().getIngameRscMgr()
				.getScoreFieldRsc().imgRemainPairLabel;
		imgRemainPairLabel.draw(canvas, stx + 270, sty + 12);
		// Below two remaining tiles the pair count shows 0 instead of the matrix's count.
		if (ingameData.getRemainCountMahjong() < 2) {
			PregameUtil.instance().DrawImgNumber(canvas, stx + 380, sty + 12,
					rscMgr.imgSmallGameNumberFont, 0, 3, 0);
		} else {
			PregameUtil
					.instance()
					.DrawImgNumber(
							canvas,
							stx + 380,
							sty + 12,
							rscMgr.imgSmallGameNumberFont,
							IngameMgr.instance().getIngameMatrix()
									.getRemainPairMahjongCount(), 3, 0);
		}

		GAImg imgRemainMahjongLabel = IngameMgr.instance().getIngameRscMgr()
				.getScoreFieldRsc().imgRemainMahjongLabel;
		// Remaining-count area starts at x 400 on the strip.
		imgRemainMahjongLabel.draw(canvas, stx + 400, sty + 12);
		// game mode 1 has no limit on the remaining mahjong count
		if (IngameMgr.instance().getIngameData().getGameMode() == 1) {
			rscMgr.imgUnlimiteRemainMahjongCount.draw(canvas, stx + 450,
					sty + 12);
		} else {
			PregameUtil.instance().DrawImgNumber(canvas, stx + 475, sty + 12,
					rscMgr.imgSmallGameNumberFont,
					ingameData.getRemainCountMahjong(), 3, 0);
		}
	}

	private void drawAppearBoss(Canvas canvas, int basex, int basey) {
		// 240 is half the 480 width, so boss art is anchored at the horizontal centre, 280 pixels
		// below the strip top.
		int dstx = basex + 0 + 240;
		int dsty = basey + 160 + 280;

		IngameRscMgr.BossModeRsc bossRscMgr = IngameMgr.instance().getIngameRscMgr()
				.getBossModeRsc();

		if (bossRscMgr.aniBossBG != null) {
			bossRscMgr.aniBossBG.draw(canvas, dstx, dsty);
		}

		if (bossRscMgr.aniBossTitle != null) {
			bossRscMgr.aniBossTitle.draw(canvas, dstx, dsty);
		}
	}

	private void drawGameStart(Canvas canvas, int basex, int basey) {
		IngameRscMgr.IngameProcRsc procRscMgr = IngameMgr.instance().getIngameRscMgr()
				.getIngameProcRsc();

		int dstx = basex + 0 + 240;
		int dsty = basey + 160 + 280;
		procRscMgr.aniStartTitle.draw(canvas, dstx, dsty);
	}

	private void drawGameSuccess(Canvas canvas, int basex, int basey) {
		int dstx = basex + 0 + 240;
		int dsty = basey + 160 + 280;
		// Both title animations are drawn at the same anchor; each draws whatever frame its own
		// state holds.
		IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniSuccessTitle
				.draw(canvas, dstx, dsty);

		IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniOneMinuteEnd
				.draw(canvas, dstx, dsty);
	}

	private void drawItemField(Canvas canvas, int basex, int basey) {
		IngameItemMgr itemMgr = IngameMgr.instance().getIngameItemMgr();

		int dstx = basex + 0;
		int dsty = basey + 720;
		itemMgr.render(canvas, dstx, dsty);
	}

	private void drawItemEffect(Canvas canvas, int basex, int basey) {
		IngameItemMgr itemMgr = IngameMgr.instance().getIngameItemMgr();

		int dstx = basex + 0;
		int dsty = basey + 200;
		itemMgr.renderItemEffect(canvas, dstx, dsty);
	}

	private void drawObs(Canvas canvas, int basex, int basey) {
		// Obstacles are drawn at a fixed origin of (0, 200), regardless of basex and basey.
		IngameMgr.instance().getObsMgr().render(canvas, 0, 200);
	}

	private void drawFeverEffect(Canvas canvas, int basex, int basey) {
		// Centre-screen anchor (240, 448) shared by the fever, cookie, gift box, regen and
		// fast-clear effects.
		int dstx = 480 / 2;
		int dsty = 288 + 160;

		IngameMgr.instance().getIngameFever().drawUpEffect(canvas, dstx, dsty);
	}

	private void drawCookieGetEffect(Canvas canvas, int basex, int basey) {
		int dstx = 480 / 2;
		int dsty = 288 + 160;

		cookieGetEffect.render(canvas, dstx, dsty);
	}

	private void drawGiftBox(Canvas canvas, int basex, int basey) {
		int dstx = 480 / 2;
		int dsty = 288 + 160;

		IngameMgr.instance().getIngameGifBox().render(canvas, dstx, dsty);
	}

	private void drawRegenEffect(Canvas canvas, int basex, int basey) {
		int dstx = 480 / 2;
		int dsty = 288 + 160;

		IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniStartRegen
				.draw(canvas, dstx, dsty);
	}

	private void drawFastClearEffect(Canvas canvas, int basex, int basey) {
		int dstx = 480 / 2;
		int dsty = 288 + 160;

		fastClearEffect.render(canvas, dstx, dsty);
	}

	private void drawMenu(Canvas canvas, int basex, int basey) {
		IngameMgr.instance().getIngameMenu().render(canvas, 0, 200);
	}

	public void startCookieGetEffect(int cookieCount) {
		cookieGetEffect.start(cookieCount);
	}

	private static void initScreenData() {
		ScreenData.Situ.init();
		ScreenData.GameTerritory.init();
	}

	/**
	 * Cell index to pixel offset from the board origin, e.g. column 2 gives 104.
	 */
	public static int computeSitu2PixelX(int x) {
		return (ScreenData.Situ.width * x);
	}

	public static int computeSitu2PixelY(int y) {
		return (ScreenData.Situ.height * y);
	}

	/**
	 * Integer division truncates toward zero, e.g. 130/52 gives column 2, and -1 gives 0.
	 */
	public static int computePixel2SituX(int x) {
		return (x / ScreenData.Situ.width);
	}

	public static int computePixel2SituY(int y) {
		return (y / ScreenData.Situ.height);
	}

	/**
	 * Half-open bounds: x 4 is inside, x 472 is outside.
	 */
	public static boolean isInGameTerritory(int x, int y) {
		boolean result = false;

		if (((ScreenData.GameTerritory.left <= x) && (x < ScreenData.GameTerritory.right))
				&& ((ScreenData.GameTerritory.top <= y) && (y < ScreenData.GameTerritory.bottom))) {
			result = true;
		}

		return result;
	}

	public void setConnectionLineAllPoint(ArrayList<IngameSitu> pnts) {
		connectionLineDraw.setAllPoint(pnts);
	}

	public void startConnectionLineDraw() {
		connectionLineDraw.startDraw();
	}

	/**
	 * Animates a dotted path through matched cells over a few frames, growing from the first point
	 * toward the last.
	 */
	public class ConnectionLineDraw {
		public static final int VALUE_LEV1 = 0;
		public static final int VALUE_LEV2 = 1;
		public static final int VALUE_LEV3 = 2;
		public static final int VALUE_LEV4 = 3;
		public static final int VALUE_LEV5 = 4;
		public static final int VALUE_MAX = 5;

		public static final int POINT_TERM = 16;

		/**
		 * Cell centres in pixels relative to the board origin; segment lengths are filled by
		 * startDraw in the same order.
		 */
		ArrayList<Point> points = new ArrayList<Point>();
		ArrayList<Integer> lineLengths = new ArrayList<Integer>();

		int allLength;
		private int currTick;
		private int maxTick;
		private boolean show;

		/**
		 * Index into the line point images, from 0 to VALUE_MAX-1, with deltaValue as its step.
		 */
		public int currValue;
		public int deltaValue;

		public void init() {
			show = false;
			points.clear();
		}

		/**
		 * Converts each cell to its centre, e.g. cell (2, 3) becomes (130, 210); with fewer than
		 * two cells the list stays empty and startDraw does nothing.
		 */
		public void setAllPoint(ArrayList<IngameSitu> pnts) {
			points.clear();

			int size = pnts.size();
			if (size > 1) {
				for (int i = 0; i < size; ++i) {
					Point point = new Point();
					IngameSitu situ = pnts.get(i);

					point.x = computeSitu2PixelX(situ.getX())
							+ (ScreenData.Situ.width / 2);
					point.y = computeSitu2PixelY(situ.getY())
							+ (ScreenData.Situ.height / 2);

					points.add(point);
				}
			}
		}

		/**
		 * Shows the path for maxTick frames and totals its length; each segment is taken to move
		 * along only x or only y, so a diagonal step counts only its x change.
		 */
		public void startDraw() {
			if (points.size() > 1) {
				show = true;

				currTick = 0;
				maxTick = 10;
				currValue = 0;
				deltaValue = 1;

				Point old = null;
				allLength = 0;
				lineLengths.clear();
				for (Point cur : points) {
					if (old != null) {
						int delta = 0;
						if (cur.x == old.x) {
							delta = cur.y - old.y;
						} else {
							delta = cur.x - old.x;
						}

						if (delta < 0) {
							delta *= -1;
						}

						allLength += delta;
						lineLengths.add(delta);
					}

					old = cur;
				}
			}
		}

		private void drawOnePoint(Canvas canvas, int x, int y) {
			// Clamps an out-of-range index before using it to index the image array.
			if ((currValue < 0) || (currValue >= VALUE_MAX)) {
				currValue = 0;
				deltaValue = 1;
			}

			IngameRscMgr.ConnectionLineRsc rscMgr = IngameMgr.instance().getIngameRscMgr()
					.getConnectionLineRsc();
			GAImg img = rscMgr.imgLinePoints[currValue];

			int width = img.getBmp().getWidth();
			int height = img.getBmp().getHeight();

			int dstx = x - width / 2;
			int dsty = y - height / 2;
			img.draw(canvas, dstx, dsty);

			// bounce the point image index between the first and last level
			currValue += deltaValue;
			// With the step below, indices run 0,1,2,3,4,3,2,1,0,1 and so on.
			if (currValue < 0) {
				currValue = 1;
				deltaValue = 1;
			} else if (currValue >= VALUE_MAX) {
				currValue = VALUE_LEV4;
				deltaValue = -1;
			}
		}

		/**
		 * Places points along x at row basey every POINT_TERM pixels from sx toward ex; ex itself
		 * is reached only when the distance is a multiple of 16.
		 */
		private void drawVerticalLine(Canvas canvas, int basey, int sx, int ex) {

			if (sx < ex) {
				for (int curx = sx; curx <= ex; curx += POINT_TERM) {
					drawOnePoint(canvas, curx, basey);
				}
			} else {
				for (int curx = sx; curx >= ex; curx -= POINT_TERM) {
					drawOnePoint(canvas, curx, basey);
				}
			}
		}

		/**
		 * Same stepping along y at a fixed column basex.
		 */
		private void drawHorizontalLine(Canvas canvas, int basex, int sy, int ey) {

			if (sy < ey) {
				for (int cury = sy; cury <= ey; cury += POINT_TERM) {
					drawOnePoint(canvas, basex, cury);
				}
			} else {
				for (int cury = sy; cury >= ey; cury -= POINT_TERM) {
					drawOnePoint(canvas, basex, cury);
				}
			}
		}

		/**
		 * Call once per frame after startDraw; each call is one tick, so with maxTick 10 the path
		 * is visible for ticks 1 to 9 only.
		 */
		public void render(Canvas canvas, int basex, int basey) {
			if (show) {

				++currTick;
				if (currTick >= maxTick) {
					show = false;

					allLength = 0;
					currTick = 0;
					maxTick = 0;
				} else {
					// Length revealed so far, e.g. allLength 300 at tick 4 gives 120.
					int currLength = allLength * currTick / maxTick;

					Point old = null;
					int tempLength = 0;

					// Starting image per tick follows tick%8: 0 to 4 rising, then 5, 6 and 7 map
					// to 3, 2 and 1 falling.
					int temp = (currTick % 8);
					if (temp < VALUE_MAX) {
						currValue = temp;
						deltaValue = 1;
					} else {
						currValue = 8 - temp;
						deltaValue = -1;
					}

					for (Point cur : points) {
						if (old != null) {
							int delta = 0;
							if (cur.x == old.x) {
								int y = cur.y;

								delta = old.y - cur.y;

								if (delta < 0) {
									delta *= -1;
								}

								// Clips the segment to the part of the revealed length still
								// unused, so the last drawn segment stops partway.
								if (delta >= currLength - tempLength) {
									delta = currLength - tempLength;
								}
								int gy = 0;
								if (old.y < cur.y) {
									gy = old.y + delta;
								} else {
									gy = old.y - delta;
								}
								drawHorizontalLine(canvas, cur.x + basex, old.y
										+ basey, gy + basey);

							} else {
								int x = cur.x;

								delta = old.x - cur.x;

								if (delta < 0) {
									delta *= -1;
								}

								if (delta >= currLength - tempLength) {
									delta = currLength - tempLength;
								}
								int gx = 0;
								if (old.x < cur.x) {
									gx = old.x + delta;
								} else {
									gx = old.x - delta;
								}
								drawVerticalLine(canvas, cur.y + basey, old.x
										+ basex, gx + basex);
							}

							tempLength += delta;

							// Stops once the revealed length is used up; later segments stay
							// hidden until a later tick.
							if (tempLength >= currLength) {
								break;

							}

						}

						old = cur;
					}
				}
			}
		}

		/**
		 * Draws four fixed test segments forming a path from (100,100) to (200,200), independent
		 * of points.
		 */
		public void debug_render(Canvas canvas, int basex, int basey) {
			drawHorizontalLine(canvas, basex + 100, basey + 100, basey + 400);
			drawVerticalLine(canvas, basey + 100, basex + 100, basex + 400);
			drawHorizontalLine(canvas, basex + 200, basey + 400, basey + 200);
			drawVerticalLine(canvas, basey + 200, basex + 400, basex + 200);
		}
	};

	/**
	 * Score popup that rises 2 pixels and fades each tick for MAX_TICK ticks after start.
	 */
	private class ScoreEffect {
		public static final int MAX_TICK = 15;
		/**
		 * Equals 17, so at tick 14 alpha is 255-238=17; the effect ends at tick 15, before alpha
		 * would reach 0.
		 */
		public static final int ALPHA_TERM = 255 / 15;
		public static final int UP_SPEED = 2;
		private int currTick;
		private int score;
		private boolean running;

		public ScoreEffect() {
		}

		public void init() {
			running = false;
			currTick = 0;
			// Resetting also stops the shared regen animation, so initGame clears it along with
			// the score effect.
			IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().aniStartRegen
					.stop();
		}

		public void start(int score) {
			currTick = 0;
			running = true;
			this.score = score;
		}

		public void end() {
			running = false;
		}

		private void procScoreEffect() {
			if (running) {
				++currTick;

				if (currTick >= MAX_TICK) {
					end();
				}
			}
		}

		private void drawScoreEffect(Canvas canvas, int dx, int dy) {
			if (running) {
				int dstx = dx;
				// Rises from the anchor, e.g. 28 pixels above it at tick 14.
				int dsty = dy - currTick * UP_SPEED;
				int alpha = 255 - (currTick * ALPHA_TERM);

				PregameUtil
						.instance()
						.DrawImgNumber(
								canvas,
								dstx,
								dsty,
								IngameMgr.instance().getIngameRscMgr()
										.getScoreFieldRsc().imgScoreEffectFont,
								score, 3, -6, alpha);
			}
		}

	}

	/**
	 * Wraps the shared fast-clear animation; after start it keeps advancing and drawing until
	 * initGame sets running back to false.
	 */
	private class FastClearEffect {
		private boolean running;
		private GAAni effect;

		public void initGame() {
			running = false;

			effect = IngameMgr.instance().getIngameRscMgr()
					.getIngameProcRsc().aniFastClear;
			effect.stop();
		}

		public void start() {
			running = true;
			effect.start(false);
		}

		private void proc() {
			if (running) {
				effect.proc();
			}
		}

		private void render(Canvas canvas, int dx, int dy) {
			if (running) {
				effect.draw(canvas, dx, dy);
			}
		}
	}

	/**
	 * Plays one of three cookie animations and stops drawing once that animation reports it has
	 * ended.
	 */
	private class CookieGetEffect {

		private GAAni aniEffect;
		private boolean running;

		public void initGame() {
			running = false;
			aniEffect = null;
		}

		public void start(int cookieCount) {
			// Only counts 1 to 3 start anything, selecting animation count-1; other counts leave
			// the current state unchanged.
			if (cookieCount > 0 && cookieCount <= 3) {
				running = true;

				aniEffect = IngameMgr.instance().getIngameRscMgr()
						.getMahjongRsc().aniCookieGetEffects[cookieCount - 1];

				aniEffect.start(false);
			}
		}

		public void proc() {
			if (running && aniEffect != null) {
				aniEffect.proc();

				if (aniEffect.isEnded()) {
					running = false;
				}
			}
		}

		public void render(Canvas canvas, int basex, int basey) {
			if (running && aniEffect != null) {
				aniEffect.draw(canvas, basex, basey);
			}
		}
	}
}
