package com.peltaria.game.actionsachunspktjp;

import static com.peltaria.game.actionsachunspktjp.GameStartTest.clearBoard;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.closeDialogs;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.data;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.idle;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.key;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.playMap;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.playPair;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.shown;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.stage;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.startToMainMenu;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.tap;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.peltaria.galib.ui.GADialogMgr;
import com.tencent.webnet.WebNetInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// the ends of a play: in-game menu, success screen, fail screen
@RunWith(RobolectricTestRunner.class)
public class PlayEndJobsTest {

	@After
	public void endGame() {
		// The billing answer is static and outlives the test, so it is put back to unpaid.
		WebNetInterface.setAnswerPaid(false);
		GameStartTest.game.pause().stop().destroy();
	}

	static int cookies() {
		// Item 36 is the cookie count.
		return data().getUserData().getItemCount(36);
	}

	// the obstacles' first-sight tutorials marked seen (saved data), so no dialog stops the play
	static void tutorialsSeen() {
		// The flags go to both memory and saved data, for types 1-10.
		for (int type = 1; type <= 10; type++) {
			data().getUserData().setObsTutorialFlag(type);
			data().getUserData().saveObsTutorialFlag(type);
		}
	}

	// a low score: pairs 3 s apart (no combo), the last pair held till the total it gives (score and time
	// bonus) is under the clear level's score, as the score and time bar on screen show
	static void playSlowly(int map) {
		GameRscMgr.MapDataBase base = PregameMgr.instance().getGameRscMgr().getMapDataBase(map);
		// levels[clearLevel] is the score needed for the clear rank.
		int clearScore = base.getLevelScore()[base.getClearLevel()];
		IngameData data = IngameMgr.instance().getIngameData();
		// This stops once play (stage 7) ends or after 400 rounds.
		for (int i = 0; i < 400 && stage() == 7; i++) {
			long time = IngameMgr.instance().getIngameProc().getIngameTimer().getRemainTime();
			// This is the projected total if the last pair is taken now: score + 10 + remaining ms
			// / 100. For example, 500 + 10 + 20000 / 100 = 710. While this reaches the clear
			// score, the wait costs 5 points per 500 ms. The 3000 ms gap after a pair keeps combos
			// from building.
			if (data.getRemainCountMahjong() == 2 && data.getScoreData().getScore() + 10 + time / 100 >= clearScore)
				idle(500);
			else
				idle(playPair() ? 3000 : 500);
		}
	}

	@Test
	public void inGameMenuHoldsTimeResumesAndQuitsWithoutGains() {
		startToMainMenu();
		int before = cookies();
		playMap(1);
		IngameProc proc = IngameMgr.instance().getIngameProc();
		assertTrue(playPair());

		tap(440, 120);	// menu button 400..480 x 80..160
		assertTrue(proc.isMenu());
		// The timer must hold while the menu is open.
		long remain = proc.getIngameTimer().getRemainTime();
		idle(3000);
		assertEquals(remain, proc.getIngameTimer().getRemainTime());

		// menu rows from the 280x80 art: resume y 290..390, quit y 440..540
		tap(240, 350);
		assertFalse(proc.isMenu());
		idle(1000);
		assertTrue(proc.getIngameTimer().getRemainTime() < remain);

		// The menu key opens the same menu as the button.
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(proc.isMenu());
		tap(240, 500);
		idle(300);
		// Quitting asks first, and only its OK leaves play.
		tap(140, 560);	// OK of the warning
		assertEquals(3, stage());
		// Quitting records no play, no best score and no cookies.
		assertFalse(data().getMapData().getMapPlayed(1));
		assertEquals(0, data().getMapData().getMapBestScore(1));
		assertEquals(before, cookies());
	}

