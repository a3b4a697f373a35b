/*
 * Holds the game's settings as static constants in nested classes: screen layout, board size,
 * timing, scores, sound ids, obstacle tuning, item ids, network codes and build switches. Other
 * code reads the fields directly and nothing here is instantiated except RankData. Static final
 * fields set from constant expressions are inlined into the classes that use them, so a changed
 * value reaches a caller only after that caller is recompiled. isNormalScale is the one non-final
 * static field. The System class derives its answers from private flags through small accessors,
 * and isDebug feeds getGameMode, isViewOneMinuteMode, isSaveStressTest, isArm and
 * Network.getIpPeltariaServer, so changing DEBUG_FLAG changes all of them at once.
 */
package com.peltaria.game.actionsachunspktjp;

public class GameDefine {

	public final static int PROC_TERM = 30;
	/**
	 * Defined as PROC_TERM, so both stay at 30 and change together.
	 */
	public final static int FRAME_TERM = PROC_TERM;
	public final static long MAHJONG_TOUCH_TIME = 600;
	
	/**
	 * System.isView_SKT_AD reads this on every call, so a value assigned at runtime changes that
	 * method's answer from then on.
	 */
	public static boolean isNormalScale = true;
	
	public static class Account {
		public final static int END_SUCCESS = 1;
		public final static int END_FAIL = 0;
	}
	
	public static final class AD{
		public final static int VISIBLE_TIME = 10000;
		public final static int AD_INVISIBLE_TIME = 10000;
		/**
		 * Derived as 10000 + 10000 = 20000, so it follows whenever either part is changed.
		 */
		public final static int AD_VISIBLE_CYCLE_TIME = VISIBLE_TIME + AD_INVISIBLE_TIME;
	}
	
	public static class ActCode {
		public final static int GAME = 0;
		public final static int ACCOUNT = 1;
	}
	
	public static final class AppExit {
		public static final String TITLE = "游戏结束";
		public static final String MESSAGE = "退出游戏？";
		public static final String OK = "是";
		public static final String CANCEKL = "否";
	}
	
	/**
	 * Coordinates use a 480 by 800 space. The vertical bands stack without gaps: high skin 0 to
	 * 80, low skin 80 to 160, score 160 to 200, game 200 to 704, time bar 704 to 720, items 720 to
	 * 800. Changing one band's height without moving the next band's start breaks this chain.
	 */
	public static final class ScreenSize {
		public static final int WIDTH = 480;
		public static final int HEIGHT = 800;
		
		public static final int START_Y_GAME = 200;
		public static final int START_Y_SCORE = 160;
		public static final int START_X_SCORE = 0;
		public static final int WIDTH_SCORE = WIDTH;
		public static final int HEIGHT_SCORE = 40;
		public static final int WIDTH_SKIN = WIDTH;
		/**
		 * Integer division: 800 / 10 = 80. This follows HEIGHT, but START_Y_SKIN_LOW is a literal
		 * 80 and does not.
		 */
		public static final int HEIGHT_SKIN_LOW = HEIGHT / 10;
		public static final int WIDTH_ITEM = WIDTH;
		/**
		 * 800 - 80 = 720, which is START_Y_TIMEBAR 704 plus HEIGHT_TIMEBAR 16.
		 */
		public static final int START_Y_ITEM = HEIGHT - 80;
		public static final int START_X_GAME = 0;
		public final static int WIDTH_GAME = ScreenSize.WIDTH;
		public final static int HEIGHT_GAME = 504;
		public final static int START_Y_SKIN_LOW = 80;
		public final static int START_Y_SKIN_HIGH = 0;
		public final static int HEIGHT_ITEM = 80;
		public final static int HEIGHT_SKIN_HIGH = 80;
		public final static int WIDTH_TIMEBAR = ScreenSize.WIDTH;
		public final static int HEIGHT_TIMEBAR = 16;
		public final static int START_X_TIMEBAR = 0;
		public final static int START_Y_TIMEBAR = 704;
		public final static int START_X_ITEM = 0;
		public static final int START_X_SKIN = 0;
		
		
		/**
		 * Integer division: 480 / 48 = 10. A width that is not a multiple of 48 would be
		 * truncated.
		 */
		public final static int COMBOBOX_TERMX = WIDTH/48;
		public final static int COMBOBOX_TERMY = 8;
	}
	
	public static final class MapSize {
		public final static short ROW = 8;
		public final static short COLUMN = 9;
		/**
		 * ROW*COLUMN is evaluated as an int. It can be stored in a short only because the constant
		 * result, 72, fits; a product above 32767 would stop this line compiling.
		 */
		public final static short MAX_SITU_COUNT = ROW*COLUMN;
	}
	
