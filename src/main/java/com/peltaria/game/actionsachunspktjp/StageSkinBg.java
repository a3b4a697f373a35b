/*
 * Drives a carousel shop for ten background skins. The selected skin sits in the centre slot and
 * its wrapped neighbours sit scaled down on either side. refresh(idx) is the one place that sets
 * the selection. From the shared resource and game data managers, it reloads the three slot
 * images, the description, the price text and the owned and equipped flags. Arrow touches move the
 * selection with wraparound. The centre area and the buy button start a cookie purchase or an
 * equip prompt, depending on those flags. start must run first, because refresh indexes into the
 * skin resource it loads.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAString;

public class StageSkinBg extends StageBase {

	// id GameRscMgr.StockRsc 중에서 SKIN_BG에 대한 id 중에 Starting SKIN_BG id 
	public static final int ITEM_SKIN_BG_START_ID = 11;
	public static final int STOCK_SKIN_BG_START_ID = 11;
	
	/**
	 * Selected skin, from 0 to 9; it changes only inside refresh.
	 */
	int skinBgIndex;
	boolean isHaveSkin;			// 스킨(등록된 아이템)
	boolean isEquipSkin;		// 스킨(장착된 아이템)
	
	PregameRscMgr.SkinBgRsc skinBgRsc;
	
	GAImg imgEquip;				// 장착 글씨
	GAImg imgSoldOut;			// 구매완료 글씨
	GAImg imgSkinSlot1;
	GAImg imgSkinSlot2;
	GAImg imgSkinSlot3;
	GAImg imgSkinName;
	GAImg imgBottomBox;
	GAImg imgNumber;
	GAImg imgNumberBg;
	
	String strTip;
	String strContent;
	String strPrice;
	String strEquip;
	String strEquipOk;
	
	/**
	 * PaintBlack draws the tip and description text, and PaintBlue draws the price.
	 */
	Paint PaintBlack = new Paint();
	Paint PaintBlue = null;
	
	public StageSkinBg() {
		// 배경 글자색 지정
		PaintBlack.setTextSize(20);
		PaintBlack.setAntiAlias(true);
		PaintBlue = new Paint();
		PaintBlue.setColor(Color.BLUE);
		PaintBlue.setTextSize(20);
		PaintBlue.setAntiAlias(true);
		
		PregameUtil.instance().onTopAni();
		
		// stage별로 prev 버튼 위치
		PregameUtil.instance().buttonPrev.setLocation(1);
		
		// 구매, 장착 버튼 위치 조정용
		PregameUtil.instance().buttonBuy.setLocation(2);
		// Buy and equip share location 2; render draws only one of them, and neither once the skin
		// is equipped.
		PregameUtil.instance().buttonEquip.setLocation(2);
	}

	@Override
	public void start() {
		super.start();
		
		// 이미지
		PregameMgr.instance().getPregameRscMgr().getSkinBgRsc().start();
		
		skinBgRsc = PregameMgr.instance().getPregameRscMgr().getSkinBgRsc();
		
		imgNumber = skinBgRsc.imgNumber;
		imgNumberBg = skinBgRsc.imgNumberBg;
		imgSkinName = skinBgRsc.imgSkinName;
		imgBottomBox = skinBgRsc.imgBottomBox;
		imgEquip = skinBgRsc.imgEquip;
		imgSoldOut = skinBgRsc.imgSoldOut;
		
		strTip = skinBgRsc.strTip;
		strEquip = skinBgRsc.strEquip;
		strEquipOk = skinBgRsc.strEquipOk;
		
		// refresh(0) needs skinBgRsc assigned just above, because it reads the skin images from
		// it.
		skinBgIndex = 0;

		refresh(0);
	}
	
	@Override
	public void end() {
		super.end();

		PregameMgr.instance().getPregameRscMgr().getSkinBgRsc().end();

		imgNumber = null;
		imgNumberBg = null;
		imgSkinName = null;
		imgBottomBox = null;
		imgEquip = null;
		imgSoldOut = null;
	}
	
	@Override
	public void proc() {
		PregameUtil.instance().procCookie();
		// The arrow animation advances only while no result dialog is waiting.
		if (PregameMgr.instance().getResultDialogMgr().checkRemainDialog() == false) {
			PregameUtil.instance().procArrow(getTimer());
		}
	}
	
	@Override
	public void render(Canvas canvas, int basex, int basey) {
		
		PregameUtil.instance().drawStageName(canvas, basex + 20, basey + 170, 12);
				
		PregameUtil.instance().drawCookie(canvas, basex + 450, basey + 170);
		
		int skinSlotX;
		int skinSlotY;
		
		// Each slot image is centred on its x (120, 240 or 360) at y 440. The side slots are
		// scaled, so their size is multiplied by the scale refresh set.
		skinSlotX = (int)(basex + 120 - imgSkinSlot1.getBmp().getWidth() * imgSkinSlot1.getScale() / 2);
		skinSlotY = (int)(basey + 440 - imgSkinSlot1.getBmp().getHeight() * imgSkinSlot1.getScale() / 2);
		imgSkinSlot1.draw(canvas, skinSlotX, skinSlotY);
		
		skinSlotX = basex + 240 - imgSkinSlot2.getBmp().getWidth() / 2;
		skinSlotY = basey + 440 - imgSkinSlot2.getBmp().getHeight() / 2;
		imgSkinSlot2.draw(canvas, skinSlotX, skinSlotY);
		
		skinSlotX = (int)(basex + 360 - imgSkinSlot3.getBmp().getWidth() * imgSkinSlot1.getScale() / 2);
		skinSlotY = (int)(basey + 440 - imgSkinSlot3.getBmp().getHeight() * imgSkinSlot1.getScale() / 2);
		imgSkinSlot3.draw(canvas, skinSlotX, skinSlotY);
		
		// 표시인지 확인하고 표시
		int stateIconX = basex + 240;
		int stateIconY = basey + 340;
		// The equipped mark takes precedence; the sold-out mark shows only for a skin that is
		// owned but not worn.
		if (isEquipSkin == true) {
			imgEquip.draw(canvas, stateIconX, stateIconY);
		} else {
			if (isHaveSkin == true) {
				imgSoldOut.draw(canvas, stateIconX, stateIconY);
			}
		}
		
		int bottomBoxX;
		int bottomBoxY;
		
		// Centres the bottom box across a 480-pixel-wide layout.
		bottomBoxX = basex + (480 - imgBottomBox.getBmp().getWidth()) / 2;
		bottomBoxY = basey + 570;
		imgBottomBox.draw(canvas, bottomBoxX, bottomBoxY);
		
		bottomBoxX += 50;
		bottomBoxY = basey + 570 - imgNumberBg.getBmp().getHeight() / 2;
		imgNumberBg.draw(canvas, bottomBoxX, bottomBoxY);
        
		bottomBoxX += imgNumberBg.getBmp().getWidth() / 2;
		bottomBoxY += imgNumberBg.getBmp().getHeight() / 2;
		// Shows the 1-based skin number, so index 0 reads as 1.
		PregameUtil.instance().DrawImgNumber(canvas, bottomBoxX, bottomBoxY - 15, imgNumber, skinBgIndex + 1, 2, -6);
		
		bottomBoxX += imgNumberBg.getBmp().getWidth() / 2 + 5;
		bottomBoxY -= imgNumberBg.getBmp().getHeight() / 2;
		drawSkinName(canvas, bottomBoxX, bottomBoxY, skinBgIndex);
		
		int tipBoxLeft = basex + 50;
		int tipBoxTop = basey + 270;
		int tipBoxWidth = 380;
		GAString.drawMultyLineText(canvas, strTip, tipBoxLeft, tipBoxTop, tipBoxWidth, PaintBlack);
		
		int contentBoxLeft = basex + 50;
		int contentBoxTop = basey + 600;
		int contentBoxWidth = 380;
		GAString.drawMultyLineText(canvas, strContent, contentBoxLeft, contentBoxTop, contentBoxWidth, PaintBlack);
		
		int priceBoxLeft = basex + 350;
		int priceBoxTop = basey + 670;
		int priceBoxWidth = 200;
		GAString.drawMultyLineText(canvas, strPrice, priceBoxLeft, priceBoxTop, priceBoxWidth, PaintBlue);

		PregameUtil.instance().drawArrow(canvas, basex, basey);
		
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
		
		// No action button is drawn for the equipped skin. Otherwise, buy shows for an unowned
		// skin and equip for an owned one.
		if (isEquipSkin == false) {
			if (isHaveSkin == false) {
				PregameUtil.instance().buttonBuy.draw(canvas, basex, basey);
			} else {
				PregameUtil.instance().buttonEquip.draw(canvas, basex, basey);
			}
		}
		
	}
	
	@Override
	public boolean onTouchDown(int tx, int ty) {
		PregameUtil.instance().buttonPrev.touchDown(tx, ty);
		PregameUtil.instance().buttonBuy.touchDown(tx, ty);
		PregameUtil.instance().buttonEquip.touchDown(tx, ty);
		return true;
	}
	
	@Override
	public boolean onTouchMove(int tx, int ty) {
		PregameUtil.instance().buttonPrev.touchMove(tx, ty);
		PregameUtil.instance().buttonBuy.touchMove(tx, ty);
		PregameUtil.instance().buttonEquip.touchMove(tx, ty);
		return true;
	}

	@Override
	public boolean onTouchUp(int tx, int ty) {
		// The else-if chain handles one control per release. The arrows wrap the index, so left
		// from 0 gives 9 and right from 9 gives 0.
		if (PregameUtil.instance().touchUpArrowLeft(getTimer(), tx, ty)) {
			if (skinBgIndex - 1 < 0) {
				refresh(9);
			} else {
				refresh(skinBgIndex - 1);
			}
		} else if (PregameUtil.instance().touchUpArrowRight(getTimer(), tx, ty)) {
			if (skinBgIndex + 1 >= 10) {
				refresh(0);
			} else {
				refresh(skinBgIndex + 1);
			}
		} else if (onTouchUpCenter(tx, ty)) {
			// Tapping the centre skin buys it if not owned, asks to equip it if owned, and does
			// nothing if it is already equipped.
			if (isEquipSkin == false) {
				if (isHaveSkin == false) {
					executeBuy();
				} else {
					dialogEquip();
				}
				PregameMgr.instance().getSoundMgr().playEffectSound(1);
			}
		} else if (PregameUtil.instance().buttonPrev.touchUp(tx, ty)) {
			PregameUtil.instance().goPrevStage();
		} else if (PregameUtil.instance().buttonBuy.touchUp(tx, ty)) {
			PregameUtil.instance().buttonEquip.touchUp(tx, ty);
			if (isHaveSkin == false) {
				executeBuy();
			} else if (isEquipSkin == false) {
				dialogEquip();
			}
		}
		return true;
	}
	
	@Override
	public int getStageType() {
		return 10;
	}
	
	/**
	 * Fixed hit rectangle, x 170..310 and y 350..530, tested against the raw touch coordinates.
	 */
	public boolean onTouchUpCenter(int tx, int ty) {
		final int left = 170;
		final int top = 350;
		final int right = 310;
		final int bottom = 530;
		
		return (tx >= left && tx <= right && ty >= top && ty <= bottom);
	}
	
	void drawSkinName(Canvas canvas, int basex, int basey, int idx) {
		int dstX = basex;
		int dstY = basey;
		int dstW = imgSkinName.getBmp().getWidth();
		// The name image is a column of ten equal rows, and idx chooses the row.
		int dstH = imgSkinName.getBmp().getHeight() / 10;
		int srcX = 0;
		int srcY = dstH * idx;
		int srcW = dstW;
		int srcH = dstH;
		imgSkinName.draw(canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
	}
	
	void refresh(int idx) {
		skinBgIndex = idx;
		
		// Neighbours wrap around the ten skins: idx 0 has prev 9 and next 1, and idx 9 has prev 8
		// and next 0.
		int prevIdx = (idx - 1 < 0) ? 9 : idx - 1;
		int nextIdx = (idx + 1 >= 10) ? 0 : idx + 1;
		imgSkinSlot1 = skinBgRsc.imgSkins[prevIdx];
		imgSkinSlot2 = skinBgRsc.imgSkins[skinBgIndex];
		imgSkinSlot3 = skinBgRsc.imgSkins[nextIdx];
		// The side slots are drawn at 0.7 scale and the centre slot at full size; render uses
		// these scales for centring.
		imgSkinSlot1.setScale(0.7f);
		imgSkinSlot2.setScale(1.0f);
		imgSkinSlot3.setScale(0.7f);
		
		GameRscMgr.StockRsc skinStock = PregameMgr.instance().getGameRscMgr().getStockRsc(skinBgIndex + ITEM_SKIN_BG_START_ID);
		
		strContent = skinStock.getExplain();
		// The price text is the stock price followed by the cookie suffix, so price 300 gives
		// "300曲奇".
		strPrice = String.format("%d曲奇", skinStock.getPrice());
		
		isHaveSkin = PregameMgr.instance().getGameDataMgr().getUserData().isHaveSkinBg(skinBgIndex);
		
		if (skinBgIndex == PregameMgr.instance().getGameDataMgr().getUserData().getCurrBGSkin()) {
			isEquipSkin = true;
		}
		else {
			isEquipSkin = false;
		}
		
		
	}
	
	public void executeEquip() {
		// 장착
		PregameMgr.instance().getGameDataMgr().getUserData().setCurrBGSkin(skinBgIndex);
		IngameMgr.instance().getGameDataMgr().getUserData().save();
		refresh(skinBgIndex);
	}
	
	public void executeBuy() {
		GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(skinBgIndex + ITEM_SKIN_BG_START_ID);
		PregameUtil.instance().contentBuyCookie(stock.getName(), skinBgIndex + ITEM_SKIN_BG_START_ID, stock.getCount(), stock.getPrice(), new OnResultListener() {
			@Override
			public void onResult(int resultCode, Object etcData) {
				// On purchase success (0), refresh picks up the new ownership before the equip
				// prompt.
				if (resultCode == 0) {
					refresh(skinBgIndex);
					dialogEquip();
				}
			}
		});
	}
	
	private void dialogEquip() {
	
		// 장착 여부를 묻고, 확인 시 장착 후 완료 메시지 표시
		DialogOKCancel dlg = new DialogOKCancel();
		dlg.start(strEquip, new OnResultListener() {
			@Override
			public void onResult(int resultCode, Object etcData) {
				// Only OK (0) equips and shows the confirmation. Any other result closes without
				// changes.
				DialogConfirm dlg = new DialogConfirm();
				if (resultCode == 0) {
					executeEquip();
					dlg.start(strEquipOk, new OnResultListener() {
						@Override
						public void onResult(int resultCode, Object etcData) {
						}
					});
				}
			}
		});
	}
}
