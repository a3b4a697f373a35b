/*
 * Drives a map-selection screen that shows one page of nine maps in a 3×3 grid, with the arrows
 * stepping through pages 1 to 45 and wrapping at either end. start() fetches the shared images and
 * animations, builds the nine MapObject tiles and calls refreshPage(). refreshPage() reloads the
 * page's opened state, clear type and difficulty from game data and has each tile reload its own
 * map record; end() releases the resources again. proc() advances animations each frame, and
 * render() draws the record box, the grid or lock view, the rank numbers, the badges and the
 * navigation. onTouchUp() routes taps to page changes, tile selection, map launch or the unlock
 * dialogs for a locked page. The inner tiles read the outer stage's resources and try animation,
 * so they are only usable between start() and end().
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;
import com.tencent.webnet.WebNetInterface;

/**
 * The selected page's state is cached in plain fields that refreshPage() overwrites. Any change to
 * the current page or to map open flags in game data must be followed by refreshPage() before
 * rendering or touch handling reflects it.
 */
public class StageMapSelect extends StageBase{

	public static final int STOCK_ALLPAGE_ID = 32;
	public static final int STOCK_ONEPAGE_ID = 31;

	public static int guanka = 0;	
	/**
	 * Nine tiles indexed row*3+column. They are created once per start() and reused across pages,
	 * because refreshPage() only reloads their data.
	 */
	MapObject[] stages;
	
	/**
	 * Filled by refreshPage(). currentPageOpend chooses between the grid view and the lock view in
	 * both render and touch handling. currentPageClearType chooses the badge animation, and
	 * currentPageLevel is the difficulty number shown on the lock view.
	 */
	int currentPage;
	boolean currentPageOpend;
	int currentPageClearType;
	short currentPageLevel;
	
	/**
	 * Tile slot 0–8 that is highlighted and used for the record and rank rows. It is never reset
	 * when the page changes, so the same slot stays selected while moving between pages.
	 */
	int	   selectMapIndex;
	
	Paint rectPaint;
	
	/**
	 * Must be assigned before the tiles are built, because MapObject's constructor copies its
	 * stage images from here.
	 */
	PregameRscMgr.MapSelectRsc mapSelectRsc;
	GAImg imgMapRecordBg;
	GAImg imgMapNumber;
	GAImg imgMapSign;
	GAImg imgMapRecordNumber;
	GAImg imgMapRankBg;
	GAImg imgMapRankNumber;
	GAImg imgPageLock;
	GAImg imgPageLevelStar;
	GAImg imgPageLevelSign;
	GAImg imgPageLevelNumber;
	
	GAAni aniClearAll;
	GAAni aniClearSuper;
	GAAni aniTryIcon;
	
	/**
	 * Format pattern that executeMap() fills with one argument: the text rankI2A gives for a
	 * locked map's clear level.
	 */
	String stringLock;
	
	/**
	 * Sets up only drawing state and the shared UI: it moves the shared back button, starts the
	 * top animation and starts background track 101. Resources and tiles are not ready until
	 * start() runs.
	 */
	public StageMapSelect(){	
		
		rectPaint = new Paint();
		rectPaint.setColor(Color.WHITE);
		rectPaint.setStyle(Paint.Style.STROKE);
		
		selectMapIndex = 0;
		
		// Shared helper state lives in the PregameUtil singleton, so this screen positions the
		// common back button rather than owning one.
		PregameUtil.instance().onTopAni();
		PregameUtil.instance().buttonPrev.setLocation(1);
		
		PregameMgr.instance().getSoundMgr().playBGM(101, true);
	}


	/**
	 * Returns the constant 4 that identifies this stage to the StageBase machinery.
	 */
	@Override
	public int getStageType(){
		return 4;
	}
	

	@Override
	public void start(){
		// Order matters here. The resource set is started before its fields are read, and
		// mapSelectRsc is assigned before the tiles are built, since their constructor reads it.
		// refreshPage() runs last because it needs all nine tiles.
		super.start();
		PregameMgr.instance().getPregameRscMgr().getMapSelectRsc().start();
		mapSelectRsc = PregameMgr.instance().getPregameRscMgr().getMapSelectRsc();
		
		stringLock = mapSelectRsc.stringLock;
		
		// Both clear badges run from the start. render() draws only the one that matches
		// currentPageClearType.
		aniClearAll = mapSelectRsc.aniClearAll; aniClearAll.start(true);
		aniClearSuper = mapSelectRsc.aniClearSuper; aniClearSuper.start(true);
		// The try icon comes from the common resources and is stopped here. It runs again only
		// when setTry() restarts it for a marked tile.
		aniTryIcon = PregameMgr.instance().getPregameRscMgr().getCommonRsc().aniTryIcon;
		aniTryIcon.stop();
		
		imgMapRecordBg = mapSelectRsc.imgMapRecordBg;
		imgMapNumber = mapSelectRsc.imgMapNumber;
		imgMapSign = mapSelectRsc.imgMapSign;
		imgMapRecordNumber = mapSelectRsc.imgMapRecordNumber;
		imgMapRankBg = mapSelectRsc.imgMapRankBg;
		imgMapRankNumber = mapSelectRsc.imgMapRankNumber;
		imgPageLock = mapSelectRsc.imgPageLock;
		imgPageLevelStar = mapSelectRsc.imgPageLevelStar;
		imgPageLevelSign = mapSelectRsc.imgPageLevelSign;
		imgPageLevelNumber = mapSelectRsc.imgPageLevelNumber;
		
		
		// Tile origins are x = 80 + column*(95+15) and y = 300 + row*(95+15). That places columns
		// at 80, 190 and 300 and rows at 300, 410 and 520. The 15-pixel gaps keep the 95-pixel
		// touch boxes from overlapping.
		stages = new MapObject[9];
		for(int i=0;i<3;i++){
			for(int j=0;j<3;j++){
				int posX = 80+j*(MapObject.objectWidth+15);
				int posY = 300+i*(MapObject.objectHeight+15);
				// Row-major slot index; for example, row 1, column 2 gives 1*3+2 = 5.
				int mapObjIdx = i*3+j;
				stages[mapObjIdx] = new MapObject(posX, posY, mapObjIdx);
			}
		}
		refreshPage();
	}
	
