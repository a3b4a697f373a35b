/*
 * Runs an item shop screen with a 5×3 grid of product slots and a detail box at the bottom.
 * start() loads the images and selects slot 1. After that, each touch on a slot calls refresh(),
 * which loads the name, description and price for that slot, the five held item counts and the
 * "own all" flags. render() reads these fields each frame. A second tap on the selected slot, or
 * the buy button, calls executeBuy(). The top row buys with cash and the lower rows buy with
 * cookies, and both call refresh() again after a successful purchase.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAString;

/**
 * アイテムショップ をあらわすクラス
 */
public class StageItemShop extends StageBase {
	/**
	 * Slots 0–3 of the top row are cash products, and slot 4 (BUY_COOKIE_BUNDLE_ID) is the bundle.
	 * Slots from 5 onward are cookie purchases.
	 */
	public static final int BUY_CASH_START_ID = 0;//購入カッシュ　始めID
	public static final int BUY_COOKIE_BUNDLE_ID = 4;//クッキー購入バンドル
	public static final int BUY_COOKIE_START_ID = 5;//クッキー購入　始めID

	public static final int STOCK_ALLMAP_ID = 32;
	public static final int STOCK_ALLCHR_ID = 33;
	public static final int STOCK_ALLSKINBG_ID = 34;
	public static final int STOCK_ALLSKINTIME_ID = 35;
	public static final int STOCK_ITEMBUNDLE_ID = 53;
	/**
	 * Base added to getItemIndexOrder() to form the stock id. For example, slot 7 gives order 6,
	 * so the stock id is 38.
	 */
	public static final int STOCK_ITEM_START_ID = 32;//アイテム購入　始めID

	public static final int ITEM_HOLD_MAXSIZE = 5;
	public static final int ITEM_SLOT_WIDTH = 5;
	public static final int ITEM_SLOT_HEIGHT = 3;
	public static final int ITEM_SLOT_MAXSIZE = ITEM_SLOT_WIDTH * ITEM_SLOT_HEIGHT;
	public static final int ITEM_ITEM_START_ID = 32;

	/**
	 * All six images are assigned in start() and cleared in end(), so render() can only run
	 * between those two calls.
	 */
	GAImg imgItem;
	GAImg imgItemBg;
	GAImg imgBottomBox;
	GAImg imgBottomItem;
	GAImg imgItemNumber;
	GAImg imgHoldIcon;


	Paint paintBlack = new Paint();
	Paint paintBlue;
	Paint paintMagenta;

    String strName;
    String strContent;
    String strPrice;
	/**
	 * Counts of the five held item kinds, read from user data for item ids 31 through 35. The
	 * array is created in start() before the first refresh().
	 */
	int[] holdItemNumbers;

    /**
     * Ownership flags copied in refresh(). isHoldContent() reads them to mark the cash slots 0–3
     * as already owned.
     */
    boolean isHaveAllPage;
	boolean isHaveAllChr;
	boolean isHaveAllSkinBg;
	boolean isHaveAllSkinTime;

    /**
     * Index of the selected grid slot, from 0 to 14. It is shared by render, the touch handlers,
     * executeBuy() and the purchase callbacks.
     */
    int slotIndex;

	/**
	 * アイテムショップ　ステージ
	 */
	public StageItemShop() {
		paintBlack.setTextSize(20);
		paintBlack.setAntiAlias(true);

		paintBlue = new Paint();
		paintBlue.setColor(Color.BLUE);
		paintBlue.setTextSize(20);
		paintBlue.setAntiAlias(true);

		paintMagenta= new Paint();
		paintMagenta.setColor(Color.MAGENTA);
		paintMagenta.setTextSize(20);
		paintMagenta.setAntiAlias(true);

    	// Positions the shared previous and buy buttons for this screen. Those buttons belong to
    	// PregameUtil and are reused by other stages.
    	PregameUtil.instance().onTopAni();
    	PregameUtil.instance().buttonPrev.setLocation(1);
    	PregameUtil.instance().buttonBuy.setLocation(2);
	}

