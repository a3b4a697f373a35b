/*
 * Browses ten skins one at a time and lets the player buy or equip the selected one. start loads
 * shared images and strings from the skin resource bundle, then calls refresh. refresh reloads the
 * stock text, price and the owned and equipped flags for skinTimeIndex, and render and the touch
 * handlers read those flags. The left and right arrows wrap the index between 0 and 9. A
 * successful purchase leads into an equip prompt, and confirming it stores the choice and saves
 * user data.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAString;

public class StageSkinTime extends StageBase {

	/**
	 * Added to the skin index to find its stock entry, so index 0 maps to stock 21 and index 9 to
	 * stock 30.
	 */
	final static public int STOCK_SKIN_TIME_START_ID = 21;
	/**
	 * Added to the skin index to form the item id passed to the purchase flow.
	 */
	final static public int ITEM_SKIN_TIME_START_ID = 21;
	
	/**
	 * White fill at alpha 128 of 255, drawn half transparent behind the skin strip.
	 */
	Paint		paintRect = new Paint();	
	Paint		paintBlack;
	Paint		paintBlue;
	
	GAImg		imgSkinTime;
	GAImg		imgNumber;
	GAImg		imgNumberBg;
	GAImg		imgSkinName;
	GAImg		imgBottomBox;
	GAImg		imgEquip;
	GAImg		imgSoldOut;
	
	String		strTip;
	String		strEquip;
	String		strEquipOk;
	String		strContent;
	String		strPrice;
	/**
	 * These flags are set only by refresh and decide which mark and which button render shows.
	 */
	boolean		isHaveSkin;
	int			skinTimeIndex;
	boolean		isEquipSkin;
		
	public StageSkinTime() {		
		paintRect.setColor(Color.WHITE);
		paintRect.setStyle(Paint.Style.FILL);
		paintRect.setAlpha(128);
		
		paintBlack = new Paint();
		paintBlack.setTextSize(20);
		paintBlack.setAntiAlias(true);
		
		paintBlue = new Paint();
		paintBlue.setColor(Color.BLUE);
		paintBlue.setTextSize(20);
		paintBlue.setAntiAlias(true);
		
		PregameUtil.instance().onTopAni();
		
		// Buy and equip share location 2; render draws at most one of them.
		PregameUtil.instance().buttonPrev.setLocation(1);
		PregameUtil.instance().buttonBuy.setLocation(2);
		PregameUtil.instance().buttonEquip.setLocation(2);
	}
	
	public void start() {
		super.start();
		
		// The bundle is started before its fields are copied, so the images and strings below are
		// available.
		PregameMgr.instance().getPregameRscMgr().getSkinTimeRsc().start();
		
		PregameRscMgr.SkinTimeRsc rsc = PregameMgr.instance().getPregameRscMgr().getSkinTimeRsc();
		imgSkinTime = rsc.imgSkinTime;
		imgNumber = rsc.imgNumber;
		imgNumberBg = rsc.imgNumberBg;
		imgSkinName = rsc.imgSkinName;
		imgBottomBox = rsc.imgBottomBox;
		imgEquip = rsc.imgEquip;
		imgSoldOut = rsc.imgSoldOut;
		
		strTip = rsc.strTip;
		strEquip = rsc.strEquip;
		strEquipOk = rsc.strEquipOk;
		
		// Every start begins at the first skin and fills the text and flags before the first
		// render.
		skinTimeIndex = 0;
		refresh(skinTimeIndex);
	}
	
	public void end() {
		super.end();
		
		PregameMgr.instance().getPregameRscMgr().getSkinTimeRsc().end();
		
		// After end the images are null, so render must not run again until the next start.
		imgSkinTime = null;
		imgNumber = null;
		imgNumberBg = null;
		imgSkinName = null;
		imgBottomBox = null;
		imgEquip = null;
		imgSoldOut = null;
	}
	
	public void proc() {
		PregameUtil.instance().procCookie();
		
		// While a result dialog remains open, the arrows are not processed.
		if(PregameMgr.instance().getResultDialogMgr().checkRemainDialog() == true)
			return;
		
		PregameUtil.instance().procArrow(getTimer());
	}
	
	public void render(Canvas canvas,int basex,int basey) {
		int x, y;
		
		// Selection - Stage
		PregameUtil.instance().drawStageName(canvas, basex + 20, basey + 170, 13);
				
		// Cookie Count
		PregameUtil.instance().drawCookie(canvas, basex + 450, basey + 170);
						
		// Render Skin Time
		x = basex + 240; y = basey + 400 + 20;	// 20 is offset
		// Anchor for the skin strip: x is its horizontal centre and y is its top edge.
		drawSkinTime(canvas, x, y, skinTimeIndex);
		
		// equipped or owned mark
		x = basex + 300; y = basey + 370;
		// The equipped mark takes precedence over the owned mark.
		if(isEquipSkin == true) {
			imgEquip.draw(canvas, x, y);
		}
		else if(isHaveSkin == true) {
			imgSoldOut.draw(canvas, x, y);
		}

		// Draw Bottom Box
		x = basex + (480 - imgBottomBox.getBmp().getWidth()) / 2;
		y = basey + 570;

		imgBottomBox.draw(canvas, x, y);
		
		// Skin Number
		x += 50;
		// Centres the number background vertically on the top edge of the bottom box.
		y -= imgNumberBg.getBmp().getHeight() / 2;
		imgNumberBg.draw(canvas, x, y);
		
		x += imgNumberBg.getBmp().getWidth() / 2;
		y += imgNumberBg.getBmp().getHeight() / 2;
		// Shows index plus one, so skins are numbered 1 to 10.
		PregameUtil.instance().DrawImgNumber(canvas, x, y - 15, imgNumber, skinTimeIndex + 1, 2, -6);

		// Moves to 5 pixels right of the number background and back up to its top, where the name
		// row is drawn.
		x += (imgNumberBg.getBmp().getWidth() / 2) + 5;
		y -= (imgNumberBg.getBmp().getHeight() / 2);
		drawSkinName(canvas, x, y, skinTimeIndex);
		
		// Tip
		x = basex + 50; y = basey + 270;
				
		GAString.drawMultyLineText(canvas, strTip, x, y, 380, paintBlack);

		// Content
		x = basex + 50; y = basey + 600;
		GAString.drawMultyLineText(canvas, strContent, x, y, 380, paintBlack);

		// Price
		x = basex + 350; y = basey + 670;
		GAString.drawMultyLineText(canvas, strPrice, x, y, 200, paintBlue);
		
		// Render User Interface
		PregameUtil.instance().drawArrow(canvas, basex, basey);
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
		
		// An equipped skin gets neither button; an owned one gets equip, otherwise buy.
		if(isEquipSkin == false) {
			if(isHaveSkin == true)
				PregameUtil.instance().buttonEquip.draw(canvas, basex, basey);
			else
				PregameUtil.instance().buttonBuy.draw(canvas, basex, basey);
		}
	}

	@Override
	public boolean onTouchDown(int x, int y) {

		PregameUtil.instance().buttonPrev.touchDown(x, y);
		PregameUtil.instance().buttonBuy.touchDown(x, y);
		PregameUtil.instance().buttonEquip.touchDown(x, y);
	
		return true;
	}
	
	@Override
	public boolean onTouchMove(int x, int y) {

		PregameUtil.instance().buttonPrev.touchMove(x, y);
		PregameUtil.instance().buttonBuy.touchMove(x, y);
		PregameUtil.instance().buttonEquip.touchMove(x, y);
		
		return true;
	}
	
	@Override
	public boolean onTouchUp(int x, int y) {
		// Wraps around: left from 0 goes to 9, and right from 9 goes to 0.
		if(PregameUtil.instance().touchUpArrowLeft(getTimer(), x, y) == true) {
			if(skinTimeIndex - 1 < 0)
				refresh(9);			
			else
				refresh(skinTimeIndex - 1);
		}
		else if(PregameUtil.instance().touchUpArrowRight(getTimer(), x, y) == true) {
			if(skinTimeIndex + 1 >= 10)
				refresh(0);			
			else
				refresh(skinTimeIndex + 1);
		}
		else if(onTouchUpCenter(x, y) == true) {
			if(isEquipSkin == false) {
				if(isHaveSkin == false)
					executeBuy();
				else
					dialogEquip();
				
				PregameMgr.instance().getSoundMgr().playEffectSound(1);
			}
		}
		else if(PregameUtil.instance().buttonPrev.touchUp(x, y) == true) {
			PregameUtil.instance().goPrevStage();
		}
		else if(PregameUtil.instance().buttonBuy.touchUp(x, y) == true) {
			PregameUtil.instance().buttonEquip.touchUp(x, y);
			
			// The buy button's slot also serves equip, because both buttons occupy location 2.
			if(isHaveSkin == false) {
				executeBuy();
			}
			else {
				if(isEquipSkin == false)
					dialogEquip();
			}
		}
		
		return true;
	}

	@Override
	public int getStageType() 
	{
		return 11;
	}
	
	/**
	 * Raw touch coordinates with no base offset; the hit area is x 120 to 360 and y 350 to 530,
	 * edges included.
	 */
	public boolean onTouchUpCenter(int x, int y) {
		int startX = 120, startY = 350, endX = 360, endY = 530;
		
		if(x >= startX && x <= endX && y >= startY && y <= endY)
			return true;
		
		return false;
	}

	void drawSkinName(Canvas canvas, int x, int y, int index) {		
		int i_x = x;
		int i_y = y;
		int i_w = imgSkinName.getBmp().getWidth();
		// The sheet is split into ten equal rows; for a 400-pixel-tall sheet each row is 40
		// pixels, and index 3 starts at source y 120.
		int i_h = imgSkinName.getBmp().getHeight() / 10;
				
		int bmp_x = 0;
		int bmp_y = i_h * index;
		int bmp_w = i_w;
		int bmp_h = i_h;
		
		imgSkinName.draw(canvas, bmp_x, bmp_y, bmp_w, bmp_h, i_x, i_y, i_w, i_h);
	}
		
	void drawSkinTime(Canvas canvas, int x, int y, int index) {
		// background box behind the skin image
		float sizeX = 250;
		float sizeY = 70;
		float rect_x = x - sizeX / 2;
		float rect_y = y - (imgSkinTime.getBmp().getHeight() / 10) / 2;
		canvas.drawRect(rect_x, rect_y, rect_x + sizeX, rect_y + sizeY, paintRect);
				
		// The chosen row is drawn full width, centred on x, with its top at y.
		int i_x = x - imgSkinTime.getBmp().getWidth() / 2;
		int i_y = y;
		int i_w = imgSkinTime.getBmp().getWidth();
		int i_h = imgSkinTime.getBmp().getHeight() / 10;
				
		int bmp_x = 0;
		int bmp_y = i_h * index;
		int bmp_w = i_w;
		int bmp_h = i_h;
		
		imgSkinTime.draw(canvas, bmp_x, bmp_y, bmp_w, bmp_h, i_x, i_y, i_w, i_h);
	}
	
	void refresh(int index)  {
		skinTimeIndex = index;
		
		GameRscMgr.StockRsc stc = PregameMgr.instance().getGameRscMgr().getStockRsc(skinTimeIndex + STOCK_SKIN_TIME_START_ID);
		
		strContent = stc.getExplain();
		// Shows the price number followed by the cookie unit label.
		strPrice = String.format("%d曲奇", stc.getPrice());
		
		isHaveSkin = PregameMgr.instance().getGameDataMgr().getUserData().isHaveSkinTime(skinTimeIndex);
		
		// The skin counts as equipped when its index matches the user's current time skin.
		if(skinTimeIndex == PregameMgr.instance().getGameDataMgr().getUserData().getCurrTimeSkin())
			isEquipSkin = true;
		else
			isEquipSkin = false;
	}
	
	/**
	 * Stores the choice and saves, then refreshes so the equipped mark replaces the button.
	 */
	public void executeEquip() {
		PregameMgr.instance().getGameDataMgr().getUserData().setCurrTimeSkin(skinTimeIndex);
		IngameMgr.instance().getGameDataMgr().getUserData().save();
		
		refresh(skinTimeIndex);
	}
	
	public void executeBuy() {		
		GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(skinTimeIndex + STOCK_SKIN_TIME_START_ID);
		
		// A result of 0 is treated as a successful purchase; refresh then picks up ownership
		// before the equip prompt opens.
		PregameUtil.instance().contentBuyCookie(stock.getName(), skinTimeIndex + ITEM_SKIN_TIME_START_ID, stock.getCount(), stock.getPrice(), new OnResultListener() {
			@Override
			public void onResult(int result, Object obj) {
				if(result == 0) {
					refresh(skinTimeIndex);
					
					dialogEquip();
				}
			}
		});
	}
	
	/**
	 * An OK/Cancel prompt with strEquip; only result 0 equips, and then a confirmation with
	 * strEquipOk follows whose result is ignored.
	 */
	private void dialogEquip() {
		DialogOKCancel dlg = new DialogOKCancel();
		dlg.start(strEquip, new OnResultListener() {
			@Override
			public void onResult(int result, Object obj) {
				
				final DialogConfirm dlg = new DialogConfirm();
				if(result == 0) {	
					executeEquip();
					
					dlg.start(strEquipOk, new OnResultListener() {
						@Override
						public void onResult(int result, Object obj) { }
					});
				}
			}
		});
	}
}