	@Override
	public void end(){
		super.end();
		PregameMgr.instance().getPregameRscMgr().getMapSelectRsc().end();
		stringLock = mapSelectRsc.stringLock;
		aniClearAll = null;
		aniClearSuper = null;
		aniTryIcon = null;
		
		imgMapRecordBg = null;
		imgMapNumber = null;
		imgMapSign = null;
		imgMapRecordNumber = null;
		imgMapRankBg = null;
		imgMapRankNumber = null;
		imgPageLock = null;
		imgPageLevelStar = null;
		imgPageLevelSign = null;
		imgPageLevelNumber = null;
		
		mapSelectRsc = null;	
	}
	
	/**
	 * Marks at most one tile for a try. It resets the try manager and counts the tiles whose map
	 * is both opened and played. If that count is positive, it draws nextInt(count) from the try
	 * manager and calls setTry() on the tile in that grid slot; with four such tiles, slots 0–3
	 * are the possible picks. It must follow every tile's freshMap(), which clears trySelected and
	 * sets the flags canTry() reads.
	 */
	private void initTry(){
		PregameMgr.instance().getTryMgr().init();
		
		int openedCount = 0;
		for(int i=0;i<9;i++){
			if(stages[i].canTry()) openedCount++;
		}
		if(openedCount > 0){
			int tryMapIdx = PregameMgr.instance().getTryMgr().nextInt(openedCount);
			// The range check keeps the drawn value a valid index into the nine-slot array
			// whatever nextInt returns.
			if(tryMapIdx >= 0 && tryMapIdx < 9) 
				stages[tryMapIdx].setTry();
		}
	}

	@Override
	public void proc() {
		// Per-frame update. The shared cookie, focus and arrow helpers advance first, the arrow
		// one timed by this stage's timer, then the three animations, which need start() to have
		// assigned them.
		PregameUtil.instance().procCookie();
		PregameUtil.instance().procFocus();
		PregameUtil.instance().procArrow(getTimer());
		
		aniClearAll.proc();
		aniClearSuper.proc();
		aniTryIcon.proc();
	}


	@Override
	public void render(Canvas canvas, int basex, int basey) {
		int claerTypePosX;
		int claerTypePosY;
		
		// The stage title and the cookie counter share row y = 170, at x = 20 and x = 450.
		PregameUtil.instance().drawStageName(canvas, basex+20, basey+170, 10);		
		PregameUtil.instance().drawCookie(canvas, basex+450, basey+170);
		
		drawRecodeInfo(canvas, basex, basey);
		drawContent(canvas, basex, basey);
		drawRankInfo(canvas, basex, basey);
		
		claerTypePosX = basex+70;
		claerTypePosY = basey+310;
		// Clear type 1 shows the all-clear animation and 2 shows the super one; any other value
		// draws no badge.
		switch(currentPageClearType){
		case 1:
			aniClearAll.draw(canvas, claerTypePosX, claerTypePosY);
			break;
		case 2:
			aniClearSuper.draw(canvas, claerTypePosX, claerTypePosY);
			break;
		}
		
		PregameUtil.instance().drawArrow(canvas, basex, basey);
		
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
	}
	