	/**
	 * ステージが始める時の処理をする
	 * @return なし
	 */
	@Override
	public void start() {
		super.start();

		// The resource group must be started before its images are read on the next lines.
		PregameMgr.instance().getPregameRscMgr().getItemShopRsc().start();

		PregameRscMgr.ItemShopRsc rsc = PregameMgr.instance().getPregameRscMgr().getItemShopRsc();

		imgItem = rsc.imgItem;
		imgItemBg = rsc.imgItemBg;
		imgBottomBox = rsc.imgBottomBox;
		imgBottomItem = rsc.imgBottomItem;
		imgItemNumber = rsc.imgItemNumber;
		imgHoldIcon = rsc.imgHoldIcon;

		slotIndex = 1;
        holdItemNumbers = new int[ITEM_HOLD_MAXSIZE];

		refresh(slotIndex);
	}

	/**
	 * ステージが終わる時の処理をする
	 * @return なし
	 */
	@Override
	public void end() {
		super.end();

		PregameMgr.instance().getPregameRscMgr().getItemShopRsc().end();
		imgItem = null;
		imgItemBg = null;
		imgBottomBox = null;
		imgBottomItem = null;
		imgItemNumber = null;
		imgHoldIcon = null;
	}

	/**
	 * フレーム毎に処理をする
	 * @return なし
	 */
	@Override
	public void proc() {

		PregameUtil.instance().procCookie();

		// Focus is processed only when checkRemainDialog() reports no pending result dialog.
		// Cookie processing runs every frame either way.
		if (!PregameMgr.instance().getResultDialogMgr().checkRemainDialog())
		{
			PregameUtil.instance().procFocus();
		}
	}

	@Override
	public void render(Canvas canvas, int basex, int basey) {
    	int handFocusPosX = 0;
    	int handFocusPosY = 0;
    	int left;
    	int top;

    	PregameUtil.instance().drawStageName(canvas, basex + 20, basey + 170, 15);
    	PregameUtil.instance().drawCookie(canvas, basex + 450, basey + 170);

		// The grid cell for column x and row y sits at (20+90x, 230+85y). For example, x=2, y=1
		// gives index 7 at (basex+200, basey+315). That cell draws picture getItemDrawIndex(8),
		// which is 7.
		for( int y=0;y<ITEM_SLOT_HEIGHT;y++){
			for( int x=0;x<ITEM_SLOT_WIDTH;x++){
				int index = y*ITEM_SLOT_WIDTH + x;
	        	left = basex + 20 + x * 90;
	        	top = basey + 230 + y * 85;
	        	int imgitemx = left + imgItemBg.getBmp().getWidth()/2;
	        	int imgitemy = top + imgItemBg.getBmp().getHeight()/2;

	        	imgItemBg.draw(canvas, left, top);//アイコン背景
	    		drawItem(canvas, imgitemx, imgitemy, getItemDrawIndex(index+1));//アイコン

				// The hand pointer goes at the bottom-right corner of the selected cell's
				// background.
				if( slotIndex == index ){
		        	handFocusPosX = left + imgItemBg.getBmp().getWidth();
		        	handFocusPosY = top + imgItemBg.getBmp().getHeight();
				}
			}
		}

		// Only the four cash slots, 0–3, can show the owned icon, because isHoldContent() is false
		// for every other index.
		for( int i=0;i<(ITEM_SLOT_WIDTH-1);i++){
			if( isHoldContent(i) ){
				int holdx = basex + 20 + i*90 + 25;
				int holdy = basey + 210;
				imgHoldIcon.draw(canvas, holdx, holdy);
			}
		}

		PregameUtil.instance().drawHandFocus(canvas, handFocusPosX, handFocusPosY);
        
		{//bottom
			int dstx = basex + (480 - imgBottomBox.getBmp().getWidth()) / 2;
			int dsty = basey + 490;
	     	imgBottomBox.draw(canvas, dstx, dsty);
			
			int dstitemx = basex + (480 - imgBottomItem.getBmp().getWidth()) / 2;
			int dstitemy = basey + 610;
	     	imgBottomItem.draw(canvas, dstitemx, dstitemy);
	     
	     	for( int i=0;i<ITEM_HOLD_MAXSIZE;i++){
	     		int number_left = 60 + i * 77;
	     		int number_top = 670;
	     		// Draws the five held counts 77 pixels apart starting at x=60. These positions do
	     		// not add basex or basey.
	     		PregameUtil.instance().DrawImgNumber(canvas, number_left, number_top, imgItemNumber, holdItemNumbers[i], 1, 0);
	     	}

	     	GAString.drawMultyLineText(canvas, strName, basex + 50, basey + 510, 380, paintMagenta);
	     	GAString.drawMultyLineText(canvas, strContent, basex + 50, basey + 540, 380, paintBlack);
	     	GAString.drawMultyLineText(canvas, strPrice, basex + 350, basey + 510, 200, paintBlue);
	     	
		}
		
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);