	public static final class PageClearType {
		public final static int NONE = 0;
		public final static int ALL = 1;
		public final static int SUPER = 2;
		/**
		 * MAX equals the number of types above: NONE, ALL and SUPER give 3.
		 */
		public final static int MAX = 3;
	}
	public static final class Score {
		public final static int BASE = 10;
		public final static int COMBO = 10;
	}
	
	public final static class Mahjong {
		public final static short MAX_HEALTH = 1;
		public final static short STONE_MAX_HEALTH = 3;
		public final static short FREEZE_MAX_HEALTH = 3;
		public final static short CURSOR_ALPHA = 127;
		
		/**
		 * The five hint scales rise from 1.0 to 1.3, and the last equals
		 * GameSituPiexel.MAHJONG_DOWN_SCALE.
		 */
		public final static float HINT_SCALE_00 = 1.0f; 
		public final static float HINT_SCALE_01 = 1.05f;
		public final static float HINT_SCALE_02 = 1.1f;
		public final static float HINT_SCALE_03 = 1.2f;
		public final static float HINT_SCALE_04 = 1.3f;
		public final static int HINT_SCALE_TIME = 50;
	}
	
	public final static class Combo {
		public final static int GAGE_MAX = 100;
		public final static long TIME_MAX = 3000;
		public final static long VIBRATE_DURATION = 500;
	}
	public final static class Fever {
		/**
		 * Five steps of GAGE_UP fill GAGE_MAX: 5 × 20 = 100.
		 */
		public final static int GAGE_UP = 20;
		public final static int GAGE_MAX = 100;
		public final static long TIME_MAX = 7500;
		
		public final static int BG_IDX00 = 0;
		public final static int BG_IDX01 = 1;
		public final static int BG_IDX02 = 2;
		/**
		 * BG_MAX counts the three indices BG_IDX00 to BG_IDX02.
		 */
		public final static int BG_MAX = 3;
	}
	
	public static final class BGMType {
		/**
		 * The ids run from 100 to 106, so they do not overlap EffectSoundType's 0 to 34. MAX (107)
		 * is one past the last id, not a count; the count is MAX - NONE = 7.
		 */
		public final static int NONE = 100;
		public final static int MENU = 101;
		public final static int GAME = 102;
		
		public final static int FEVER = 103;
		public final static int OVER = 104;
		public final static int NOTIME = 105;
		public final static int CLEAR = 106;
		public final static int MAX = 107;
	}
	
	public static final class EffectSoundType {
		/**
		 * The ids run from 0 to 34 without gaps, and MAX (35) is one past the last, so it equals
		 * the length of a table indexed by these ids.
		 */
		public final static int NONE = 0;
		
		public final static int CURSOR_MOVE = 1;
		public final static int SELECT = 2;
		public final static int NONE_03 = 3;
		public final static int FEVER = 4;
		
		public final static int START = 5;
		public final static int GOOD = 6;
		public final static int TIMEUP = 7;
		public final static int BONUS = 8;
		
		public final static int COOKIE = 9;
		public final static int BOMB = 10;
		public final static int HIT = 11;
		public final static int CUT = 12;
		
		public final static int LIGHT = 13;
		public final static int CLEAN = 14;
		public final static int HIT3 = 15;
		public final static int FLIP = 16;
		
		public final static int FIRE = 17;
		public final static int WHIP = 18;
		public final static int UHU = 19;
		public final static int DEVIL = 20;
		
		public final static int MAGIC = 21;
		public final static int STONE = 22;
		public final static int ICE = 23;
		public final static int SHUFFLE = 24;
		
		public final static int ERASER = 25;
		public final static int HINT = 26;
		public final static int MAHJONG = 27;
		public final static int FEVER_2ND = 28;
		
		public final static int FEVER_3RD = 29;
		public final static int FEVER_4TH = 30;
		public final static int FEVER_5TH = 31;
		public final static int FEVER_6TH = 32;
		
		public final static int FEVER_7TH = 33;
		public final static int TIME_OVER = 34;
		
		public final static int MAX = 35;
		
	}
	
	public static final class GameRegenCount {
		
		public final static short DEFAULT = 0;
		public final static short REGEN1 = 1;
		/**
		 * Equals OneMinute.REGEN_COUNT (99). The two are separate literals, so they must be kept
		 * equal by hand.
		 */
		public final static short ONE_MINUTE = 99;
	}
	
	public static final class GameSituPiexel {
		/**
		 * If the 9 columns and 8 rows of MapSize are laid out at this cell size from START_X and
		 * START_Y, they end at x = 6 + 9 × 52 = 474 and y = 10 + 8 × 60 = 490. Both fall inside
		 * WIDTH_GAME 480 and HEIGHT_GAME 504.
		 */
		public final static int SITU_HEIGHT = 60;
		public final static int SITU_WIDTH = 52;
		
