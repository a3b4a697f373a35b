/*
 * Checks the tables GameRscMgr builds: every numbered map and the one-minute map has a valid
 * shape, obstacles, time and ranks; stocks, accounts, skin bonuses and try scores follow the shop
 * ids.
 */
package com.peltaria.game.actionsachunspktjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameRscMgrTest {

	/**
	 * JUnit makes a new instance for each test method, so each gets its own GameRscMgr, while the
	 * static tables are built once per class load.
	 */
	private final GameRscMgr rsc = new GameRscMgr();

	@Test
	public void everyMapCanBePlayed() {
		// Iteration 406 checks the one-minute map under GameDefine.OneMinute.MAP_ID instead of id
		// 406.
		for (int i = 1; i <= 406; i++) {
			int mapID = (i == 406) ? GameDefine.OneMinute.MAP_ID : i;
			String at = "map " + mapID;
			GameRscMgr.MapDataBase map = rsc.getMapDataBase(mapID);
			assertNotNull(at, map);

			// shape: even count of tiles, empty border so paths can go round
			GameRscMgr.MapShapeDataBase shape = rsc.getMapShapeDataBase(map.getMapShapeID());
			assertNotNull(at, shape);
			assertEquals(at, 72, shape.mapdata.length);
			int cells = 0;
			for (int c = 0; c < 72; c++) {
				if (shape.mapdata[c] == 0)
					continue;
				cells++;
				// Cells run row by row, nine to a row: c 20 gives x 2, y 2, inside the border of x
				// 1..7 and y 1..6.
				int x = c % 9, y = c / 9;
				assertTrue(at + " border cell " + c, x > 0 && x < 8 && y > 0 && y < 7);
			}
			assertEquals(at, cells, shape.getSize());
			// An even count lets every tile be paired, e.g. the diamond shape has 18 cells.
			assertTrue(at, cells >= 2 && cells % 2 == 0);

			// kinds within the card images, time, regen
			assertTrue(at, map.getMahjongKindCount() >= 1 && map.getMahjongKindCount() <= 120);
			assertTrue(at, map.getTimeLimit() > 0);
			// rscPlaceRegens holds only 0 and 1; the one-minute map takes its regen from
			// GameDefine.
			assertTrue(at, map.getRegenCount() == 0 || map.getRegenCount() == 1 || mapID == GameDefine.OneMinute.MAP_ID);

			// obstacles: bosses (7..10) only on ids divisible by 9, the time pattern id as their charge
			int appear = map.getObsAppearPattern();
			assertTrue(at, appear >= 0 && appear < GameDefine.Obstacle.APPEAR_PATTERN_MAX_COUNT);
			// With nine maps a page, ids divisible by 9 are place 8, the boss place: id 18 gives
			// (18 - 1) % 9 = 8.
			boolean boss = mapID <= 405 && mapID % 9 == 0;
			if (appear != 0) {
				GameRscMgr.ObsAppearPattern pattern = rsc.getObsAppearPattern(appear);
				assertNotNull(at, pattern);
				assertTrue(at, pattern.getSize() >= 1 && pattern.getSize() == pattern.getObsList().length);
				for (short type : pattern.getObsList()) {
					assertTrue(at, type >= 1 && type <= 10);
					// Only numbered maps are checked, as the one-minute pattern mixes plain and
					// boss types.
					if (mapID <= 405)
						assertEquals(at, boss, type >= 7);
				}
				// The time pattern is checked only when obstacles appear; the first three maps
				// have appear 0.
				GameRscMgr.ObsTimePattern time = rsc.getObsTimePattern(map.getObsTimePattern());
				assertNotNull(at, time);
				assertTrue(at, time.term > 0 && time.startTime >= 0);
			}
			// On boss maps the time pattern id is the charge count, e.g. page 1 gives 6 - step 0 =
			// 6.
			if (boss)
				assertTrue(at, appear != 0 && map.getObsTimePattern() >= 1 && map.getObsTimePattern() < 7);

			// ranks
			int[] levels = map.getLevelScore();
			assertEquals(at, 7, levels.length);
			// Rank D's rate is 0, so its score is 0 whatever the map.
			assertEquals(at, 0, levels[0]);
			for (int r = 1; r < 7; r++)
				assertTrue(at, levels[r] >= levels[r - 1]);
			// The clear level indexes one of the seven ranks; the generated maps use page / 16, so
			// 0 to 2.
			assertTrue(at, map.getClearLevel() >= 0 && map.getClearLevel() <= 6);
		}
		// 406 lies past the map table, so the lookup gives null.
		assertNull(rsc.getMapDataBase(406));
	}

	@Test
	public void oneMinuteMapTakesGameDefineValues() {
		GameRscMgr.MapDataBase map = rsc.getMapDataBase(GameDefine.OneMinute.MAP_ID);
		assertEquals(GameDefine.OneMinute.MAP_SHAPE_IDX, map.getMapShapeID());
		assertEquals(GameDefine.OneMinute.TIME_LIMITE, map.getTimeLimit());
		assertEquals(GameDefine.OneMinute.REGEN_COUNT, map.getRegenCount());
		assertEquals(GameDefine.OneMinute.MAHJONG_KIND, map.getMahjongKindCount());
		assertEquals(GameDefine.OneMinute.OBS_PATTERN, map.getObsAppearPattern());
		// The debug getter reads the same one-minute count.
		assertEquals(GameDefine.OneMinute.MAHJONG_KIND, rsc.debug_get1MinModeMahjongKindCount());
	}

	@Test
	public void stocksFollowTheShopIds() {
		for (int id = 1; id <= 53; id++) {
			GameRscMgr.StockRsc stock = rsc.getStockRsc(id);
			String at = "stock " + id;
			assertNotNull(at, stock);
			assertNotNull(at, stock.getName());
			assertNotNull(at, stock.getExplain());
			assertTrue(at, stock.getPrice() >= 0 && stock.getCount() >= 1);
			// Characters, skins, item packs and cookie packs carry func 0; stocks 31..35, 52 and
			// 53 carry special functions.
			if (id <= 30 || (id >= 36 && id <= 51))
				assertEquals(at, 0, stock.getFunc());
			if (id <= 30) {
				// characters, bg skins, time skins
				assertEquals(at, id, stock.getItemType());
				assertEquals(at, 1, stock.getCount());
			} else if (id >= 36 && id <= 45) {
				// two packs of each item 31..35
				assertEquals(at, 31 + (id - 36) / 2, stock.getItemType());
			} else if (id >= 46 && id <= 51) {
				// cookie packs
				assertEquals(at, 36, stock.getItemType());
			}
		}
		// one page, all maps, all characters, all bg skins, all time skins
		for (int i = 0; i < 5; i++)
			assertEquals(1 + i, rsc.getStockRsc(31 + i).getFunc());
		// Stock 52 is the challenge, priced 30 with func 7.
		assertEquals(7, rsc.getStockRsc(52).getFunc());
		assertEquals(30, rsc.getStockRsc(52).getPrice());
		assertEquals(6, rsc.getStockRsc(53).getFunc());
		// Ids outside 1..53 give null.
		assertNull(rsc.getStockRsc(54));
		assertNull(rsc.getStockRsc(0));
	}

	@Test
	public void accountsSkinsAndTryRules() {
		for (int id = 1; id <= 12; id++) {
			String[] data = rsc.getAccountRscMgr().getAccountData(id);
			assertNotNull("account " + id, data);
			// Index 2 holds the product id, which must be present for every account.
			assertTrue("account " + id, data.length > 2 && data[2] != null && !data[2].isEmpty());
		}
		for (int id = 1; id <= 10; id++) {
			// Bonuses are in ms and never negative; skin 1 carries none.
			assertTrue(rsc.getBGSkinBonus(id).getCombo() >= 0 && rsc.getBGSkinBonus(id).getFever() >= 0);
			assertTrue(rsc.getTimeSkinBonus(id).getCombo() >= 0 && rsc.getTimeSkinBonus(id).getFever() >= 0);
		}
		for (int rank = 0; rank <= 6; rank++)
			assertTrue(rsc.getTryAddScoreRule(rank) >= 0);
	}
}
