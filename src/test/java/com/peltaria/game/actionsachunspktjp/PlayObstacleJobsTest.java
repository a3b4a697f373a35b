package com.peltaria.game.actionsachunspktjp;

import static com.peltaria.game.actionsachunspktjp.GameStartTest.clearBoard;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.drag;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.idle;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.playMap;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.playPair;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.stage;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.tap;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.tapSitu;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltaria.galib.ui.GADialogMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// play jobs with obstacles: gift boxes and obstacles, on glass maps (appear pattern 3) and a boss map
@RunWith(RobolectricTestRunner.class)
public class PlayObstacleJobsTest {

	/**
	 * The game is a static field shared between tests; it is torn down after each one.
	 */
	@After
	public void endGame() {
		GameStartTest.game.pause().stop().destroy();
	}

	// glass pieces stand at the centres of the board area's quarters (obstacle space: screen y - 200)
	static List<int[]> glassPieces() {
		List<int[]> pieces = new ArrayList<>();
		for (int[] centre : new int[][] { { 120, 126 }, { 360, 126 }, { 120, 378 }, { 360, 378 } })
			if (!IngameMgr.instance().getObsMgr().isNotValidPixel(centre[0], centre[1]))
				pieces.add(centre);
		return pieces;
	}

	static void tapPiece(int[] centre) {
		// Obstacle space is screen space moved up 200 px: a piece at y 126 is tapped at 326.
		tap(centre[0], centre[1] + 200);
	}

	// waits for an obstacle of the type; the play time it came at
	static long waitObstacle(int type) {
		IngameTimer clock = IngameMgr.instance().getIngameProc().getIngameTimer();
		// No time limit: waits until the type appears or play leaves stage 7.
		while (IngameMgr.instance().getObsMgr().getCountObs(type) == 0 && stage() == 7)
			idle(100);
		// Play time elapsed: the map's whole time minus what remains.
		return clock.getAllMapTime() - clock.getRemainTime();
	}

	static List<IngameSitu> giftBoxes() {
		List<IngameSitu> gifts = new ArrayList<>();
		for (IngameSitu situ : IngameMgr.instance().getIngameMatrix().getAllSitus())
			if (situ.getMahjong() != null && situ.getMahjong().getKind() == IngameMahjong.KIND_GIFT_BOX)
				gifts.add(situ);
		return gifts;
	}

	// map 6's glass comes at 20 s (time pattern 7) with its tutorial, a piece breaks
	// in three taps; after a new start of the activity the tutorial stays shut, the glass character breaks
	// a piece in one tap, and the kills go to mission 9 on the success screen
	@Test
	public void glassComesWithItsTutorialAndGoesByTouchOrByItsCharacter() {
		GameStartTest.startToMainMenu();
		playMap(6);
		long at = waitObstacle(3);
		// The wait polls every 100 ms, so the glass may be seen up to 200 ms after 20 s.
		assertTrue(at >= 20000 && at < 20200);
		assertFalse(GADialogMgr.instance().isEnded());	// its tutorial
		idle(600);
		tap(140, 560);	// OK: left half of the buttons' row of the 400x420 dialog
		assertTrue(GADialogMgr.instance().isEnded());

		assertEquals(2, glassPieces().size());
		int[] piece = glassPieces().get(0);
		tapPiece(piece);
		idle(2500);
		assertEquals(2, glassPieces().size());	// cracked only
		tapPiece(piece);
		tapPiece(piece);
		idle(2500);
		assertEquals(1, glassPieces().size());
		// Index 3 of the terminated counts is obstacle type 3, the glass waited for above.
		assertEquals(1, IngameMgr.instance().getIngameData().getScoreData().getObsTerminatedCounts()[3]);

		// the game ends in play (no full save); a new start, the glass character bought
		GameStartTest.game.pause().stop().destroy();
		GameStartTest.startToMainMenu();
		user().setItemCount(3, 1);
		user().save();
		GameDataMgr.MissionData missions = PregameMgr.instance().getGameDataMgr().getMissionData();
		// Mission 9's value before this play; it must rise by the two pieces broken.
		int kills = missions.getMissions().get(9).getValue();
		playMap(6);
		waitObstacle(3);
		assertTrue(GADialogMgr.instance().isEnded());	// tutorial seen before: not again
		assertEquals(2, glassPieces().size());
		for (int[] centre : glassPieces())
			tapPiece(centre);
		idle(3000);
		assertEquals(0, glassPieces().size());

		clearBoard();
		assertEquals(8, stage());
		assertEquals(kills + 2, missions.getMissions().get(9).getValue());
	}

