package com.peltaria.game.actionsachunspktjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.peltaria.galib.ui.GADialogMgr;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	static ActivityController<GameAct> game;

	static void idle(long ms) {
		// The main looper is paused in tests. This advances its clock and runs whatever falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// one touch event at a point of the game's 480x800 space, through the view as a finger would
	static void touch(int action, int x, int y) {
		View view = PregameMgr.instance().getView();
		long now = SystemClock.uptimeMillis();
		// Inverse of GameView's scaling: game x 240 in a view 720 wide lands at pixel 360.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0));
	}

	static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(300);
	}

	// a finger put down at the first point, moved through the others a frame apart, lifted at the last
	static void drag(int... xy) {
		touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			idle(30);
			touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		idle(300);
	}

	// a key as the system delivers it: down, then up
	static void key(int code) {
		game.get().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		game.get().onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(300);
	}

	static int stage() {
		return PregameMgr.instance().getCurrentStage();
	}

	static GameDataMgr data() {
		return PregameMgr.instance().getGameDataMgr();
	}

	static GameDataMgr.UserData user() {
		return data().getUserData();
	}

	// the game reads the wall clock in the default zone: choose a zone where it is now hour:30
	static void clock(int hour) {
		long minute = System.currentTimeMillis() / 60000 % 1440;
		// The offset is folded into -720..719 minutes. Example: at 10:00 UTC (minute 600) with
		// hour 12, 750 - 600 = 150 gives UTC+2:30. The +1440 corrects Java's negative remainder.
		long offset = ((hour * 60 + 30 - minute) % 1440 + 1440 + 720) % 1440 - 720;
		TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "test"));
	}

	// the launcher's start: splash, GameAct, logo, intro, a touch, main menu
	static GameAct startToMainMenu() {
		clock(12);	// out of the bonus windows (08-09h, 18-19h)
		// the host decodes no sound: each lasts a minute (a short one makes its looping player spin)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		beginActivity begin = Robolectric.buildActivity(beginActivity.class).setup().get();
		// Long enough for the splash to start GameAct.
		idle(3500);
		Intent next = shadowOf(begin).getNextStartedActivity();
		assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
		assertTrue(begin.isFinishing());

		game = Robolectric.buildActivity(GameAct.class, next).setup();
		idle(500);
		// Stage 2 waits for a touch, and stage 3 is the main menu.
		assertEquals(2, PregameMgr.instance().getCurrentStage());
		tap(240, 400);
		assertEquals(3, PregameMgr.instance().getCurrentStage());
		return game.get();
	}

	// from the main menu to play on a map, as a player: saved data first (tutorial seen, the map and
	// its page open), start row, the map select page by the arrows, the map, the lobby's start, then
	// the preview (and boss title) pass
	static void playMap(int mapID) {
		GameDataMgr data = PregameMgr.instance().getGameDataMgr();
		// Marks the tutorial as seen so start leads to map select.
		data.getOptionData().setUsedPlay();
		data.getOptionData().save();
		int page = (mapID - 1) / 9 + 1, idx = (mapID - 1) % 9;
		data.getMapData().setPageOpend(page);
		data.getMapData().setMapOpend(mapID);
		data.getMapData().save();
		tap(240, 250);	// main menu row 1 (245..325): start
		assertEquals(4, stage());
		// arrows at y 440: left x 0..55, right x 425..480; the shorter way round the 45 pages
		while (data.getCurrentData().getCurrentPage() != page)
			tap((page - data.getCurrentData().getCurrentPage() + 45) % 45 <= 22 ? 470 : 10, 440);
		// map boxes 95x95 at (80 + 110 col, 300 + 110 row): a tap selects, a tap on the selected opens
		int x = 127 + idx % 3 * 110, y = 347 + idx / 3 * 110;
		tap(x, y);
		// A second tap is needed only when the first one merely selected the map.
		if (stage() == 4)
			tap(x, y);
		assertEquals(5, stage());
		tap(240, 530);	// lobby start area 50..430 x 430..630
		assertEquals(7, stage());
		IngameProc proc = IngameMgr.instance().getIngameProc();
		// Waits up to 50 * 300 ms = 15 s for preview and boss title to pass.
		for (int i = 0; i < 50 && proc.getState() != IngameProc.STATE_RUNNUNG; i++)
			idle(300);
		assertEquals(IngameProc.STATE_RUNNUNG, proc.getState());
	}

	// a tap on a tile's centre
	static void tapSitu(IngameSitu situ) {
		tap(IngameView.ScreenData.GameTerritory.left + situ.getCenterPixelX(),
				IngameView.ScreenData.GameTerritory.top + situ.getCenterPixelY());
	}

	// a tile under a running obstacle: a tap there goes to the obstacle (the game's own check, obstacle
	// space: screen y - 200)
	static boolean covered(IngameSitu s) {
		return !IngameMgr.instance().getObsMgr().isNotValidPixel(IngameView.ScreenData.GameTerritory.left
				+ s.getCenterPixelX(), IngameView.ScreenData.GameTerritory.top + s.getCenterPixelY() - 200);
	}

	// the next pair a player sees: two selectable tiles of one kind joined by the game's own path
	// check, neither under an obstacle (a tile already selected is tried first, then gift boxes), both
	// tapped; false when there is none
	static boolean playPair() {
		IngameMatrix matrix = IngameMgr.instance().getIngameMatrix();
		List<IngameSitu> situs = new ArrayList<>(Arrays.asList(matrix.getAllSitus()));
		// false sorts before true, so gift boxes come first. The sort is stable, so other tiles
		// keep the matrix order.
		situs.sort(Comparator.comparing(s -> s.getMahjong() == null || s.getMahjong().getKind() != IngameMahjong.KIND_GIFT_BOX));
		// The selected tile goes first so the next tap pairs it rather than replacing it.
		if (matrix.getCurrSelected() != null)
			situs.add(0, matrix.getCurrSelected());
		for (IngameSitu s : situs)
			for (IngameSitu g : situs)
				if (s != g && s.isSelectable() && g.isSelectable() && s.isOK(g) && !covered(s) && !covered(g) && joined(s, g)) {
					tapSitu(s);
					tapSitu(g);
					return true;
				}
		return false;
	}

	// the game's own path check between two tiles
	static boolean joined(IngameSitu s, IngameSitu g) {
		IngameMatrix.PathNavigation path = IngameMgr.instance().getIngameMatrix().makePathNavigation();
		path.init(s, g, IngameMatrix.PathNavigation.SEARCH_TYPE_PAIR);
		try {
			return path.isPass();
		} catch (IngameMatrix.PathNavigation.PathException e) {
			return false;
		}
	}

	// the board played out at a player's pace to the success screen (a board without a pair reshuffles
	// itself, an obstacle moves on); the highest combo reached
	static int clearBoard() {
		int combo = 0;
		// At most 400 tries, so a board that never clears fails on the stage check rather than
		// hanging.
		for (int i = 0; i < 400 && stage() == 7; i++) {
			if (playPair())
				combo = Math.max(combo, IngameMgr.instance().getIngameCombo().getCount());
			else
				idle(500);
		}
		assertEquals(8, stage());
		return combo;
	}

	// the text the dialog on screen draws
	static String shown() {
		StringBuilder text = new StringBuilder();
		// Every text the dialogs draw is collected instead of painted.
		GADialogMgr.instance().render(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String s, int start, int end, float x, float y, Paint paint) {
				text.append(s, start, end);
			}

			@Override
			public void drawText(String s, float x, float y, Paint paint) {
				text.append(s);
			}
		});
		return text.toString();
	}

	// OK (the one button, or the left one) of the dialog on top, once it takes touches
	static void ok() {
		idle(600);	// a dialog takes no release in its first 500 ms
		tap(140, 560);
	}

	// OK of each dialog on screen, e.g. the mission awards; the texts they showed, a line each
	static String closeDialogs() {
		StringBuilder said = new StringBuilder();
		// Capped at 20 so a dialog that never closes fails the assertion rather than looping.
		for (int i = 0; i < 20 && !GADialogMgr.instance().isEnded(); i++) {
			said.append(shown()).append('\n');
			ok();
		}
		assertTrue(GADialogMgr.instance().isEnded());
		return said.toString();
	}

	// the system ends the activity: the game ends with it
	@After
	public void endGame() {
		// Runs GameAct.onDestroy while running is still true, the path where the system ends the
		// game.
		game.pause().stop().destroy();
	}

	@Test
	public void launcherReachesMainMenuWithBanner() {
		startToMainMenu();
		assertTrue(PregameMgr.instance().getCurrStage().isRunning());

		ViewGroup layout = (ViewGroup) PregameMgr.instance().getView().getParent();
		// Child 0 is the game view and child 1 the banner.
		View banner = layout.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