		public final static int START_X = 6;
		public final static int START_Y = 10;

		public final static short KIND_COUNT = 120;
		
		public final static int MAHJONG_H_COUNT = 12;
		public final static int MAHJONG_W_COUNT = 10;
		
		public final static float MAHJONG_DOWN_SCALE = 1.3f;
		
		public final static int MAHJONG_DOWN_OFFSET_Y = -30;
		public final static int MAHJONG_WIDTH = 41;
		public final static int MAHJONG_HEIGHT = 55;
	}
	
	public static final class MapMgr {
		/**
		 * 405 maps make 45 pages of COUNT_MAP_FOR_PAGE 9. MAP_MAX_COUNT_FREE (27) is 3 pages, the
		 * same as GameModeDefine.FREE_OPEN_PAGE_COUNT.
		 */
		public final static int MAP_MAX_COUNT = 405;
		public final static int MAP_MAX_COUNT_DEBUG = 27;
		public final static int MAP_MAX_COUNT_FREE = 27;
		public final static int MAPSHAPE_MAX_COUNT = 172;
		public final static int MAPSHAPE_MAX_COUNT_DEBUG = 27;
		public final static int MAPSHAPE_PART_COUNT = 64;
		public final static int COUNT_MAP_FOR_PAGE = 9;
	}
	public static final class GameMode {
		public final static short NORMAL = 0;
		public final static short ONE_MINUTE = 1;
		public final static short MAX = 2;
	}
	public static final class GameModeDefine {
		public final static int FREE_OPEN_PAGE_COUNT = 3;
		/**
		 * At 9 maps per page, five premium pages cover 45 maps.
		 */
		public final static int PREMIUM_OPEN_PAGE_COUNT = 5;
		public final static int PREMIUM_ITEM_ADD_COUNT = 5;
	}
	public static final class GameBGDefine {
		public final static int SKIN_LOC_HEAD = 0;
		public final static int SKIN_LOC_BODY = 1;
		public final static int SKIN_LOC_TAIL = 2;
		public final static int SKIN_LOC_MAX = 3;
	}

	public final static class GiftBoxDefine {
		public final static int BONUS_30_SCORE = 30;
		public final static int BONUS_100_SCORE = 100;
		
		/**
		 * Every execution tick here is 10 except BOMB_EXE_TICK, which is 15.
		 */
		public static final int BONUS_30_EXE_TICK = 10;
		public static final int BONUS_100_EXE_TICK = 10;
		public static final int COOKIE_1_EXE_TICK = 10;
		public static final int COOKIE_2_EXE_TICK = 10;
		public static final int COOKIE_3_EXE_TICK = 10;
		public static final int BOMB_EXE_TICK = 15;
		public static final int TIMEUP_EXE_TICK = 10;
		public static final int SHUFFLE_EXE_TICK = 10;
		public static final int ERASER_EXE_TICK = 10;
		public static final int HINT_EXE_TICK = 10;
		
		public static final float CREATE_MAX_SCALE = 0.5f;
		public static final long CREATE_MAX_TIME = 600;
		
		/**
		 * The values after ITEM_NONE add up to 100: 20+10+10+6+4+10+10+10+10+10.
		 */
		public final static int ITEM_NONE = 0;
		public final static int ITEM_BONUS_30 = 20;
		public final static int ITEM_BONUS_100 = 10;
		public final static int ITEM_COOKIE_1 = 10;
		public final static int ITEM_COOKIE_2 = 6;
		public final static int ITEM_COOKIE_3 = 4;
		public final static int ITEM_BOMB = 10;
		public final static int ITEM_TIMEUP = 10;
		public final static int ITEM_SHUFFLE = 10;
		public final static int ITEM_ERASER = 10;
		public final static int ITEM_HINT = 10;
	}
	public static final class Regen {
		public final static int FAST_CLEAR_SCORE = 500;
		public final static int ROLLING_TIME = 1000;
		public final static int LAST_TIME = 1000; 
		public final static int BASE_RUNNING_TIME = 1000;
		public final static int MIN_RUNNING_TIME = 1000;
	}
	public static final class Obstacle {
		/**
		 * Values 1 to 10 equal the matching ItemDefine TYPE_CHARIC_ ids, for example CLEAN 1 and
		 * FLAME 10. COUNT = 11 - 1 = 10 leaves out NONE and equals ItemDefine.CHARACTER_COUNT.
		 */
		public final static class CharacterType {
			public final static short NONE = 0;
			public final static short CLEAN = 1;
			public final static short SWORDMAN = 2;
			public final static short HAMMER = 3;
			