	/**
	 * Draws the top record box, centred in a 480-wide layout at y = 230, with the page number at x
	 * = 100. On an opened page it adds the selected slot number with a sign image to its left and
	 * that tile's eight-digit best score at x = 270; a locked page shows eight zeros instead. For
	 * example, a 300-pixel background gives topBoxX = basex + (480-300)/2 = basex + 90.
	 */
	void drawRecodeInfo(Canvas canvas, int basex, int basey){
		int topBoxX, topBoxY;
		int topBoxMapNumberX, topBoxMapNumberY;
		int recodePosX, recodePosY;
		String stringRecode;
		

		topBoxX = basex+(480-imgMapRecordBg.getBmp().getWidth())/2;
		topBoxY = basey+230;
		imgMapRecordBg.draw(canvas, topBoxX, topBoxY);

		topBoxMapNumberX = basex+100;
		// Centres the digits vertically in the box. A 60-pixel box with 40-pixel digits puts them
		// 10 pixels below the box top.
		topBoxMapNumberY = topBoxY + (imgMapRecordBg.getBmp().getHeight() - imgMapNumber.getBmp().getHeight())/2;
		
		recodePosX = basex+270;
		recodePosY = topBoxY + (imgMapRecordBg.getBmp().getHeight() - imgMapNumber.getBmp().getHeight())/2;
		
		PregameUtil.instance().DrawImgNumber(canvas, topBoxMapNumberX, topBoxMapNumberY, imgMapNumber, currentPage, 3, -7);
		
		if( currentPageOpend ){
			topBoxMapNumberX = basex+160;
			topBoxMapNumberY = topBoxY + (imgMapRecordBg.getBmp().getHeight() - imgMapNumber.getBmp().getHeight())/2;
			// The value DrawImgNumber returns is subtracted from the x position. The sign image's
			// width plus 4 is then subtracted as well, so the sign lands to the left of the slot
			// number, 10 pixels lower than the digits.
			topBoxMapNumberX = topBoxMapNumberX - 
					PregameUtil.instance().DrawImgNumber(canvas, topBoxMapNumberX, topBoxMapNumberY, imgMapNumber, stages[selectMapIndex].getObjectNumber(), 3, 0);
			topBoxMapNumberX = topBoxMapNumberX - (imgMapSign.getBmp().getWidth() + 4);
			imgMapSign.draw(canvas, topBoxMapNumberX, topBoxMapNumberY+10);
			
			stringRecode = stages[selectMapIndex].getBestRecode();
		}
		else{
			// %08d of 0 gives eight zeros, the same width as the tiles' own best-score strings.
			stringRecode = String.format("%08d", 0 ); 
		}
		PregameUtil.instance().DrawImgNumberRecord(canvas, recodePosX, recodePosY, imgMapRecordNumber, stringRecode, 1, -7);
		
	}
	
	/**
	 * Draws either the nine tiles (opened page) or the lock view (locked page), and then the hand
	 * pointer in both cases. The pointer sits near the selected tile's lower-right corner, or 60
	 * pixels right of and below the lock image's centre.
	 */
	void drawContent(Canvas canvas, int basex, int basey){
		int handFocusPosX, handFocusPosY;
		
		int pageLockPosX;
		int pageLockPosY;
		int pageLevelPosX;
		int pageLevelPosY;
		
		if(currentPageOpend)
		{
			for(int i=0;i<9;i++){
				stages[i].drawObject(canvas, basex, basey);
			}
					
			handFocusPosX = stages[selectMapIndex].getHandFocusPosX();
			handFocusPosY = stages[selectMapIndex].getHandFocusPosY();
		}
		else{
			// The lock image is centred horizontally in the 480-wide layout and vertically on y =
			// 470. A 200×100 image lands at basex+140, basey+420.
			pageLockPosX = basex+(480-imgPageLock.getBmp().getWidth())/2;
			pageLockPosY = basey+470 - imgPageLock.getBmp().getHeight()/2;
			imgPageLock.draw(canvas, pageLockPosX, pageLockPosY);
			
			// Star, sign and difficulty number run left to right from the lock's horizontal
			// centre, 80 pixels below its centre. Each step advances by the star image's width
			// plus a small gap.
			pageLevelPosX = pageLockPosX + imgPageLock.getBmp().getWidth()/2;
			pageLevelPosY = pageLockPosY + imgPageLock.getBmp().getHeight()/2 + 80;
			imgPageLevelStar.draw(canvas, pageLevelPosX, pageLevelPosY);
			
			pageLevelPosX = pageLevelPosX+ imgPageLevelStar.getBmp().getWidth() + 5;
			pageLevelPosY = pageLevelPosY+ imgPageLevelStar.getBmp().getHeight()/2;
			imgPageLevelSign.draw(canvas, pageLevelPosX, pageLevelPosY);
			
			// The number's x advances by the star image's width again plus 3, and the number is
			// raised 5 pixels relative to the sign.
			pageLevelPosX = pageLevelPosX + imgPageLevelStar.getBmp().getWidth() + 3;
			pageLevelPosY = pageLevelPosY - 5;
			PregameUtil.instance().DrawImgNumber(canvas, pageLevelPosX, pageLevelPosY, imgPageLevelNumber, currentPageLevel, 3, 0);
			
			handFocusPosX = pageLockPosX + imgPageLock.getBmp().getWidth()/2 + 60;
			handFocusPosY = pageLockPosY + imgPageLock.getBmp().getHeight()/2 + 60;
		}
		
		PregameUtil.instance().drawHandFocus(canvas, handFocusPosX, handFocusPosY);
	}
	
