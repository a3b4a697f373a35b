package com.peltaria.game.actionsachunspktjp;

import static com.peltaria.game.actionsachunspktjp.GameStartTest.closeDialogs;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.data;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.ok;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.stage;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;

import com.peltaria.galib.ui.GADialogMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs of the main menu and the screens it leads to, exit, saved progress, the link icon and the bonus time.
 * Places come from the stages' code and the stand-in art's sizes: main menu rows at x 100-380,
 * y 245/325/405/485/565 (80 high); item zone rows at x 110-370, y 190/270/350/430/510 (60 high); the
 * bottom-right box 240-480 x 720-800 in thirds (help, options, records); Prev 0-144 x 740-800; page arrows
 * at x <= 55 and x >= 425, y 395-480; dialog buttons at y 510-610 (OK 40-240, Cancel 240-440, a lone
 * button 40-440).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * Each test starts its own game, so the one it leaves is paused, stopped and destroyed before
	 * the next begins.
	 */
	@After
	public void endGame() {
		GameStartTest.game.pause().stop().destroy();
	}

	static void prev() {
		// This point must stay inside the Prev box, 0-144 x 740-800, for every helper and test
		// that leaves a screen.
		GameStartTest.tap(24, 770);
	}

	// taps a place, returns the stage reached, then Prev back to the main menu
	static StageBase visit(int x, int y) {
		tap(x, y);
		// The stage is read before Prev, because Prev replaces the current stage.
		StageBase reached = PregameMgr.instance().getCurrStage();
		prev();
		// Only places one Prev away from the main menu fit this helper; any other place fails this
		// check.
		assertEquals(3, stage());
		return reached;
	}

	// what the view draws, in order: the texts, and the bitmaps of the images
	static List<Object> drawn() {
		final List<Object> out = new ArrayList<Object>();
		GameView view = PregameMgr.instance().getView();
		// Nothing is painted. These three overloads only record their calls, in draw order, so
		// text or bitmaps drawn through other Canvas calls are not seen.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				out.add(text);
			}

			@Override
			public void drawText(String text, int start, int end, float x, float y, Paint paint) {
				// Only the drawn slice is kept, so the joined text reads as it does on screen.
				out.add(text.substring(start, end));
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				out.add(bitmap);
			}
		});
		return out;
	}

	// the texts on the screen, joined (dialogs break their text into short lines)
	static String screenText() {
		StringBuilder text = new StringBuilder();
		for (Object o : drawn()) {
			if (o instanceof String) {
				// Pieces are joined with no separator, so a checked phrase must be drawn in one
				// run and in this order.
				text.append(o);
			}
		}
		return text.toString();
	}

	static SharedPreferences optionPrefs() {
		// Mode 0 is private. The name must match the file where the game keeps key_used_play and
		// key_bonus_time.
		return PregameMgr.instance().getGameAct().getSharedPreferences("actionsachun_option", 0);
	}

	// the system ends the activity; the launcher starts the game again
	static void restart() {
		GameStartTest.game.pause().stop().destroy();
		// After this, the checks can only see what the new start loaded.
		GameStartTest.startToMainMenu();
	}

	@Test
	public void mainMenuRowsAndBoxReachTheirStages() {
		GameStartTest.startToMainMenu();
		// the start row is in tutorialOnFirstStartThenMapSelect
		assertEquals(5, visit(240, 330).getStageType());	// one-minute mode: lobby
		assertEquals(19, visit(240, 410).getStageType());	// missions

		tap(240, 490);	// item zone: five rows
		for (int i = 0; i < 5; i++) {
			// Rows start at y 190 + 80 i, so 192 + 80 i lies inside row i. The stage types are
			// 10-14 in row order.
			assertEquals(10 + i, visit(240, 192 + 80 * i).getStageType());
		}
		prev();	// out of the item zone

		tap(240, 570);	// exit row
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏？", shadowOf(exit).getMessage());
		// The negative button keeps the game running. The idle lets the dismissal finish before
		// the stage is read.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameStartTest.idle(300);
		assertEquals(3, stage());

		assertTrue(visit(280, 760) instanceof StageGameHelp);	// its stage type reads 0
		assertEquals(18, visit(360, 760).getStageType());
		assertEquals(20, visit(440, 760).getStageType());

		prev();
		// Prev on the main menu does not bring up the exit dialog; it goes to stage 2.
		assertEquals(2, stage());
	}

	@Test
	public void tutorialOnFirstStartThenMapSelect() {
		GameStartTest.startToMainMenu();
		tap(240, 250);	// start on a first play
		assertTrue(PregameMgr.instance().getCurrStage() instanceof StageTutorial);	// its stage type reads 0
		// This leaves the tutorial and saves key_used_play, so the next start tap skips it.
		tap(240, 660);	// "I know"
		assertEquals(4, stage());
		assertTrue(optionPrefs().getBoolean("key_used_play", false));
		prev();
		tap(240, 250);	// start once played
		assertEquals(4, stage());
		prev();

		// a first play again: help, the pages, OK
		optionPrefs().edit().putBoolean("key_used_play", false).commit();
		// The flag is read at each start tap, so clearing it in preferences brings the tutorial
		// back without a restart.
		tap(240, 250);
		assertTrue(PregameMgr.instance().getCurrStage() instanceof StageTutorial);
		// The loop taps three times to turn from page 1 to page 4; y 600 is then OK on the last
		// page.
		tap(240, 600);
		for (int page = 2; page < 5; page++) {
			tap(240, 700);
		}
		tap(240, 600);
		assertEquals(4, stage());
		assertTrue(optionPrefs().getBoolean("key_used_play", false));
	}

	@Test
	public void mapSelectPagesLocksAndPurchases() {
		GameStartTest.startToMainMenu();
		// The tutorial is marked seen and saved so that the start row opens map select directly.
		data().getOptionData().setUsedPlay();
		data().getOptionData().save();
		GameDataMgr.CurrentData current = data().getCurrentData();
		GameDataMgr.MapData maps = data().getMapData();
		tap(240, 250);
		assertEquals(4, stage());
		assertEquals(1, current.getCurrentPage());
		// The arrows wrap: left from page 1 gives 45, and right from 45 gives 1.
		tap(15, 440);
		assertEquals(45, current.getCurrentPage());
		tap(465, 440);
		assertEquals(1, current.getCurrentPage());

		// map 2 is locked: a first tap selects it, a second shows the rank map 1 needs (clear level 0: D)
		tap(237, 347);
		// The same spot twice: the first tap only selects the locked map.
		tap(237, 347);
		assertEquals("把前地图以D等级以上通关才可开启。", closeDialogs().trim());
		assertEquals(4, stage());

		// page 6 is closed; not paid before ("is_state2" false): SMS billing, which answers unpaid
		for (int page = 2; page <= 6; page++) {
			// Five taps turn page 1 into page 6.
			tap(465, 440);
		}
		assertEquals(6, current.getCurrentPage());
		tap(240, 470);
		// Two OKs lead through to billing. Its unpaid answer closes the dialog and leaves page 6
		// shut.
		ok();
		ok();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("支付失败", closeDialogs().trim());
		assertFalse(maps.getPageOpend(6));

		// paid before: the page costs 240 cookies; with none, the cookie charge is offered
		GameAct.util.edit().putBoolean("is_state2", true).commit();
		// With is_state2 true the cookie path is taken, and with no cookies it ends in the charge
		// stage, 14.
		tap(240, 470);
		ok();
		ok();
		assertEquals(14, stage());
		prev();
		// 250 covers the 240 a page costs and leaves 250 - 240 = 10, the count checked below.
		data().getUserData().addCookieWithoutMission(250);
		tap(240, 250);
		// Map select comes back on the page last shown.
		assertEquals(6, current.getCurrentPage());
		tap(240, 470);
		ok();
		assertEquals("购买本关成功！", closeDialogs().trim());
		assertEquals(10, data().getUserData().getItemCount(36));
		assertTrue(maps.getPageOpend(6));
		assertTrue(maps.getMapOpend(46));

		// Pages hold 9 maps, so page 6 starts at 5 x 9 + 1 = 46.
		tap(127, 347);	// its open first map
		assertEquals(5, stage());
		assertEquals(46, current.getCurrentMapID());
	}

	@Test
	public void lobbyShowsSavedItemsShortcutsAndStarts() {
		GameStartTest.startToMainMenu();
		data().getOptionData().setUsedPlay();
		data().getOptionData().save();
		for (int i = 0; i < 5; i++) {
			// Items 31-35 get counts 3-7, and the lobby lists them in that order.
			data().getUserData().setItemCount(31 + i, 3 + i);
		}
		data().getUserData().save();
		tap(240, 250);
		tap(127, 347);	// map 1
		assertEquals(5, stage());
		int[] shown = ((StageLobby) PregameMgr.instance().getCurrStage()).holdItemNumbers;
		assertEquals("[3, 4, 5, 6, 7]", Arrays.toString(shown));

		tap(80, 330);	// item shop shortcut (0-160 x 260-410)
		assertEquals(13, stage());
		prev();
		assertEquals(5, stage());
		tap(240, 510);	// start area (50-430 x 430-630)
		assertEquals(7, stage());
		assertEquals(1, data().getCurrentData().getCurrentMapID());
	}

	@Test
	public void backKeyExitDialogNoStaysYesEnds() {
		GameAct act = GameStartTest.startToMainMenu();
		// The key event goes to the activity directly, as the system would send it.
		act.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameStartTest.idle(300);
		assertFalse(exit.isShowing());
		assertEquals(3, stage());
		assertEquals(19, visit(240, 410).getStageType());	// taps still work

		act.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		exit = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button ends the activity.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameStartTest.idle(300);
		assertTrue(act.isFinishing());
		// the frame loop ran its last frame: the game's managers are gone
		assertNull(PregameMgr.instance().getGameAct());
	}

	@Test
	public void savedProgressSurvivesANewStart() {
		GameStartTest.startToMainMenu();
		GameDataMgr.UserData user = data().getUserData();
		// A test starts with no cookies, so the total after the restart is exactly 123.
		user.addCookieWithoutMission(123);
		user.save();
		// Page 6 and map 46 are opened in saved data, the same as after a purchase.
		data().getMapData().setPageOpend(6);
		data().getMapData().setMapOpend(46);
		data().getMapData().save();
		data().getOptionData().setVolumeBG(2);
		data().getOptionData().setUsedPlay();
		data().getOptionData().save();

		restart();
		assertEquals(123, data().getUserData().getItemCount(36));
		assertEquals(2f, data().getOptionData().getVolumeBG(), 0f);
		tap(240, 250);	// the tutorial was seen: map select
		assertEquals(4, stage());
		// Five taps turn to page 6, whose first map is 46.
		for (int page = 2; page <= 6; page++) {
			tap(465, 440);
		}
		tap(127, 347);	// map 46 is open
		assertEquals(5, stage());
	}

	@Test
	public void linkIconOpensTheLink() {
		GameAct act = GameStartTest.startToMainMenu();
		// x 370 is 10 px left of the icon box, so this tap proves the box edge.
		tap(370, 220);	// beside the icon (380-476 x 180-276)
		assertNull(shadowOf(act).getNextStartedActivity());
		tap(420, 220);
		Intent web = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse(StageMainMenu.LINK_STR_FACEBOOK), web.getData());
	}

	// the main menu gives 10 cookies once per bonus window (08-09h, 18-19h)
	@Test
	public void bonusTimeOncePerWindow() {
		GameStartTest.startToMainMenu();
		int cookies = data().getUserData().getItemCount(36);
		// The clock is set to 18:30, inside a bonus window.
		GameStartTest.clock(18);	// 18:30
		long now = System.currentTimeMillis();
		// The last bonus is set exactly one day earlier at the same hour, so only the date tells
		// the windows apart.
		data().getOptionData().setBonusTime(now - 24 * 3600 * 1000L);	// yesterday, same hour
		data().getOptionData().save();

		// Going to help and back re-enters the main menu, which is where the bonus is checked.
		assertTrue(visit(280, 760) instanceof StageGameHelp);	// leave and enter the main menu again
		assertEquals(cookies + 10, data().getUserData().getItemCount(36));
		assertTrue(closeDialogs().contains("获得10曲奇"));
		// The saved bonus time moves to this window, and that blocks a second award.
		assertTrue(optionPrefs().getLong("key_bonus_time", 0) >= now);

		assertTrue(visit(280, 760) instanceof StageGameHelp);	// same window: nothing more
		assertEquals(cookies + 10, data().getUserData().getItemCount(36));
		// No dialog is open: the second entry gives no award.
		assertTrue(GADialogMgr.instance().isEnded());
	}
}