			public final static short KNIGHT = 4;
			public final static short THUNDER = 5;
			public final static short FAN = 6;
			public final static short PRIEST = 7;
			
			public final static short HANDSOME = 8;
			public final static short MINER = 9;
			public final static short FLAME = 10;
			
			public final static short MAX = 11;
			public final static short COUNT = MAX - 1;
		}

		public final static int APPEAR_PATTERN_MAX_COUNT = 18;
		
		/**
		 * MAX (11) is one past SLIME, so there are ten obstacle types besides NONE.
		 */
		public final static class ObstacleType {
			public final static short NONE = 0;
			public final static short CAT = 1;
			public final static short CHICK = 2;
			public final static short GLASS = 3;
			public final static short CACTUS = 4;
			public final static short TURTLE = 5;
			public final static short PENGUIN = 6;
			public final static short DEVIL = 7;
			public final static short SUCCU = 8;
			public final static short ROCK = 9;
			public final static short SLIME = 10;
			public final static short MAX = 11; 
		}

		public final static class Constant {
			/**
			 * Each obstacle class below repeats the gift-box rates 0.5, 0.1 and 0.1 as its own
			 * constants, so changing Base does not change theirs. Penguin declares its own
			 * GENERATE_COUNT and MAX_COUNT of 2 beside Base's 1.
			 */
			public final static class Base {
				public final static int GENERATE_COUNT = 1;
				public final static int MAX_COUNT = 1;
				
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
				
				public final static long VIBRATE_DURATION = 500;
			}
			
			public final static class Cat {
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
				
				public final static int FOOTPRINT_MAX_COUNT = 4;
				public final static int FOOTPRINT_ERASE_ACCUM_DIDSTANCE = 700;
				public final static int FOOTPRINT_ERASE_CHARIC_DIDSTANCE = 5;
				public final static int FOOTPRINT_ERASE_CHARIC_MAX_TICK = 18;
				
				public final static int WALK_SPEED = 4;
				public final static long CLEAN_SOUND_DURATION = 1000;
			}
			
			public final static class Chick {
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
			}
			
			public final static class Glass {
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
			}
			
			public final static class Penguin {
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
				
				public final static int GENERATE_COUNT = 2;
				public final static int MAX_COUNT = 2;
				public final static int MAX_HEALTH = 3;
				public final static int SPEED_RANGE = 3;
				public final static int SPEED = 4;
				public final static int START_RANGE = 40;
			}

			public final static class Cactus {
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
				
				public final static int MAX_HEALTH = 3;
			}

			public final static class Boss {
				public final static float GENERATE_SCALE = 1.5f;
				public final static long WAIT_DURATION_TIME = 1500;
				public final static long MOVE_DURATION_TIME = 3500;
				
				public final static long THROW_DELAY_TIME = 200;
				public final static long THROW_BUMP_DELAY_TIME = 300;
				public final static long THROW_MAX_TERM = 200;
				public final static int THROW_DELTA_PIXEL = 50;
				public final static int THROW_DISTANCE = 20;
				public final static int THROW_LAST_TOUCH_MAX_SIZE = 3; 
				
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
				/**
				 * If the speed drops by FLY_DECREASED_SPEED at each step, it reaches zero after
				 * three steps: 150 - 3 × 50 = 0.
				 */
				public final static float FLY_START_SPEED = 150.0f;
				public final static float FLY_DECREASED_SPEED = 50.0f;
				
				public final static int CHARGE_COMPLET_COUNT = 3;
				public final static int CATCH_CHARGE_COMPLET_COUNT = 5;
				
				public final static long DOWN_DELAY_TIME = 200;
			}

			public final static class Turtle {
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
				
				public final static int WALK_FAST_SPEED = 10;
				public final static int WALK_SLOW_SPEED = 1;
				
				public final static long FAST_SPEED_LONG_TIME = 500000;
				public final static long FAST_SPEED_TIME = 400;
				
				public final static int ATTACK_DRAG_DISTANCE = 100;
			}

			public final static class Devil {
				public final static int HIDDEN_COUNT = 2;
				public final static long HIDDEN_TIME = 15000;
				
				/**
				 * This box spans -50 to 50 on both axes. Succu and Slime use the same bounds,
				 * while Rock extends BOTTOM to 100.
				 */
				public final static int BOTTOM = 50;
				public final static int RIGHT = 50;
				public final static int TOP = -50;
				public final static int LEFT = -50;
				
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
			}

			public final static class Succu {
				public final static int SWAP_COUNT = 3;
				
				public final static int BOTTOM = 50;
				public final static int RIGHT = 50;
				public final static int TOP = -50;
				public final static int LEFT = -50;
				
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
			}

			public final static class Rock {
				public final static int BOTTOM = 100;
				public final static int RIGHT = 50;
				public final static int TOP = -50;
				public final static int LEFT = -50;
				
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
				
