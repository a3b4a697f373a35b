/*
 * Loads, caches and releases the images, animations and display strings for the menu, result,
 * shop, help and tutorial screens, with one inner holder class per screen. The constructor takes
 * the Android Resources and the shared image and animation managers from the PregameMgr singleton.
 * Because the holders are inner classes, each one reads res, imgMgr and aniMgr from the enclosing
 * instance, so the outer constructor must run before init creates them. Most holders load in start
 * and, in end, delete each asset from its manager and null the field. CommonRsc and DialogRsc load
 * while being constructed, and LogoRsc and IntroRsc load lazily in their getters.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.res.Resources;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.graphic.GAImgMgr;

public class PregameRscMgr
{
	/**
	 * Shared by every inner holder through the enclosing instance; the res-taking makeImage
	 * overload receives this object.
	 */
	private Resources res;
	/**
	 * Creates and deletes all GAImg objects in this class; holders delete either by GAImg or by
	 * its resource ID.
	 */
	private GAImgMgr imgMgr;
	/**
	 * Creates and deletes all GAAni objects; deletion goes through the animation's AniData or that
	 * data's resource ID.
	 */
	private GAAniMgr aniMgr;
	
	// 图片, 动画的Resource相关
	private CommonRsc commonRsc;	
	private MapSelectRsc mapSelectRsc;	
	private LobbyRsc lobbyRsc;		
	private ClearRsc clearRsc;
	private OverRsc overRsc;
	private SkinBgRsc skinBgRsc;		    	
	private SkinTimeRsc skinTimeRsc;
	private ChrRoomRsc chrRoomRsc;	
	private ItemShopRsc itemShopRsc;
	private DialogRsc dialogRsc;
	private CookieRsc cookieRsc;
	private GameHelpRsc gameHelpRsc;
	private MissionRsc missionRsc;	
	private OptionRsc optionRsc;	
	private LogoRsc logoRsc;
	private IntroRsc introRsc;
	private RankRsc rankRsc;
	private TutorialRsc tutorialRsc;
	
	/**
	 * Reads the three shared services once; PregameMgr must already hold its context and managers,
	 * because a null context makes getResources throw NullPointerException here.
	 */
	public PregameRscMgr()
	{
		this.res = PregameMgr.instance().getContext().getResources();
		this.imgMgr = PregameMgr.instance().getImgMgr();		
		this.aniMgr = PregameMgr.instance().getAniMgr();		
	}

	/**
	 * Each holder constructor runs in this order. CommonRsc and DialogRsc load images and
	 * animations at once, so both managers must be ready before this call. The other holders only
	 * build strings or ID tables until their start runs.
	 */
	public void init()
	{
		// Its field initializers create three animations, and its constructor then calls start, so
		// one CommonRsc already holds a full set of assets.
		this.commonRsc = new CommonRsc();
		this.mapSelectRsc = new MapSelectRsc();
		this.lobbyRsc = new LobbyRsc();
		this.clearRsc = new ClearRsc();
		this.overRsc = new OverRsc();
		this.skinBgRsc = new SkinBgRsc();
		this.skinTimeRsc = new SkinTimeRsc();
		this.chrRoomRsc = new ChrRoomRsc();
		this.itemShopRsc = new ItemShopRsc();
		// Loads every dialog image here; DialogRsc has no end method, so those images stay loaded
		// as long as this holder is referenced.
		this.dialogRsc = new DialogRsc();
		this.cookieRsc = new CookieRsc();
		this.gameHelpRsc = new GameHelpRsc();
		this.missionRsc = new MissionRsc();
		this.optionRsc = new OptionRsc();
		this.logoRsc = new LogoRsc();
		this.introRsc = new IntroRsc();
		this.rankRsc = new RankRsc();
		this.tutorialRsc = new TutorialRsc();
	}	
	
	/**
	 * Each getter returns the holder made by init, or null if init has not run yet; no getter
	 * creates or starts anything.
	 */
	public CommonRsc getCommonRsc()
	{
		return this.commonRsc;
	}

	public MapSelectRsc getMapSelectRsc()
	{
		return this.mapSelectRsc;
	}

	public LobbyRsc getLobbyRsc()
	{
		return this.lobbyRsc;
	}

	public ClearRsc getClearRsc()
	{
		return this.clearRsc;
	}

	public OverRsc getOverRsc()
	{
		return this.overRsc;
	}

	public SkinBgRsc getSkinBgRsc()
	{
		return this.skinBgRsc;
	}

	public SkinTimeRsc getSkinTimeRsc()
	{
		return this.skinTimeRsc;
	}

	public ChrRoomRsc getChrRoomRsc()
	{
		return this.chrRoomRsc;
	}

	public ItemShopRsc getItemShopRsc()
	{
		return this.itemShopRsc;
	}

	public DialogRsc getDialogRsc()
	{
		return this.dialogRsc;
	}

	public CookieRsc getCookieRsc()
	{
		return this.cookieRsc;
	}

	public GameHelpRsc getGameHelpRsc()
	{
		return this.gameHelpRsc;
	}
	
	public MissionRsc getMissionRsc()
	{
		return this.missionRsc;
	}

	public OptionRsc getOptionRsc()
	{
		return this.optionRsc;
	}

	public LogoRsc getLogoRsc()
	{
		return this.logoRsc;
	}

	public IntroRsc getIntroRsc()
	{
		return this.introRsc;
	}
	
	public RankRsc getRankRsc()
	{
		return this.rankRsc;
	}

	public TutorialRsc getTutorialRsc()
	{
		return this.tutorialRsc;
	}

	/**
	 * Assets and constants shared by several menu screens. Its assets are loaded on construction,
	 * not on a later start call, and the mission-result icon and top animation are cached one at a
	 * time.
	 */
	public class CommonRsc
	{
		/**
		 * Package-private message strings are read directly by other classes in this package, not
		 * through getters.
		 */
		String stringHold = "已购买的商品。";
		String strNotTstoreApp = "无法利用的功能。";
		String stringBonusTime = "8:00~9:00, 18:00~19:00 在这个时间段运行，获得奖励（获得10曲奇）";
		String stringSpesialPage43 = "更新到42页时自动开启！";
		String stringSpesialPage44 = "通过43个地图将自动开启！";
		String stringSpesialPage45 = "所有地图进入前三名将自动开启！";
		
		String stringSpesialPage43Open = "已更新43页。";
		String stringSpesialPage44Open = "已更新44页。";
		String stringSpesialPage45Open = "已更新45页。";
		
		String stringOneModeTodayLock = "一分钟模式开启之前每日可运行3次。开启条件：开启20个地图后可无限使用。";
				
		/**
		 * MAXSIZE constants are not counts of the named values. Here 0 and 1 are named but the
		 * size is 5.
		 */
		public final static int MENE_NONE_NORMAL = 0;
		public final static int MENE_NONE_ONEMODE = 1;
		public final static int MENE_NONE_MAXSIZE = 5;

		/**
		 * These run without gaps from 0 to 23, so MENE_FONT1_MAXSIZE of 24 equals the number of
		 * named entries.
		 */
		public final static int MENE_FONT1_GO_GAME = 0;
		public final static int MENE_FONT1_GAMESTART = 1;
		public final static int MENE_FONT1_ITEMZONE = 2;
		public final static int MENE_FONT1_OPTION = 3;
		
		public final static int MENE_FONT1_GAMEHELP = 4;
		public final static int MENE_FONT1_MAINMENU = 5;
		public final static int MENE_FONT1_GAMEEXIT = 6;
		public final static int MENE_FONT1_MISSION = 7;
		
		public final static int MENE_FONT1_COMMUNITY = 8;
		public final static int MENE_FONT1_GAMEPLAY = 9;
		public final static int MENE_FONT1_MAP = 10;
		public final static int MENE_FONT1_LOBBY = 11;
		
		public final static int MENE_FONT1_SKIN_BG = 12;
		public final static int MENE_FONT1_SKIN_TIME = 13;
		public final static int MENE_FONT1_CHAR_ROOM = 14;
		public final static int MENE_FONT1_ITEMSHOP = 15;
		
		public final static int MENE_FONT1_COOKIE_CHARGE = 16;
		public final static int MENE_FONT1_COOKIE_GIVE = 17;
		public final static int MENE_FONT1_COOKIE_RECEIVE = 18;
		public final static int MENE_FONT1_RANK_ALL = 19;
		
		public final static int MENE_FONT1_RANK = 20;
		public final static int MENE_FONT1_GAMEZONE = 21;
		public final static int MENE_FONT1_GAMEGIVE = 22;
		public final static int MENE_FONT1_RANK_WEEK = 23;
		
		public final static int MENE_FONT1_MAXSIZE = 24;

		public final static int NAVI_FONT4_ITEM = 0;
		public final static int NAVI_FONT4_NO = 1;
		public final static int NAVI_FONT4_RECHALLENGE = 2;
		public final static int NAVI_FONT4_RMY_RANKING = 3;
		
		public final static int NAVI_FONT4_MAXSIZE = 4;		

		/**
		 * Values have gaps (0, 2, 3, 7, 10, 11), so NAVI_FONT1_MAXSIZE of 12 is one past the
		 * largest value, not the count of six names.
		 */
		public final static int NAVI_FONT1_EQUIP = 0;
		public final static int NAVI_FONT1_BUY = 2;
		public final static int NAVI_FONT1_OK = 3;
		
		public final static int NAVI_FONT1_PREV = 7;		
		public final static int NAVI_FONT1_NEXT = 10;
		public final static int NAVI_FONT1_SIGN_UP = 11;
		
		public final static int NAVI_FONT1_MAXSIZE = 12;

		public final static int MAIN_BUTTON_MAXSIZE = 2;
		public final static int MAIN_ARRAW_MAXSIZE = 4;

		/**
		 * Built on first getTopAni call and released by deleteTopAni, which end also calls.
		 */
		private GAAni aniTopCharacter;
		
		/**
		 * Maps a mission-result type from 1 to 36 to a drawable ID. It has 37 slots and slot 0
		 * stays 0 because type 0 is rejected.
		 */
		private int[] missionResultIconRscIDs;
		/**
		 * Type of the icon now held in imgMissionResultCurrIcon; 0 means nothing is cached.
		 */
		private int missionResultCurrIconType;		
		/**
		 * The single cached icon; getting a different type deletes it first, so at most one such
		 * image is loaded at a time.
		 */
		private GAImg imgMissionResultCurrIcon;
		
		/**
		 * Returns null for any type outside 1 to 36 and leaves the cache untouched. A repeat of
		 * the cached type returns the same object without reloading. Example: type 12 looks up
		 * skin_preview02, aligns it with 5 and scales it to 0.7. Type 33 gives item_03 with
		 * neither change.
		 */
		public GAImg getMissionResultItemIcon(int type)
		{
			GAImg itemIcon = null;
			
			// Bounds match the 37-slot table, so 0, negative and values of 37 or more never index
			// it.
			if(0 < type && type < 37)
			{
				if(this.missionResultCurrIconType != type)
				{
					// Releases the old icon and resets the type to 0 before the new type is
					// recorded on the next line.
					this.deleteMissionResultItemIcon();					
					
					this.missionResultCurrIconType = type;
					// If the slot is 0 the type is still recorded, so later calls with that type
					// return the cached null. The constructor fills every slot from 1 to 36.
					if(this.missionResultIconRscIDs[type] > 0)
					{
						itemIcon = imgMgr.makeImage(this.missionResultIconRscIDs[type]);
						this.imgMissionResultCurrIcon = itemIcon;
						// item icons (31..35) keep their default alignment
						if(type < 31 || 35 < type)
						{
							itemIcon.setAlign(5);
						}
						
						// Types 11 to 20 are the skin preview drawables, shrunk to 70 percent.
						if(11 <= type && type <= 20) itemIcon.setScale(0.7f);
					}					
				}
				else
				{
					itemIcon = this.imgMissionResultCurrIcon;
				}
			}
			
			return itemIcon;
		}
		
		/**
		 * Works whether or not an icon is cached. Resetting the type to 0 makes the next get of
		 * any valid type load a fresh image.
		 */
		public void deleteMissionResultItemIcon()
		{
			if(this.imgMissionResultCurrIcon != null)
			{
				imgMgr.delete(this.imgMissionResultCurrIcon);
			}
			
			this.imgMissionResultCurrIcon = null;
			this.missionResultCurrIconType = 0;
		}
		
		/**
		 * Creates and starts the animation only when none is held; later calls return the same
		 * running instance until deleteTopAni clears it.
		 */
		public GAAni getTopAni()
		{
			if(this.aniTopCharacter == null)
			{
				this.aniTopCharacter = aniMgr.makeAnimation(R.raw.ani_menu_top_ani);
				this.aniTopCharacter.start(true);
			}
			
			return this.aniTopCharacter;
		}
				
		/**
		 * Stops the animation before its data is deleted; nulling the field lets getTopAni rebuild
		 * it later.
		 */
		public void deleteTopAni()
		{
			if(this.aniTopCharacter != null)
			{
				this.aniTopCharacter.stop();
				aniMgr.delete(this.aniTopCharacter.getAniData());
			}
			this.aniTopCharacter = null;
		}
		
		/**
		 * Called by the constructor. aniHandFocus, aniCookie and touchCursor are not made here;
		 * their field initializers create them once when the object is built.
		 */
		public void start()
		{
			this.aniTryIcon = aniMgr.makeAnimation(R.raw.ani_challenge);
			this.aniTrySuccess = aniMgr.makeAnimation(R.raw.ani_challenge_clear);
			this.aniTryFail = aniMgr.makeAnimation(R.raw.ani_challenge_fail);
			
			this.imgBg = imgMgr.makeImage(res, R.drawable.main_special_bg);
			this.imgTopBg = imgMgr.makeImage(res, R.drawable.title_bg_02);
			
			this.imgMenufont1 = imgMgr.makeImage(res, R.drawable.main_mainmenu_font01);
			this.imgMenuArrow1 = imgMgr.makeImage(res, R.drawable.main_arrow01);
			
			this.imgMenuButton = imgMgr.makeImage(res, R.drawable.main_navigation_bg);			
			this.imgMenuNavigation = imgMgr.makeImage(res, R.drawable.main_navigation_font_01);
			this.imgMenuNavigation2 = imgMgr.makeImage(res, R.drawable.main_navigation_font_04);
			
			this.imgCookieStr = imgMgr.makeImage(res, R.drawable.main_cookie_font_01);
			this.imgCookieNumber = imgMgr.makeImage(res, R.drawable.main_number_01);
			this.imgCookieNumberStr = imgMgr.makeImage(res, R.drawable.main_cookie_font_02);
			
			this.imgPageNumber = imgMgr.makeImage(res, R.drawable.main_number_02);
			this.imgPageSign = imgMgr.makeImage(res, R.drawable.main_number_03);
			this.imgMenuNone = imgMgr.makeImage(res, R.drawable.mode_txt);
			this.imgBottomRightBox = imgMgr.makeImage(res, R.drawable.minute_icon);	
			this.appIcon = imgMgr.makeImage(res, R.drawable.icon);
			
			this.iconFacebook = imgMgr.makeImage(res, R.drawable.qqrank);
			this.iconFacebook1 = imgMgr.makeImage(res, R.drawable.qqroom);
			
			this.imgOneModeLock = imgMgr.makeImage(res, R.drawable.onemin_lock);
		}
		
		/**
		 * Requires a prior start, because the first line calls getAniData on aniTryIcon and throws
		 * NullPointerException if that field is null. Images are deleted by GAImg object here,
		 * while most other holders delete by resource ID.
		 */
		public void end()
		{
			aniMgr.delete(this.aniTryIcon.getAniData());
			aniMgr.delete(this.aniTrySuccess.getAniData());
			aniMgr.delete(this.aniTryFail.getAniData());			

			imgMgr.delete(this.imgBg);
			imgMgr.delete(this.imgTopBg);
			
			imgMgr.delete(this.imgMenufont1);
			imgMgr.delete(this.imgMenuArrow1);
			
			imgMgr.delete(this.imgMenuButton);			
			imgMgr.delete(this.imgMenuNavigation);
			imgMgr.delete(this.imgMenuNavigation2);
			
			imgMgr.delete(this.imgCookieStr);
			imgMgr.delete(this.imgCookieNumber);
			imgMgr.delete(this.imgCookieNumberStr);
			
			imgMgr.delete(this.imgPageNumber);
			imgMgr.delete(this.imgPageSign);
			imgMgr.delete(this.imgMenuNone);
			imgMgr.delete(this.imgBottomRightBox);
			imgMgr.delete(this.appIcon);
			imgMgr.delete(this.iconFacebook);
			imgMgr.delete(this.iconFacebook1);
			imgMgr.delete(this.imgOneModeLock);
			
			this.aniTryIcon = null;
			this.aniTrySuccess = null;
			this.aniTryFail = null;
			
			this.imgBg = null;
			this.imgTopBg = null;
			
			this.imgMenufont1 = null;
			this.imgMenuArrow1 = null;
			
			this.imgMenuButton = null;			
			this.imgMenuNavigation = null;
			this.imgMenuNavigation2 = null;
			
			this.imgCookieStr = null;
			this.imgCookieNumber = null;
			this.imgCookieNumberStr = null;
			
			this.imgPageNumber = null;
			this.imgPageSign = null;
			this.imgMenuNone = null;
			this.imgBottomRightBox = null;
			this.appIcon = null;
			this.iconFacebook = null;
			this.iconFacebook1 = null;
			this.imgOneModeLock = null;
			
			//删除导航栏场景页使用的正片动画
			this.deleteTopAni();
		}
			
		/**
		 * Field initializers, including the three animations, run before this body, so aniMgr must
		 * be set in the enclosing instance by then.
		 */
		public CommonRsc()
		{
			this.start();
			
			//初始化对奖励和惩罚图标信息			
			this.imgMissionResultCurrIcon = null;
			this.missionResultCurrIconType = 0;
			// A new int array starts at 0 in every slot, so the loop below leaves every slot at 0
			// before the assignments.
			this.missionResultIconRscIDs = new int[37];
			
			int missionID = 0;
			for(missionID = 0; missionID < 37; ++missionID) this.missionResultIconRscIDs[missionID] = 0;			
			
			// Slot 36 is the cookie icon and slots 31 to 35 are the five items, the range that
			// getMissionResultItemIcon leaves unaligned.
			this.missionResultIconRscIDs[36] = R.drawable.main_cookie;
						
			this.missionResultIconRscIDs[31] = R.drawable.item_01;
			this.missionResultIconRscIDs[32] = R.drawable.item_02;
			this.missionResultIconRscIDs[33] = R.drawable.item_03;
			this.missionResultIconRscIDs[34] = R.drawable.item_04;
			this.missionResultIconRscIDs[35] = R.drawable.item_05;			
			
			// Slots 1 to 10 hold the character icons out of numeric order. Type 1 maps to icon_05
			// and type 10 to icon_01, unlike ChrRoomRsc.chrIds where index 0 is icon_01.
			this.missionResultIconRscIDs[1] = R.drawable.main_char_shop_icon_05;
			this.missionResultIconRscIDs[2] = R.drawable.main_char_shop_icon_02;
			this.missionResultIconRscIDs[3] = R.drawable.main_char_shop_icon_04;
			this.missionResultIconRscIDs[4] = R.drawable.main_char_shop_icon_06;
			this.missionResultIconRscIDs[5] = R.drawable.main_char_shop_icon_07;
			this.missionResultIconRscIDs[6] = R.drawable.main_char_shop_icon_09;
			this.missionResultIconRscIDs[7] = R.drawable.main_char_shop_icon_03;
			this.missionResultIconRscIDs[8] = R.drawable.main_char_shop_icon_08;
			this.missionResultIconRscIDs[9] = R.drawable.main_char_shop_icon_10;
			this.missionResultIconRscIDs[10] = R.drawable.main_char_shop_icon_01;
			
			// Slots 11 to 20 follow the preview numbering in order, so type n uses skin_preview of
			// n minus 10.
			this.missionResultIconRscIDs[11] = R.drawable.skin_preview01;
			this.missionResultIconRscIDs[12] = R.drawable.skin_preview02;
			this.missionResultIconRscIDs[13] = R.drawable.skin_preview03;
			this.missionResultIconRscIDs[14] = R.drawable.skin_preview04;
			this.missionResultIconRscIDs[15] = R.drawable.skin_preview05;
			this.missionResultIconRscIDs[16] = R.drawable.skin_preview06;
			this.missionResultIconRscIDs[17] = R.drawable.skin_preview07;
			this.missionResultIconRscIDs[18] = R.drawable.skin_preview08;
			this.missionResultIconRscIDs[19] = R.drawable.skin_preview09;
			this.missionResultIconRscIDs[20] = R.drawable.skin_preview10;
			
			// All ten types from 21 to 30 share one drawable, so switching among them still
			// deletes and reloads the same image.
			this.missionResultIconRscIDs[21] = R.drawable.time_bar_cash_icon;
			this.missionResultIconRscIDs[22] = R.drawable.time_bar_cash_icon;
			this.missionResultIconRscIDs[23] = R.drawable.time_bar_cash_icon;
			this.missionResultIconRscIDs[24] = R.drawable.time_bar_cash_icon;
			this.missionResultIconRscIDs[25] = R.drawable.time_bar_cash_icon;
			
			this.missionResultIconRscIDs[26] = R.drawable.time_bar_cash_icon;
			this.missionResultIconRscIDs[27] = R.drawable.time_bar_cash_icon;
			this.missionResultIconRscIDs[28] = R.drawable.time_bar_cash_icon;
			this.missionResultIconRscIDs[29] = R.drawable.time_bar_cash_icon;
			this.missionResultIconRscIDs[30] = R.drawable.time_bar_cash_icon;
		}
			
		/**
		 * Package-private asset fields are read directly by the screens that draw them; start
		 * fills them and end nulls them.
		 */
		GAImg imgBg;
		GAImg imgTopBg;
		
		GAImg imgMenufont1;
		GAImg imgMenuArrow1;
		
		GAImg imgMenuButton;		
		GAImg imgMenuNavigation;
		GAImg imgMenuNavigation2;
			
		GAImg imgCookieStr;
		GAImg imgCookieNumber;
		GAImg imgCookieNumberStr;

		GAImg imgPageNumber;
		GAImg imgPageSign;		
		GAImg imgMenuNone;
		GAImg imgBottomRightBox;
		
		GAImg iconFacebook;
		GAImg iconFacebook1;
		GAImg appIcon;
		GAImg imgOneModeLock;		

		GAAni aniTryIcon;
		GAAni aniTrySuccess;
		GAAni aniTryFail;
				
		/**
		 * Built by field initializers each time a CommonRsc is created, not by start.
		 */
		GAAni aniHandFocus = aniMgr.makeAnimation(R.raw.ani_cursor_01);
		GAAni aniCookie = aniMgr.makeAnimation(R.raw.ani_cookie_ani);
		GAAni touchCursor = aniMgr.makeAnimation(R.raw.ani_touch_cursor);

	}

	/**
	 * Assets for the map selection screen; nothing is loaded until start, and end releases the
	 * images and then the animations.
	 */
	public class MapSelectRsc
	{
		/**
		 * Six slots after start, but indices 1, 2 and 3 hold null, so a reader of this array must
		 * check each entry.
		 */
		GAImg[] imgStages;
		GAImg imgMapRecordBg;
		GAImg imgMapNumber;
		GAImg imgMapSign;
		GAImg imgMapRecordNumber;
		GAImg imgMapRankBg;
		GAImg imgMapRankNumber;
		GAImg imgMapNew;
		GAImg imgMapRating;
		GAImg imgStageNumber;
		GAImg imgPageLock;
		GAImg imgPageLevelStar;
		GAImg imgPageLevelSign;
		GAImg imgPageLevelNumber;
		GAAni aniClearAll;
		GAAni aniClearSuper;		
		/**
		 * Takes one %s argument through String.format or similar before display.
		 */
		String stringLock = "把前地图以%s等级以上通关才可开启。";
		
		/**
		 * Each call creates new objects and overwrites the fields, so start and end are expected
		 * in pairs.
		 */
		public void start()
		{
			this.aniClearAll = aniMgr.makeAnimation(R.raw.ani_map_allclear);
			this.aniClearSuper = aniMgr.makeAnimation(R.raw.ani_map_superclear);
			
			this.imgStages = new GAImg[6];
			this.imgStages[0] = imgMgr.makeImage(res, R.drawable.main_stage_button_01);
			this.imgStages[1] = null;
			this.imgStages[2] = null;
			this.imgStages[3] = null;
			
			this.imgStages[4] = imgMgr.makeImage(res, R.drawable.main_stage_button_05);
			this.imgStages[5] = imgMgr.makeImage(res, R.drawable.main_stage_button_06);
			
			this.imgMapRecordBg = imgMgr.makeImage(res, R.drawable.map_record);
			this.imgMapNumber = imgMgr.makeImage(res, R.drawable.map_round_num);
			this.imgMapSign = imgMgr.makeImage(res, R.drawable.map_round_underbar);
			this.imgMapRecordNumber = imgMgr.makeImage(res, R.drawable.game_score_font_02);
			
			this.imgMapRankBg = imgMgr.makeImage(res, R.drawable.map_rank);
			this.imgMapRankNumber = imgMgr.makeImage(res, R.drawable.main_number_04);
			this.imgMapNew = imgMgr.makeImage(res, R.drawable.main_font_new);
			this.imgMapRating = imgMgr.makeImage(res, R.drawable.main_stage_rank_01);
			
			this.imgStageNumber = imgMgr.makeImage(res, R.drawable.main_stage_number_01);
			this.imgPageLock = imgMgr.makeImage(res, R.drawable.main_stage_lock);
			this.imgPageLevelStar = imgMgr.makeImage(res, R.drawable.map_obj_07);
			this.imgPageLevelSign = imgMgr.makeImage(res, R.drawable.map_obj_08);
			this.imgPageLevelNumber = imgMgr.makeImage(res, R.drawable.main_number_08);
		}
		
		/**
		 * Requires a prior start, because both delete methods dereference every field without null
		 * checks.
		 */
		public void end()
		{
			this.deleteMapSelectImg();
			this.deleteMapSelectAni();
		}
		
		/**
		 * Deletes by resource ID taken from each image, then nulls the field so the reference
		 * cannot be reused.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgMapRecordBg.getRscID());
			this.imgMapRecordBg = null;
			imgMgr.delete(this.imgMapNumber.getRscID());
			this.imgMapNumber = null;
			imgMgr.delete(this.imgMapSign.getRscID());
			this.imgMapSign = null;
			imgMgr.delete(this.imgMapRecordNumber.getRscID());
			this.imgMapRecordNumber = null;
			imgMgr.delete(this.imgMapRankBg.getRscID());
			this.imgMapRankBg = null;
			imgMgr.delete(this.imgMapRankNumber.getRscID());
			this.imgMapRankNumber = null;
			imgMgr.delete(this.imgMapNew.getRscID());
			this.imgMapNew = null;
			imgMgr.delete(this.imgMapRating.getRscID());
			this.imgMapRating = null;

			imgMgr.delete(this.imgStageNumber.getRscID());
			this.imgStageNumber = null;
			imgMgr.delete(this.imgPageLock.getRscID());
			this.imgPageLock = null;
			imgMgr.delete(this.imgPageLevelStar.getRscID());
			this.imgPageLevelStar = null;
			imgMgr.delete(this.imgPageLevelSign.getRscID());
			this.imgPageLevelSign = null;
			imgMgr.delete(this.imgPageLevelNumber.getRscID());
			this.imgPageLevelNumber = null;
		}

		/**
		 * Animations are released by the resource ID of their AniData, not by the GAAni object.
		 */
		public void deleteMapSelectAni()
		{
			aniMgr.delete(this.aniClearAll.getAniData().getRscID());
			this.aniClearAll = null;
			aniMgr.delete(this.aniClearSuper.getAniData().getRscID());
			this.aniClearSuper = null;
		}

		public MapSelectRsc()
		{
		}		
	}

	/**
	 * Lobby screen assets. Its methods keep the deleteMapSelect names although they release lobby
	 * assets.
	 */
	public class LobbyRsc
	{
		GAImg imgGameStartBg;
		GAImg imgMenuLine;
		GAImg imgSkinLine;
		GAImg imgBottomItem;
		GAImg imgItemNumber;
		GAAni aniGameStartRepeat;
		GAAni aniGameStartDirection;
		
		/**
		 * The direction animation is created before the repeat one, and deleteMapSelectAni
		 * releases them in the same order.
		 */
		public void start()
		{
			this.aniGameStartDirection = aniMgr.makeAnimation(R.raw.ani_gamestart_button_01);
			this.aniGameStartRepeat = aniMgr.makeAnimation(R.raw.ani_gamestart_button_02);
		
			this.imgMenuLine = imgMgr.makeImage(res, R.drawable.waitroom_shop);
			this.imgSkinLine = imgMgr.makeImage(res, R.drawable.waitroom_shop2);
			this.imgGameStartBg = imgMgr.makeImage(res, R.drawable.main_waiting_room_bg_02);
			this.imgBottomItem = imgMgr.makeImage(res, R.drawable.waitroom_item);
			this.imgItemNumber = imgMgr.makeImage(res, R.drawable.main_number_04);
		}
		
		/**
		 * Must follow start; a second call throws NullPointerException because the fields are
		 * already null.
		 */
		public void end()
		{
			this.deleteMapSelectImg();
			this.deleteMapSelectAni();
		}
		
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgMenuLine.getRscID());
			this.imgMenuLine = null;
			imgMgr.delete(this.imgSkinLine.getRscID());
			this.imgSkinLine = null;
			imgMgr.delete(this.imgGameStartBg.getRscID());
			this.imgGameStartBg = null;
			imgMgr.delete(this.imgBottomItem.getRscID());
			this.imgBottomItem = null;
			imgMgr.delete(this.imgItemNumber.getRscID());
			this.imgItemNumber = null;
		}

		public void deleteMapSelectAni()
		{
			aniMgr.delete(this.aniGameStartDirection.getAniData().getRscID());
			this.aniGameStartDirection = null;
			aniMgr.delete(this.aniGameStartRepeat.getAniData().getRscID());
			this.aniGameStartRepeat = null;
		}

		public LobbyRsc()
		{
		}		
	}

	/**
	 * Assets and texts for the stage clear result. The /r/n sequences in these strings are literal
	 * slash characters, not Java escapes, so line breaks depend on the code that draws them.
	 */
	public class ClearRsc
	{
		String stringNotPage = "这是最后一个页面，没有下一页。";
		String stringLockPage = "下一页未开锁";
		/**
		 * Takes one %s argument, like MapSelectRsc.stringLock.
		 */
		String stringNextMapLock = "下一页已锁定。把前地图以%s等级以上通关。";
		String stringIsReply = "/r/n  等一下~！/r/n/r/n现在发表评论/r/n赠送300曲奇！！！/r/n/r/n大家的意见对于制作高水平/r/n有着不可或缺的动力。/r/n现在要发表评论吗？";
		String stringReplyReword = "获得300个曲奇。";
		
		GAImg imgDisplayBg;
		GAImg imgMapNumber;
		GAImg imgMapSign;
		GAImg imgScoreNumber;
		GAImg imgTotalNumber;
		GAImg imgTotalStr;
		GAImg imgTotalNew;
		GAImg imgRanks;
		GAImg imgCookieStr;
		GAImg imgMenuButton;
		GAImg imgMenufont1;

		GAImg imgOneMinuteScoreBoard;
		GAImg imgOneMinuteNewScoreIcon;
		GAImg imgOneMinuteSmallScoreNumber;
		GAImg imgOneMinuteBigScoreNumber;
		GAAni aniGameClearDirection;
		GAAni aniGameClearRepeat;
		GAAni aniGameClearBoom;

		/**
		 * Loads three animations and thirteen images; the scoreboard is aligned with 1, while
		 * imgMenufont1 and imgMenuButton are aligned with 5.
		 */
		public void start()
		{
			L.usedHeap("PregameRscMgr.ClearRsc.start.01 :");			
			this.aniGameClearDirection = aniMgr.makeAnimation(R.raw.ani_clear_font_ani_01);
			this.aniGameClearRepeat = aniMgr.makeAnimation(R.raw.ani_clear_font_ani_02);
			this.aniGameClearBoom = aniMgr.makeAnimation(R.raw.ani_clear_boom);

			this.imgDisplayBg = imgMgr.makeImage(res, R.drawable.clear_popup);			
			this.imgMapNumber = imgMgr.makeImage(res, R.drawable.map_round_num);
			this.imgMapSign = imgMgr.makeImage(res, R.drawable.map_round_underbar);
			this.imgScoreNumber = imgMgr.makeImage(res, R.drawable.main_number_08);	
			this.imgTotalNumber = imgMgr.makeImage(res, R.drawable.main_clear_recordfont02);	
			this.imgTotalStr = imgMgr.makeImage(res, R.drawable.main_clear_recordfont01);	
			this.imgTotalNew = imgMgr.makeImage(res, R.drawable.main_font_new);
			this.imgRanks = imgMgr.makeImage(res, R.drawable.main_clear_rank_01);
			this.imgCookieStr = imgMgr.makeImage(res, R.drawable.clear_get_cookie);
			
			// These four one-minute images are assigned without this, which refers to the same
			// fields.
			imgOneMinuteScoreBoard = imgMgr.makeImage(res, R.drawable.onemin_clear);
			imgOneMinuteScoreBoard.setAlign(1);
			imgOneMinuteNewScoreIcon = imgMgr.makeImage(res, R.drawable.onemin_clear_new);
			imgOneMinuteSmallScoreNumber = imgMgr.makeImage(res, R.drawable.onemin_clear_num01);
			imgOneMinuteBigScoreNumber = imgMgr.makeImage(res, R.drawable.onemin_clear_num02);
			imgMenufont1 = imgMgr.makeImage(res, R.drawable.myranking_font);
			imgMenuButton = imgMgr.makeImage(res, R.drawable.main_navigation_bg);

			this.imgMenufont1.setAlign(5);
			this.imgMenuButton.setAlign(5);
		}
		
		/**
		 * Releases images before animations and requires a prior start.
		 */
		public void end()
		{
			this.deleteMapSelectImg();
			this.deleteMapSelectAni();
		}
		
		/**
		 * Frees each image by resource ID in the order loaded, then nulls the field.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgDisplayBg.getRscID());
			this.imgDisplayBg = null;
			imgMgr.delete(this.imgMapNumber.getRscID());
			this.imgMapNumber = null;
			imgMgr.delete(this.imgMapSign.getRscID());
			this.imgMapSign = null;
			imgMgr.delete(this.imgScoreNumber.getRscID());
			this.imgScoreNumber = null;
			imgMgr.delete(this.imgTotalNumber.getRscID());
			this.imgTotalNumber = null;
			imgMgr.delete(this.imgTotalStr.getRscID());
			this.imgTotalStr = null;
			imgMgr.delete(this.imgTotalNew.getRscID());
			this.imgTotalNew = null;

			imgMgr.delete(this.imgRanks.getRscID());
			this.imgRanks = null;
			imgMgr.delete(this.imgCookieStr.getRscID());
			this.imgCookieStr = null;
			
			imgMgr.delete(this.imgOneMinuteScoreBoard.getRscID());
			this.imgOneMinuteScoreBoard = null;
			imgMgr.delete(this.imgOneMinuteNewScoreIcon.getRscID());
			this.imgOneMinuteNewScoreIcon = null;
			imgMgr.delete(this.imgOneMinuteSmallScoreNumber.getRscID());
			this.imgOneMinuteSmallScoreNumber = null;
			imgMgr.delete(this.imgOneMinuteBigScoreNumber.getRscID());
			this.imgOneMinuteBigScoreNumber = null;
			imgMgr.delete(this.imgMenuButton.getRscID());		
			this.imgMenuButton = null;
		}

		/**
		 * Releases the three clear animations through their AniData resource IDs.
		 */
		public void deleteMapSelectAni()
		{
			aniMgr.delete(this.aniGameClearDirection.getAniData().getRscID());
			this.aniGameClearDirection = null;
			aniMgr.delete(this.aniGameClearRepeat.getAniData().getRscID());
			this.aniGameClearRepeat = null;
			aniMgr.delete(this.aniGameClearBoom.getAniData().getRscID());
			this.aniGameClearBoom = null;
		}
	}

	/**
	 * Holds only the four game-over animations; no images are loaded.
	 */
	public class OverRsc
	{
		GAAni aniGameOverDoodle;
		GAAni aniGameOverCharacter;
		GAAni aniGameOverRepeat;
		GAAni aniGameOverDirection;
		
		/**
		 * Creation order is doodle, direction, repeat, character; deleteMapSelectAni releases them
		 * in the same order.
		 */
		public void start()
		{
			this.aniGameOverDoodle = aniMgr.makeAnimation(R.raw.ani_game_over02);
			this.aniGameOverDirection = aniMgr.makeAnimation(R.raw.ani_game_over03);
			this.aniGameOverRepeat = aniMgr.makeAnimation(R.raw.ani_game_over04);	
			this.aniGameOverCharacter = aniMgr.makeAnimation(R.raw.ani_game_over05);
		}
		
		/**
		 * Requires a prior start, because each animation is dereferenced without a null check.
		 */
		public void end()
		{
			this.deleteMapSelectAni();
		}
		
		public void deleteMapSelectAni()
		{
			aniMgr.delete(this.aniGameOverDoodle.getAniData().getRscID());
			this.aniGameOverDoodle = null;
			aniMgr.delete(this.aniGameOverDirection.getAniData().getRscID());
			this.aniGameOverDirection = null;
			aniMgr.delete(this.aniGameOverRepeat.getAniData().getRscID());
			this.aniGameOverRepeat = null;				
			aniMgr.delete(this.aniGameOverCharacter.getAniData().getRscID());
			this.aniGameOverCharacter = null;				
		}
	}
	
	/**
	 * Background skin shop assets. imgSkins index i holds skin_preview of i plus 1, so index 0 is
	 * skin_preview01 and index 9 is skin_preview10.
	 */
	public class SkinBgRsc
	{		
		GAImg imgNumber;
		GAImg imgNumberBg;		
		GAImg imgSkinName;
		GAImg imgBottomBox;
		GAImg imgEquip;
		GAImg imgSoldOut;
		GAImg[] imgSkins;		
		
		/**
		 * Tip and confirmation texts shown on this screen; the equip strings match those in
		 * SkinTimeRsc.
		 */
		String strTip = "更新皮肤能装饰游戏时出现的背景画面";
		String strEquip = "是否设置当前皮肤？";
		String strEquipOk = "设置完毕。";
		
		/**
		 * A new ten-slot array is made on every start call, so earlier image references are
		 * dropped.
		 */
		public void start()
		{
			this.imgSkins = new GAImg[10];
			this.imgSkins[0] = imgMgr.makeImage(res, R.drawable.skin_preview01);
			this.imgSkins[1] = imgMgr.makeImage(res, R.drawable.skin_preview02);
			this.imgSkins[2] = imgMgr.makeImage(res, R.drawable.skin_preview03);
			this.imgSkins[3] = imgMgr.makeImage(res, R.drawable.skin_preview04);
			this.imgSkins[4] = imgMgr.makeImage(res, R.drawable.skin_preview05);
			this.imgSkins[5] = imgMgr.makeImage(res, R.drawable.skin_preview06);
			this.imgSkins[6] = imgMgr.makeImage(res, R.drawable.skin_preview07);
			this.imgSkins[7] = imgMgr.makeImage(res, R.drawable.skin_preview08);
			this.imgSkins[8] = imgMgr.makeImage(res, R.drawable.skin_preview09);
			this.imgSkins[9] = imgMgr.makeImage(res, R.drawable.skin_preview10);
			
			this.imgNumber = imgMgr.makeImage(res, R.drawable.main_number_02);
			this.imgNumberBg = imgMgr.makeImage(res, R.drawable.main_shop_number_bg);
			this.imgSkinName = imgMgr.makeImage(res, R.drawable.skin_font);
			this.imgBottomBox = imgMgr.makeImage(res, R.drawable.waitroom_text_bg);
			this.imgEquip = imgMgr.makeImage(res, R.drawable.main_shop_wear_icon);
			this.imgSoldOut = imgMgr.makeImage(res, R.drawable.main_shop_sold_out_icon);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Frees all ten skin slots and the six single images by resource ID; each slot is nulled
		 * but the array itself is kept.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgSkins[0].getRscID());
			this.imgSkins[0] = null;
			imgMgr.delete(this.imgSkins[1].getRscID());
			this.imgSkins[1] = null;
			imgMgr.delete(this.imgSkins[2].getRscID());
			this.imgSkins[2] = null;
			imgMgr.delete(this.imgSkins[3].getRscID());
			this.imgSkins[3] = null;
			imgMgr.delete(this.imgSkins[4].getRscID());
			this.imgSkins[4] = null;
			imgMgr.delete(this.imgSkins[5].getRscID());
			this.imgSkins[5] = null;
			imgMgr.delete(this.imgSkins[6].getRscID());
			this.imgSkins[6] = null;
			imgMgr.delete(this.imgSkins[7].getRscID());
			this.imgSkins[7] = null;
			imgMgr.delete(this.imgSkins[8].getRscID());
			this.imgSkins[8] = null;
			imgMgr.delete(this.imgSkins[9].getRscID());
			this.imgSkins[9] = null;
			imgMgr.delete(this.imgNumber.getRscID());
			this.imgNumber = null;
			imgMgr.delete(this.imgNumberBg.getRscID());
			this.imgNumberBg = null;
			imgMgr.delete(this.imgSkinName.getRscID());
			this.imgSkinName = null;
			imgMgr.delete(this.imgBottomBox.getRscID());
			this.imgBottomBox = null;
			imgMgr.delete(this.imgEquip.getRscID());
			this.imgEquip = null;
			imgMgr.delete(this.imgSoldOut.getRscID());
			this.imgSoldOut = null;
		}
	}

	/**
	 * Clock skin shop assets; same layout as SkinBgRsc but with one skin image instead of ten.
	 */
	public class SkinTimeRsc
	{		
		GAImg imgSkinTime;		
		GAImg imgNumber;
		GAImg imgNumberBg;		
		GAImg imgSkinName;
		GAImg imgBottomBox;
		GAImg imgEquip;
		GAImg imgSoldOut;
		
		String strTip = "更新皮肤后可以设定为游戏中的时钟";
		String strEquip = "是否设置当前皮肤？";
		String strEquipOk = "设置完毕。";
		
		/**
		 * imgSkinTime uses the same drawable that CommonRsc maps to mission types 21 to 30.
		 */
		public void start()
		{
			this.imgSkinTime = imgMgr.makeImage(res, R.drawable.time_bar_cash_icon);			
			this.imgNumber = imgMgr.makeImage(res, R.drawable.main_number_02);
			this.imgNumberBg = imgMgr.makeImage(res, R.drawable.main_shop_number_bg);
			this.imgSkinName = imgMgr.makeImage(res, R.drawable.time_ber_font);
			this.imgBottomBox = imgMgr.makeImage(res, R.drawable.waitroom_text_bg);
			this.imgEquip = imgMgr.makeImage(res, R.drawable.main_shop_wear_icon);
			this.imgSoldOut = imgMgr.makeImage(res, R.drawable.main_shop_sold_out_icon);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Requires a prior start; frees the seven images in load order.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgSkinTime.getRscID());
			this.imgSkinTime = null;
			imgMgr.delete(this.imgNumber.getRscID());
			this.imgNumber = null;
			imgMgr.delete(this.imgNumberBg.getRscID());
			this.imgNumberBg = null;
			imgMgr.delete(this.imgSkinName.getRscID());
			this.imgSkinName = null;
			imgMgr.delete(this.imgBottomBox.getRscID());
			this.imgBottomBox = null;
			imgMgr.delete(this.imgEquip.getRscID());
			this.imgEquip = null;
			imgMgr.delete(this.imgSoldOut.getRscID());
			this.imgSoldOut = null;
		}
	}

	/**
	 * Character room assets. The large character image is cached one at a time by index, and the
	 * small faces are built fresh on each request.
	 */
	public class ChrRoomRsc
	{
		GAImg imgChrName;
		GAImg imgBottomBox;
		GAImg imgBlockBox;
		GAImg imgBottonAllChrBuy;
		GAImg imgHoldIcon;
		private GAImg imgChr;
		/**
		 * -1 means no character image is loaded, so the first getChrImg call with any index from 0
		 * to 9 loads one.
		 */
		private int currChrIdx;
		/**
		 * Ten drawable IDs; index 0 is icon_01 up to index 9 for icon_10.
		 */
		private int[] chrIds;
		
		/**
		 * Only builds the ID table; no image is loaded until a getter or start runs.
		 */
		public ChrRoomRsc()
		{
			int i = 0;
			
			this.chrIds = new int[10];
			this.currChrIdx = -1;
			
			this.chrIds[i++] = R.drawable.main_char_shop_icon_01;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_02;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_03;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_04;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_05;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_06;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_07;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_08;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_09;
			this.chrIds[i++] = R.drawable.main_char_shop_icon_10;
		}				

		/**
		 * Never assigned here, so it stays null unless other code sets it.
		 */
		String strTip;
		
		/**
		 * Valid indices are 0 to 9; a larger or negative index throws
		 * ArrayIndexOutOfBoundsException at the chrIds lookup. Example: getChrImg(3) loads
		 * icon_04, and a second getChrImg(3) returns that same image without reloading.
		 */
		public GAImg getChrImg(int idx)
		{
			if(this.currChrIdx != idx)
			{
				// Deletes the old image by resource ID before replacing it, so only one large
				// character image is held.
				if(this.imgChr != null) imgMgr.delete(this.imgChr.getRscID());
				
				this.currChrIdx = idx;
				this.imgChr = imgMgr.makeImage(this.chrIds[this.currChrIdx]);
			}	
			
			return this.imgChr;
		}
		
		/**
		 * Creates ten new images on every call and keeps no reference to them, so end does not
		 * free them and the caller must delete them.
		 */
		public GAImg[] getChrFaceImgs()
		{
			int faceIdx = 0;
			GAImg[] imgChrFaces = new GAImg[10];
			
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_01);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_02);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_03);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_04);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_05);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_06);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_07);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_08);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_09);
			imgChrFaces[faceIdx++] = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_10);
			
			return imgChrFaces;
		}
		
		/**
		 * Loads five fixed images; the cached character image from getChrImg is loaded separately.
		 */
		public void start()
		{
			this.imgBottonAllChrBuy = imgMgr.makeImage(res, R.drawable.button_allcharacter_buy);
			this.imgChrName = imgMgr.makeImage(res, R.drawable.character_font);
			this.imgBottomBox = imgMgr.makeImage(res, R.drawable.waitroom_text_bg);
			this.imgBlockBox = imgMgr.makeImage(res, R.drawable.main_char_shop_icon_mini_00);
			this.imgHoldIcon = imgMgr.makeImage(res, R.drawable.main_shop_sold_out_icon);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Frees the five start images by resource ID and requires a prior start.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgBottonAllChrBuy.getRscID());
			this.imgBottonAllChrBuy = null;
			imgMgr.delete(this.imgChrName.getRscID());
			this.imgChrName = null;
			imgMgr.delete(this.imgBottomBox.getRscID());
			this.imgBottomBox = null;
			imgMgr.delete(this.imgBlockBox.getRscID());
			this.imgBlockBox = null;
			imgMgr.delete(this.imgHoldIcon.getRscID());
			this.imgHoldIcon = null;
		}
	}
	
	/**
	 * Item shop assets, loaded in start and freed in end.
	 */
	public class ItemShopRsc
	{
		GAImg imgItem;
		GAImg imgItemBg;
		GAImg imgBottomBox;
		GAImg imgBottomItem;
		GAImg imgItemNumber;
		GAImg imgHoldIcon;
		
		/**
		 * A size constant exposed to other classes.
		 */
		public static final int ITEM_IMG_MAXSIZE = 16;
		
		/**
		 * imgItemNumber uses main_number_04, the same drawable as LobbyRsc.imgItemNumber and
		 * MapSelectRsc.imgMapRankNumber.
		 */
		public void start()
		{
			this.imgItem = imgMgr.makeImage(res, R.drawable.main_shop_item);
			this.imgItemBg = imgMgr.makeImage(res, R.drawable.main_shop_bg);
			this.imgBottomBox = imgMgr.makeImage(res, R.drawable.waitroom_item_txt_bg);
			this.imgBottomItem = imgMgr.makeImage(res, R.drawable.waitroom_item);
			this.imgItemNumber = imgMgr.makeImage(res, R.drawable.main_number_04);
			this.imgHoldIcon = imgMgr.makeImage(res, R.drawable.main_shop_sold_out_icon);			
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Requires a prior start; frees all six images by resource ID.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgItem.getRscID());
			this.imgItem = null;
			imgMgr.delete(this.imgItemBg.getRscID());
			this.imgItemBg = null;
			imgMgr.delete(this.imgBottomBox.getRscID());
			this.imgBottomBox = null;
			imgMgr.delete(this.imgBottomItem.getRscID());
			this.imgBottomItem = null;
			imgMgr.delete(this.imgItemNumber.getRscID());
			this.imgItemNumber = null;
			imgMgr.delete(this.imgHoldIcon.getRscID());
			this.imgHoldIcon = null;
		}
	}
	
	/**
	 * Popup dialog assets. Everything except the tutorial image is loaded in the constructor, and
	 * no method here releases those images.
	 */
	public class DialogRsc
	{
		GAImg imgButton;
		GAImg imgText;
		GAImg imgText04;
		GAImg imgText05;
		
		/**
		 * Values where both sets name a label match CommonRsc's NAVI_FONT1 constants: EQUIP 0, BUY
		 * 2, CONFIRM and OK 3, BACK and PREV 7, NEXT 10, REGIST and SIGN_UP 11. imgText also loads
		 * the same drawable as CommonRsc.imgMenuNavigation.
		 */
		public final static int TEXT_BUY = 2;
		public final static int TEXT_DELETE = 1;
		public final static int TEXT_EQUIP = 0;
		public final static int TEXT_CONFIRM = 3;
		public final static int TEXT_SELECT = 4;
		public final static int TEXT_START = 6;
		public final static int TEXT_MENU = 5;
		public final static int TEXT_BACK = 7;
		public final static int TEXT_NEXT = 10;
		public final static int TEXT_CANCEL = 8;
		public final static int TEXT_YES = 9;		
		public final static int TEXT_REGIST = 11;		

		public final static int TEXT_TERM_HEIGHT = 34;
		
		/**
		 * Same values as CommonRsc's NAVI_FONT4 constants, and imgText04 loads the same drawable
		 * as CommonRsc.imgMenuNavigation2.
		 */
		public final static int TEXT04_ITEM = 0;
		public final static int TEXT04_NO = 1;
		public final static int TEXT04_RECHALLENGE = 2;
		public final static int TEXT04_RMY_RANKING = 3;
		
		public final static int TEXT04_MAX = 4;

		/**
		 * TEXT05_MAX of 3 equals the count of these three values.
		 */
		public final static int TEXT05_TIME_CHARGE = 0;
		public final static int TEXT05_RANKING = 1;
		public final static int TEXT05_STOP_VIEW = 2;
		
		public final static int TEXT05_MAX = 3;		
		public final static int TEXT05_TERM_HEIGHT = 34;		
		
		GAImg imgCommonBG;
		
		GAImg imgMapSelectAll;
		GAImg imgMapSelectNow;
		GAImg imgMapSelectNext;
		GAImg imgMissionTopText;
		
		GAImg imgNumber;
		GAImg imgSign;	
		GAImg imgTryTitle;
		GAImg imtTrySuccessTitle;
						
		/**
		 * Runs during init, so the game mode read below is the one set at that moment; a later
		 * mode change does not swap imgMapSelectAll.
		 */
		public DialogRsc()
		{			
			// Most images here use the makeImage overload without res; only imgText04 and the
			// tutorial image pass res.
			this.imgButton = imgMgr.makeImage(R.drawable.main_popup_navigation_bg);			
			this.imgButton.setAlign(5);
			
			this.imgText = imgMgr.makeImage(R.drawable.main_navigation_font_01);
			this.imgText.setAlign(5);
			
			this.imgText04 = imgMgr.makeImage(res, R.drawable.main_navigation_font_04);
			this.imgText04.setAlign(5);
			
			this.imgText05 = imgMgr.makeImage(R.drawable.main_navigation_font_05);
			this.imgText05.setAlign(5);
			
			this.imgCommonBG = imgMgr.makeImage(R.drawable.main_popup_bg);
			this.imgCommonBG.setAlign(5);
			
			// Mode 0 selects page_open_all and any other mode selects page_open_2900; both are
			// aligned with 5.
			if(GameDefine.System.getGameMode() == 0) 
			{
				this.imgMapSelectAll = imgMgr.makeImage(R.drawable.page_open_all);
			}
			else
			{
				this.imgMapSelectAll = imgMgr.makeImage(R.drawable.page_open_2900);
			}
			this.imgMapSelectAll.setAlign(5);
			
			this.imgMapSelectNow = imgMgr.makeImage(R.drawable.page_open_now);
			this.imgMapSelectNow.setAlign(5);
			this.imgMapSelectNext = imgMgr.makeImage(R.drawable.page_open_next);
			this.imgMapSelectNext.setAlign(5);
			this.imgMissionTopText = imgMgr.makeImage(R.drawable.mission_popup_topfont);
			this.imgMissionTopText.setAlign(5);
			
			// The two popup number images are the only ones here left without setAlign(5).
			this.imgNumber = imgMgr.makeImage(R.drawable.popup_num);
			this.imgSign = imgMgr.makeImage(R.drawable.popup_num_2);
			this.imgTryTitle = imgMgr.makeImage(R.drawable.popup_challenge);
			this.imgTryTitle.setAlign(5);
			this.imtTrySuccessTitle = imgMgr.makeImage(R.drawable.popup_challenge_clear);
			this.imtTrySuccessTitle.setAlign(5);
			
			// The order does not follow the drawable numbering. Index 2 is tutorial_popup_6_glass
			// and index 4 is tutorial_popup_3_turtle, so callers must pass indices in this array's
			// order.
			this.imgObsTutorialIds = new int[10];
			int tutorialImgIdx = 0;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_1_cat;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_2_chick;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_6_glass;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_5_cactus;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_3_turtle;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_4_penguin;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_7_devil;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_8_succubus;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_10_golem;
			this.imgObsTutorialIds[tutorialImgIdx++] = R.drawable.tutorial_popup_9_slime;			
			
			// -1 marks that no tutorial image is cached, so any valid index loads one on first
			// use.
			this.imgObsTutorialIdx = -1;
			this.imgObsTutorial = null;
		}
		
		private int[] imgObsTutorialIds;
		private int imgObsTutorialIdx;
		private GAImg imgObsTutorial;		
		
		/**
		 * Accepts 0 to 9; other values throw ArrayIndexOutOfBoundsException. The index is recorded
		 * first and the old image deleted before the new one loads. Calling with the same index
		 * again returns the cached image.
		 */
		public GAImg getObsTutorialImg(int tutorialImgIdx)
		{
			if(this.imgObsTutorialIdx != tutorialImgIdx)
			{
				this.imgObsTutorialIdx = tutorialImgIdx;
				if(this.imgObsTutorial != null) imgMgr.delete(this.imgObsTutorial.getRscID());
				this.imgObsTutorial = imgMgr.makeImage(res, this.imgObsTutorialIds[this.imgObsTutorialIdx]);
			}
			
			return this.imgObsTutorial;
		}
		
		/**
		 * Frees by GAImg object, while getObsTutorialImg frees by resource ID. Resetting the index
		 * to -1 makes the next get reload even for the same index.
		 */
		public void deleteObsTutorialImg()
		{
			if(this.imgObsTutorial != null)
			{
				imgMgr.delete(this.imgObsTutorial);
			}
			
			this.imgObsTutorial = null;
			this.imgObsTutorialIdx = -1;
		}
	}
	
	/**
	 * Cookie charge and gift screen assets plus their messages; the numeric limits appear only in
	 * the text, not in any check here.
	 */
	public class CookieRsc
	{				
		GAImg[] imgCookies;
		GAImg imgBg;		
		
		public static final int COOKIE_OBJECT_MAXSIZE = 6;
		String stringTipCharge = "需要充值的曲奇数量";
		String strTipGive = "请输入要赠送的曲奇数和电话号码。获赠的曲奇将在获得曲奇中确认。";
		String strWrongHoldCookieNumber = "错误的曲奇数误。请重新输入";
		String strMinimumGiveCookieNumber = "赠送曲奇数不得少于2000。";
		String strWrongPhoneNumber = "错误的电话号码。请重新输入";
		String strMaxCookieNumber = "曲奇数上限为99999。";
		String strMaxPhoneNumber = "电话号码由11个数字组成。";
		String strMyPhoneNumber = "不能用自己的电话号码赠送曲奇";
		
		public CookieRsc()
		{			
		}
		
		/**
		 * The switch maps loop index i to cookie_buy_0 of i plus 1. The initial cookie_buy_01
		 * would apply only to an index above 5, which the loop bound of 6 never reaches.
		 */
		public void start()
		{
			this.imgCookies = new GAImg[COOKIE_OBJECT_MAXSIZE];
							
			for(int i = 0; i < COOKIE_OBJECT_MAXSIZE; ++i)
			{
				int resID = R.drawable.cookie_buy_01;
				switch(i)
				{
				case 0: resID = R.drawable.cookie_buy_01; break;
				case 1: resID = R.drawable.cookie_buy_02; break;
				case 2: resID = R.drawable.cookie_buy_03; break;
				case 3: resID = R.drawable.cookie_buy_04; break;
				case 4: resID = R.drawable.cookie_buy_05; break;
				case 5: resID = R.drawable.cookie_buy_06; break;				
				}
				
				// Uses the makeImage overload without res, like imgBg below.
				this.imgCookies[i] = imgMgr.makeImage(resID);
			}
			this.imgBg = imgMgr.makeImage(R.drawable.cookie_charging);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Frees exactly slots 0 to 5 by hand, so changing COOKIE_OBJECT_MAXSIZE also needs this
		 * list changed. Requires a prior start.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgCookies[0].getRscID());
			this.imgCookies[0] = null;
			
			imgMgr.delete(this.imgCookies[1].getRscID());
			this.imgCookies[1] = null;
			
			imgMgr.delete(this.imgCookies[2].getRscID());
			this.imgCookies[2] = null;
			
			imgMgr.delete(this.imgCookies[3].getRscID());
			this.imgCookies[3] = null;
			
			imgMgr.delete(this.imgCookies[4].getRscID());
			this.imgCookies[4] = null;
			
			imgMgr.delete(this.imgCookies[5].getRscID());
			this.imgCookies[5] = null;
			
			imgMgr.delete(this.imgBg.getRscID());
			this.imgBg = null;
		}
	}
	
	/**
	 * Holds only message constants. init does not create a GiftRsc, and because these are
	 * compile-time constants they can be read as PregameRscMgr.GiftRsc.NAME without an instance.
	 */
	public class GiftRsc
	{
		/**
		 * Takes one int through %d, given as the op code.
		 */
		final public static String MSG_COMMON_UNKNOWN_OP_CODE = "无法识别的op代码。 opCode : %d";
		final public static String MSG_COMMON_PROGRESS_SERVER_WAIT = "正在连接服务器。请稍等。";
		final public static String MSG_COMMON_INVALID_PHONE_NUMBER = "无法确认电话号码。";	

		final public static String MSG_NORMAL_RANKING_SIGNUP = "登记排名";
		final public static String MSG_NORMAL_RANKING_SEARCH_PROGRESS_TITLE = "查询TOP排名";
		final public static String MSG_NORMAL_RANKING_INSERT_PROGRESS_TITLE = "排名登记中";

		final public static String MSG_GIFT_SUCCESS = "礼物赠送成功。";
		final public static String MSG_GIFT_PROGRESS_TITLE = "赠送曲奇";
		
		final public static String MSG_TAKE_CONFIRM = "要接收礼物吗？";
		final public static String MSG_TAKE_EMPTY = "没有收到的礼物。";
		final public static String MSG_TAKE_PROGRESS_TITLE = "接收曲奇";
		/**
		 * Takes a %s argument and then a %d argument, in that order.
		 */
		final public static String MSG_TAKE_SUCCESS = "%s客户得到 %d\ufffd\ufffd个曲奇。";
	}
	
	/**
	 * Help screen text pages and two images; the text is built in the constructor and the images
	 * in start.
	 */
	public class GameHelpRsc
	{
		GAImg imgGamePlayRating;
		GAImg imgContentBg;
		/**
		 * The constructor fills indices 0 to 18 with i++, so adding a page without raising this
		 * constant throws ArrayIndexOutOfBoundsException.
		 */
		public static final int GAMEHELP_PAGE_MAXSIZE = 19;
		
		String[] contents;
		
		/**
		 * Each entry begins with a bracketed title followed by literal /r/n sequences; the last
		 * page has only a title.
		 */
		public GameHelpRsc()
		{
			this.contents = new String[GAMEHELP_PAGE_MAXSIZE];
			int i = 0;
			
			this.contents[i++] = "[萌版连连看]/r/n/r/n连连看的精髓。萌版连连看！！！闻所未闻，前所未有的连连看诞生了！！萌版连连看当中有着多种要素，可爱的角色，能与它们度过愉快的时光！！/r/n";				
			this.contents[i++] = "[萌版要素1]/r/n/r/n游戏中出现华丽的猫，气球，恶魔等10多种可爱的妨碍要素~/r/n迅速消除障碍物后拼好牌！/r/n";				
			this.contents[i++] = "[萌版要素2]/r/n/r/n-优雅的猫-/r/n把猫留下的脚印用手指左右触摸屏幕3次来清除脚印!/r/n-气球-/r/n把气球的线割断！/r/n-快快乌龟-/r/n在乌龟尾巴处放闪电！/r/n";
			this.contents[i++] = "[萌版要素3]/r/n/r/n-我是企鹅-/r/n用手指打三下企鹅，让企鹅坠落！/r/n-仙人掌-/r/n用手指在仙人掌的身体上->下或下->上的形式砍掉！/r/n-玻璃小姐-/r/n敲三下玻璃的脸部，就能把她打碎！/r/n";
			this.contents[i++] = "[萌版要素4]/r/n/r/n-衰鬼-/r/n恶魔正在搅局。被弄乱的牌过一定时间能还原 !/r/n可将其抓住或者扔掉！/r/n-魔女-/r/n魔女会将牌的位置换过来!/r/n 可将其抓住或者扔掉！/r/n";
			this.contents[i++] = "[萌版要素5]/r/n/r/n-水精灵-/r/n水精灵能把牌冰冻！/r/n可将其抓住或者扔掉！/r/n-岩石精灵-/r/n生气的岩石精灵会乱扔石头，需要点击三次精灵才可以消除！/r/n可将其抓住或者扔掉!/r/n";
			this.contents[i++] = "[角色/皮肤/道具1]/r/n/r/n收集角色能把游戏中出现的干扰者给消除掉~/r/n打开背景图片就能装饰游戏画面！/r/n打开时间图就能装饰时钟！/r/n";
			this.contents[i++] = "[角色/皮肤/道具2]/r/n/r/n某些角色跟皮肤需要完成特定条件以后得到~/r/n背景皮肤或时间皮肤能延长连击/BUFF时间。/r/n游戏中使用道具，可以帮助你顺利进行下去！/r/n";
			this.contents[i++] = "[地图选择]/r/n/r/n开启新的地图，可以体会全新的萌版连连看！/r/n一个地图由9个关卡组成！/r/n能用曲奇开启新图~/r/n沉寂在无穷无尽的图片上！！/r/n";
			this.contents[i++] = "[任务/挑战]/r/n/r/n通过游戏能完成任务~/r/n完成的任务能在任务栏里确认~/r/n完成任务就能够获得角色/皮肤/曲奇/道具等！/r/n偶尔会出现能够挑战的地图。/r/n挑战成功就能够获得曲奇。/r/n";
			this.contents[i++] = "[曲奇]/r/n/r/n利用收集的曲奇开启新图或角色/皮肤。/r/n打开礼盒或者配对曲奇牌就能获得曲奇。/r/n收集曲奇的用户将得到荣誉！/r/n";
			this.contents[i++] = "[连击/BUFF1]/r/n/r/n快速配对能够形成连击。/r/n连击5次就能发动BUFF。/r/n第一次BUFF连击得分为2分，第二次BUFF连击得分为3分!/r/n 挑战完美吧！/r/n";
			this.contents[i++] = "[连击/BUFF2]/r/n/r/n连击越高，分数越高!/r/n用连击/BUFF挑战最高分数~！/r/n";
			this.contents[i++] = "[再生]/r/n/r/n有些牌2张重叠在一起！/r/n消除牌后从下面浮上新牌。/r/n";
			this.contents[i++] = "[等级]/r/n/r/n根据游戏分数屏幕显示的等级就不同~/r/n等级分为 金，银，铜，A，B，C，D 7种！/r/n在地图选择界面确认等级~~/r/n";
			this.contents[i++] = "[查看排名]/r/n/r/n可以浏览用户记录！/r/n挑战所有记录！/r/n";
			this.contents[i++] = "[关于]/r/n/r/n游戏名称：萌版连连看/r/n版权提供：示例游戏工作室/r/n客服电话：400-555-0100。/r/n客户邮箱：support@studio.example。";
			this.contents[i++] = "[制作人员]/r/n/r/n- 企划 -/r/n张明, 王芳/r/n- 客户端 -/r/n刘强, 陈伟, 杨磊/r/n-服务器 -/r/n黄涛/r/n- 平面设计-/r/n周丽, 吴静, 郑红/r/n- 创建者：examplestudio";
			this.contents[i++] = "[游戏使用等级]/r/n";
		}
		
		/**
		 * Loads the two images; imgContentBg uses info_bg, the same drawable as
		 * RankRsc.imgContentBg.
		 */
		public void start()
		{
			this.imgGamePlayRating = imgMgr.makeImage(res, R.drawable.info);
			this.imgContentBg = imgMgr.makeImage(res, R.drawable.info_bg);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Requires a prior start; frees both images by resource ID.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgGamePlayRating.getRscID());
			this.imgGamePlayRating = null;
			imgMgr.delete(this.imgContentBg.getRscID());
			this.imgContentBg = null;			
		}
	}
	
	/**
	 * Unlike the other holders it is package-private, so only code in this package can use the
	 * object returned by getMissionRsc.
	 */
	class MissionRsc
	{
		public GAImg imgMissionBg;
		public GAImg imgMissionLock;
		public GAImg imgMissionOpen;
		
		/**
		 * Loads three images with the overload that takes no res.
		 */
		public void start()
		{
			this.imgMissionBg = imgMgr.makeImage(R.drawable.misson_bg);
			this.imgMissionLock = imgMgr.makeImage(R.drawable.main_mission_lock);
			this.imgMissionOpen = imgMgr.makeImage(R.drawable.main_mission_unlock);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Requires a prior start; frees the three images by resource ID.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgMissionBg.getRscID());
			this.imgMissionBg = null;
			imgMgr.delete(this.imgMissionLock.getRscID());
			this.imgMissionLock = null;
			imgMgr.delete(this.imgMissionOpen.getRscID());
			this.imgMissionOpen = null;			
		}

		public MissionRsc()
		{			
		}
	}
	
	/**
	 * Option screen assets, loaded in start with the overload that takes no res.
	 */
	public class OptionRsc
	{
		GAImg imgArrow;
		GAImg imgBox;
		GAImg imgNumber;
		GAImg imgOnOff;
		GAImg imgOtionStr;
		
		public OptionRsc()
		{
		}
		
		public void start()
		{
			this.imgOtionStr = imgMgr.makeImage(R.drawable.main_setup_font_01);
			this.imgArrow = imgMgr.makeImage(R.drawable.main_setup_bg);
			this.imgBox = imgMgr.makeImage(R.drawable.main_setup_bg2);
			this.imgNumber = imgMgr.makeImage(R.drawable.main_number_02);
			this.imgOnOff = imgMgr.makeImage(R.drawable.option_font);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Frees each image by resource ID in the order start created them; calling it before start
		 * throws NullPointerException.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgOtionStr.getRscID());
			this.imgOtionStr = null;
			
			imgMgr.delete(this.imgArrow.getRscID());
			this.imgArrow = null;

			imgMgr.delete(this.imgBox.getRscID());
			this.imgBox = null;
			
			imgMgr.delete(this.imgNumber.getRscID());
			this.imgNumber = null;
			
			imgMgr.delete(this.imgOnOff.getRscID());
			this.imgOnOff = null;
		}
	}
	
	/**
	 * Logo screen images, each loaded the first time its getter is called.
	 */
	public class LogoRsc
	{
		private GAImg imgLogoBg;
		private GAImg imgCompanyLogo;
		
		public LogoRsc()
		{
		}
		
		/**
		 * Loads only while the field is null, so repeat calls return the same image until
		 * deleteAllImgs clears it.
		 */
		public GAImg getLogoBGImg()
		{
			if(this.imgLogoBg == null)
			{
				this.imgLogoBg = imgMgr.makeImage(R.drawable.title_special_bg);
			}
			
			return this.imgLogoBg;
		}
		
		public GAImg getCompanyLogoImg()
		{
			if(this.imgCompanyLogo == null)
			{
				this.imgCompanyLogo = imgMgr.makeImage(R.drawable.gambliclogo);
			}
			
			return this.imgCompanyLogo;
		}
		
		/**
		 * Both getters must have run first, because each field is dereferenced without a null
		 * check.
		 */
		public void deleteAllImgs()
		{
			imgMgr.delete(this.imgLogoBg.getRscID());
			this.imgLogoBg = null;
			
			imgMgr.delete(this.imgCompanyLogo.getRscID());
			this.imgCompanyLogo = null;
		}		
	}
	
	/**
	 * Title screen assets, each created lazily by its getter and kept until its delete method
	 * nulls it.
	 */
	public class IntroRsc
	{
		private GAImg imgLogoBg;
		private GAImg imgBottomCompany;
		
		public IntroRsc() {}

		private GAAni aniTitleStart;
		/**
		 * Unlike CommonRsc.getTopAni, this getter creates the animation without starting it.
		 */
		public GAAni getTitleStartAni()
		{
			if(this.aniTitleStart == null)
			{
				this.aniTitleStart = aniMgr.makeAnimation(R.raw.ani_title_01);
			}
			
			return this.aniTitleStart;
		}

		private GAAni aniTitleRepeatAticon;
		public GAAni getTitleRepeatActionAni()
		{
			if(this.aniTitleRepeatAticon == null)
			{
				this.aniTitleRepeatAticon = aniMgr.makeAnimation(R.raw.ani_title_02);
			}
			
			return this.aniTitleRepeatAticon;
		}

		private GAAni aniTitleRepeatSachun;
		public GAAni getTitleRepeatSachun()
		{
			if(this.aniTitleRepeatSachun == null)
			{
				this.aniTitleRepeatSachun = aniMgr.makeAnimation(R.raw.ani_title_03);
			}
			
			return this.aniTitleRepeatSachun;
		}

		private GAAni aniTouchStr;
		public GAAni getTouchStr()
		{
			if(this.aniTouchStr == null)
			{
				this.aniTouchStr = aniMgr.makeAnimation(R.raw.ani_touch);
			}
			
			return this.aniTouchStr;
		}

		/**
		 * Frees only the touch animation and checks it for null first, so it can run whether or
		 * not getTouchStr was called.
		 */
		public void deleteTitleStartAnis()
		{
			if(this.aniTouchStr != null)
			{
				aniMgr.delete(this.aniTouchStr.getAniData().getRscID());
				this.aniTouchStr = null;
			}
		}
		
		/**
		 * Loads the same drawable as LogoRsc.getLogoBGImg, but into its own field, so each holder
		 * deletes its own copy.
		 */
		public GAImg getLogoBGImg()
		{
			if(this.imgLogoBg == null)
			{
				this.imgLogoBg = imgMgr.makeImage(R.drawable.title_special_bg);
			}
			
			return this.imgLogoBg;
		}
		
		/**
		 * No null check, so getLogoBGImg must have run since the last delete.
		 */
		public void deleteLogoBGImg()
		{
			imgMgr.delete(this.imgLogoBg.getRscID());
			this.imgLogoBg = null;						
		}
		
		public GAImg getBottomCompanyImg()
		{
			if(this.imgBottomCompany == null)
			{
				this.imgBottomCompany = imgMgr.makeImage(R.drawable.main_corp);
			}
			
			return this.imgBottomCompany;
		}
		
		/**
		 * Requires a prior getBottomCompanyImg; a second call in a row throws
		 * NullPointerException.
		 */
		public void deleteBottomCompanyImg()
		{
			imgMgr.delete(this.imgBottomCompany.getRscID());
			this.imgBottomCompany = null;						
		}
	}
	
	/**
	 * Record page assets and texts. Each of the three pages pairs a label block in contentsLeft
	 * with a format string in contentsRight that has the same line layout.
	 */
	public class RankRsc
	{
		public final static int RANK_PAGE_MAXSIZE = 3;
		/**
		 * DAY 0, WEEK 1 and ALL 2 are named, but RANK_ONE_STR_MAXSIZE is 4, one more than the
		 * named values.
		 */
		public final static int RANK_ONE_STR_DAY = 0;
		public final static int RANK_ONE_STR_WEEK = 1;
		public final static int RANK_ONE_STR_ALL = 2;
		public final static int RANK_ONE_STR_MAXSIZE = 4;
		
		GAImg imgMyRecordStr;
		GAImg imgContentBg;
		GAImg imgRankBg;
		GAImg imgRankOneButtonBg;
		GAImg imgRankOneButtonStr;		
		
		String[] contentsLeft = new String[RANK_PAGE_MAXSIZE];
		String[] contentsRight = new String[RANK_PAGE_MAXSIZE];
		
		String strRankRating = "等";
		/**
		 * Zero-pads to four digits, so 7 becomes 0007; strRankMedalNumber pads to three, so 5
		 * becomes 005.
		 */
		String strRankUserNumber = "%04d";
		String strRankUser = "玩家";
		String strRankMedalGold = "金 : ";
		String strRankMedalSilver = "银: ";
		String strRankMedalBronze = "铜 : ";		
		String strRankMedalNumber = "%03d";
		String strRankScoreNumber = "%d";		
		String strRankScore = "分";
		
		/**
		 * Builds the three label blocks by concatenation; each label ends with literal /r/n
		 * sequences, not escape codes.
		 */
		public RankRsc()
		{
			int contentIdx = 0;
			
			// Page 0 has eight labels, each followed by a blank line to match contentsRight[0].
			this.contentsLeft[contentIdx] = "游戏分数总和 :/r/n/r/n";
			this.contentsLeft[contentIdx] += "奖牌:/r/n/r/n";
			this.contentsLeft[contentIdx] += "荣誉达成 :/r/n/r/n";
			this.contentsLeft[contentIdx] += "猜牌 :/r/n/r/n";
			this.contentsLeft[contentIdx] += "完成任务:/r/n/r/n";
			this.contentsLeft[contentIdx] += "开启地图数 :/r/n/r/n";
			this.contentsLeft[contentIdx] += "完成全部通关数:/r/n/r/n";
			this.contentsLeft[contentIdx] += "完美通关数:";
			
			contentIdx++;
			// Page 1 has ten labels with an extra blank line after the fifth, matching the blank
			// gap in contentsRight[1].
			this.contentsLeft[contentIdx] = "擦除猫脚印次数  :/r/n";
			this.contentsLeft[contentIdx] += "打掉气球次数:/r/n";
			this.contentsLeft[contentIdx] += "猎捕企鹅次数 :/r/n";
			this.contentsLeft[contentIdx] += "切割仙人掌次数 :/r/n";
			this.contentsLeft[contentIdx] += "打碎玻璃数:/r/n";
			this.contentsLeft[contentIdx] += "/r/n";
			this.contentsLeft[contentIdx] += "清除乌龟次数 :/r/n";
			this.contentsLeft[contentIdx] += "除去魔女数:/r/n";
			this.contentsLeft[contentIdx] += "清除岩石精灵次数 :/r/n";
			this.contentsLeft[contentIdx] += "清除水精灵数/r/n";
			this.contentsLeft[contentIdx] += "清除恶魔次数:";
						
			contentIdx++;
			// Page 2 has seven labels matching the seven lines of contentsRight[2].
			this.contentsLeft[contentIdx] = "挑战达成:/r/n/r/n";
			this.contentsLeft[contentIdx] += "获得背景皮肤:/r/n/r/n";
			this.contentsLeft[contentIdx] += "获得时钟皮肤:/r/n/r/n";
			this.contentsLeft[contentIdx] += "获得角色数 :/r/n/r/n";
			this.contentsLeft[contentIdx] += "获得曲奇数:/r/n/r/n";
			this.contentsLeft[contentIdx] += "获得奖牌数:/r/n/r/n";
			this.contentsLeft[contentIdx] += "附加奖励数:";
						
			contentIdx = 0;
			// Page 0 needs 14 int arguments: one score, three medal counts, one score, one pair
			// count, then four done-and-total pairs. Page 1 needs 10 and page 2 needs 11, in line
			// order.
			this.contentsRight[contentIdx++] = "%d分/r/n/r/n金 : %03d,  银: %03d,铜 : %03d个/r/n/r/n%d分/r/n/r/n%d双/r/n/r/n%d/%d回/r/n/r/n%d/%d个/r/n/r/n%d/%d个/r/n/r/n%d/%d个";
			this.contentsRight[contentIdx++] = "%d个/r/n%d只/r/n%d只/r/n%d个/r/n%d个/r/n/r/n%d只/r/n%d只/r/n%d只/r/n%d只/r/n%d只";
			this.contentsRight[contentIdx++] = "%d回/r/n/r/n%d/%d个/r/n/r/n%d/%d个/r/n/r/n%d/%d个/r/n/r/n%d个/r/n/r/n%d/%d个/r/n/r/n%d个";
		}
		
		/**
		 * Loads five images; imgRankOneButtonBg and imgRankOneButtonStr use the same drawables as
		 * DialogRsc.imgButton and ClearRsc.imgMenufont1.
		 */
		public void start()
		{
			this.imgMyRecordStr = imgMgr.makeImage(res, R.drawable.myrank);
			this.imgContentBg = imgMgr.makeImage(res, R.drawable.info_bg);
			this.imgRankBg = imgMgr.makeImage(res, R.drawable.myranking);
			this.imgRankOneButtonBg = imgMgr.makeImage(res, R.drawable.main_popup_navigation_bg);
			this.imgRankOneButtonStr = imgMgr.makeImage(res, R.drawable.myranking_font);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Requires a prior start; frees all five images by resource ID.
		 */
		public void deleteMapSelectImg()
		{	
			imgMgr.delete(this.imgMyRecordStr.getRscID());
			this.imgMyRecordStr = null;
			imgMgr.delete(this.imgContentBg.getRscID());
			this.imgContentBg = null;
			
			imgMgr.delete(this.imgRankBg.getRscID());
			this.imgRankBg = null;
			imgMgr.delete(this.imgRankOneButtonBg.getRscID());
			this.imgRankOneButtonBg = null;
			imgMgr.delete(this.imgRankOneButtonStr.getRscID());
			this.imgRankOneButtonStr = null;
		}				
	}

	/**
	 * Tutorial screen images and tip texts. Images are loaded in start and public fields expose
	 * them directly.
	 */
	public class TutorialRsc
	{
		public GAImg imgTutorialBg;
		public GAImg imgTutorialStr;

		public GAImg imgTutorial1;
		public GAImg imgTutorial2;
		public GAImg imgTutorial3;
		public GAImg imgButton;
		public GAImg imgButtonStr;

		public GAImg imgHandsomeStart;
		public GAImg imgHandsomeEnd;
		
		/**
		 * Five tip strings fill indices 0 to 4; the button constants run 0 to 3 with a size of 4.
		 */
		public final static int TOTORIAL_STR_TIP_MAXSIZE = 5;
		public final static int TOTORIAL_BTN_STR_HELP = 0;
		public final static int TOTORIAL_BTN_STR_IKNOW = 1;
		public final static int TOTORIAL_BTN_STR_OK = 2;
		public final static int TOTORIAL_BTN_STR_ONEMOER = 3;
		public final static int TOTORIAL_BTN_STR_MAXSIZE = 4;

		String[] strContent = new String[TOTORIAL_STR_TIP_MAXSIZE];
		
		/**
		 * Entries 1 and 2 hold identical text.
		 */
		public TutorialRsc()
		{
			this.strContent[0] = "感谢选择萌版连连看。/r/n/r/n您知道游戏方法吗?";			
			this.strContent[1] = "- 选择同样的牌，/r/n 就能清除。/r/n-但连接线转弯次数/r/n必须少于两次。";
			this.strContent[2] = "- 选择同样的牌，/r/n 就能清除。/r/n-但连接线转弯次数/r/n必须少于两次。";			
			this.strContent[3] = "- 连接线转弯次数/r/n 不能超过三次。/r/n- 连接线中间也不能有障碍物。";	
			this.strContent[4] = "- 很简单吧？/r/n现在对萌版连连看的游戏方法/r/n有充分的了解了吧？";					
		}
		
		/**
		 * Loads nine images with the overload that takes no res; two of them come from the
		 * cha_handsome drawables.
		 */
		public void start()
		{
			this.imgTutorialBg = imgMgr.makeImage(R.drawable.tutorial_bg);
			this.imgTutorialStr = imgMgr.makeImage(R.drawable.tutorial_font);
			
			this.imgTutorial1 = imgMgr.makeImage(R.drawable.tutorial_001);
			this.imgTutorial2 = imgMgr.makeImage(R.drawable.tutorial_002);
			this.imgTutorial3 = imgMgr.makeImage(R.drawable.tutorial_003);
			this.imgButton = imgMgr.makeImage(R.drawable.tutorial_navibar);
			this.imgButtonStr = imgMgr.makeImage(R.drawable.tutorial_navibar_font);
			
			this.imgHandsomeStart = imgMgr.makeImage(R.drawable.cha_handsome_05);
			this.imgHandsomeEnd = imgMgr.makeImage(R.drawable.cha_handsome_02);
		}
		
		public void end()
		{
			this.deleteMapSelectImg();
		}
		
		/**
		 * Frees the nine images in load order by resource ID and requires a prior start.
		 */
		public void deleteMapSelectImg()
		{
			imgMgr.delete(this.imgTutorialBg.getRscID());
			this.imgTutorialBg = null;
			imgMgr.delete(this.imgTutorialStr.getRscID());
			this.imgTutorialStr = null;
						
			imgMgr.delete(this.imgTutorial1.getRscID());
			this.imgTutorial1 = null;
			imgMgr.delete(this.imgTutorial2.getRscID());
			this.imgTutorial2 = null;
			imgMgr.delete(this.imgTutorial3.getRscID());
			this.imgTutorial3 = null;
			imgMgr.delete(this.imgButton.getRscID());
			this.imgButton = null;
			imgMgr.delete(this.imgButtonStr.getRscID());
			this.imgButtonStr = null;
			
			imgMgr.delete(this.imgHandsomeStart.getRscID());
			this.imgHandsomeStart = null;
			imgMgr.delete(this.imgHandsomeEnd.getRscID());
			this.imgHandsomeEnd = null;
		}
	}	
}
