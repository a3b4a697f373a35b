/*
 * Runs the in-game fever mode: each successful combo fills a gauge, and each full gauge raises the
 * fever level and sets a deadline of 7.5 s plus a per-game skin bonus. While the level is above
 * zero, proc counts down the remaining time and animates a background of drifting stars and
 * repeating bursts. When the deadline passes, proc drops the level to zero, switches the
 * background music back and releases the background image. UpEffect plays the level-up effect: its
 * own animation for levels 1 to 6, and effectImpossible, which shows the level as a number, above
 * 6. Shared game objects are reached through the IngameMgr and PregameMgr singletons.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.graphic.GAImgMgr;

import java.util.ArrayList;
import java.util.Random;

public class IngameFever {
	/**
	 * Levels 1 to 6 are reached by filling the gauge; in game mode 1 the level keeps rising past
	 * 6. LEVEL_MAX bounds the animation loop in UpEffect.init and is not a cap on level.
	 */
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_1ST = 1;
	public static final int LEVEL_2ND = 2;
	public static final int LEVEL_3RD = 3;
	public static final int LEVEL_4TH = 4;
	public static final int LEVEL_5TH = 5;
	public static final int LEVEL_6TH = 6;
	public static final int LEVEL_MAX = 7;
	
	/**
	 * Size of the fever background area in pixels; stars wrap inside it and bursts are placed
	 * inside it.
	 */
	public static final int BG_WIDTH = 480;
	public static final int BG_HEIGHT = 560;
	
	private Random random = new Random();
	
	/**
	 * Gauge fill from 0 to 100; each combo adds 20, so the fifth combo fills it and it is reset to
	 * 0.
	 */
	private int gage;
	/**
	 * Deadline in ms; proc refreshes remainTime from it while fever is active, and drawGage shows
	 * remainTime in seconds.
	 */
	private long endTime;
	private long remainTime;
	private int level;
	private UpEffect upEffect;
	private Background bg;
	/**
	 * Extra ms added to every fever deadline, summed in startGame from the two skin bonuses.
	 */
	private long bonusTime; // item 획득 시 보너스 시간
	
	public IngameFever() {
		
		upEffect = new UpEffect();
		bg = new Background();
		
		init();
	}
	
	/**
	 * Resets only the counters; effects and background are reset by initGame and startGame.
	 */
	public void init() {
		level = LEVEL_NONE;
		
		endTime = 0;
		bonusTime = 0;
		gage = 0;
	}
	
	/**
	 * Order matters: counters first, then running effects stopped, then startGame reloads the
	 * bonus and the background image.
	 */
	public void initGame() {
		init();
		
		upEffect.init();
		
		startGame();
	}
	
	public void startGame() {
		GameRscMgr rscMgr = IngameMgr.instance().getGameRscMgr();
		GameDataMgr.UserData userData = IngameMgr.instance().getGameDataMgr().getUserData();
		
		// Reset before summing so that repeated calls do not pile up bonus time. The current skin
		// indices get +1 before each bonus lookup.
		bonusTime = 0;
		
		// fever time 체크
		int idxBGSkin = userData.getCurrBGSkin();
		bonusTime += rscMgr.getBGSkinBonus(idxBGSkin + 1).getFever();
		
		int idxTimeSkin = userData.getCurrTimeSkin();
		bonusTime += rscMgr.getTimeSkinBonus(idxTimeSkin + 1).getFever();
		
		bg.init();
	}
	
	public void stopGame() {
		upEffect.stop();
	}
	
	public void endGame() {
		bg.end();
	}
	
	// 콤보 Gage 그리기
	public void drawGage(Canvas canvas, int basex, int basey) {
		// The gauge is drawn only while partly filled, since it is emptied as soon as it reaches
		// 100.
		if (gage > 0) {
			IngameRscMgr.ComboRsc rscMgr = IngameMgr.instance().getIngameRscMgr().getComboRsc();			
			
			// 콤보 게이지 그리기
			{
				final GAImg imgGage = rscMgr.imgFeverGage;
				
				final int width = imgGage.getBmp().getWidth();
				final int height = imgGage.getBmp().getHeight();
				final int gageMax = 100;
				
				final int srcx = 0;
				// The image is cropped from the top so the visible part grows upward, kept inside
				// [2, height-2]. With height 104: gage 0 gives srcy 102 and a 2 px strip, gage 20
				// gives 80*100/100+2 = 82 and a 22 px strip, and gage 100 gives srcy 2. dsty adds
				// srcy so the strip stays aligned to the bottom.
				final int srcy = (gageMax - gage) * (height - 4) / gageMax + 2; // gage의 0일때도 보이고, 100일때도 보이도록
				final int srcw = width;
				final int srch = height - srcy;
				final int dstx = basex + 9;
				final int dsty = basey + 9 + srcy;
				final int dstw = width;
				final int dsth = srch;
				
				imgGage.draw(canvas, srcx, srcy, srcw, srch, dstx, dsty, dstw, dsth);
			}
		}
		
		if (level > LEVEL_NONE) {
			IngameRscMgr.ComboRsc rscMgr = IngameMgr.instance().getIngameRscMgr().getComboRsc();
			
			//Fever Time 초 그리기
			{
				// Whole seconds left pick one of 14 equal-width frames, clamped to 0..13; a fresh
				// fever with no bonus has 7500 ms left and shows frame 7.
				int idx = (int)(remainTime / 1000);
				
				if (idx < 0) { idx = 0; }
				else if (idx > 13) { idx = 13; }
				
				GAImg imgNumbers = rscMgr.imgFeverNumber;
				
				int srcw = imgNumbers.getBmp().getWidth() / 14;
				int srch = imgNumbers.getBmp().getHeight();
				int srcx = idx * srcw;
				int srcy = 0;
				
				int dstx = basex + 32;
				int dsty = basey +  32;
				
				imgNumbers.drawFromSrc(canvas, dstx, dsty, srcx, srcy, srcw, srch);
			}
		}
	}
	
	public void drawBG(Canvas canvas, int basex, int basey) {
		bg.draw(canvas, basex, basey);
	}
	
	public void drawUpEffect(Canvas canvas, int basex, int basey) {
		upEffect.draw(canvas, basex, basey);
	}
	
	public void proc(long currTime) {
		
		if (level > 0) {
			// Deadline passed: the music depends on whether the main game timer has run out, then
			// the level returns to 0 and the background image is released. remainTime keeps its
			// last value.
			if (endTime < currTime) {
				// BackGround Music
				if (IngameMgr.instance().getIngameProc().getIngameTimer().isNotime()) {
					PregameMgr.instance().getSoundMgr().playBGM(105, true);
				} else {
					PregameMgr.instance().getSoundMgr().playBGM(102, true);
				}
				
				level = 0;
				bg.end();
			} else {
				remainTime = endTime - currTime;
				
				bg.proc(currTime);
			}
		}
		
		// Runs outside the level check so a level-up animation can finish after fever ends.
		upEffect.proc(currTime);
	}
	
	public void onSuccessCombo(long currTime) {
		// Evaluated left to right: 8*5 = 40, then 40/2 = 20.
		gage += 8 * 5/2;
		
		if (gage >= 100) {
			// The deadline is set from now, not added to the old one, so every full gauge restarts
			// the countdown.
			endTime = currTime + 7500 + bonusTime;
			gage = 0;
			
			boolean addItem;
			// Below level 6 the level rises with the full animation and sound. At 6 or more in
			// mode 1 it rises without a cap and shows the number. Otherwise it returns with the
			// deadline refreshed and the gauge emptied, but the level unchanged.
			if (level < LEVEL_6TH) {
				++level;
				addItem = true;
			} else if ((level >= LEVEL_6TH) && (IngameMgr.instance().getIngameData().getGameMode() == 1)) {
				++level;
				addItem = false;
			} else {
				return;
			}
			
			if (addItem) {
				// If the game has ended, this returns after the level has already risen but before
				// any effect or sound.
				if (IngameMgr.instance().getIngameProc().isEnded()) {
					return;
				}
							
				int effectLevel = level;
						
				{
					upEffect.start(currTime, effectLevel);
					
					// Only the first level switches the music and starts the background; higher
					// levels reuse the running background.
					if (level == LEVEL_1ST) {
						// Fever Sound
						PregameMgr.instance().getSoundMgr().playBGM(103, true);
						// fever on & effect: fever mode
						bg.start(currTime);
					}					
				}
				
				//Sound
				{
					int sndid = 0;
					
					// Each of levels 1 to 6 has its own sound; any other level leaves sndid at 0
					// and nothing plays.
					switch(level){
					case LEVEL_1ST:
						sndid = 4;
						break;
					case LEVEL_2ND:
						sndid = 28;
						break;
					case LEVEL_3RD:
						sndid = 29;
						break;
					case LEVEL_4TH:
						sndid = 30;
						break;
					case LEVEL_5TH:
						sndid = 31;
						break;
					case LEVEL_6TH:
						sndid = 32;
						break;
					}
					
					if (sndid > 0) {
						PregameMgr.instance().getSoundMgr().playEffectSound(sndid);
					}
				}
			} else {
				if (IngameMgr.instance().getIngameProc().isEnded()) {
					return;
				}
				
				int effectLevel = level;
				
				upEffect.start(currTime, effectLevel);
				// All levels above 6 share this one sound.
				PregameMgr.instance().getSoundMgr().playEffectSound(33);
			}
			
		}
	}
	
	public int getLevel() {
		return level;
	}

	public boolean isFever() {
		if (level > LEVEL_NONE) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Holds one animation per level 1 to 6, at the index equal to the level. aniCurr is the one
	 * playing; while it is null, proc and draw go to aniEffect.
	 */
	public class UpEffect
	{
		private GAAni[] anis;
		private GAAni aniCurr;
		private effectImpossible aniEffect;
		
		public UpEffect() {
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			
			aniCurr = null;
			
			anis = new GAAni[7];
			anis[LEVEL_NONE] = null;
			anis[LEVEL_1ST] = aniMgr.makeAnimation(R.raw.ani_ui_fever_01);
			anis[LEVEL_2ND] = aniMgr.makeAnimation(R.raw.ani_ui_fever_02);
			anis[LEVEL_3RD] = aniMgr.makeAnimation(R.raw.ani_ui_fever_03);
			anis[LEVEL_4TH] = aniMgr.makeAnimation(R.raw.ani_ui_fever_04);
			anis[LEVEL_5TH] = aniMgr.makeAnimation(R.raw.ani_ui_fever_05);
			anis[LEVEL_6TH] = aniMgr.makeAnimation(R.raw.ani_ui_fever_06);
			
			aniEffect = new effectImpossible();
		}
		
		/**
		 * Stops all six level animations and the number effect.
		 */
		public void init() {
			aniCurr = null;
			
			for (int idx = LEVEL_1ST; idx < LEVEL_MAX; ++idx) {
				if (anis[idx] != null) {
					anis[idx].stop();
				}
			}
			
			aniEffect.init();
		}
		
		/**
		 * Levels up to 6 play their own one-shot animation; higher levels pass the start time and
		 * level to effectImpossible.
		 */
		private void start(long currTime, int feverLevel) {
			if (feverLevel <= LEVEL_6TH) {
				aniCurr = anis[feverLevel];
				aniCurr.start(false);
			} else {
				aniCurr = null;
				aniEffect.start(currTime, feverLevel);
			}
		}
		
		/**
		 * Stops only whichever effect is active.
		 */
		public void stop() {
			if (aniCurr != null) {
				aniCurr.stop();
				aniCurr = null;
			} else {
				aniEffect.stop();
			}
		}
		
		public void proc(long currTime) {
			
			if (aniCurr != null) {
				aniCurr.proc();
			} else {
				aniEffect.proc(currTime);
			}
		}
		
		public void draw(Canvas canvas, int basex, int basey) {

			// A finished animation is dropped here in draw, not in proc, so proc and draw go to
			// aniEffect from the next frame.
			if (aniCurr != null) {
				if (aniCurr.isEnded()) {
					aniCurr = null;
				} else {		
					aniCurr.draw(canvas, basex, basey);
				}
			} else {
				aniEffect.draw(canvas, basex, basey);
			}
		}
	}
	
	
	/**
	 * Shows a shared animation plus a text image, a sign and the level number. Their alpha and
	 * vertical offset follow the ms since start, and startTime 0 marks the effect as idle.
	 */
	public class effectImpossible{
		private long startTime;
		private GAAni aniEffect;	//fever impossible  superspeed 등장
		private GAImg imgStr;
		private GAImg imgSign;	//x 부호
		private GAImg imgNumber;
		private int feverLevel;
		private int alphaValue;
		private int aniMoveY;
		
		StringBuffer strBuffer = new StringBuffer();
		
		public effectImpossible(){
			GAImgMgr imgMgr = IngameMgr.instance().getImgMgr();
			aniEffect = IngameMgr.instance().getAniMgr().makeAnimation(R.raw.ani_ui_fever_effect);
			
			imgStr = imgMgr.makeImage(R.drawable.impossible);               // 피버 임파서블
			imgSign = imgMgr.makeImage(R.drawable.impossible_x);       //x 부호
			imgNumber = imgMgr.makeImage(R.drawable.impossible_num);   //  피버 숫자
			
		}
		
		public void init() {
			aniEffect.stop();
		}
		
		public void start(long startTime,int feverLevel) {
			this.startTime = startTime;
			this.feverLevel = feverLevel;
			aniEffect.start(false);
			alphaValue = 0;
			aniMoveY = 0;
		}
		
		public void stop() {
			this.startTime = 0;
			aniEffect.stop();
			alphaValue = 0;
			aniMoveY = 0;
		}
		
		public void proc(long currTime) {
			// Alpha grows at 1.02 per ms up to 250 ms (99 ms gives 100, 249 ms gives 253). It then
			// holds 255, and from 350 to 549 ms it keeps the 255 set earlier. From 550 ms it is
			// (610-t)*255/120: 127 at 550 ms and 2 at 609 ms. From 610 ms the value is 0 or
			// negative, so draw hides the text. The offset steps through 0, 18, 0, -8, -12, -8,
			// -4, 0, and after 730 ms the effect goes idle.
			long passedTime = currTime - startTime;
			
			// The animation advances before the idle check, so it keeps playing after the text
			// timing ends.
			aniEffect.proc();
			
			if(startTime == 0)
				return;
			
			// 시간 구간별 alpha 값과 세로 이동량
			if(passedTime < 100) {
				alphaValue = (int)((float)passedTime * 1.02f );
				aniMoveY = 0;
			} else if(passedTime < 250) {
				alphaValue = (int)((float)passedTime * 1.02f );
				aniMoveY = 18;
			} else if(passedTime < 350) {
				alphaValue = 255;
				aniMoveY = 0;
			} else if(passedTime < 450) {
				aniMoveY = -8;
			} else if(passedTime < 550) {
				aniMoveY = -12;
			} else if(passedTime < 610) {
				alphaValue = (int)((float)((610-passedTime)) * (255.0f/120.0f));
				aniMoveY = -8;
			} else if(passedTime < 670) {
				alphaValue = (int)((float)((610-passedTime)) * (255.0f/120.0f));
				aniMoveY = -4;
			} else if(passedTime < 730) {
				alphaValue = (int)((float)((610-passedTime))* (255.0f/120.0f));
				aniMoveY = 0;
				
			} else  {
				startTime = 0;
				alphaValue = 0;	
			}	
		}

		public void draw(Canvas canvas, int basex, int basey) {
			
			aniEffect.draw(canvas, basex, basey);
			if (alphaValue > 0) {
				imgStr.setAlpha(alphaValue);
				imgSign.setAlpha(alphaValue);
			
				// The text is centred across BG_WIDTH at y 370 plus the offset, without basex or
				// basey. The sign is placed left of basex and overlaps the number by 6 px.
				int imgPosX = (BG_WIDTH - imgStr.getBmp().getWidth())/2;
				int imgPosY = 370 + aniMoveY;
				imgStr.draw(canvas,  imgPosX ,  imgPosY);
				
				imgSign.draw(canvas, basex - (imgSign.getBmp().getWidth() - 6), basey + 5 + aniMoveY);
				DrawImgNumber(canvas, basex , basey + aniMoveY, imgNumber, feverLevel, -8, alphaValue);
			}
		}

		/**
		 * Draws num as digits cut from a strip of 10 equal frames, '0' to '9', and steps x by the
		 * frame width plus the gap; a negative gap overlaps the digits. Returns the total width.
		 * Example: num 12, frame 30 px, gap -8 puts the digits at dx and dx+22, and the width is
		 * 52. Alpha is set back to 255 only if it was lowered.
		 */
		int DrawImgNumber(Canvas canvas, int dx, int dy, GAImg img, int num, int nCharGap, int alpha) {
			strBuffer.setLength(0);
			strBuffer.append(num);
			
			int nImgW = img.getBmp().getWidth();
			int nImgH = img.getBmp().getHeight();
			int nCharW = nImgW / 10;	// 한 자리 숫자를 위한 크기
			int nCipher = strBuffer.length();
			int nNumW = ((nCharW + nCharGap) * nCipher) - nCharGap;	// 마지막 간격은 필요 없다.
			
			int x = dx;
			
			if (alpha < 255) {
				img.setAlpha(alpha);
			}

			for (int i = 0; i < nCipher; ++i) {
				img.drawFromSrc(canvas,
						x + (nCharW + nCharGap) * i, dy,
						(strBuffer.charAt(i) - '0') * nCharW, 0, nCharW, nImgH);
			}
			if (alpha < 255) {
				img.setAlpha(255);
			}
			return nNumW;
		}
	}
	
	/**
	 * A moving star whose looping animation is chosen by shape 1 to 4.
	 */
	public class StarObject {
		public static final int SHPE_NONE = 0;
		public static final int SHPE_1ST = 1;
		public static final int SHPE_2ND = 2;
		public static final int SHPE_3RD = 3;
		public static final int SHPE_4TH = 4;
		
		public static final int SHPE_MAX = 5;
		
		private int x;
		private int y;
		private float speed;
		private int shape;
		GAAni aniStar;
		
		public StarObject(int x, int y, float sp, int sh) {
			this.x = x;
			this.y = y;
			this.speed = sp;
			this.shape = sh;
			
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			switch(shape) {
				case SHPE_1ST: aniStar = aniMgr.makeAnimation(R.raw.ani_fever_star01); break;
				case SHPE_2ND: aniStar = aniMgr.makeAnimation(R.raw.ani_fever_star02); break;
				case SHPE_3RD: aniStar = aniMgr.makeAnimation(R.raw.ani_fever_star03); break;
				case SHPE_4TH: aniStar = aniMgr.makeAnimation(R.raw.ani_fever_star04); break;
			}
			
			aniStar.start(true);
		}
		
		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public float getSpeed() {
			return speed;
		}

		public void setSpeed(float speed) {
			this.speed = speed;
		}

		public int getShape() {
			return shape;
		}

		public void proc(long currTime) {
			aniStar.proc();
			
			// Moves only while the animation runs. Each call shifts x left 5 px, wrapping by
			// BG_WIDTH, and y down by 5*speed truncated: speed 1 to 4 gives 5 to 19 px, wrapping
			// by BG_HEIGHT.
			if (aniStar.isRunning()) {
				x -= 5;
				if(x < 0)
					x += BG_WIDTH;
				
				y += (int)(5 * speed);
				if (y >= BG_HEIGHT) {
					y -= BG_HEIGHT;
				}
			}
		}
		
		public void draw(Canvas canvas, int basex, int basey) {
			// Shapes outside 1 to 4 are not drawn.
			if ((shape > SHPE_NONE) && (shape < SHPE_MAX)) {
				int dstx = basex + x;
				int dsty = basey + y;
				
				aniStar.draw(canvas, dstx, dsty);
			}
		}
	}
	
	/**
	 * A burst animation that starts after a scheduled time, then replays at a new random position
	 * each time it finishes.
	 */
	public class BombObject {
		private boolean running;
		private long startTime;
		
		private GAAni aniBomb;
		
		private int x;
		private int y;
		
		public BombObject() {
			aniBomb = IngameMgr.instance().getAniMgr().makeAnimation(R.raw.ani_select_effect);	
		}
		
		/**
		 * A startTime of -1 fails the check in proc, so the burst waits until init(currTime,
		 * delay) schedules it.
		 */
		public void init() {
			startTime = -1;
			aniBomb.stop();
		}
		
		public void init(long currTime, long delay) {
			startTime = currTime + delay;
			aniBomb.stop();
		}
		
		private void start(long currTime) {
			running = true;
			aniBomb.start(false);
		}
		public void proc(long currTime) {
		
			if (!running) {
				if ((startTime >= 0) && (startTime <= currTime)) {
					start(currTime);
				}
			} else {
				aniBomb.proc();
				if (aniBomb.isEnded()) {
					// The new position keeps the whole animation frame inside the background area.
					x = random.nextInt(BG_WIDTH - aniBomb.getWidth());
					y = random.nextInt(BG_HEIGHT - aniBomb.getHeight());
					aniBomb.start(false);
				}
			}
		}
		
		public void draw(Canvas canvas, int basex, int basey) {
			aniBomb.draw(canvas, x + basex, y + basey);
		}
	}
	
	/**
	 * The fever background: one of three images, with stars created on each start and five bursts
	 * allocated once and rescheduled.
	 */
	public class Background { //feverbackground
		public static final int MAX_STAR_OBJECT = 12;
		public static final int MAX_BOMB_OBJECT = 5;
		
		
		private ArrayList<StarObject> starObjs;
		private ArrayList<BombObject> bombObjs;
		private GAImg imgBG;
		private int idxBG;
		
		public Background() {
			starObjs = new ArrayList<StarObject>(MAX_STAR_OBJECT);
			// star는 미리 할당 해두지 않고, 활성시 만들어서 넣는다.
			
			bombObjs = new ArrayList<BombObject>(MAX_BOMB_OBJECT);
			for (int idx = 0; idx < MAX_BOMB_OBJECT; ++idx) {
				bombObjs.add(new BombObject());
			}
		}
		
		public void init() {
			
			for (BombObject obj : bombObjs) {
				obj.init();
			}
			
			// 임의로 배경 선택
			idxBG = 2;
			// Starts from background index 2 of the three.
			imgBG = IngameMgr.instance().getIngameRscMgr().getComboRsc().getFeverBG(idxBG);
		}
		
		public void changeBG(int idx) {
			// Ignores indices outside 0..2 and the current index, so no image is reloaded.
			if (idx >= 0 && idx < 3 && idx != idxBG) {
				idxBG = idx;
				imgBG = IngameMgr.instance().getIngameRscMgr().getComboRsc().getFeverBG(idxBG);
			}
		}
		
		public void nextBG() {
			// Cycles 0, 1, 2, then back to 0.
			++idxBG;
			if (idxBG >= 3) {
				idxBG = 0;
			}
			imgBG = IngameMgr.instance().getIngameRscMgr().getComboRsc().getFeverBG(idxBG);
		}
		
		public void start(long currTime) {
			starObjs.clear();
			
			for (int idx = 0; idx < MAX_STAR_OBJECT; ++idx) {
				int x = random.nextInt(BG_WIDTH);
				int y = random.nextInt(BG_HEIGHT);
				// Speed lies in [1, 4).
				float speed = (float)random.nextDouble() * 3.0f + 1.0f;
				
				int shape;
				// 12/4 = 3 stars per shape: indices 0-2 get shape 1, 3-5 shape 2, 6-8 shape 3 and
				// 9-11 shape 4.
				if (idx < (MAX_STAR_OBJECT / 4)) {
					shape = StarObject.SHPE_1ST;
				} else if (idx < (MAX_STAR_OBJECT / 4 * 2)) {
					shape = StarObject.SHPE_2ND;
				} else if (idx < (MAX_STAR_OBJECT / 4 * 3)) {
					shape = StarObject.SHPE_3RD;
				} else {
					shape = StarObject.SHPE_4TH;
				}
				
				StarObject obj = new StarObject(x, y, speed, shape);
				starObjs.add(obj);
			}
			
			for (BombObject obj : bombObjs) {
				// Delays run from 100 to 500 ms in steps of 100, so bursts start at staggered
				// times.
				int delay = random.nextInt(MAX_BOMB_OBJECT) * 100 + 100;
				obj.init(currTime, delay);
			}
		}
		
		/**
		 * Frees the image through ComboRsc; the imgBG field is not cleared here.
		 */
		public void end() {
			IngameMgr.instance().getIngameRscMgr().getComboRsc().deleteFeverBG();
		}
		
		public void proc(long currTime) {
			for (StarObject obj : starObjs) {
				obj.proc(currTime);
			}
			
			for (BombObject obj : bombObjs) {
				obj.proc(currTime);
			}
		}
		
		public void draw(Canvas canvas, int basex, int basey) {
			// Drawn back to front: image, then stars, then bursts on top.
			if (imgBG != null) {
				imgBG.draw(canvas, basex, basey);
			}
			
			for (StarObject obj : starObjs) {
				obj.draw(canvas, basex, basey);
			}
			
			for (BombObject obj : bombObjs) {
				obj.draw(canvas, basex, basey);
			}
		}
	}
}