	/**
	 * Draws the rank background centred at y = 620, then three two-digit numbers at x = 110, 256
	 * and 402 (146 apart) on y = 692. The numbers come from the selected tile's level scores for
	 * ranks 0, 1 and 2; a locked page shows zeros.
	 */
	void drawRankInfo(Canvas canvas, int basex, int basey){
		int mapRankBgPosX, mapRankBgPosY;
		int mapLevelScorePosX, mapLevelScorePosY;
		int mapLevelScore;
		
		mapRankBgPosX = basex+(480-imgMapRankBg.getBmp().getWidth())/2;
		mapRankBgPosY = basey+620;
		mapSelectRsc.imgMapRankBg.draw(canvas, mapRankBgPosX, mapRankBgPosY);
		
		// Receives the background's absolute position, so any tile-level rank drawing is placed
		// relative to the box.
		stages[selectMapIndex].drawGameRank(canvas, mapRankBgPosX, mapRankBgPosY);
		
		mapLevelScorePosY = basey+692;
		for( short i=0; i<3;i++){
			mapLevelScorePosX = basex+110+i*146;
			if( currentPageOpend )
				mapLevelScore = stages[selectMapIndex].getMapGameRank(i);
			else 
				mapLevelScore = 0;
			
			PregameUtil.instance().DrawImgNumber(canvas, mapLevelScorePosX, mapLevelScorePosY, imgMapRankNumber, mapLevelScore, 2, 0);
		}
	}
	
	@Override
	public boolean onTouchDown(int tx, int ty) {
		// Touch down, and touch move below, only feed the back button so it can track a press.
		// Both report the event as consumed.
		PregameUtil.instance().buttonPrev.touchDown(tx, ty);
		return true;
	}
	
	@Override
	public boolean onTouchMove(int tx, int ty) {
		PregameUtil.instance().buttonPrev.touchMove(tx, ty);
		return true;
	}
	
	@Override
	public boolean onTouchUp(int tx, int ty){
		
		if( PregameUtil.instance().touchUpArrowLeft(getTimer(), tx, ty) ){
			int pageMax = 45;
			// Steps back one page, wrapping page 1 (or anything at or below 1) to 45. The new page
			// is written to game data first because refreshPage() reads it from there.
			int pagePrev = (currentPage-1<=0) ? pageMax : currentPage-1;
			
			PregameMgr.instance().getGameDataMgr().getCurrentData().setCurrentPage(pagePrev);
			refreshPage();
		}else if( PregameUtil.instance().touchUpArrowRight(getTimer(), tx, ty) ){
			int pageMax = 45;
			// Steps forward one page, wrapping 45 to 1; for example, page 12 goes to 13.
			int pagePrev = (currentPage+1>pageMax) ? 1 : currentPage+1;
			
			PregameMgr.instance().getGameDataMgr().getCurrentData().setCurrentPage(pagePrev);
			refreshPage();
		}else if( PregameUtil.instance().buttonPrev.touchUp(tx,ty)){
			// Leaving through the back button skips the tile and lock checks entirely.
			PregameMgr.instance().goNextStage(3);
			return true;
		}
		
		// On an opened page, the first tap on a tile selects it and a second tap on the
		// already-selected tile runs executeMap(). The tiles do not overlap, so at most one
		// matches. The click sound plays on either outcome.
		if(currentPageOpend){
			for(int i=0;i<9;i++){			
				if( stages[i].onTouchUp(tx, ty) ){
					
					if( selectMapIndex == i )
						stages[i].executeMap();
					else 
						selectMapIndex = i;
					
					PregameMgr.instance().getSoundMgr().playEffectSound(1);
					
				}
			}
			
			return true;
		}
		int pageLockLeft,pageLockTop;
		int pageLockRight,pageLockBottm;
		// The lock hit box is the lock image's rectangle as laid out in drawContent, inclusive on
		// all edges and computed without basex and basey.
		pageLockLeft = (480-imgPageLock.getBmp().getWidth())/2;	
		pageLockTop = 470 - imgPageLock.getBmp().getHeight()/2;
		pageLockRight = pageLockLeft + imgPageLock.getBmp().getWidth();
		pageLockBottm = pageLockTop + imgPageLock.getBmp().getHeight();
		if( tx>=pageLockLeft &&
			tx<=pageLockRight &&
			ty>=pageLockTop &&
			ty<=pageLockBottm ){

			// The unlock flow runs only for pages PregameUtil does not report as specially opened.
			// The stored boolean is_state2 (false when absent) sends the tap to the item-priced
			// path in isBuyMap() instead of the SMS path.
			if( !PregameUtil.instance().isSpecialPageOpen(currentPage)){
				boolean state = GameAct.util.getBoolean("is_state2",false);
				if(state==true){
					isBuyMap();
				}
				else{
					// Two chained OK/Cancel dialogs. resultCode 0 on the first opens a second
					// confirmation, and only 0 on that one shows progress, sets
					// GameAct.screeningindex to 1 and requests SMS billing point 1. Any other
					// result ends the flow with no change made here.
					DialogOKCancel dlg2 = new DialogOKCancel();
			    	String explain = "想体验更多精彩内容,就马上发送短信购买！需要支付信息费2元,发送1条信息,2元/条（不含通信费）。";
			    	dlg2.start(explain,  new OnResultListener(){
						@Override
						public void onResult(int resultCode, Object etcData) {
					    	if(resultCode == 0)
					    	{
					    		DialogOKCancel dlg2 = new DialogOKCancel();
						    	String explain =  "确定付款，需支付2元？";
						    	dlg2.start(explain,  new OnResultListener(){
									@Override
									public void onResult(int resultCode, Object etcData) {
								    	if(resultCode == 0)
								    	{
								    		GameAct.mm.progressDia();
								   			GameAct.screeningindex = 1;
								   			WebNetInterface.SMSBillingPoint(1, "values");
								    	}
									}
								});
					    	}
						}
					});
				}
			}
			// The click sound plays for any tap inside the lock box, including on pages already
			// specially opened.
			PregameMgr.instance().getSoundMgr().playEffectSound(1);
		}
		
		return true;
	}
	