				public final static int STONE_COUNT = 2;
			}

			public final static class Slime {
				public final static int FREEZE_COUNT = 2;
				public final static int FREEZE_TIME = 50000;
				
				public final static int BOTTOM = 50;
				public final static int RIGHT = 50;
				public final static int TOP = -50;
				public final static int LEFT = -50;
				
				public final static float GIFT_BOX_FIRST_APPEAR_RATE = 0.5f;
				public final static float GIFT_BOX_SECOND_APPEAR_RATE = 0.1f;
				public final static float GIFT_BOX_INCREASE_RATE = 0.1f;
			}
		}
	}

	public final static class OneMinute {
		/**
		 * Below MAPSHAPE_MAX_COUNT (172). MAP_ID 9998 lies above MAP_MAX_COUNT (405).
		 */
		public final static int MAP_SHAPE_IDX = 154;
		public final static int MAP_ID = 9998;
		
		public final static int TIME_LIMITE = 600;
		public final static short REGEN_COUNT = 99;
		
		public final static long COOLTIME_BOMB = 10000;
		public final static long COOLTIME_SHUFFLE = 10000;
		public final static long COOLTIME_HINT = 10000;
		public final static long COOLTIME_ERASER = 10000;
		/**
		 * Negative, unlike the other four cooldowns, which are 10000.
		 */
		public final static long COOLTIME_TIMEUP = -1;
		public final static long TIMEUP_DURATION = 5000;
		public final static long TIMEUP_GIFTBOX_DURATION = 5000;
		
		public final static short MAHJONG_KIND = 6;
		
		public final static short OBS_DIFFICULT = 9;
		/**
		 * The schedule runs: first appear 10000, first disappear 25000, second appear 40000,
		 * second disappear 55000, third appear 99999000. No third disappear value is defined.
		 */
		public final static long OBS_FIRST_APPEAR = 10000;
		public final static long OBS_SECOND_APPEAR = 40000;
		public final static long OBS_THIRD_APPEAR = 99999000;
		public final static long OBS_FIRST_DISAPPEAR = 25000;
		public final static long OBS_SECOND_DISAPPEAR = 55000;
		/**
		 * 17 = APPEAR_PATTERN_MAX_COUNT - 1, which is the highest index when patterns are counted
		 * from zero.
		 */
		public final static short OBS_PATTERN = 17;
	}
	public final static class TryData {
		public final static int REWARD_COOKIE = 300;
		/**
		 * GOAL_TEXT and REWARD_TEXT each take one int through %d. EXPLAIN_TEXT has no placeholder,
		 * so the amount written in it does not follow any constant.
		 */
		public final static String GOAL_TEXT = "挑战目标：获得%d分";
		public final static String EXPLAIN_TEXT = "每次挑战需要30曲奇。确认挑战吗？";
		public final static String REWARD_TEXT = "挑战成功：获得%d曲奇";
	}
	public final static class ItemDefine {
		/**
		 * The start indices give contiguous id ranges: characters 1 to 10, background skins 11 to
		 * 20, time skins 21 to 30, and use items 31 to 35. The TYPE_ constants below are built
		 * from these ranges, so moving a start index shifts its whole range.
		 */
		public final static int START_INDEX_CHARIC = 1;
		public final static int START_INDEX_SKIN_BG = 11;
		public final static int START_INDEX_SKIN_TIME = 21;
		public final static int START_INDEX_USEITEM = 31;
		
		public final static int CHARACTER_COUNT = 10;
		public final static int BG_SKIN_COUNT = 10;
		public final static int TIME_SKIN_COUNT = 10;
		
		public final static int ITEM_FUNC_NONE = 0;
		public final static int ITEM_FUNC_ONE_PAGE = 1;
		public final static int ITEM_FUNC_ALL_MAP = 2;
		public final static int ITEM_FUNC_ALL_CHARIC = 3;
		public final static int ITEM_FUNC_ALL_BG_SKIN = 4;
		public final static int ITEM_FUNC_ALL_TIME_SKIN = 5;
		public final static int ITEM_FUNC_ITEMSET = 6;
		public final static int ITEM_FUNC_TRY = 7;
		
		public final static int TYPE_NONE = 0;
		public final static int TYPE_CHARIC_CLEAN = START_INDEX_CHARIC + 0;
		public final static int TYPE_CHARIC_SWORDMAN = START_INDEX_CHARIC + 1;
		public final static int TYPE_CHARIC_HAMMER = START_INDEX_CHARIC + 2;
		public final static int TYPE_CHARIC_KNIGHT = START_INDEX_CHARIC + 3;
		public final static int TYPE_CHARIC_THUNDER = START_INDEX_CHARIC + 4;
		public final static int TYPE_CHARIC_FAN = START_INDEX_CHARIC + 5;
		public final static int TYPE_CHARIC_PRIEST = START_INDEX_CHARIC + 6;
		public final static int TYPE_CHARIC_HANDSOME = START_INDEX_CHARIC + 7;
		public final static int TYPE_CHARIC_MINER = START_INDEX_CHARIC + 8;
		public final static int TYPE_CHARIC_FLAME = START_INDEX_CHARIC + 9;
		