	@Test
	public void successScreenRanksSavesAndLeadsOn() {
		startToMainMenu();
		tutorialsSeen();
		GameRscMgr rsc = PregameMgr.instance().getGameRscMgr();
		GameDataMgr.MapData maps = data().getMapData();

		// a rank below the clear level (C from page 16): played slowly on the turtle-and-penguin maps of pages
		// 16-18 till one gives it; a turtle leaving while the last pair is held may make it gift boxes, whose
		// bonus lifts the total (about one map in fifteen)
		int low = 0;
		// Page 16 starts at map 15 x 9 + 1 = 136, so 138 and 141 are on page 16, 147 and 150 on
		// 17, and 156 and 159 on 18.
		for (int map : new int[] {141, 150, 159, 138, 147, 156}) {
			playMap(map);
			playSlowly(map);
			int clear = rsc.getMapDataBase(map).getClearLevel();
			if (stage() == 8) {
				// The next map opens exactly when the rank reaches the clear level.
				assertEquals(maps.getMapRank(map) >= clear, maps.getMapOpend(map + 1));
				if (maps.getMapRank(map) < clear) {
					low = map;
					break;
				}
			}
			// Two Prevs lead from either end screen back to the main menu.
			closeDialogs();
			tap(24, 770);	// Prev, Prev
			tap(24, 770);
		}
		assertTrue(low > 0);
		closeDialogs();
		// Next after a low rank shows the needed rank and stays on the success screen.
		tap(192, 770);	// Next: the rank needed, no play
		assertEquals("下一页已锁定。把前地图以C等级以上通关。", closeDialogs().trim());
		assertEquals(8, stage());
		tap(24, 770);	// Prev
		assertEquals(4, stage());
		tap(24, 770);
		assertEquals(3, stage());

		// map 1 played fast: combos, the rank from the level scores, best score, map 2 opened, cookies won
		int before = cookies();
		playMap(1);
		int combo = clearBoard();
		IngameData.ScoreData score = IngameMgr.instance().getIngameData().getScoreData();
		// The total is score plus remaining ms / 100; for example, 800 + 25000 / 100 = 1050.
		int total = score.getScore() + (int) (score.getRemainTime() / 100);
		int rank = 0;
		int[] levels = rsc.getMapDataBase(1).getLevelScore();
		// The rank is the highest index from 1 to 6 whose level score the total reaches; 0 if it
		// reaches none.
		while (rank < 6 && levels[rank + 1] <= total)
			rank++;
		StageGameEndSucess end = (StageGameEndSucess) PregameMgr.instance().getCurrStage();
		assertTrue(combo > 1);
		assertEquals(combo, end.maxCombo);	// the combo reached, not the one before the last pair
		assertEquals(total, maps.getMapBestScore(1));
		assertEquals(rank, maps.getMapRank(1));
		assertTrue(maps.getMapOpend(2));
		assertTrue(score.getCookie() > 0);	// the cookie pair
		// This is >= because missions completed by this play may add cookies.
		assertTrue(cookies() >= before + score.getCookie());	// with any mission award
		closeDialogs();

		tap(360, 770);	// Rechallenge
		assertEquals(7, stage());
		assertEquals(1, data().getCurrentData().getCurrentMapID());
		clearBoard();
		// The best score keeps the higher of the two plays.
		total = Math.max(total, score.getScore() + (int) (score.getRemainTime() / 100));
		assertEquals(total, maps.getMapBestScore(1));
		closeDialogs();
		// Map 2 was opened by the first clear, so Next plays it.
		tap(192, 770);	// Next
		assertEquals(7, stage());
		assertEquals(2, data().getCurrentData().getCurrentMapID());
	}

	// the page unlock by SMS on the success screen opens the next map for Next
	@Test
	public void pageUnlockBySmsOpensNextMap() {
		startToMainMenu();
		tutorialsSeen();
		// IS_STATE_7 false at this point means no page was paid for by SMS before.
		assertFalse(GameAct.util.getBoolean(Contexts.IS_STATE_7, false));
		// 45 = 5 x 9 is the last map of page 5.
		playMap(45);	// the last map of page 5, page 6 closed
		clearBoard();
		closeDialogs();
		int before = cookies();

		tap(192, 770);	// Next
		idle(600);
		assertEquals("下一页未开锁", shown());
		tap(240, 560);
		idle(600);
		assertTrue(shown().startsWith("想体验更多精彩内容"));
		tap(140, 560);
		idle(600);
		// The paid answer is set before the touch that starts billing.
		WebNetInterface.setAnswerPaid(true);
		touch(MotionEvent.ACTION_DOWN, 140, 560);
		touch(MotionEvent.ACTION_UP, 140, 560);
		assertEquals(1, GameAct.screeningindex);	// billing under way
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle(300);	// the billing's answer: paid
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(GameAct.util.getBoolean(Contexts.IS_STATE_7, false));
		assertTrue(data().getMapData().getPageOpend(6));
		assertTrue(GADialogMgr.instance().isEnded());

		tap(192, 770);	// Next
		assertEquals(7, stage());
		assertEquals(46, data().getCurrentData().getCurrentMapID());
		// The SMS path costs no cookies.
		assertEquals(before, cookies());
	}

	@Test
	public void failScreenRechallengesAndGoesBack() {
		startToMainMenu();
		playMap(2);
		// This waits at most 100 s for the fail screen, stage 9.
		for (int i = 0; i < 100 && stage() == 7; i++)
			idle(1000);	// time runs out
		assertEquals(9, stage());
		// A failed play is not recorded.
		assertFalse(data().getMapData().getMapPlayed(2));

		tap(192, 770);	// Rechallenge
		assertEquals(7, stage());
		assertEquals(2, data().getCurrentData().getCurrentMapID());
		for (int i = 0; i < 100 && stage() == 7; i++)
			idle(1000);
		assertEquals(9, stage());
		tap(24, 770);	// Prev
		assertEquals(4, stage());
	}
}
