package com.peltaria.game.actionsachunspktjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.time.Duration;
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// a tap at a point of the game's 480x800 space, through the view as a finger would
	static void tap(int x, int y) {
		View view = PregameMgr.instance().getView();
		float vx = x * view.getWidth() / 480f, vy = y * view.getHeight() / 800f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, vx, vy, 0));
		idle(300);
	}

	// the game reads the wall clock in the default zone: choose a zone where it is now hour:30
	static void clock(int hour) {
		long minute = System.currentTimeMillis() / 60000 % 1440;
		long offset = ((hour * 60 + 30 - minute) % 1440 + 1440 + 720) % 1440 - 720;
		TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "test"));
	}

	// the launcher's start: splash, GameAct, logo, intro, a touch, main menu
	static GameAct startToMainMenu() {
		clock(12);	// out of the bonus windows (08-09h, 18-19h)
		// the host decodes no sound: each lasts a minute (a short one makes its looping player spin)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		beginActivity begin = Robolectric.buildActivity(beginActivity.class).setup().get();
		idle(3500);
		Intent next = shadowOf(begin).getNextStartedActivity();
		assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
		assertTrue(begin.isFinishing());

		game = Robolectric.buildActivity(GameAct.class, next).setup();
		idle(500);
		assertEquals(2, PregameMgr.instance().getCurrentStage());
		tap(240, 400);
		assertEquals(3, PregameMgr.instance().getCurrentStage());
		return game.get();
	}

	// the system ends the activity: the game ends with it
	@After
	public void endGame() {
		game.pause().stop().destroy();
	}

	@Test
	public void launcherReachesMainMenuWithBanner() {
		startToMainMenu();
		assertTrue(PregameMgr.instance().getCurrStage().isRunning());

		ViewGroup layout = (ViewGroup) PregameMgr.instance().getView().getParent();
		View banner = layout.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
