package com.peltaria.game.actionsachunspktjp;

import static com.peltaria.game.actionsachunspktjp.GameStartTest.closeDialogs;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.data;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.stage;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.tap;
import static com.peltaria.game.actionsachunspktjp.MenuJobsTest.prev;
import static com.peltaria.game.actionsachunspktjp.MenuJobsTest.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu's screens of pages: help, options, missions, my records.
 * Places as in MenuJobsTest; options arrows (50x50 art, touch twice as big): BGM 175-275 and 325-425
 * x 335-435, effect the same x at 425-525 (BGM wins where they meet).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@After
	public void endGame() {
		GameStartTest.game.pause().stop().destroy();
	}

	@Test
	public void helpPagesTurnAndWrap() {
		GameStartTest.startToMainMenu();
		tap(280, 760);
		StageGameHelp help = (StageGameHelp) PregameMgr.instance().getCurrStage();
		// Pages are numbered from 0, and right from page 0 gives 1.
		tap(465, 440);
		assertEquals(1, help.pageIndex);
		tap(15, 440);
		tap(15, 440);
		// Left twice from 1 gives 1 -> 0 -> 18, the last of 19 pages.
		assertEquals(18, help.pageIndex);	// 19 pages
		tap(465, 440);
		assertEquals(0, help.pageIndex);
		// This tap is outside both arrow zones.
		tap(360, 300);	// a tap on the page's right half turns it too
		assertEquals(1, help.pageIndex);
		prev();
		assertEquals(3, stage());
	}

	@Test
	public void optionVolumesWrapAndAreSavedForANewStart() {
		GameStartTest.startToMainMenu();
		SoundMgr sound = PregameMgr.instance().getSoundMgr();
		tap(360, 760);
		assertEquals(18, stage());
		// The starting volumes are BGM 4 and effect 5. The top value is 5, and up from it wraps to
		// 0.
		assertEquals(4f, sound.getBgmVolume(), 0f);
		assertEquals(5f, sound.getEffectVolume(), 0f);
		// This point is the BGM up arrow, 325-425 x 335-435. Two taps give 4 -> 5 -> 0.
		tap(362, 350);
		tap(362, 350);
		assertEquals(0f, sound.getBgmVolume(), 0f);	// 5 -> 0
		// y 470 is below 435, so it hits only the effect arrows.
		tap(362, 470);
		assertEquals(0f, sound.getEffectVolume(), 0f);
		tap(212, 470);
		tap(212, 470);
		assertEquals(4f, sound.getEffectVolume(), 0f);	// 0 -> 5 -> 4
		prev();
		assertEquals(3, stage());

		// The volumes must come back from saved option data.
		MenuJobsTest.restart();
		sound = PregameMgr.instance().getSoundMgr();
		assertEquals(0f, sound.getBgmVolume(), 0f);
		assertEquals(4f, sound.getEffectVolume(), 0f);
	}

	// turns the mission pages to the one with the title; true if its box shows the open (cleared) image
	private static boolean shownCleared(String title) {
		// Pages turn at most 50 times. If the title never appears, indexOf gives -1 and the lookup
		// below throws.
		for (int i = 0; i < 50 && !screenText().contains(title); i++) {
			tap(465, 440);
		}
		List<Object> drawn = MenuJobsTest.drawn();
		int at = drawn.indexOf(title);
		// The mission box image is drawn just before its title and is compared by identity with
		// the open image's bitmap.
		return drawn.get(at - 1) == PregameMgr.instance().getPregameRscMgr().getMissionRsc().imgMissionOpen.getBmp();
	}

	@Test
	public void missionOfTheBonusShownCleared() {
		GameStartTest.startToMainMenu();
		// This uses the same bonus setup as MenuJobsTest.bonusTimeOncePerWindow.
		GameStartTest.clock(18);	// in a bonus window, the last bonus yesterday
		data().getOptionData().setBonusTime(System.currentTimeMillis() - 24 * 3600 * 1000L);
		data().getOptionData().save();
		tap(240, 410);
		assertEquals(19, stage());
		assertFalse(shownCleared("执行奖励1次"));
		prev();	// the main menu gives the bonus: mission 16 counts it
		// This closes the bonus dialog that opens on the return to the main menu.
		closeDialogs();
		tap(240, 410);
		assertTrue(shownCleared("执行奖励1次"));
		// One bonus clears the 1-time mission but not the 3-time one.
		assertFalse(shownCleared("执行奖励3次"));
		prev();
		assertEquals(3, stage());
	}

	@Test
	public void recordsShowSavedTotalsAndTurnPages() {
		GameStartTest.startToMainMenu();
		// maps 1-9 played at gold rank (6), 1000 points each: page 1 cleared all gold
		GameDataMgr.MapData maps = data().getMapData();
		// Rank 6 is gold. 9 maps x 1000 gives the 9000 points and the 9 gold checked below.
		for (int id = 1; id <= 9; id++) {
			maps.setMapPlayed(id);
			maps.setMapBestScore(id, 1000);
		}
		for (int id = 1; id <= 9; id++) {
			maps.setMapRank(id, 6);
		}
		maps.save();

		tap(440, 760);
		assertEquals(20, stage());
		String page1 = screenText();
		assertTrue(page1, page1.contains("9000分金 : 009,  银: 000,铜 : 000个"));
		// maps played 9/405, pages all cleared 1/45 (not 22 + 23), pages all gold 1/45
		assertTrue(page1, page1.endsWith("9/405个1/45个1/45个"));
		// There are 405 maps, in 45 pages of 9.
		tap(465, 440);
		assertTrue(screenText().startsWith("擦除猫脚印次数"));
		// Two lefts from page 2 go 2 -> 1 -> 3 and wrap to the last page, so the records have
		// three pages.
		tap(15, 440);
		tap(15, 440);
		assertTrue(screenText().startsWith("挑战达成:"));	// page 3
		prev();
		assertEquals(3, stage());
	}
}
