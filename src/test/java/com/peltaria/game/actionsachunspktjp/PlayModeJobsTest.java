package com.peltaria.game.actionsachunspktjp;

import static com.peltaria.game.actionsachunspktjp.GameStartTest.clearBoard;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.closeDialogs;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.data;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.idle;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.key;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.playPair;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.shown;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.stage;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.startToMainMenu;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.tap;
import static com.peltaria.game.actionsachunspktjp.PlayEndJobsTest.cookies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.peltaria.galib.ui.GADialogMgr;
import com.peltaria.galib.util.GATimeUtil;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// the other ways to play: the try of a map, the one-minute mode
@RunWith(RobolectricTestRunner.class)
public class PlayModeJobsTest {

	@After
	public void endGame() {
		GameStartTest.game.pause().stop().destroy();
	}

	static void waitRunning() {
		IngameProc proc = IngameMgr.instance().getIngameProc();
		for (int i = 0; i < 50 && proc.getState() != IngameProc.STATE_RUNNUNG; i++)
			idle(300);
		assertEquals(IngameProc.STATE_RUNNUNG, proc.getState());
	}

	// in-game menu, quit, OK: back to the main menu
	static void quitPlay() {
		key(KeyEvent.KEYCODE_MENU);
		tap(240, 500);
		idle(300);
		tap(140, 560);
		assertEquals(3, stage());
	}

	@Test
	public void tryPaysThirtyCookiesAndRewardsTheGoal() {
		startToMainMenu();
		// map 1 played (best 240, rank C), map 2 open: map 1 is the try map of page 1
		data().getOptionData().setUsedPlay();
		data().getOptionData().save();
		GameDataMgr.MapData maps = data().getMapData();
		maps.setMapPlayed(1);
		maps.setMapBestScore(1, 240);
		maps.setMapRank(1, 1);
		maps.setMapOpend(2);
		maps.save();
		data().getUserData().setItemCount(36, 29);
		data().getUserData().save();
		int goal = 240 + PregameMgr.instance().getGameRscMgr().getTryAddScoreRule(1);

		tap(240, 250);	// start -> map select, page 1
		tap(127, 347);	// map 1
		if (stage() == 4)
			tap(127, 347);
		assertEquals(5, stage());
		TryMgr tryMgr = PregameMgr.instance().getTryMgr();
		assertTrue(tryMgr.isTring());
		// lobby start: the try (goal, reward; Yes 40..240 x 510..610), then OK of the payment
		tap(240, 530);
		idle(300);
		assertTrue(shown().startsWith("挑战目标：获得" + goal + "分挑战成功：获得45曲奇"));
		tap(140, 560);
		idle(300);
		assertTrue(shown().startsWith("确定支付30曲奇吗"));
		tap(140, 560);
		idle(300);
		assertTrue(shown().startsWith("曲奇不足"));	// too few: the message only
		closeDialogs();
		assertEquals(5, stage());
		assertEquals(29, cookies());
		assertFalse(tryMgr.isExcuted());

		data().getUserData().setItemCount(36, 100);
		data().getUserData().save();
		tap(240, 530);
		idle(300);
		tap(140, 560);
		idle(300);
		tap(140, 560);
		assertEquals(7, stage());
		assertEquals(70, cookies());
		assertTrue(tryMgr.isExcuted());
		assertEquals(goal, tryMgr.getGoal());
		clearBoard();
		IngameData.ScoreData score = IngameMgr.instance().getIngameData().getScoreData();
		assertTrue(score.getScore() + score.getRemainTime() / 100 >= goal);
		assertTrue(Arrays.asList(closeDialogs().split("\n")).contains("获得曲奇"));	// DialogTryResult
		assertTrue(cookies() >= 70 + score.getCookie() + 45);
	}

	// with 20 pages open, three plays a day; a count saved yesterday does not go on today
	@Test
	public void oneMinuteModeSavesScoresAndAllowsThreePlaysADay() {
		startToMainMenu();
		PlayEndJobsTest.tutorialsSeen();
		for (int page = 1; page <= 20; page++)
			data().getMapData().setPageOpend(page);
		data().getMapData().save();
		Calendar day = Calendar.getInstance();	// the zone startToMainMenu chose: 12:30
		int today = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DATE);
		day.add(Calendar.DATE, -1);
		int yesterday = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DATE);
		data().getOptionData().setOneModeTodayCount(yesterday * 100 + 2);
		data().getOptionData().save();
		GameDataMgr.OneMinute best = data().getOneMinute();
		best.setAllScore(100000);
		best.save();
		int before = cookies();

		// play 1: some pairs, then the minute runs out
		tap(240, 330);	// main menu row 2
		assertEquals(5, stage());
		tap(240, 530);
		assertEquals(7, stage());
		waitRunning();
		for (int i = 0; i < 5; i++)
			playPair();
		for (int i = 0; i < 100 && stage() == 7; i++)
			idle(1000);
		assertEquals(21, stage());
		IngameData.ScoreData score = IngameMgr.instance().getIngameData().getScoreData();
		assertTrue(score.getScore() > 0);
		best.load();
		assertEquals(score.getScore(), best.getDayScore());
		assertEquals(score.getScore(), best.getWeekScore());
		assertEquals(100000, best.getAllScore());
		assertEquals(before + score.getCookie(), cookies());

		tap(360, 770);	// Rechallenge: play 2
		assertEquals(7, stage());
		waitRunning();
		quitPlay();
		tap(240, 330);	// play 3
		tap(240, 530);
		assertEquals(7, stage());
		waitRunning();
		quitPlay();

		tap(240, 330);	// a fourth: the lock message, no lobby
		idle(300);
		assertEquals(3, stage());
		assertFalse(GADialogMgr.instance().isEnded());
		assertTrue(shown().startsWith("一分钟模式开启之前每日可运行3次"));
		data().getOptionData().load();
		assertEquals(today * 100 + 3, data().getOptionData().getOneModeTodayCount());
	}

	// the week's best holds within the calendar week (from Sunday): not on the same weekday a week later
	@Test
	public void oneMinuteWeekBestEndsWithItsWeek() {
		startToMainMenu();
		GameDataMgr.OneMinute best = data().getOneMinute();
		best.setWeekScore(5000);
		best.save();
		long now = System.currentTimeMillis();	// 12:30 in the zone startToMainMenu chose
		for (long saved : new long[] { now - GATimeUtil.MS_HOUR, now - GATimeUtil.MS_WEEK + GATimeUtil.MS_HOUR }) {
			GameStartTest.game.get().getSharedPreferences("actionsachun_oneminute", 0).edit().putLong("key_time_week", saved).commit();
			best.load();
			assertEquals(saved > now - GATimeUtil.MS_DAY ? 5000 : 0, best.getWeekScore());
		}
	}
}