		// The buy button is hidden when slotIndex equals 15, the grid size. onTouchUp() applies
		// the same check.
		if( slotIndex != ITEM_SLOT_MAXSIZE )
			PregameUtil.instance().buttonBuy.draw(canvas, basex, basey);
		
	}

	@Override
	public boolean onTouchDown(int x, int y) {
		PregameUtil.instance().buttonPrev.touchDown(x, y);

		PregameUtil.instance().buttonBuy.touchDown(x, y);
		return true;
	}

	@Override
	public boolean onTouchMove(int x, int y) {

		PregameUtil.instance().buttonPrev.touchMove(x, y);

		PregameUtil.instance().buttonBuy.touchMove(x, y);
		return true;
	}

	@Override
	public boolean onTouchUp(int x, int y) {
		// Slot taps are handled first, so a touch that lands on both a slot and a button runs both
		// actions.
		onTouchUpItem(x,y);

		if( PregameUtil.instance().buttonPrev.touchUp(x, y) ){
			PregameUtil.instance().goPrevStage();
		}
		else if( PregameUtil.instance().buttonBuy.touchUp(x, y) && ITEM_SLOT_MAXSIZE != slotIndex){
			executeBuy();
		}

		return true;
	}

    @Override
	public int getStageType() {
		return 13;
	}

	/**
	 * Hit-tests each 80×80 cell at the same offsets render() uses, without a base offset. Slot 0
	 * is skipped. Tapping the selected slot buys it, tapping any other slot selects it, and either
	 * case plays sound effect 1.
	 */
	void onTouchUpItem(int x, int y){
		int left;
		int top;
		int right;
		int bottom;
		
		for( int j=0;j<ITEM_SLOT_HEIGHT;j++){
			for( int i=0;i<ITEM_SLOT_WIDTH;i++){
				if( j==0 && i==0 )//アバター枠 排除
					continue;
				
					int index = j * ITEM_SLOT_WIDTH + i;
		        	left = 20 + i * 90;
		        	top = 230 + j * 85;
		        	right =left + 80;
		        	bottom = top + 80;

		        	if (x >= left && x <= right && y >= top && y <= bottom) {
			        	if( slotIndex == index ){
			        		executeBuy();
			        	}
			        	else{
			        		refresh(index);
			        	}
	    	    	    PregameMgr.instance().getSoundMgr().playEffectSound(1);
		        	}
				}
			}
	}



	/**
	 * imgItem is a horizontal strip of 16 equal slices, and the slice at imgidx is drawn centred
	 * on (x, y). For example, imgidx 7 takes the slice starting at 7*sliceW.
	 */
	void drawItem(Canvas canvas, int x, int y, int imgidx){
			int sliceW = imgItem.getBmp().getWidth()/16;
			int sliceH = imgItem.getBmp().getHeight();

			int dstx = x - sliceW/2;
			int dsty = y- sliceH/2;
			int srcx = sliceW*imgidx;
			int srcy = 0;
			int srcw = sliceW;
			int srch = sliceH;
			int dstw = srcw;
			int dsth = srch;
			imgItem.draw(canvas, srcx, srcy, srcw, srch, dstx, dsty, dstw, dsth);
	}

	/**
	 * Refreshes all detail text, held counts and ownership flags for the slot passed in. A slot
	 * below 5 formats its price with an empty pattern, and a higher slot shows the price followed
	 * by "曲奇".
	 */
	void refresh(int index){
		slotIndex = index;

		GameRscMgr.StockRsc rsc = PregameMgr.instance().getGameRscMgr().getStockRsc(getItemIndexOrder(slotIndex) + STOCK_ITEM_START_ID);

		strName = rsc.getName();
		strContent = rsc.getExplain();
		if( index < ITEM_SLOT_WIDTH ){
			strPrice = String.format("", rsc.getPrice());
		}
		else{
			strPrice = String.format("%d曲奇", rsc.getPrice());
		}

		for( int i=0;i<ITEM_HOLD_MAXSIZE;i++){
			// ITEM_ITEM_START_ID - 1 + i covers item ids 31 to 35, which matches the ids that
			// getItemIndex() returns.
			holdItemNumbers[i] = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(ITEM_ITEM_START_ID - 1 + i);
		}

        isHaveAllPage = PregameMgr.instance().getGameDataMgr().getMapData().getPageAllOpend();
        isHaveAllChr = PregameMgr.instance().getGameDataMgr().getUserData().isHaveCharicAll();
        isHaveAllSkinBg = PregameMgr.instance().getGameDataMgr().getUserData().isHaveSkinBgAll();
        isHaveAllSkinTime = PregameMgr.instance().getGameDataMgr().getUserData().isHaveSkinTimeAll();
	}

	/**
	 * Slots 0–3 show the "already held" prompt if the content is owned, and otherwise start a cash
	 * purchase. Slot 4 always buys stock 53 with cash. Slots 5 and above buy with cookies using
	 * the stock's name, count and price. A result of 0 calls refresh() so the counts and flags
	 * update.
	 */
	public void executeBuy(){
    	if( slotIndex >= 0 && slotIndex < ITEM_SLOT_WIDTH ){
	    	if(isHoldContent(slotIndex)){//holdcheck
	    		PregameUtil.instance().holdContent();
	    	}
	    	else{
				PregameUtil.instance().contentBuyCash(getStockID(slotIndex), new OnResultListener(){
	
					@Override
					public void onResult(int result, Object etc) {
						if( result == 0 ){
							refresh(slotIndex);//구매성공시. 새로고침
						}
					}
					
				});
	    	}
    	}
    	else if( slotIndex >= ITEM_SLOT_WIDTH ){
	        GameRscMgr.StockRsc rsc = PregameMgr.instance().getGameRscMgr().getStockRsc(getItemIndexOrder(slotIndex) + STOCK_ITEM_START_ID);
	        PregameUtil.instance().contentBuyCookie(rsc.getName(), getItemIndex(slotIndex), rsc.getCount(), rsc.getPrice(), new OnResultListener(){

				@Override
				public void onResult(int result, Object etc) {
					if( result == 0 ){
						refresh(slotIndex);//구매성공시. 새로고침
					}
				}
	        	
	        });
    	}
	}

	/**
	 * Maps each pair of cookie slots to one item id. For example, slots 7 and 8 map to 32 and
	 * slots 13 and 14 map to 35. Any other value returns 0.
	 */
	private int getItemIndex(int bundleIndex) {
		switch(bundleIndex){
		case 5:
		case 6:
			return ITEM_ITEM_START_ID - 1;
		case 7:
		case 8:
			return ITEM_ITEM_START_ID;
		case 9:
		case 10:
			return ITEM_ITEM_START_ID + 1;
		case 11:
		case 12:
			return ITEM_ITEM_START_ID + 2;
		case 13:
		case 14:
			return ITEM_ITEM_START_ID + 3;
		}

		return 0;
	}

	/**
	 * Maps a cash slot (0–4) to its stock id, and returns -1 for any other slot.
	 */
	private int getStockID(int pos) {
		switch(pos){
		case BUY_CASH_START_ID:
			return STOCK_ALLMAP_ID;
		case BUY_CASH_START_ID+1:
			return STOCK_ALLCHR_ID;
		case BUY_CASH_START_ID+2:
			return STOCK_ALLSKINBG_ID;
		case BUY_CASH_START_ID+3:
			return STOCK_ALLSKINTIME_ID;
		case BUY_COOKIE_BUNDLE_ID:
			return STOCK_ITEMBUNDLE_ID;
		default:
		break;
		}
		return -1;
	}

	private boolean isHoldContent(int idx) {
		boolean ret = false;
       	switch( idx ){
        
        case BUY_CASH_START_ID://맵 모두 소유
        		ret = isHaveAllPage;
        	break;
        case BUY_CASH_START_ID + 1://carication 모두 소유
			ret = isHaveAllChr;
        	break;
        case BUY_CASH_START_ID + 2://skinbg
			ret = isHaveAllSkinBg;
        	break;
        case BUY_CASH_START_ID + 3://skintime
			ret = isHaveAllSkinTime;
        	break;
        }
		return ret;
	}

	/**
	 * Maps a slot to the stock offset used with STOCK_ITEM_START_ID. Slot 4 jumps to 21, giving
	 * stock 53, while slots 5–15 shift down by one. An unlisted value returns -1.
	 */
	int getItemIndexOrder(int slotIndex){
		int ret = -1;
		switch(slotIndex){
		case 0:
			ret = 0;
			break;
		case 1:
			ret = 1;
			break;
		case 2:
			ret = 2;
			break;
		case 3:
			ret = 3;
			break;
		case 4:
			ret = 21;
			break;

		case 5:
			ret = 4;
			break;
		case 6:
			ret = 5;
			break;
		case 7:
			ret = 6;
			break;
		case 8:
			ret = 7;
			break;
		case 9:
			ret = 8;
			break;
		case 10:
			ret = 9;
			break;
		case 11:
			ret = 10;
			break;
		case 12:
			ret = 11;
			break;
		case 13:
			ret = 12;
			break;
		case 14:
			ret = 13;
			break;
		case 15:
			ret = 14;
			break;
		}
		return ret;
	}

	/**
	 * render() calls this with index+1, so grid slot n shows picture getItemDrawIndex(n+1). For
	 * example, slot 4 looks up case 5 and shows picture 15, and slot 14 shows picture 14.
	 */
	int getItemDrawIndex(int slotIndex){
		int ret = -1;
		switch(slotIndex){
		case 0:
			ret = -1;//이미지 얼굴 배경추가 필요. 없음
			break;
		case 1:
			ret = 1;
			break;
		case 2:
			ret = 2;
			break;
		case 3:
			ret = 3;
			break;
		case 4:
			ret = 4;
			break;

		case 5:
			ret = 15;
			break;
		case 6:
			ret = 5;
			break;
		case 7:
			ret = 6;
			break;
		case 8:
			ret = 7;
			break;
		case 9:
			ret = 8;
			break;
		case 10:
			ret = 9;
			break;
		case 11:
			ret = 10;
			break;
		case 12:
			ret = 11;
			break;
		case 13:
			ret = 12;
			break;
		case 14:
			ret = 13;
			break;
		case 15:
			ret = 14;
			break;
		}
		return ret;
	}

}