		public final static int TYPE_SKIN_BG_01 = START_INDEX_SKIN_BG + 0;
		public final static int TYPE_SKIN_BG_02 = START_INDEX_SKIN_BG + 1;
		public final static int TYPE_SKIN_BG_03 = START_INDEX_SKIN_BG + 2;
		public final static int TYPE_SKIN_BG_04 = START_INDEX_SKIN_BG + 3;
		public final static int TYPE_SKIN_BG_05 = START_INDEX_SKIN_BG + 4;
		public final static int TYPE_SKIN_BG_06 = START_INDEX_SKIN_BG + 5;
		public final static int TYPE_SKIN_BG_07 = START_INDEX_SKIN_BG + 6;
		public final static int TYPE_SKIN_BG_08 = START_INDEX_SKIN_BG + 7;
		public final static int TYPE_SKIN_BG_09 = START_INDEX_SKIN_BG + 8;
		public final static int TYPE_SKIN_BG_10 = START_INDEX_SKIN_BG + 9;
		
		public final static int TYPE_SKIN_TIME_01 = START_INDEX_SKIN_TIME + 0;
		public final static int TYPE_SKIN_TIME_02 = START_INDEX_SKIN_TIME + 1;
		public final static int TYPE_SKIN_TIME_03 = START_INDEX_SKIN_TIME + 2;
		public final static int TYPE_SKIN_TIME_04 = START_INDEX_SKIN_TIME + 3;
		public final static int TYPE_SKIN_TIME_05 = START_INDEX_SKIN_TIME + 4;
		public final static int TYPE_SKIN_TIME_06 = START_INDEX_SKIN_TIME + 5;
		public final static int TYPE_SKIN_TIME_07 = START_INDEX_SKIN_TIME + 6;
		public final static int TYPE_SKIN_TIME_08 = START_INDEX_SKIN_TIME + 7;
		public final static int TYPE_SKIN_TIME_09 = START_INDEX_SKIN_TIME + 8;
		public final static int TYPE_SKIN_TIME_10 = START_INDEX_SKIN_TIME + 9;
		
		/**
		 * Subtracting START_INDEX_USEITEM gives the matching UseItemType index: ERASER 31 becomes
		 * EREASER 0, and BOMBER 35 becomes BOMBER 4.
		 */
		public final static int TYPE_ERASER = START_INDEX_USEITEM + 0;
		public final static int TYPE_SHUFFLE = START_INDEX_USEITEM + 1;
		public final static int TYPE_HINT = START_INDEX_USEITEM + 2;
		public final static int TYPE_TIME = START_INDEX_USEITEM + 3;
		public final static int TYPE_BOMBER = START_INDEX_USEITEM + 4;
		
		/**
		 * Follows TYPE_BOMBER (35), and TYPE_MAX (37) is one past it.
		 */
		public final static int TYPE_COOKIE = 36;
		
		public final static int TYPE_MAX = 37;
		
		public final static int CASH_NONE = 0;
		public final static int CASH_COOKINE = 1;
		public final static int CASH_CASH = 2;
		
		public final static int COOKIE_BRONZE_VALUE = 1;
		public final static int COOKIE_SILVER_VALUE = 2;
		public final static int COOKIE_GOLD_VALUE = 3;
		
		public static final class IngameItem {
			/**
			 * 60 + 20 = 80, so this height follows GameSituPiexel.SITU_HEIGHT.
			 */
			public final static int FIELD_HEIGHT = GameSituPiexel.SITU_HEIGHT + 20;
			public final static int FIELD_WIDTH = 80;
			public final static int FIELD_STARTX = 40;
			
			public final static int NAME_OFFSET_X = -5;
			public final static int NAME_OFFSET_Y = 10;
			
			public final static int CURSOR_OFFSET_X = -8;
			public final static int CURSOR_OFFSET_Y = -8;
			
			public final static int COUNT_OFFSET_X = -25;
			public final static int COUNT_OFFSET_Y = -15;
			
			public final static int FOCUS_OFFSET_X = -8;
			public final static int FOCUS_OFFSET_Y = -8;
			
			public final static long USE_DELAY = 500;
			
			public final static int BOMB_EXCUTE_TICK = 10;
			
