package com.peltaria.game.actionsachunspktjp;

import static com.peltaria.game.actionsachunspktjp.GameStartTest.clearBoard;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.idle;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.playMap;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.playPair;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.stage;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.tap;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.tapSitu;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// play jobs: a map, items, combo and fever, regen maps
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

	@After
	public void endGame() {
		GameStartTest.game.pause().stop().destroy();
	}

	// a value the game keeps to itself (a tile's hint mark, the BGM playing, a gift box's reward)
	static Object field(Object owner, String name) {
		try {
			// getDeclaredField searches only the object's own class, not its superclasses.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}

	/**
	 * This returns null when no tile can be selected.
	 */
	static IngameSitu firstSelectable() {
		for (IngameSitu situ : IngameMgr.instance().getIngameMatrix().getAllSitus())
			if (situ.isSelectable())
				return situ;
		return null;
	}

	// the kind on each cell, -1 where none
	static List<Integer> kinds() {
		List<Integer> kinds = new ArrayList<>();
		for (IngameSitu situ : IngameMgr.instance().getIngameMatrix().getAllSitus())
			kinds.add(situ.getMahjong() == null ? -1 : (int) situ.getMahjong().getKind());
		return kinds;
	}

	static boolean hinted() {
		for (IngameSitu situ : IngameMgr.instance().getIngameMatrix().getAllSitus())
			if (situ.getMahjong() != null && (Boolean) field(situ.getMahjong(), "hintFlag"))
				return true;
		return false;
	}

	// different kinds take nothing, a joined pair scores 10 + 10 x combo, a cleared board succeeds,
	// the time running out on another map fails
	@Test
	public void pairsScoreAndTheMapEndsInSuccessOrFail() {
		GameStartTest.startToMainMenu();
		playMap(2);	// diamond of 18 tiles, 3 kinds, no obstacles
		IngameData data = IngameMgr.instance().getIngameData();
		int remain = data.getRemainCountMahjong();
		assertEquals(18, remain);

		// other is the last selectable tile that does not pair with first.
		IngameSitu first = firstSelectable(), other = null;
		for (IngameSitu situ : IngameMgr.instance().getIngameMatrix().getAllSitus())
			if (situ.isSelectable() && !situ.isOK(first))
				other = situ;
		tapSitu(first);
		tapSitu(other);
		// A wrong pair removes nothing and scores nothing.
		assertEquals(remain, data.getRemainCountMahjong());
		assertEquals(0, data.getScoreData().getScore());

		// three pairs in a row: combo 0, 1, 2 -> 10 + 20 + 30
		for (int i = 0; i < 3; i++)
			assertTrue(playPair());
		assertEquals(remain - 6, data.getRemainCountMahjong());
		assertEquals(2, IngameMgr.instance().getIngameCombo().getCount());
		assertEquals(60, data.getScoreData().getScore());

		clearBoard();
		assertEquals(8, stage());

		// a new start; map 3 left alone until its 70 s are over
		GameStartTest.game.pause().stop().destroy();
		// A fresh game, so map 3 starts with no carried state.
		GameStartTest.startToMainMenu();
		playMap(3);
		idle(69000);
		assertEquals(7, stage());
		// 69 s is still in play and 71 s is past the 70 s limit.
		idle(2000);
		assertEquals(9, stage());
	}

	// the five items of the bar (x 40 + 80 i .. 120 + 80 i, y 720..800) on map 6 (glass at 20 s)
	@Test
	public void itemsApplyTheirEffectAndLowerTheirCount() {
		GameStartTest.startToMainMenu();
		// Items 31-35 are the bar's items 0-4.
		for (int item = 31; item <= 35; item++)
			user().setItemCount(item, 1);
		user().setObsTutorialFlag(3);	// the glass tutorial seen
		user().save();
		playMap(6);
		IngameData data = IngameMgr.instance().getIngameData();
		IngameTimer clock = IngameMgr.instance().getIngameProc().getIngameTimer();
		ObsMgr obs = IngameMgr.instance().getObsMgr();

		// eraser: the next tile tapped goes with one of its kind (items answer 500 ms after the last use)
		idle(500);
		int remain = data.getRemainCountMahjong();
		// The centre of item i is x 80 + 80 i, so 80 is the eraser (i = 0).
		tap(80, 760);
		tapSitu(firstSelectable());
		assertEquals(remain - 2, data.getRemainCountMahjong());
		assertEquals(0, data.getItemCount(0));

		// shuffle: the same tiles dealt again
		idle(300);
		List<Integer> before = kinds();
		tap(160, 760);
		List<Integer> after = kinds();
		assertNotEquals(before, after);
		// After sorting, equal lists mean the same tiles, only placed anew.
		Collections.sort(before);
		Collections.sort(after);
		assertEquals(before, after);
		assertEquals(0, data.getItemCount(1));

		// hint: pairs marked for a second
		idle(300);
		assertFalse(hinted());
		tap(240, 760);
		assertTrue(hinted());
		assertEquals(0, data.getItemCount(2));

		// time-up: 30 s more on the bar, up to its full length (it acts at tick 11 of its animation)
		for (int i = 0; i < 60 && obs.getCountObs(3) == 0; i++)
			idle(500);
		long time = clock.getRemainTime();
		// This waits up to 30 s for the glass (obstacle type 3). The time-up tap comes after it.
		tap(320, 760);
		// The 700 ms cover the animation up to tick 11, where the time is added.
		idle(700);
		assertTrue(clock.getRemainTime() > time);
		assertEquals(0, data.getItemCount(3));

		// bomb: the glass on the board breaks away (pieces at the quarters' centres)
		assertFalse(obs.isNotValidPixel(120, 126) && obs.isNotValidPixel(360, 126)
				&& obs.isNotValidPixel(120, 378) && obs.isNotValidPixel(360, 378));
		tap(400, 760);
		// The pieces need 2.5 s to break away.
		idle(2500);
		assertTrue(obs.isNotValidPixel(120, 126) && obs.isNotValidPixel(360, 126)
				&& obs.isNotValidPixel(120, 378) && obs.isNotValidPixel(360, 378));
		assertEquals(0, data.getItemCount(4));

		// none left: no eraser, no shuffle, no time
		idle(600);
		before = kinds();
		time = clock.getRemainTime();
		// Every slot from x 80 to 400 is tapped once with none left.
		for (int x = 80; x < 480; x += 80) {
			tap(x, 760);
			idle(300);
		}
		remain = data.getRemainCountMahjong();
		tapSitu(firstSelectable());
		assertEquals(remain, data.getRemainCountMahjong());
		assertEquals(before, kinds());
		// The time keeps running down: no time-up was applied.
		assertTrue(clock.getRemainTime() < time);
		for (int i = 0; i < 5; i++)
			assertEquals(0, data.getItemCount(i));
	}

	// pairs within the window raise the combo, five combos start fever; background skin 10
	// (owned and worn) adds 900 ms to the 3 s window
	@Test
	public void combosStartFeverAndASkinLengthensTheWindow() {
		GameStartTest.startToMainMenu();
		user().setItemCount(20, 1);
		// Item 20 owns skin 10, and index 9 wears it.
		user().setCurrBGSkin(9);
		user().save();
		playMap(1);	// columns of 24 tiles, 3 kinds, no obstacles
		IngameCombo combo = IngameMgr.instance().getIngameCombo();
		IngameFever fever = IngameMgr.instance().getIngameFever();

		assertTrue(playPair());
		for (int i = 1; i <= 5; i++) {
			assertEquals(0, fever.getLevel());
			// 600 ms is well inside the 3.9 s window, so each pair raises the count by one.
			assertTrue(playPair());	// 600 ms after the last
			assertEquals(i, combo.getCount());
		}
		assertEquals(1, fever.getLevel());
		// 103 is the fever BGM type.
		assertEquals(103, field(PregameMgr.instance().getSoundMgr(), "bgmType"));	// fever BGM

		// 3.3 s after the last pair: still in the window with the skin (fever level 1 adds to the count)
		idle(2700);
		// 2700 ms plus the pair's 600 ms is 3.3 s, past 3 s but inside 3.9 s.
		assertTrue(playPair());
		// The count is 7, not 6, because fever level 1 adds to it.
		assertEquals(7, combo.getCount());
		// past 3.9 s the combo is over
		idle(4000);
		// 4000 ms is past the 3900 ms window.
		assertEquals(0, combo.getCount());
	}

	// map 8 (diamond of 18, regen count 1): cleared cells refill from a pool of 18 tiles, then the
	// board clears to the success screen
	@Test
	public void regenMapRefillsUntilThePoolIsUsed() {
		GameStartTest.startToMainMenu();
		user().setObsTutorialFlag(5);	// the turtle tutorial seen
		user().save();
		playMap(8);
		IngameData data = IngameMgr.instance().getIngameData();
		// 18 on the board plus 18 in the pool makes 36.
		assertEquals(36, data.getRemainCountMahjong());
		assertEquals(18, data.getRemainCountRegenMahjong());

		assertTrue(playPair());
		// One pair takes 2 from the pool, 18 - 2 = 16, and their two cells refill.
		assertEquals(16, data.getRemainCountRegenMahjong());
		int refilling = 0;
		for (IngameSitu situ : IngameMgr.instance().getIngameMatrix().getAllSitus())
			if (situ.getState() == IngameSitu.STATE_REGEN)
				refilling++;
		assertEquals(2, refilling);

		clearBoard();
		assertEquals(8, stage());
		assertEquals(0, data.getRemainCountRegenMahjong());
		// 18 pairs use all 36 tiles.
		assertEquals(18, data.getScoreData().getPairCount());
	}
}