	/**
	 * Price that isBuyMap() sets for the current page. For a page outside 6..42 it keeps its
	 * previous value, which is 0 before any assignment.
	 */
	public int fen = 0;
	/**
	 * Shows the unlock price for currentPage and, on confirmation, pays with item 36. Prices rise
	 * by 20 per page from 240 on page 6, i.e. fen = 240 + (page-6)*20; page 10 gives 320 and page
	 * 42 gives 960. The item count is read only when the dialog is confirmed, so it reflects the
	 * balance at that moment.
	 */
	private void isBuyMap()
	{
		Log.d("YY","1");
		// Logs a debug tag, then fills fen from the page number; this value feeds only the prompt
		// text.
		switch(currentPage)
		{
		case 6:
			fen = 240;
			break;
		case 7:
			fen = 260;
			break;
		case 8:
			fen = 280;
			break;
		case 9:
			fen = 300;
			break;
		case 10:
			fen = 320;
			break;
		case 11:
			fen = 340;
			break;
		case 12:
			fen = 360;
			break;
		case 13:
			fen = 380;
			break;
		case 14:
			fen = 400;
			break;
		case 15:
			fen = 420;
			break;
		case 16:
			fen = 440;
			break;
		case 17:
			fen = 460;
			break;
		case 18:
			fen = 480;
			break;
		case 19:
			fen = 500;
			break;
		case 20:
			fen = 520;
			break;
		case 21:
			fen = 540;
			break;
		case 22:
			fen = 560;
			break;
		case 23:
			fen = 580;
			break;
		case 24:
			fen = 600;
			break;
		case 25:
			fen = 620;
			break;
		case 26:
			fen = 640;
			break;
		case 27:
			fen = 660;
			break;
		case 28:
			fen = 680;
			break;
		case 29:
			fen = 700;
			break;
		case 30:
			fen = 720;
			break;
		case 31:
			fen = 740;
			break;
		case 32:
			fen = 760;
			break;
		case 33:
			fen = 780;
			break;
		case 34:
			fen = 800;
			break;
		case 35:
			fen = 820;
			break;
		case 36:
			fen = 840;
			break;
		case 37:
			fen = 860;
			break;
		case 38:
			fen = 880;
			break;
		case 39:
			fen = 900;
			break;
		case 40:
			fen = 920;
			break;
		case 41:
			fen = 940;
			break;
		case 42:
			fen = 960;
			break;
		}
		// The prompt shows fen from the switch above, while the charge comes from the separate
		// constants in each callback case. Both tables must change together to keep the shown
		// price and the charged price equal.
		DialogOKCancel dlg2 = new DialogOKCancel();
    	String explain = "开启本关卡需要"+ fen + "曲奇才能开通";
    	
		dlg2.start(explain,  new OnResultListener(){
			@Override
			public void onResult(int resultCode, Object etcData) {
		    	// Only resultCode 0 continues. The listener reads this stage's currentPage at
		    	// confirmation time, not when the dialog was opened.
		    	if(resultCode == 0)
		    	{
		    		int  myHoldCookie;
 			    	// Balance of item 36 in PregameMgr's user data; each successful case
 			    	// decrements this same item id.
 			    	myHoldCookie = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
		    	// Every case follows one pattern. If the balance covers the page price, it
		    	// subtracts the price, marks the page opened, opens the page's first map (ID
		    	// page*9-9+1) and saves user data, then map data. It then shows a success dialog
		    	// and calls refreshPage() so the grid replaces the lock. Otherwise an OK/Cancel
		    	// dialog offers to move to stage 14. Pages outside 6..42 match no case and nothing
		    	// happens.
		    	switch(currentPage)
	    		{
		    	case 6:
		    		// Page 6 costs 240. Its first map ID is 6*9-9+1 = 46, the same ID freshMap()
		    		// derives for slot 0 of page 6: (6-1)*9 + 0 + 1.
		    		if( myHoldCookie >= 240 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -240);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(6*9-9+1);
						// Both stores are saved only after the balance and both open flags have
						// been changed.
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	// refreshPage() re-reads currentPageOpend, so the next render shows the
				    	// tiles instead of the lock.
				    	refreshPage();
						}else{
							// When the balance is too low nothing is deducted; confirming this
							// dialog moves to stage 14.
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足，是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 7:
		    		if( myHoldCookie >= 260 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -260);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(7*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 8:
		    		if( myHoldCookie >= 280 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -280);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(8*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足，是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 9:
		    		if( myHoldCookie >= 300 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -300);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(9*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足，是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 10:
		    		if( myHoldCookie >= 320 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -320);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(10*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 11:
		    		if( myHoldCookie >= 340 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -340);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(11*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 12:
		    		if( myHoldCookie >= 360 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -360);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(12*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 13:
		    		if( myHoldCookie >= 380 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -380);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(13*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 14:	    	    		
		    		if( myHoldCookie >= 400 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -400);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(14*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 15:
		    		if( myHoldCookie >= 420 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -420);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(15*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 16:
		    		if( myHoldCookie >= 440 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -440);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(16*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 17:
		    		if( myHoldCookie >= 460 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -460);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(17*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 18:
		    		if( myHoldCookie >= 480 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -480);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(18*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 19:
		    		// Page 19 costs 500 = 240 + 13*20 and opens map 19*9-9+1 = 163.
		    		if( myHoldCookie >= 500 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -500);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(19*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 20:
		    		if( myHoldCookie >= 520 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -520);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(20*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 21:
		    		if( myHoldCookie >= 540 ){
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -540);						
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(21*9-9+1);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
				    	DialogConfirm dlg3 = new DialogConfirm();
				    	String explain = "购买本关成功！";
				    	dlg3.start(explain);
				    	refreshPage();
						}else{
							DialogOKCancel dlg2 = new DialogOKCancel();
					    	String explain = "曲奇不足,是否购买曲奇？";
					    	dlg2.start(explain,  new OnResultListener(){
								@Override
								public void onResult(int resultCode, Object etcData) {
							    	if(resultCode == 0)
							    		{
					    					PregameMgr.instance().goNextStage(14);
							    		}
								}
							});
						}
		    		break;
		    	case 22:
		   			if( myHoldCookie >= 560 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -560);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(22*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
		       case 23:
		   			if( myHoldCookie >= 580 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -580);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(23*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
		       case 24:
		   			if( myHoldCookie >= 600 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -600);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(24*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
		       case 25:
		   			if( myHoldCookie >= 620 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -620);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(25*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
		       case 26:
		   			if( myHoldCookie >= 640 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -640);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(26*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   // Page 27 costs 660 = 240 + 21*20 and opens map 27*9-9+1 = 235.
			   case 27:
		   			if( myHoldCookie >= 660 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -660);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(27*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
		       case 28:
		   			if( myHoldCookie >= 680 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -680);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(28*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
		       case 29:
		   			if( myHoldCookie >= 700 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -700);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(29*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
		       case 30:
		   			if( myHoldCookie >= 720 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -720);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(30*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 31:
		   			if( myHoldCookie >= 740 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -740);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(31*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 32:
		   			if( myHoldCookie >= 760 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -760);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(32*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;	
			   case 33:
		   			if( myHoldCookie >= 780 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -780);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(33*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 34:
		   			if( myHoldCookie >= 800 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -800);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(34*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 35:
		   			if( myHoldCookie >= 820 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -820);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(35*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 36:
		   			if( myHoldCookie >= 840 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -840);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(36*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 37:
		   			if( myHoldCookie >= 860 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -860);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(37*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 38:
		   			if( myHoldCookie >= 880 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -880);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(38*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 39:
		   			if( myHoldCookie >= 900 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -900);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(39*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 40:
		   			if( myHoldCookie >= 920 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -920);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(40*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 41:
		   			if( myHoldCookie >= 940 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -940);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(41*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
			   case 42:
		   			// Last priced page: page 42 costs 960 and opens map 42*9-9+1 = 370. Pages 43
		   			// to 45 have no case in either switch.
		   			if( myHoldCookie >= 960 ){
		   				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -960);						
		   				IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(currentPage);
		   				IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(42*9-9+1);
		   				IngameMgr.instance().getGameDataMgr().getUserData().save();
		   				IngameMgr.instance().getGameDataMgr().getMapData().save();
		   				DialogConfirm dlg3 = new DialogConfirm();
		   				String explain = "购买本关成功！";
		   				dlg3.start(explain);
		   				refreshPage();
		   				}
		   			else{
		   				DialogOKCancel dlg2 = new DialogOKCancel();
		   				String explain = "曲奇不足,是否购买曲奇？";
		   				dlg2.start(explain,  new OnResultListener(){
		   					@Override
		   					public void onResult(int resultCode, Object etcData) {
		   				       if(resultCode == 0)
		   				    	    {
		   				    	    	PregameMgr.instance().goNextStage(14);
		   				        	}
		   				    	}
		   				});
		   				}
		   			break;
		   
	    		}
}}});}
	
	/**
	 * Converts a zero-based map index into a one-based map ID, stores it as the current map and
	 * moves to stage 5; index 13 becomes map ID 14.
	 */
	private void selecteMap(int index){
		GameDataMgr.CurrentData currentData = PregameMgr.instance().getGameDataMgr().getCurrentData();
		int mapID = index + 1;
		
		currentData.setCurrentMapID(mapID);
		PregameMgr.instance().goNextStage(5);
	}

	/**
	 * Re-reads everything derived from the stored current page, in order: open flag, clear type
	 * and the star difficulty of the map database entry Util.Page2MapID returns. Then each tile
	 * reloads its data and a new try tile is chosen. start(), the arrow handlers and every
	 * successful purchase call it after changing that state.
	 */
	public void refreshPage(){
		currentPage = PregameMgr.instance().getGameDataMgr().getCurrentData().getCurrentPage();
		currentPageOpend = PregameMgr.instance().getGameDataMgr().getMapData().getPageOpend(currentPage);
		currentPageClearType = PregameMgr.instance().getGameDataMgr().getMapData().getPageClearType(currentPage);
		currentPageLevel = PregameMgr.instance().getGameRscMgr().getMapDataBase(Util.Page2MapID(currentPage)).getStarDifficult();
		
			
		for(int i=0;i<9;i++){
			stages[i].freshMap();
		}
		// Try selection must follow the tile refresh, because freshMap() clears trySelected and
		// sets the opened and played flags that canTry() checks.
		initTry();
		PregameUtil.instance().specialPageOpenCheck();
	}
	
	
	//通关办法
	public void guanka(){
		// Opens page 6 and its first map (ID 46) directly, with no item check or deduction, then
		// saves both stores and refreshes the view.
		IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(6);
		IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(6*9-9+1);
		IngameMgr.instance().getGameDataMgr().getUserData().save();
		IngameMgr.instance().getGameDataMgr().getMapData().save();
		refreshPage();
	}
	
	
	/**
	 * One grid tile. Its position and 95×95 touch box are fixed at construction, and freshMap()
	 * reloads which map it shows for the current page. The outer stage supplies its images, the
	 * try animation and the lock text.
	 */
	public class MapObject{
		public final static int	objectWidth = 95;
		public final static int	objectHeight = 95;
		/**
		 * The hand pointer sits 10 pixels inside the tile's lower-right corner, so a tile at (80,
		 * 300) points at (165, 385).
		 */
		public final static int	handFocusGap = 10;
		
		private int	objectIdx;
		private int	objectPosX, objectPosY;
		private int	objectTouchLeft, objectTouchTop;
		private int	objectTouchRight, objectTouchBottom;
		private int	handfocusPosX, handfocusPosY;
		
		/**
		 * Zero-based across all pages; every game-data lookup uses mapIndex + 1.
		 */
		private int mapIndex;
		private boolean mapOpend;
		private boolean mapPlayd;
		private int mapRank;
		private int mapRecode;
		private String stringRecode;
		/**
		 * Level scores from the map database. getMapGameRank() reads entries 4 to 6, so the array
		 * needs at least seven entries.
		 */
		private int[] mapLevelScore;		
		/**
		 * Index into imgStages: 5 for an unopened map, 4 for an opened map whose ID is a multiple
		 * of 9 (the last slot of a page), otherwise 0.
		 */
		private int stageColorIndx;
		private GAImg[] imgStages;
		private GAImg imgStageNumber;
		private GAImg imgMapNew;
		private GAImg imgMapRating;
		
		private boolean trySelected;
		
		/**
		 * A tile can carry the try mark only when its map is both opened and played.
		 */
		public boolean canTry(){
			return mapOpend && mapPlayd;
		}
		
		/**
		 * Must run while mapSelectRsc is set, since the tile copies its images from it. The touch
		 * bounds are inclusive, so the tile at x = 80 accepts x from 80 to 175.
		 */
		public MapObject( int x, int y, int mapObjIdx ){
			objectIdx = mapObjIdx;
			objectPosX = x;	objectPosY = y;
			objectTouchLeft = x; objectTouchTop = y;
			objectTouchRight = objectTouchLeft+objectWidth;
			objectTouchBottom = objectTouchTop+objectHeight;
			handfocusPosX = objectPosX+objectWidth-handFocusGap;
			handfocusPosY = objectPosY+objectHeight-handFocusGap;
			
			imgStages = mapSelectRsc.imgStages;
			imgStageNumber = mapSelectRsc.imgStageNumber;
			imgMapNew = mapSelectRsc.imgMapNew;
			imgMapRating = mapSelectRsc.imgMapRating;
			
			trySelected = false;
		}
		
		public void freshMap(){
			// mapIndex = slot + (page-1)*9, so slot 4 on page 2 gives 13, and the stored data is
			// looked up under ID 14. The page is read from game data here, not from the outer
			// stage's cached field.
			mapIndex = objectIdx + (PregameMgr.instance().getGameDataMgr().getCurrentData().getCurrentPage() -1) *9;
			mapOpend = PregameMgr.instance().getGameDataMgr().getMapData().getMapOpend(mapIndex+1);
			mapPlayd = PregameMgr.instance().getGameDataMgr().getMapData().getMapPlayed(mapIndex+1);
			mapRank = PregameMgr.instance().getGameDataMgr().getMapData().getMapRank(mapIndex+1);
			mapRecode = PregameMgr.instance().getGameDataMgr().getMapData().getMapBestScore(mapIndex+1);
			mapLevelScore = PregameMgr.instance().getGameRscMgr().getMapDataBase(mapIndex+1).getLevelScore();
			// Eight-digit zero-padded record; for example, a best score of 1234 becomes 00001234.
			stringRecode = String.format("%08d", mapRecode );
			
			// Example: an opened map with ID 18 gives 18 % 9 == 0, which picks background 4.
			if( !mapOpend ) 
				stageColorIndx = 5;
			else if( (mapIndex+1)%9 == 0 )
				stageColorIndx = 4;
			else 
				stageColorIndx = 0;
			
			// Clears any earlier try mark; initTry() may set one again right after the refresh.
			trySelected = false;
		}
		
		/**
		 * Draws the background, then the slot number 1–9 centred on it. Below that it draws a
		 * rating cell for a played map or the new image for an opened but unplayed one, and
		 * nothing for a locked map. The try icon goes last if the tile is marked.
		 */
		public void drawObject(Canvas canvas, int basex, int basey){
			
			int bgPosX, bgPosY;
			int numberPosX, numberPosY;
			int mapInfoPosX, mapInfoPosY;
			
			bgPosX = basex + objectPosX;
			bgPosY = basey + objectPosY;
			imgStages[stageColorIndx].draw(canvas, bgPosX, bgPosY);
			
			numberPosX = bgPosX + imgStages[stageColorIndx].getBmp().getWidth()/2;
			numberPosY = bgPosY + imgStages[stageColorIndx].getBmp().getHeight()/2-imgStageNumber.getBmp().getHeight()/2;
			PregameUtil.instance().DrawImgNumber(canvas, numberPosX, numberPosY, imgStageNumber, objectIdx+1, 2, 0);
			
			mapInfoPosX = bgPosX + imgStages[stageColorIndx].getBmp().getWidth()/2;
			mapInfoPosY = bgPosY + imgStages[stageColorIndx].getBmp().getHeight()-30;
			if( mapPlayd ){
				int dstX, dstY, dstW, dstH;
				int srcX, srcY, srcW, srcH;
				dstX = mapInfoPosX;
				dstY = mapInfoPosY - imgMapRating.getBmp().getHeight()/2;
				// The rating image is a strip of seven equal cells indexed by mapRank. A 140-pixel
				// strip gives 20-pixel cells, and rank 3 copies x 60 to 80 into a cell-sized
				// destination.
				dstW = imgMapRating.getBmp().getWidth()/7;
				dstH = imgMapRating.getBmp().getHeight();
				srcX = dstW*mapRank;
				srcY = 0;
				srcW = dstW;
				srcH = dstH;
				imgMapRating.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
			}else if( mapOpend ) 
				imgMapNew.draw(canvas, mapInfoPosX, mapInfoPosY);	  
			
			if( trySelected )
				drawTry(canvas, bgPosX, bgPosY);
			
		}

		public void drawGameRank(Canvas canvas, int basex, int basey){
		}
		
		private void drawTry(Canvas canvas, int basex, int basey){
			// The icon sits 80 pixels right of and 10 pixels below the tile's drawn corner (95 -
			// 15 across).
			aniTryIcon.draw(canvas, basex+objectWidth-15, basey+10);
		}
		
		/**
		 * Inclusive rectangle test on the raw touch coordinates; it changes no state.
		 */
		public boolean onTouchUp(int tx, int ty){
			return		(tx>=objectTouchLeft && tx<=objectTouchRight && 
					 	 ty>=objectTouchTop && ty<=objectTouchBottom);			
		}
		
		/**
		 * For an opened map, a tile with the try mark first tells the try manager, then the map
		 * launches through selecteMap(). For a locked map, a confirm dialog shows stringLock
		 * formatted with rankI2A of the clear level read from the map database, and the dialog's
		 * result is ignored.
		 */
		public void executeMap(){
			if(mapOpend){
				if( trySelected ){
					PregameMgr.instance().getTryMgr().setTry();
				}
				selecteMap(mapIndex);
			}
			else{
				DialogConfirm dlg = new DialogConfirm();
				int mapID = mapIndex + 1;
		    	GameRscMgr rscMgr = IngameMgr.instance().getGameRscMgr();  
		    	GameRscMgr.MapDataBase currMapData = rscMgr.getMapDataBase(mapID-1);
		    	String explain = String.format(stringLock, PregameUtil.instance().rankI2A(currMapData.getClearLevel()));
				dlg.start(explain,  new OnResultListener(){
					@Override
					public void onResult(int resultCode, Object etcData) {
					}
				});
			}
		}
		
		/**
		 * One-based slot number 1–9 on the page, not the global map ID.
		 */
		public int getObjectNumber(){
			return objectIdx+1;
		}
		
		public int getHandFocusPosX(){
			return handfocusPosX;
		}
		public int getHandFocusPosY(){
			return handfocusPosY;
		}
		/**
		 * Eight-digit string prepared by freshMap(); drawRecodeInfo shows it for the selected
		 * tile.
		 */
		public String getBestRecode(){
			return stringRecode;
		}
		/**
		 * Maps ranks 0, 1 and 2 to level-score entries 6, 5 and 4 (reversed order); any other rank
		 * returns 0. freshMap() must have run first so that mapLevelScore is loaded.
		 */
		public int getMapGameRank( short rank ){
			int index = 0;
			switch(rank){
			case 0: index=6; break;
			case 1: index=5; break;
			case 2: index=4; break;
			default: return 0;
			}
			return mapLevelScore[index];
		}

		/**
		 * Marks the tile and restarts the shared try animation with start(true). The animation is
		 * shared, so the icon shows the same frame wherever it is drawn.
		 */
		public void setTry(){
			trySelected = true;
			aniTryIcon.start(true);
		}
		
	}

}
