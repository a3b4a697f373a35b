package com.peltaria.game.actionsachunspktjp;

// The game's data tables: maps, map shapes, obstacle patterns, stocks, accounts, skin bonuses.
public class GameRscMgr
{
	// map shapes: 72 cells each (y*9+x, 8 rows of 9, 0 = empty); the border stays empty so paths can go round
	private static int[] rscShapeIDs;
	/**
	 * Parallel to rscShapeIDs: the string at index i is the shape with id rscShapeIDs[i].
	 */
	private static String[] rscShapes;
	// shape of the maps at places 1..9 of a page, for pages 1-15, 16-30, 31-45
	private static int[][] rscTierShapes;
	// regen count of the maps at places 1..9 of a page
	private static int[] rscPlaceRegens;
	// appear patterns the plain maps take turns with, for pages 1-9, 10-18, 19-27, 28-36, 37-45
	private static int[][] rscTierAppearPatterns;
	// per pair of tiles: scores of ranks D, C, B, A, bronze, silver, gold
	private static int[] rscLevelScoreRates;
	// maps 1..405 and the one-minute map: { shape, kinds, time (1/10 s), regen, appear pattern, time pattern, star, clear level }
	private static int[][] rscMaps;
	private static int[] rscOneMinuteMap;
	// obstacle appear patterns 1..17: obstacle types (1..6 plain, 7..10 bosses)
	private static short[][] rscAppearPatterns;
	// obstacle time patterns 1..12: { first appearance (ms), term (ms) }; 1..6 serve boss maps, the id being the boss charge count
	private static int[][] rscTimePatterns;
	// skins 1..10: { combo bonus (ms), fever bonus (ms) }
	private static int[][] rscBGSkinBonuses;
	private static int[][] rscTimeSkinBonuses;
	// stocks 1..53: { price (cookies, or yuan for cash stocks), count, func, item type }
	private static int[][] rscStocks;
	private static String[] rscStockNames;
	private static String[] rscStockExplains;
	// accounts 1..12 (AccountMgr.stockID2AccountID): { stock id, name, product id }
	private static String[][] rscAccounts;
	// try goal: score added to the best score, per rank 0..6
	private static int[] rscTryAddScores;