			public final static int TIMEUP_DURATION = 30000;
			public final static int TIMEUP_EXCUTE_TICK = 10;
			public final static int HINT_MAX_TIME = 1000;
			
			public final static int HINT_PAIR_COUNT = 3;
		}
			
		public final static class UseItemType {
			/**
			 * NONE is -1, so COUNT (5) counts only the valid indices 0 to 4.
			 */
			public final static int NONE = -1;
			
			public final static int EREASER = 0;
			public final static int SHUFFLE = 1;
			public final static int HINT = 2;
			public final static int TIMEUP = 3;
			public final static int BOMBER = 4;
			public final static int COUNT = 5;
		}
	}
	
	public final static class MapRankType {
		public final static short D = 0;
		public final static short C = 1;
		public final static short B = 2;
		public final static short A = 3;
		public final static short BRONZE = 4;
		public final static short SILVER = 5;
		public final static short GOLD = 6;
		
		/**
		 * Set to GOLD (6). MAX (7) is the number of ranks from D to GOLD.
		 */
		public final static short REVERSE_STANDARD = GOLD;
		
		public final static short MAX = 7;
	}
	
	/**
	 * Inside GameDefine, this nested class hides java.lang.System. Code here that needs the
	 * platform class must write java.lang.System in full, and Network.getIpPeltariaServer's
	 * System.isDebug calls this class.
	 */
	public static final class System {
		public static final int COMPANY_SKT = 0;
		public static final int COMPANY_KT = 1;
		public static final int COMPANY_LGT = 2;

		public static final class AID {
			private static final String DEFAULT = "";
			private static final String SKT_FREE = "YOUR_SKT_FREE_AID";
			private static final String SKT_PREMIUM = "YOUR_SKT_PREMIUM_AID";
			private static final String KTF_FREE = "";
			private static final String KTF_PREMIUM = "";
			private static final String LGT_FREE = "";
			private static final String LGT_PREMIUM = "";
		}
		public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
		
		public static final int MODE_TEST = -1;
		public static final int MODE_FREE = 0;
		public static final int MODE_PREMIUM = 1;
		
		private static final boolean VIEW_ONE_MINUTE_MODE = true;
		/**
		 * With DEBUG_FLAG false and GAMEMODE set to MODE_PREMIUM, getGameMode returns MODE_PREMIUM
		 * on both of its paths.
		 */
		private static final int GAMEMODE = MODE_PREMIUM;
		private static final int SERVICE_COMPANY = COMPANY_KT;
		private static final boolean DEBUG_FLAG = false;
		public static boolean isDebug()
		{
			return DEBUG_FLAG;
		}
		public static int getGameMode()
		{
			// A debug build forces MODE_PREMIUM whatever GAMEMODE holds.
			return isDebug()? MODE_PREMIUM : GAMEMODE;
		}
		public static int getServiceCompany()
		{
			return SERVICE_COMPANY;
		}
		public static boolean isViewOneMinuteMode()
		{
			// OR'd with isDebug, so a debug build always sees this as true; with
			// VIEW_ONE_MINUTE_MODE true, it is true in every build.
			return VIEW_ONE_MINUTE_MODE || isDebug(); 
		}

		private static final boolean SAVE_STRESS_TEST = false;
		
		
		public static boolean isSaveStressTest()
		{
			// Outside debug this is false whatever SAVE_STRESS_TEST holds.
			return isDebug()? SAVE_STRESS_TEST : false;
		}

		private static final boolean RANKING_VIEW = false;

		public static boolean isRankingView() {
			return RANKING_VIEW;
		}

		/**
		 * 통신사와 게임 모드에 맞는 AID
		 */
		public static String getAID()
		{
			String rs = "";
			// Only COMPANY_SKT chooses an id, picking by game mode: premium gives AID.SKT_PREMIUM,
			// anything else gives AID.SKT_FREE. Every other company, including the configured
			// COMPANY_KT, gets AID.DEFAULT.
			switch (getServiceCompany()) {
			case COMPANY_SKT:
				rs = (getGameMode() == MODE_PREMIUM)? AID.SKT_PREMIUM : AID.SKT_FREE;
				break;
			default:
				rs = AID.DEFAULT;
				break;
			}
			return rs;
		}

		/**
		 * 페이스북 AppID
		 */
		public static String getFacebookAppID()
		{
			return FACEBOOK_APP_ID;
		}
		
		public static class AdMob {
			public static final String PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
		}

		public static boolean isArm() {
			// All three conditions must hold. With SERVICE_COMPANY set to COMPANY_KT this is
			// false, and debug builds fail the first test.
			return 	isDebug() == false && 
					getServiceCompany() == COMPANY_SKT &&
					getGameMode() == MODE_PREMIUM;
		}