	// map 9's boss walks to (240,252) and waits there; caught and dragged off the board it is let go
	// where it was, and the finger that comes back onto the board no longer moves it
	@Test
	public void aBossDraggedOffTheBoardIsLetGo() {
		GameStartTest.startToMainMenu();
		user().setObsTutorialFlag(ObsMgr.ObsObjType.DEVIL);
		user().save();
		playMap(9);	// page 1's boss: the devil
		waitObstacle(ObsMgr.ObsObjType.DEVIL);
		ObsBossBase boss = null;
		// The obstacle list is private and read by reflection; the last boss in it is kept.
		for (Object obs : (List<?>) PlayJobsTest.field(IngameMgr.instance().getObsMgr(), "obss"))
			if (obs instanceof ObsBossBase)
				boss = (ObsBossBase) obs;
		// Time for the boss to walk to (240,252) and stop there.
		idle(3600);
		assertEquals(240, boss.getX());
		drag(240, 452, 240, 462, 240, 100, 80, 500);	// obstacle space: (240,252), (240,262), off, (80,300)
		assertFalse(boss.catched);
		assertEquals(240, boss.getX());
	}

	// on map 78 (glass at 17 s and every 26 s) each broken piece may turn a pair into gift boxes
	// (at latest the sixth); matching them gives one reward: score 30 or 100, eraser, shuffle, hint,
	// time-up, bomb, or 1-3 cookies
	@Test
	public void aGiftBoxFromAnObstacleGivesOneReward() {
		GameStartTest.startToMainMenu();
		user().setItemCount(3, 1);	// the glass character: one tap a piece
		user().setObsTutorialFlag(3);
		user().save();
		playMap(78);
		for (int i = 0; i < 6; i++)
			assertTrue(playPair());	// room on the board: 12 tiles left
		// Breaks every standing piece each 500 ms until a pair turns into gift boxes; if play ends
		// first the assert below fails.
		while (giftBoxes().isEmpty() && stage() == 7) {
			for (int[] centre : glassPieces())
				tapPiece(centre);
			idle(500);
		}
		assertFalse(giftBoxes().isEmpty());

		// a gift box selected, then the next pair (the gift boxes themselves once joined), until a pair
		// of them goes (a piece broken meanwhile may make more)
		IngameData data = IngameMgr.instance().getIngameData();
		IngameTimer clock = IngameMgr.instance().getIngameProc().getIngameTimer();
		int gifts, score, cookies;
		long time;
		// Repeats while the gift box count has not dropped, since the taps may take another pair
		// and a piece broken meanwhile can add boxes.
		do {
			gifts = giftBoxes().size();
			score = data.getScoreData().getScore();
			cookies = data.getScoreData().getCookie();
			time = clock.getRemainTime();
			tapSitu(giftBoxes().get(0));
			assertTrue(playPair());
			idle(300);	// a reward comes at tick 10 of its animation
		} while (giftBoxes().size() >= gifts);

		int type = (Integer) PlayJobsTest.field(IngameMgr.instance().getIngameGifBox(), "currItemType");
		assertTrue(type > 0);
		// A pair scores 10 plus 10 per combo, e.g. 40 at combo 3; reward type 1 adds 30 and type 2
		// adds 100.
		int pair = 10 + 10 * IngameMgr.instance().getIngameCombo().getCount();
		assertEquals(score + pair + (type == 1 ? 30 : type == 2 ? 100 : 0), data.getScoreData().getScore());
		// Types 8 to 10 give 1 to 3 cookies (type - 7).
		assertEquals(cookies + (type >= 8 ? type - 7 : 0), data.getScoreData().getCookie());
		if (type == 3) {	// eraser: the next tile tapped goes with one of its kind (once no glass is over it)
			idle(2500);
			int remain = data.getRemainCountMahjong();
			tapSitu(PlayJobsTest.firstSelectable());
			assertEquals(remain - 2, data.getRemainCountMahjong());
		}
		if (type == 4)	// shuffle: the tiles dealt again face down
			assertTrue(PlayJobsTest.firstSelectable().getMahjong().isHidden());
		if (type == 5)
			assertTrue(PlayJobsTest.hinted());
		if (type == 6)
			assertTrue(clock.getRemainTime() > time);
	}
}