	static {
		// The last id indexes mapShapes directly. MAPSHAPE_MAX_COUNT must therefore be at least
		// the largest id here, or the constructor throws.
		rscShapeIDs = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, GameDefine.OneMinute.MAP_SHAPE_IDX };
		rscShapes = new String[] {
			// 1: block 5x4 (20)
			"000000000" + "000000000" + "001111100" + "001111100" + "001111100" + "001111100" + "000000000" + "000000000",
			// 2: frame (22)
			"000000000" + "011111110" + "010000010" + "010000010" + "010000010" + "010000010" + "011111110" + "000000000",
			// 3: two blocks 3x4 (24)
			"000000000" + "000000000" + "011101110" + "011101110" + "011101110" + "011101110" + "000000000" + "000000000",
			// 4: diamond (18)
			"000000000" + "000010000" + "000111000" + "001111100" + "001111100" + "000111000" + "000010000" + "000000000",
			// 5: two bands (28)
			"000000000" + "011111110" + "011111110" + "000000000" + "000000000" + "011111110" + "011111110" + "000000000",
			// 6: H (30)
			"000000000" + "011000110" + "011000110" + "011111110" + "011111110" + "011000110" + "011000110" + "000000000",
			// 7: full 7x6 (42)
			"000000000" + "011111110" + "011111110" + "011111110" + "011111110" + "011111110" + "011111110" + "000000000",
			// 8: columns (24)
			"000000000" + "010101010" + "010101010" + "010101010" + "010101010" + "010101010" + "010101010" + "000000000",
			// 9: block with a hole (36)
			"000000000" + "011111110" + "011111110" + "011000110" + "011000110" + "011111110" + "011111110" + "000000000",
			// 10: X (22)
			"000000000" + "011000110" + "001101100" + "000111000" + "000111000" + "001101100" + "011000110" + "000000000",
			// 11: steps (30)
			"000000000" + "011110000" + "011111000" + "011111100" + "001111110" + "000111110" + "000011110" + "000000000",
			// 154: one-minute mode, full without corners (38)
			"000000000" + "001111100" + "011111110" + "011111110" + "011111110" + "011111110" + "001111100" + "000000000",
		};
	}

	static {
		// Row is (page - 1) / 15, giving 0..2 for pages 1..45. Column is the place 0..8.
		rscTierShapes = new int[][] {
			{ 8, 4, 1, 2, 10, 3, 8, 4, 1 },
			{ 3, 10, 5, 1, 6, 11, 9, 2, 5 },
			{ 5, 6, 11, 10, 9, 7, 9, 3, 6 },
		};
		// Places 4 and 8 (indexes 3 and 7) refill once, so their pairs and time count double.
		rscPlaceRegens = new int[] { 0, 0, 0, 1, 0, 0, 0, 1, 0 };
		rscTierAppearPatterns = new int[][] {
			{ 1, 2, 3, 4, 5, 6 },
			{ 7, 8, 9 },
			{ 10, 11 },
			{ 10, 11, 12 },
			{ 12 },
		};
		// Example: shape 1 has 20 tiles, which is 10 pairs. Its thresholds are 0, 200, 300, 400,
		// 500, 650, 800.
		rscLevelScoreRates = new int[] { 0, 20, 30, 40, 50, 65, 80 };
	}

	// the 405 maps: place 9 of a page is the boss map; time, kinds and obstacles grow over the pages
	static {
		// Static blocks run in text order. This one needs rscShapeIDs, rscShapes, rscTierShapes
		// and rscPlaceRegens from the blocks above it.
		int mapCount = GameDefine.MapMgr.MAP_MAX_COUNT;
		rscMaps = new int[mapCount + 1][];
		for(int id = 1; id <= mapCount; id++)
		{
			int page = Util.mapID2Page(id);
			int place = (id - 1) % GameDefine.MapMgr.COUNT_MAP_FOR_PAGE;
			// Page 1 gives 0 and page 45 gives 264 / 45 = 5.
			int step = (page - 1) * 6 / 45;			// 0..5 over the pages
			int shape = rscTierShapes[(page - 1) / 15][place];
			int regen = rscPlaceRegens[place];
			int tilePairs = shapeSize(shape) / 2;
			// Example: page 1, place 0, shape 8 (12 pairs) gives min(12, 3) = 3 kinds.
			int kinds = Math.min(tilePairs, 3 + page / 3 + place / 3);
			// 6 s a pair on page 1 down to 4 s on page 45, plus a margin
			int time = tilePairs * (regen + 1) * (60 - (page - 1) * 20 / 44) + (place == 8 ? 200 : 100);
			int appear, timePattern;
			if(place == 8)
			{
				// Boss patterns 13..16 cycle with the page: page 1 gets 13 and page 5 gets 13
				// again.
				appear = 13 + (page - 1) % 4;		// devil, succubus, rock, slime
				timePattern = 6 - step;				// charge 6 down to 1: the boss attacks more often
			}
			else
			{
				int[] pool = rscTierAppearPatterns[(page - 1) / 9];
				// Maps 1..3 have no obstacles. From map 4 the tier's patterns follow in turn by
				// map id. Pages 1..45 map to tiers 0..4.
				appear = (id <= 3) ? 0 : pool[(id - 4) % pool.length];
				timePattern = 7 + step;				// sooner and more often
			}
			// star: the page; rank to open the next map: any, then C from page 16, B from page 32
			rscMaps[id] = new int[] { shape, kinds, time, regen, appear, timePattern, page, page / 16 };
		}
		rscOneMinuteMap = new int[] { GameDefine.OneMinute.MAP_SHAPE_IDX, GameDefine.OneMinute.MAHJONG_KIND,
				GameDefine.OneMinute.TIME_LIMITE, GameDefine.OneMinute.REGEN_COUNT, GameDefine.OneMinute.OBS_PATTERN,
				GameDefine.OneMinute.OBS_DIFFICULT, 0, 0 };
	}

	static {
		// Index 0 is null so ids start at 1. get() never returns entry 0.
		rscAppearPatterns = new short[][] {
			null,
			{ 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 },		// 1-6: cat, chick, glass, cactus, turtle, penguin
			{ 1, 2 }, { 3, 4 }, { 5, 6 },					// 7-9
			{ 1, 2, 3 }, { 4, 5, 6 },						// 10-11
			{ 1, 2, 3, 4, 5, 6 },							// 12
			{ 7 }, { 8 }, { 9 }, { 10 },					// 13-16: bosses devil, succubus, rock, slime
			{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 },				// 17: one-minute mode
		};
		rscTimePatterns = new int[][] {
			null,
			{ 3000, 12000 }, { 3000, 14000 }, { 3000, 16000 }, { 3000, 18000 }, { 3000, 20000 }, { 3000, 22000 },
			{ 20000, 30000 }, { 17000, 26000 }, { 14000, 22000 }, { 11000, 18000 }, { 8000, 14000 }, { 5000, 10000 },
		};
	}

	static {
		rscBGSkinBonuses = new int[11][];
		rscTimeSkinBonuses = new int[11][];
		// Skin n gets bonus n - 1 steps. Skin 1 therefore has no bonus and is described as the
		// basic skin. Example: background skin 4 gives 300 ms combo and 150 ms fever.
		for(int i = 0; i < 10; i++)
		{
			rscBGSkinBonuses[i + 1] = new int[] { i * 100, i * 50 };
			rscTimeSkinBonuses[i + 1] = new int[] { i * 50, i * 100 };
		}

		String[] charicNames = { "清洁", "剑客", "锤子", "骑士", "闪电", "扇子", "祭祀", "美男", "矿夫", "烟火" };
		String[] obsNames = { "猫", "小鸡", "玻璃", "仙人掌", "乌龟", "企鹅", "恶魔", "魔女", "岩石精灵", "水精灵" };
		String[] itemNames = { "橡皮", "洗牌", "提示", "加时", "炸弹" };
		int[] cookieCounts = { 100, 220, 350, 600, 1300, 2800 };
		int[] cookiePrices = { 1, 2, 3, 5, 10, 20 };

		// Size 54 holds stock ids 1..53. Index 0 stays null.
		rscStocks = new int[54][];
		rscStockNames = new String[54];
		rscStockExplains = new String[54];
		for(int i = 0; i < 10; i++)
		{
			// Prices: characters 100..550, skins 0..540, so skin 1 of each kind is free.
			setStock(1 + i, charicNames[i], "对付" + obsNames[i] + "的好帮手", 100 + 50 * i, 1, 0, 1 + i);
			setStock(11 + i, "背景皮肤" + (i + 1), skinExplain(rscBGSkinBonuses[i + 1]), 60 * i, 1, 0, 11 + i);
			setStock(21 + i, "时间皮肤" + (i + 1), skinExplain(rscTimeSkinBonuses[i + 1]), 60 * i, 1, 0, 21 + i);
			// two packs of each item 31..35: 5 and 15
			int count = (i % 2 == 0) ? 5 : 15;
			// Example: i = 3 gives stock 39, item 1 (i / 2), the pack of 15 at 120 cookies, item
			// type 32.
			setStock(36 + i, itemNames[i / 2] + count + "个", itemNames[i / 2] + "道具" + count + "个", (i % 2 == 0) ? 50 : 120, count, 0, 31 + i / 2);
		}
		setStock(31, "开启一页", "开启下一页地图", 240, 1, 1, 0);
		setStock(32, "全部地图", "开启全部地图", 6, 1, 2, 0);
		setStock(33, "全部角色", "获得全部角色", 4, 1, 3, 0);
		setStock(34, "全部背景皮肤", "获得全部背景皮肤", 4, 1, 4, 0);
		setStock(35, "全部时间皮肤", "获得全部时间皮肤", 4, 1, 5, 0);
		for(int i = 0; i < 6; i++)
			setStock(46 + i, "曲奇" + cookieCounts[i] + "个", "获得曲奇" + cookieCounts[i] + "个", cookiePrices[i], cookieCounts[i], 0, 36);
		setStock(52, "挑战", "挑战目标分数", 30, 1, 7, 0);
		setStock(53, "道具礼包", "五种道具各30个", 5, 1, 6, 0);

		// Account n is accountStocks[n - 1], so account 1 sells stock 51. Names are read from
		// rscStockNames, so every setStock call must come first.
		int[] accountStocks = { 51, 50, 49, 48, 47, 46, 33, 32, 35, 34, 52, 53 };
		rscAccounts = new String[13][];
		for(int i = 0; i < accountStocks.length; i++)
		{
			int stockID = accountStocks[i];
			rscAccounts[i + 1] = new String[] { String.valueOf(stockID), rscStockNames[stockID], String.format("YOUR_PID_%02d", i + 1) };
		}

		rscTryAddScores = new int[] { 300, 250, 200, 150, 100, 80, 50 };
	}

	/**
	 * Counts the non-'0' cells of a shape. An unknown id gives 0, which makes 0 pairs for a map.
	 */
	private static int shapeSize(int shapeID)
	{
		for(int i = 0; i < rscShapeIDs.length; i++)
		{
			if(rscShapeIDs[i] == shapeID)
				return rscShapes[i].replace("0", "").length();
		}
		return 0;
	}

	private static void setStock(int id, String name, String explain, int price, int count, int func, int itemType)
	{
		rscStocks[id] = new int[] { price, count, func, itemType };
		rscStockNames[id] = name;
		rscStockExplains[id] = explain;
	}

	private static String skinExplain(int[] bonus)
	{
		if(bonus[0] == 0 && bonus[1] == 0)
			return "基本皮肤";
		return "连击时间+" + bonus[0] + "毫秒 狂热时间+" + bonus[1] + "毫秒";
	}

	/**
	 * Inner classes: instances need a GameRscMgr and are built only by it.
	 */
	public class MapDataBase
	{
		private int mapShapeID, mahjongKindCount, timeLimit, regenCount, obsAppearPattern, obsTimePattern, clearLevel;
		private int[] levelScore;
		private short starDifficult;

		public MapDataBase(int mapShapeID, int mahjongKindCount, int timeLimit, int regenCount,
				int obsAppearPattern, int obsTimePattern, int[] levelScore, short starDifficult, int clearLevel) {
			this.mapShapeID = mapShapeID;
			this.mahjongKindCount = mahjongKindCount;
			this.timeLimit = timeLimit;
			this.regenCount = regenCount;
			this.obsAppearPattern = obsAppearPattern;
			this.obsTimePattern = obsTimePattern;
			this.levelScore = levelScore;
			this.starDifficult = starDifficult;
			this.clearLevel = clearLevel;
		}

		public int getMapShapeID() {
			return mapShapeID;
		}

		public int getMahjongKindCount() {
			return mahjongKindCount;
		}

		// tenths of a second
		public int getTimeLimit() {
			return timeLimit;
		}

		public int getRegenCount() {
			return regenCount;
		}

		public int getObsAppearPattern() {
			return obsAppearPattern;
		}

		// on a boss map also the boss charge count
		public int getObsTimePattern() {
			return obsTimePattern;
		}

		// thresholds of ranks D, C, B, A, bronze, silver, gold
		public int[] getLevelScore() {
			return levelScore;
		}

		public short getStarDifficult() {
			return starDifficult;
		}

		// rank needed to open the next map
		public int getClearLevel() {
			return clearLevel;
		}
	}

	public class MapShapeDataBase
	{
		public short[] mapdata = new short[72];
		private int size;

		/**
		 * Reads the first 72 characters, so a shorter string throws. Any digit other than '0'
		 * counts as a tile.
		 */
		public MapShapeDataBase(String cells) {
			for(int i = 0; i < mapdata.length; i++)
			{
				mapdata[i] = (short) (cells.charAt(i) - '0');
				if(mapdata[i] != 0)
					size++;
			}
		}

		// number of tiles
		public int getSize() {
			return size;
		}
	}

	public class ObsAppearPattern
	{
		private short[] obsList;

		public ObsAppearPattern(short[] obsList) {
			this.obsList = obsList;
		}

		public int getSize() {
			return obsList.length;
		}

		public short[] getObsList() {
			return obsList;
		}
	}

	public class ObsTimePattern
	{
		public final int startTime;
		public final int term;

		public ObsTimePattern(int startTime, int term) {
			this.startTime = startTime;
			this.term = term;
		}
	}

	public class StockRsc
	{
		private String name, explain;
		private int price, count, func, itemType;

		public StockRsc(String name, String explain, int price, int count, int func, int itemType) {
			this.name = name;
			this.explain = explain;
			this.price = price;
			this.count = count;
			this.func = func;
			this.itemType = itemType;
		}

		public String getName() {
			return name;
		}

		public String getExplain() {
			return explain;
		}

		// cookies, or yuan for cash stocks
		public int getPrice() {
			return price;
		}

		public int getCount() {
			return count;
		}

		public int getFunc() {
			return func;
		}

		public int getItemType() {
			return itemType;
		}
	}

	public class SkinBonus
	{
		private int combo, fever;

		public SkinBonus(int combo, int fever) {
			this.combo = combo;
			this.fever = fever;
		}

		// ms added to the combo window
		public int getCombo() {
			return combo;
		}

		// ms added to the fever time
		public int getFever() {
			return fever;
		}
	}

	public class AccountRscMgr
	{
		// { stock id, name, product id }
		public String[] getAccountData(int accountID) {
			// Accounts run 1..12. Zero and out-of-range ids give null.
			return (accountID > 0 && accountID < rscAccounts.length) ? rscAccounts[accountID] : null;
		}
	}

	/**
	 * Indexed by shape id. Ids with no shape (12 up to the one-minute id) stay null.
	 */
	private MapShapeDataBase[] mapShapes = new MapShapeDataBase[GameDefine.MapMgr.MAPSHAPE_MAX_COUNT + 1];
	/**
	 * Instance fields are set after all static blocks, so these sizes come from the filled tables.
	 */
	private MapDataBase[] maps = new MapDataBase[rscMaps.length];
	private MapDataBase oneMinuteMap;
	private ObsAppearPattern[] appearPatterns = new ObsAppearPattern[rscAppearPatterns.length];
	private ObsTimePattern[] timePatterns = new ObsTimePattern[rscTimePatterns.length];
	private StockRsc[] stocks = new StockRsc[rscStocks.length];
	private SkinBonus[] bgSkinBonuses = new SkinBonus[rscBGSkinBonuses.length];
	private SkinBonus[] timeSkinBonuses = new SkinBonus[rscTimeSkinBonuses.length];
	private AccountRscMgr accountRscMgr = new AccountRscMgr();

	public GameRscMgr()
	{
		for(int i = 0; i < rscShapeIDs.length; i++)
			mapShapes[rscShapeIDs[i]] = new MapShapeDataBase(rscShapes[i]);
		for(int id = 1; id < rscMaps.length; id++)
			maps[id] = makeMap(rscMaps[id]);
		oneMinuteMap = makeMap(rscOneMinuteMap);
		for(int id = 1; id < rscAppearPatterns.length; id++)
			appearPatterns[id] = new ObsAppearPattern(rscAppearPatterns[id]);
		for(int id = 1; id < rscTimePatterns.length; id++)
			timePatterns[id] = new ObsTimePattern(rscTimePatterns[id][0], rscTimePatterns[id][1]);
		for(int id = 1; id < rscStocks.length; id++)
		{
			int[] s = rscStocks[id];
			stocks[id] = new StockRsc(rscStockNames[id], rscStockExplains[id], s[0], s[1], s[2], s[3]);
		}
		for(int id = 1; id < rscBGSkinBonuses.length; id++)
		{
			bgSkinBonuses[id] = new SkinBonus(rscBGSkinBonuses[id][0], rscBGSkinBonuses[id][1]);
			timeSkinBonuses[id] = new SkinBonus(rscTimeSkinBonuses[id][0], rscTimeSkinBonuses[id][1]);
		}
	}

	// level scores scale with the pairs to take, regen pool included
	private MapDataBase makeMap(int[] row)
	{
		// Regen 1 doubles the pairs; any other regen counts them once. Example: shape 2 (22 tiles)
		// with regen 1 gives 22 pairs, so gold is 22 * 80 = 1760.
		int pairs = shapeSize(row[0]) / 2 * (row[3] == 1 ? 2 : 1);
		int[] levelScore = new int[rscLevelScoreRates.length];
		for(int i = 0; i < levelScore.length; i++)
			levelScore[i] = pairs * rscLevelScoreRates[i];
		return new MapDataBase(row[0], row[1], row[2], row[3], row[4], row[5], levelScore, (short) row[6], row[7]);
	}

	private static <T> T get(T[] table, int id)
	{
		// Id 0, negative ids and ids past the end give null instead of throwing.
		return (id > 0 && id < table.length) ? table[id] : null;
	}

	// maps 1..405 and 9998 (one-minute mode)
	public MapDataBase getMapDataBase(int mapID)
	{
		// Checked first because the one-minute id lies beyond the maps array.
		return (mapID == GameDefine.OneMinute.MAP_ID) ? oneMinuteMap : get(maps, mapID);
	}

	public MapShapeDataBase getMapShapeDataBase(int shapeID)
	{
		return get(mapShapes, shapeID);
	}

	public ObsAppearPattern getObsAppearPattern(int patternID)
	{
		return get(appearPatterns, patternID);
	}

	public ObsTimePattern getObsTimePattern(int patternID)
	{
		return get(timePatterns, patternID);
	}

	// null when unknown
	public StockRsc getStockRsc(int stockID)
	{
		return get(stocks, stockID);
	}

	public AccountRscMgr getAccountRscMgr()
	{
		return accountRscMgr;
	}

	public SkinBonus getBGSkinBonus(int skinID)
	{
		return get(bgSkinBonuses, skinID);
	}

	public SkinBonus getTimeSkinBonus(int skinID)
	{
		return get(timeSkinBonuses, skinID);
	}

	// score added to the best score for the try goal
	public int getTryAddScoreRule(int rank)
	{
		// A rank outside 0..6 adds nothing.
		return (rank >= 0 && rank < rscTryAddScores.length) ? rscTryAddScores[rank] : 0;
	}

	public short debug_get1MinModeMahjongKindCount()
	{
		return (short) oneMinuteMap.mahjongKindCount;
	}

	public void debug_set1MinModeMahjongKindCount(short count)
	{
		// Only the kind count changes. The level scores of the one-minute map stay as built.
		oneMinuteMap.mahjongKindCount = count;
	}
}