		public static boolean isView_SKT_AD() {
			// Needs MODE_FREE. getGameMode returns MODE_PREMIUM in debug and under the current
			// GAMEMODE, so this is false until GAMEMODE changes, even before the company check.
			return GameDefine.isNormalScale && getServiceCompany() == COMPANY_SKT && getGameMode() == MODE_FREE;
		}

		public static boolean isView_ADMob() {
			return true;
		}
	}
		
	public static final class AidlDefine {
		/**
		 * With its top bit set, this literal is negative as an int. Passed to a %h format, an
		 * Integer prints the hex of its hashCode, which is its own value, so this code renders as
		 * ff000001.
		 */
		public static final int ERROR_CODE_FAIL_CREATE = 0xFF000001; 	// 에러 제작시 문제 발생.
		
		public static final String errorTitle = "认证失败";
		public static final String errorUnknown = "未知错误，详情请联系客服。 error code : %h";
		public static final String errorFailCreate = "未知错误，详情请联系客服。 error code : %h";
		
		/**
		 * Each of the eleven messages ends with a two-character code in parentheses. The indices 0
		 * to 10 do not equal those codes (index 0 carries 04), so a code cannot be used directly
		 * as an index.
		 */
		public static final String errorMsgs[] = {
			"遇到未知错误，发送许可失败。请稍后再试。(04)",
			"遇到未知错误，发送许可失败。请稍后再试。(08)",
			"遇到未知错误，发送许可失败。请稍后再试。(0E)",
			"提交商品购买清单失败，详细请联系客服。(09)",
			"Tstore 未注册Tstore的手机。请注册后使用。(0A)",
			"遇到未知错误，发送许可失败。请稍后再试。(0C)",
			"无法确认应用许可。请稍后再试。(0D)",
			"无法确认电话号码。检查安装USIM是否插好，如USIM被锁定，请解锁。 (11)",
			"无法检查应用，详情请联系客户服务。(12)",
			"无法连接到网络（3G, WIF），请您检查手机后重新连接。 (13)",
			"未安装Tstore专用程序，请安装Tstore专用程序后重新执行。 (14)",
		};
	}

	public final static class SoundDefine {
		/**
		 * Volumes range from 0 to 5, and both defaults lie inside that range.
		 */
		public static final float VOLUME_MAX = 5.0f;
		public static final float VOLUME_MIN = 0.0f;
		
		public static final float BGM_DEFAULT = 4.0f;
		public static final float EFFECT_DEFAULT = 5.0f;
	}
	
	public static class Network {
		public static final String IP_LOCAL_PELTARIA_SERVER = "192.168.0.105";
		public static final String IP_REAL_PELTARIA_SERVER = "203.0.113.10";
		public static final String IP_TEST_PELTARIA_SERVER = "203.0.113.20";
		public static final int PORT_GAMEBLIC_SERVER = 11011;
		
		public static final int GAME_CODE = 0x0069;
		public static final int SERVICE_CODE = 52;
		
		public static String getIpPeltariaServer()
		{
			// System here is GameDefine.System, so DEBUG_FLAG chooses the test constant over the
			// real one.
			return System.isDebug() ? 
					Network.IP_TEST_PELTARIA_SERVER : 
					Network.IP_REAL_PELTARIA_SERVER;
		}

		public static class OpCode {
			/**
			 * The cookie opcodes form a send and receive pair, 0x1E and 0x1F. The rank opcodes run
			 * consecutively from 0x42 to 0x48.
			 */
			public final static int OPC_GAMES_RESPONSE = 0xFA;
			
			public final static int OPC_GAMES_COOKIE_SEND = 0x001E;
			public final static int OPC_GAMES_COOKIE_RECV = 0x001F;
			
			public final static int OPC_ASCS_RANK_INSERT = 0x0042;
			public final static int OPC_ASCS_RANK_SEARCH = 0x0043;
			public final static int OPC_ASCS_RANK_INSERT_MIN = 0x0044;
			public final static int OPC_ASCS_RANK_SEARCH_MIN = 0x0045;
			public final static int OPC_ASCS_RANK_SEARCH_DAY = 0x0046;
			public final static int OPC_ASCS_RANK_SEARCH_WEEK= 0x0047;
			public final static int OPC_ASCS_RANK_SEARCH_HIGH = 0x0048;
		}
		
		public static class ExceptionData {
			public static final String phoneNumberErrorStr = "Error!!! \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u022d\ufffd\ufffd\u0223\ufffd\u0534\u03f4\ufffd.";
		}
		
		public static class RankData {
			/**
			 * A plain mutable holder with no constructor, so a new instance starts with name null
			 * and rank and score 0.
			 */
			public String name;
			public int rank;
			public int score;
		}
	
	}

}
