/*
 * Loads and holds the images and animations the in-game screen draws, using the image and
 * animation managers and resources taken from the IngameMgr singleton. Assets are grouped into
 * inner classes whose public fields other code reads directly. init fills the background, in-game
 * text/title and item groups; init2 fills the combo, time bar, score field, connection line and
 * tile groups. Boss-mode animations are loaded only between BossModeRsc.start and end. Background
 * skins and the fever background are loaded on request, and each request deletes the images it
 * replaces.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.graphic.GAImgMgr;

public class IngameRscMgr {
	/**
	 * Set by init and init2, never at construction; every inner class reads these outer fields, so
	 * no inner init, start or lookup may run before one of those two methods.
	 */
	private GAAniMgr            aniMgr;
	private GAImgMgr            imgMgr;
	private Resources           res;
	/**
	 * Each group object is created once with this manager and never replaced; init, init2 and
	 * BossModeRsc.start refill its fields in place, so a reference taken from a getter stays the
	 * same object across reloads.
	 */
	private BackgroundRsc       backgroundRsc     = new BackgroundRsc   ();
	private IngameProcRsc       ingameProcRsc     = new IngameProcRsc   ();
	private BossModeRsc         bossModeRsc       = new BossModeRsc     ();
	private ComboRsc            comboRsc          = new ComboRsc        ();
	private TimeBarRsc          timeBarRsc        = new TimeBarRsc      ();
	private ScoreFieldRsc       scoreFieldRsc     = new ScoreFieldRsc   ();
	private ConnectionLineRsc   connectionLineRsc = new ConnectionLineRsc   ();
	private MahjongRsc          mahjongRsc        = new MahjongRsc      ();
	private ItemRsc             itemRsc           = new ItemRsc         ();
	
	/**
	 * The getters return those long-lived group objects, whose fields stay null until the matching
	 * init or start has run.
	 */
	public BackgroundRsc     getBackgroundRsc    (){return backgroundRsc;}
	public IngameProcRsc     getIngameProcRsc    (){return ingameProcRsc;}
	public BossModeRsc       getBossModeRsc      (){return bossModeRsc;}
	public ComboRsc          getComboRsc         (){return comboRsc;}
	public TimeBarRsc        getTimeBarRsc       (){return timeBarRsc;}
	public ScoreFieldRsc     getScoreFieldRsc    (){return scoreFieldRsc;}
	public ConnectionLineRsc getConnectionLineRsc(){return connectionLineRsc;}
	public MahjongRsc        getMahjongRsc       (){return mahjongRsc;}
	public ItemRsc           getItemRsc          (){return itemRsc;} 
	
	/**
	 * Loads the first batch: background, in-game text/title animations and items. It repeats the
	 * manager lookups itself so it does not depend on init2 having run.
	 */
	public void init(){
		// The singleton must already hold a context and both managers, or these lookups yield
		// nothing usable.
		Context context 		= IngameMgr.instance().getContext();
		res  		    = context.getResources();
		imgMgr		    = IngameMgr.instance().getImgMgr();
		aniMgr		    = IngameMgr.instance().getAniMgr();
		backgroundRsc   .init();
		ingameProcRsc   .init();
		itemRsc			.init();
	}
	/**
	 * Loads the second batch: combo, time bar, score field, connection lines and tiles. It sets
	 * res, imgMgr and aniMgr again so it also works when called without init.
	 */
	public void init2(){
		Context context 		= IngameMgr.instance().getContext();
		res  		    = context.getResources();
		imgMgr		    = IngameMgr.instance().getImgMgr();
		aniMgr		    = IngameMgr.instance().getAniMgr();
		comboRsc          .init();
		timeBarRsc        .init();
		scoreFieldRsc     .init();
		connectionLineRsc .init();
		mahjongRsc        .init();
	}
	public void procPreload(){
	}
	
	/**
	 * Holds the menu background and icon, plus the three images of the current background skin
	 * group, swapped by group index.
	 */
	public class BackgroundRsc{
		public GAImg imgGameMenuBG ;
		public GAImg imgGameMenuIcon ;
		/**
		 * Rows 0, 1 and 2 hold the skin_top, skin_bg and skin_item drawables; column n holds group
		 * n, for ten groups.
		 */
		private int[][] bgSkinRscIDs;
		public GAImg[]  imgCurrBGSkins;
		/**
		 * -1 means no skin group is loaded yet, so the first getBGSkin call with any valid index
		 * loads.
		 */
		private int currBGSkinIdx;
		public void init(){
			int nAlign = 5;
			currBGSkinIdx = -1;
			// One slot per row of bgSkinRscIDs; getBGSkin fills slot i from row i.
			imgCurrBGSkins = new GAImg[3];
			
			bgSkinRscIDs			 =  new int[3][10];
			bgSkinRscIDs[0][0]  	 =  R.drawable.skin_top_01;
			bgSkinRscIDs[0][1]  	 =  R.drawable.skin_top_02;
			bgSkinRscIDs[0][2]  	 =  R.drawable.skin_top_03;
			bgSkinRscIDs[0][3]  	 =  R.drawable.skin_top_04;
			bgSkinRscIDs[0][4]  	 =  R.drawable.skin_top_05;
			bgSkinRscIDs[0][5]  	 =  R.drawable.skin_top_06;
			bgSkinRscIDs[0][6]  	 =  R.drawable.skin_top_07;
			bgSkinRscIDs[0][7]  	 =  R.drawable.skin_top_08;
			bgSkinRscIDs[0][8]  	 =  R.drawable.skin_top_09;
			bgSkinRscIDs[0][9]  	 =  R.drawable.skin_top_10;
			
			bgSkinRscIDs[1][0] = R.drawable.skin_bg_01;
			bgSkinRscIDs[1][1] = R.drawable.skin_bg_02;
			bgSkinRscIDs[1][2] = R.drawable.skin_bg_03;
			bgSkinRscIDs[1][3] = R.drawable.skin_bg_04;
			bgSkinRscIDs[1][4] = R.drawable.skin_bg_05;
			bgSkinRscIDs[1][5] = R.drawable.skin_bg_06;
			bgSkinRscIDs[1][6] = R.drawable.skin_bg_07;
			bgSkinRscIDs[1][7] = R.drawable.skin_bg_08;
			bgSkinRscIDs[1][8] = R.drawable.skin_bg_09;
			bgSkinRscIDs[1][9] = R.drawable.skin_bg_10;
			
			bgSkinRscIDs[2][0] = R.drawable.skin_item_01;
			bgSkinRscIDs[2][1] = R.drawable.skin_item_02;
			bgSkinRscIDs[2][2] = R.drawable.skin_item_03;
			bgSkinRscIDs[2][3] = R.drawable.skin_item_04;
			bgSkinRscIDs[2][4] = R.drawable.skin_item_05;
			bgSkinRscIDs[2][5] = R.drawable.skin_item_06;
			bgSkinRscIDs[2][6] = R.drawable.skin_item_07;
			bgSkinRscIDs[2][7] = R.drawable.skin_item_08;
			bgSkinRscIDs[2][8] = R.drawable.skin_item_09;
			bgSkinRscIDs[2][9] = R.drawable.skin_item_10;
			
			// Menu images are loaded eagerly here, unlike the skins, and given their alpha and
			// alignment once.
			imgGameMenuBG = imgMgr.makeImage(res,R.drawable.game_icon_bg);
			imgGameMenuBG.setAlpha				(0x7F);
            imgGameMenuBG.setAlign				(nAlign);

            imgGameMenuIcon = imgMgr.makeImage(res,R.drawable.gameui_menu);
            imgGameMenuIcon.setAlign			(nAlign);
		}
		/**
		 * Returns the three images for group grpIdx, loading them only when the group differs from
		 * the one held. Example: grpIdx 3 fills the slots from skin_top_04, skin_bg_04 and
		 * skin_item_04; a second call with 3 reloads nothing. grpIdx must be 0 to 9 to index the
		 * ten columns.
		 */
		public GAImg[] getBGSkin(int grpIdx){
			if (currBGSkinIdx != grpIdx){
				currBGSkinIdx = grpIdx;
				final int max = imgCurrBGSkins.length;
				for(int i=0;i<max;i++){
					// The previous image is deleted by its resource ID before loading its
					// replacement, so at most one group's three images are held at a time.
					if (imgCurrBGSkins[i] != null) imgMgr.delete(imgCurrBGSkins[i].getRscID());
					imgCurrBGSkins[i] = imgMgr.makeImage(res, bgSkinRscIDs[i][currBGSkinIdx]);
				}
			}
			// The internal array itself is returned, so a caller holding it sees the new images
			// after a later group change.
			return imgCurrBGSkins;
		}
	}
	/**
	 * Holds the title and message animations and two menu text images, all loaded once by init.
	 */
	public class IngameProcRsc{
		public GAImg imgMenuFont01;
		public GAImg imgMenuFont02;
		public GAAni aniStartTitle;
		public GAAni aniSuccessTitle;
		public GAAni aniOneMinuteEnd;
		public GAAni aniStartRegen;
		public GAAni aniFastClear;
	 
		public void init(){
			aniStartTitle  		    = aniMgr.makeAnimation(R.raw.ani_game_start);
			aniSuccessTitle  		= aniMgr.makeAnimation(R.raw.ani_game_clear);
			aniOneMinuteEnd  		= aniMgr.makeAnimation(R.raw.ani_onemin_clear_timeover);
			aniStartRegen  		= aniMgr.makeAnimation(R.raw.ani_game_start_regen);
			aniFastClear    = aniMgr.makeAnimation(R.raw.ani_game_fast);

			imgMenuFont01 = imgMgr.makeImage(R.drawable.game_in);
			imgMenuFont02 = imgMgr.makeImage(R.drawable.game_mainmenu);
		}
	}
	/**
	 * Boss-mode animations are not loaded by init or init2; they exist only between start and end.
	 */
	public class BossModeRsc{
		public GAAni aniBossTitle;
		public GAAni aniBossBG;
		/**
		 * Needs aniMgr, so init or init2 must have run first.
		 */
		public void start(){
			aniBossBG     = aniMgr.makeAnimation(R.raw.ani_boss_bg);
			aniBossTitle  = aniMgr.makeAnimation(R.raw.ani_boss_tittle);
		}
		/**
		 * Must follow start: it dereferences both fields, which are null before start and after a
		 * previous end.
		 */
		public void end() {
			aniMgr.delete(aniBossBG.getAniData());
			aniMgr.delete(aniBossTitle.getAniData());
			// Clearing the fields keeps released animations from being handed out until the next
			// start.
			aniBossBG	   = null;
			aniBossTitle   = null;
		}
	}
	/**
	 * Holds the combo gauge, combo and fever number fonts, and a fever background loaded on
	 * request.
	 */
	public class ComboRsc{
		public GAImg imgBGCombo;
		public GAImg imgFeverGage;
		public GAImg imgComboNum;
		public GAImg imgComboText;
		private GAImg imgFeverBG;
		public GAImg imgFeverNumber;
		/**
		 * Opaque colour int built by Color.rgb from the three components, alpha 0xFF.
		 */
		public int   comboGaecColor = Color.rgb(0xFE, 0x7D, 0x14);
		/**
		 * -1 marks that no fever background is held; deleteFeverBG resets it to that value.
		 */
		private int currFeverBGIdx;
		
		public void init(){
			int nAlign = 5;
			imgBGCombo    	 =   imgMgr.makeImage(res,  R.drawable.game_ui_gage);
			imgFeverGage  	 =   imgMgr.makeImage(res,  R.drawable.game_fever_gage);
			imgComboNum   	 =   imgMgr.makeImage(res,  R.drawable.combo_font_01);
			imgComboText  	 =   imgMgr.makeImage(res,  R.drawable.combo_font_02);
			// Releases any fever background left from an earlier run, so the next getFeverBG
			// starts from an empty state.
			deleteFeverBG();
			imgFeverNumber   =   imgMgr.makeImage(res,  R.drawable.fever_num);
			imgFeverNumber.setAlign(nAlign);
		}
		/**
		 * Returns the held image only when currFeverBGIdx equals grpIdx and an image is held.
		 * Otherwise it releases any held image through deleteFeverBG, which resets the index to
		 * -1, and loads a new one by grpIdx.
		 */
		public GAImg getFeverBG(int grpIdx){
			if (currFeverBGIdx == grpIdx){
				if (imgFeverBG != null) return imgFeverBG;
				else 					deleteFeverBG();
			} else deleteFeverBG();
			
			// Indices 0, 1 and 2 all load fever_01; any other value leaves imgFeverBG null after
			// the delete, so the method returns null.
			switch(grpIdx){
			case 0:     
				imgFeverBG    	 =   imgMgr.makeImage(res,  R.drawable.fever_01);
				break;
			case 1:     
				imgFeverBG    	 =   imgMgr.makeImage(res,  R.drawable.fever_01);
				break;
			case 2:     
				imgFeverBG    	 =   imgMgr.makeImage(res,  R.drawable.fever_01);
				break;
			}
			 
			return imgFeverBG;
		}
		/**
		 * Deletes by the image object, unlike getBGSkin, which deletes by resource ID. With
		 * nothing held it makes no manager call and only resets the index and field.
		 */
		public void deleteFeverBG() {
			if (imgFeverBG != null) 	imgMgr.delete   (imgFeverBG);
										currFeverBGIdx 	= -1;
			imgFeverBG 				= null;
		}
	}
	/**
	 * Holds the time bar frame, its number and symbol fonts, icons, the fever flame animation and
	 * the one-minute page icon, loaded by init2.
	 */
	public class TimeBarRsc{
		public GAImg imgBG;
		public GAImg imgNumber;
		public GAImg imgSymbol;
		public GAImg imgIcons;
		public GAAni aniFeverFlame;
		public GAImg imgOneMinutePageIcon;
		
		public void init(){
			imgBG 		   = imgMgr   .makeImage(res,R.drawable.game_time_bar     );
			imgNumber	   = imgMgr   .makeImage(res,R.drawable.main_number_06    );
			imgSymbol 	   = imgMgr   .makeImage(res,R.drawable.main_number_07    );
			imgIcons	   = imgMgr   .makeImage(res,R.drawable.time_bar_cash_icon);
			aniFeverFlame  = aniMgr.makeAnimation(R.raw.ani_ui_fever_time_fire);
			imgOneMinutePageIcon = imgMgr.makeImage(R.drawable.onemin_1m);
		}
	}
	/**
	 * Holds the score and remaining-count labels and number fonts, loaded by init2 without
	 * alignment or alpha changes.
	 */
	public class ScoreFieldRsc{
		public GAImg imgGameScoreLabel;
		public GAImg imgScoreFont;
		public GAImg imgScoreEffectFont;
		public GAImg imgRemainMahjongLabel;
		public GAImg imgRemainPairLabel;
		public GAImg imgSmallGameNumberFont;
		public GAImg imgUnlimiteRemainMahjongCount;
		public void init(){
			imgGameScoreLabel 		    = imgMgr.makeImage(R.drawable.game_score_font_01);
			imgScoreFont      		    = imgMgr.makeImage(R.drawable.game_score_font_02);
			imgScoreEffectFont  	    = imgMgr.makeImage(R.drawable.game_score_font_03);
			imgRemainMahjongLabel 	    = imgMgr.makeImage(R.drawable.game_card_ui_font_01);
			imgRemainPairLabel 			= imgMgr.makeImage(R.drawable.game_card_ui_font_02);
			imgSmallGameNumberFont   	= imgMgr.makeImage(R.drawable.main_number_06);
			imgUnlimiteRemainMahjongCount   	    = imgMgr.makeImage(R.drawable.onemin_infinite);
		}
	}
	/**
	 * Line images are read by index 0 to 4, so a caller's index must stay below five.
	 */
	public class ConnectionLineRsc{
		public GAImg[] imgLinePoints;
		public void init(){
			imgLinePoints	 = new GAImg[5];
			imgLinePoints[0] = imgMgr.makeImage(res,  R.drawable.delete_line_01);
			imgLinePoints[1] = imgMgr.makeImage(res,  R.drawable.delete_line_02);
			imgLinePoints[2] = imgMgr.makeImage(res,  R.drawable.delete_line_04);
			imgLinePoints[3] = imgMgr.makeImage(res,  R.drawable.delete_line_04);
			imgLinePoints[4] = imgMgr.makeImage(res,  R.drawable.delete_line_05);
		}
	}
	 
	/**
	 * Holds the tile face, back, state overlay and cookie effect assets, loaded by init2; init is
	 * the largest load in this manager.
	 */
	public class MahjongRsc{
		public GAImg   imgMahjongBG;
		public GAImg   imgMahjongBGDown;
		/**
		 * Sized to numberOfPics; index i holds drawable card_00_(i+1), so index 0 is card_00_01
		 * and index 119 is card_00_120.
		 */
		public GAImg[] imgMahjongPics;
		public GAImg   imgMahjongGiftBox;
		public GAImg   imgMahjongMedal;
		
		public GAImg   imgMahjongRegenS;
		public GAImg   imgMahjongRegenM;
		
		public GAImg   imgMahjongUnder;
		public GAImg   imgMahjongUnderDown;
		public GAImg   imgMahjongSelected;
		
		public GAImg   imgIceBroken01;
		public GAImg   imgIceBroken02;
		
		public GAImg   imgStoneNormal;
		public GAImg   imgStoneBroken1;
		public GAImg   imgStoneBroken2;
		
		public GAAni[] aniCookieGetEffects;
		
		public void init(){
			int nAlign = 5;
			imgMahjongBG  	    = imgMgr.makeImage(res, R.drawable.game_card_bg);
			imgMahjongBG.setAlign   (nAlign);
			// Same drawable as imgMahjongBG, loaded as a second image so it can carry its own 1.3
			// scale without changing the unscaled one.
			imgMahjongBGDown 	= imgMgr.makeImage(res, R.drawable.game_card_bg);
			imgMahjongBGDown.setScale(1.3F);
			imgMahjongBGDown.setAlign(nAlign);
			
			// Must equal the number of assignments below: the align loop touches every slot up to
			// this count, and an extra assignment would run idx past the array end.
			int numberOfPics	= 120;//R.drawable.card_00_XX
			imgMahjongPics 	    = new GAImg[numberOfPics];
			
			
			imgMahjongGiftBox   = imgMgr.makeImage(res, R.drawable.card_01);
			imgMahjongMedal   	= imgMgr.makeImage(res, R.drawable.card_02);
			L.usedHeap("used(MahjongRsc:init() 01)");
			// Advanced by each assignment; after the block it equals 120, matching numberOfPics.
			int idx = 0;
			{
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_01);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_02);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_03);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_04);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_05);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_06);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_07);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_08);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_09);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_10);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_11);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_12);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_13);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_14);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_15);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_16);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_17);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_18);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_19);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_20);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_21);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_22);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_23);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_24);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_25);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_26);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_27);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_28);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_29);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_30);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_31);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_32);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_33);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_34);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_35);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_36);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_37);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_38);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_39);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_40);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_41);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_42);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_43);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_44);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_45);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_46);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_47);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_48);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_49);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_50);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_51);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_52);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_53);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_54);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_55);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_56);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_57);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_58);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_59);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_60);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_61);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_62);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_63);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_64);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_65);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_66);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_67);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_68);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_69);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_70);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_71);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_72);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_73);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_74);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_75);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_76);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_77);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_78);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_79);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_80);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_81);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_82);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_83);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_84);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_85);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_86);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_87);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_88);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_89);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_90);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_91);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_92);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_93);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_94);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_95);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_96);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_97);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_98);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_99);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_100);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_101);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_102);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_103);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_104);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_105);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_106);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_107);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_108);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_109);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_110);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_111);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_112);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_113);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_114);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_115);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_116);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_117);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_118);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_119);				
				imgMahjongPics[idx++] = imgMgr.makeImage(res, R.drawable.card_00_120);				
			}
			 
			
			// Runs only after all 120 slots are filled, since a slot left null would throw here.
			for(int i=0;i<numberOfPics;++i){
				imgMahjongPics[i].setAlign(nAlign);
			}
			 
			
			imgMahjongGiftBox.setAlign(nAlign);
			imgMahjongMedal	 .setAlign(nAlign);
			// The two regen images are aligned just after loading, like the other tile images.
			imgMahjongRegenS  	= imgMgr.makeImage		   (res, R.drawable.card_s);
			imgMahjongRegenM 	= imgMgr.makeImage		   (res, R.drawable.card_m);
			imgMahjongRegenS    .setAlign				   (nAlign);
			imgMahjongRegenM    .setAlign				   (nAlign);
			imgMahjongUnder   	= imgMgr.makeImage	   (res,R.drawable.item_shuffle_cards03);
			imgMahjongUnder.setAlign(nAlign);
			// Second copy of the shuffle card image with a 1.3 scale, matching the imgMahjongBG
			// and imgMahjongBGDown pair above.
			imgMahjongUnderDown = imgMgr.makeImage	   (res,R.drawable.item_shuffle_cards03);
			imgMahjongUnderDown.setScale(1.3F);
			imgMahjongUnderDown.setAlign(nAlign);
			imgMahjongSelected  = imgMgr.makeImage	   (res,R.drawable.select_bg);
			imgMahjongSelected.setAlign(nAlign);
			imgMahjongSelected.setAlpha(0x7f);
			// Both ice overlays are aligned and given alpha 0x7f, the same value used for
			// imgMahjongSelected.
			imgIceBroken01	    = imgMgr.makeImage	   (res,R.drawable.game_card_ice03);
			imgIceBroken02	    = imgMgr.makeImage	   (res,R.drawable.game_card_ice05);
			imgIceBroken01.setAlign(nAlign);
			imgIceBroken01.setAlpha(0x7f);
			imgIceBroken02.setAlign(nAlign);
			imgIceBroken02.setAlpha(0x7f);
			// Three stone images are aligned alike and kept in separate fields rather than an
			// array.
			imgStoneNormal         = imgMgr.makeImage(res,R.drawable.game_card_stone01);
			imgStoneBroken1        = imgMgr.makeImage(res,R.drawable.game_card_stone02);
			imgStoneBroken2        = imgMgr.makeImage(res,R.drawable.game_card_stone03);
			imgStoneNormal .setAlign(nAlign);
			imgStoneBroken1.setAlign(nAlign);
			imgStoneBroken2.setAlign(nAlign);
			// Three cookie effect animations, indexed 0 to 2.
			aniCookieGetEffects	    = new GAAni[3];
			aniCookieGetEffects[0] = aniMgr.makeAnimation(R.raw.ani_cookie_1);
			aniCookieGetEffects[1] = aniMgr.makeAnimation(R.raw.ani_cookie_2);
			aniCookieGetEffects[2] = aniMgr.makeAnimation(R.raw.ani_cookie_3);
			L.usedHeap("used(MahjongRsc:init() 02)");
		}
	}
	/**
	 * Holds the item icons, their labels, and the item and gift box animations, loaded by init.
	 */
	public class ItemRsc{
		public GAImg   imgIconBG;
		public GAImg[] imgIcons;
		public GAImg[] imgIconFonts;
		public GAAni   aniSelectCursor;
		public GAAni   aniFocus;
		public GAAni   aniBombEffect;
		public GAAni   aniTimeupEffect;
		public GAAni   aniGiftBoxBouns100;
		public GAAni   aniGiftBoxBouns30;
		public GAAni   aniGiftBoxCookiePlsu1;
		public GAAni   aniGiftBoxCookiePlsu2;
		public GAAni   aniGiftBoxCookiePlsu3;
		public GAAni   aniGiftBoxEraser;
		public GAAni   aniGiftBoxShuffle;
		public GAAni   aniGiftBoxHint;
		public GAAni   aniGiftBoxTime;
		public GAAni   aniGiftBoxBomber;
		public void init(){
			int nAlign = 5;
			imgIconBG = imgMgr.makeImage(R.drawable.game_icon_bg);
			imgIconBG.setAlign(nAlign); 
			imgIconBG.setAlpha(100);			
			
			// Five icons, aligned in the loop below; the bound 5 is written twice and must match
			// the array size.
			imgIcons  = new GAImg[5];
			imgIcons[0] = imgMgr.makeImage(R.drawable.item_01);
			imgIcons[1] = imgMgr.makeImage(R.drawable.item_02);
			imgIcons[2] = imgMgr.makeImage(R.drawable.item_03);
			imgIcons[3] = imgMgr.makeImage(R.drawable.item_04);
			imgIcons[4] = imgMgr.makeImage(R.drawable.item_05);
			for(int i=0;i<5;++i){
				imgIcons[i].setAlign(nAlign);
			}
			
			// Parallel to imgIcons: entry i is the label for icon i, so both arrays must keep the
			// same order and length.
			imgIconFonts   = new GAImg[5];
			imgIconFonts[0] = imgMgr.makeImage(R.drawable.item_01_font);
			imgIconFonts[1] = imgMgr.makeImage(R.drawable.item_02_font);
			imgIconFonts[2] = imgMgr.makeImage(R.drawable.item_03_font);
			imgIconFonts[3] = imgMgr.makeImage(R.drawable.item_04_font);
			imgIconFonts[4] = imgMgr.makeImage(R.drawable.item_05_font);
			// Cursor, focus, bomb and timeup animations are created once here and then reused.
			aniSelectCursor = aniMgr.makeAnimation(R.raw.ani_item_select);
			aniFocus        = aniMgr.makeAnimation(R.raw.ani_item_focus);
			aniBombEffect   = aniMgr.makeAnimation(R.raw.ani_item_boom);
			aniTimeupEffect = aniMgr.makeAnimation(R.raw.ani_itme_timeup);
			// One animation per gift box reward, each held in its own field and created once here.
			aniGiftBoxBouns100 	  = aniMgr.makeAnimation(R.raw.ani_giftbox_bonus_100  );
			aniGiftBoxBouns30 	  = aniMgr.makeAnimation(R.raw.ani_giftbox_bonus_30   );
			aniGiftBoxCookiePlsu1 = aniMgr.makeAnimation(R.raw.ani_giftbox_cookie_1   );
			aniGiftBoxCookiePlsu2 = aniMgr.makeAnimation(R.raw.ani_giftbox_cookie_2   );
			aniGiftBoxCookiePlsu3 = aniMgr.makeAnimation(R.raw.ani_giftbox_cookie_3   );
			aniGiftBoxEraser 	  = aniMgr.makeAnimation(R.raw.ani_giftbox_eraser 	  );
			aniGiftBoxShuffle 	  = aniMgr.makeAnimation(R.raw.ani_giftbox_shuffle_cards);
			aniGiftBoxHint 		  = aniMgr.makeAnimation(R.raw.ani_giftbox_hint       );
			aniGiftBoxTime 		  = aniMgr.makeAnimation(R.raw.ani_giftbox_timeup 	  );
			aniGiftBoxBomber 	  = aniMgr.makeAnimation(R.raw.ani_giftbox_boom 	  );
		}
	}
}
