/*
 * Shows the character shop: ten character tiles in two rows of five, the selected character's
 * picture, name, description and price, and buttons for going back, buying one and buying all.
 * start fetches images from the character room resources and refresh reloads the description,
 * price and owned flags for the selected slot. Slot indexes run 0 to 9; characterNumber maps a
 * slot to its image index, and slot plus 1 gives the stock and item ids. A touch-up runs the
 * all-buy check, the tile check, then the back and buy buttons; purchase callbacks call refresh
 * when the result code is 0.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAString;

public class StageCharacterShop extends StageBase 
{
	Paint PaintBlack = new Paint();
	Paint PaintBlue;

	GAImg[]  imgChrFaces;
	GAImg  imgChrName;
	GAImg  imgNotChr;
	GAImg  imgHoldIcon;
	GAImg  imgBottomBox;
	GAImg  imgBottonAllChrBuy;
	GAAni  aniHandFocus;
	
	/**
	 * The hand animation starts looping here and the shared back and buy buttons get their places
	 * for this screen.
	 */
	public StageCharacterShop()
	{
		PaintBlack.setTextSize(20f);
		PaintBlack.setAntiAlias( true );	
		PaintBlue = new Paint();
		PaintBlue.setColor(Color.BLUE);
		PaintBlue.setTextSize(20f);
		PaintBlue.setAntiAlias( true );
		
		// This animation is shared through the common resources, so starting it affects any other
		// stage that draws it.
		aniHandFocus = PregameMgr.instance().getPregameRscMgr().getCommonRsc().aniHandFocus;
		aniHandFocus.start( true );

		PregameUtil.instance().onTopAni();
		PregameUtil.instance().buttonPrev.setLocation( 1 );
		PregameUtil.instance().buttonBuy.setLocation( 2 );		
	}
	
	@Override
	public void start() 
	{
		super.start();
		
		PregameMgr.instance().getPregameRscMgr().getChrRoomRsc().start();
		
		PregameRscMgr.ChrRoomRsc rsc = PregameMgr.instance().getPregameRscMgr().getChrRoomRsc();
		imgBottonAllChrBuy = rsc.imgBottonAllChrBuy;
		imgChrFaces = rsc.getChrFaceImgs();
		imgChrName = rsc.imgChrName;
		imgBottomBox = rsc.imgBottomBox;
		imgNotChr = rsc.imgBlockBox;
		imgNotChr.setAlpha(127);					// 半透明
		imgHoldIcon = rsc.imgHoldIcon;
		
		// 選択中の状態
		chrIndex = 0;
		
		// Room for the ten slots; refresh(0) fills it and selects the first slot before the first
		// render.
		isHaveChr = new boolean[10];
		refresh(0);
	}
	/**
	 * Needs start to have run, as it clears the ten-entry face array that start set.
	 */
	@Override 
	public void end()
	{
		super.end();

		PregameMgr.instance().getPregameRscMgr().getChrRoomRsc().end();		
		for ( int i=0; i<10; ++i)
			imgChrFaces[i] = null;
		imgChrFaces = null;
	}
	

	@Override
	public void proc() 
	{
		PregameUtil.instance().procCookie();
		// While a result dialog is pending, focus handling waits so input goes to the dialog.
		if( ! PregameMgr.instance().getResultDialogMgr().checkRemainDialog() )
			PregameUtil.instance().procFocus();
	}

	@Override
	public void render(Canvas canvas, int posX, int posY) 
	{
		//ステージ名
		PregameUtil.instance().drawStageName(canvas, posX+20, posY+170, 14);

		//クッキー表記
		PregameUtil.instance().drawCookie( canvas, posX + 450, posY + 170 );
		
		//キャラ顔 ( 表示場所計算含む )
		int handFocusPosX = 0;
		int handFocusPosY = 0;
		// Slots 0 to 4 form the upper row at y 340 and 5 to 9 the lower row at y 440, 90 pixels
		// apart. Example: slot 7 sits at x 20 + 2*90 = 200, y 440; if selected, the hand goes to
		// (280, 520).
		for(int i = 0; i < 10; i++)
		{
			int chrFacePosX, chrFacePosY;
			if( i < 5 )
			{
				chrFacePosX = posX + 20 + i*90;
				chrFacePosY = posY + 340;				
			}
			else
			{
				chrFacePosX = posX + 20 + (i-5)*90;
				chrFacePosY = posY + 440;				
			}
			// The slot number is mapped, so slot 0 shows face image 4.
			imgChrFaces[characterNumber(i)].draw( canvas, chrFacePosX, chrFacePosY );

			if( isHaveChr[i] == false )
				imgNotChr.draw( canvas, chrFacePosX, chrFacePosY );
			
			if( chrIndex == i )
			{
				handFocusPosX = chrFacePosX + 80;
				handFocusPosY = chrFacePosY + 80;
			}
		}
		// A second pass draws the hold icons after all faces, so a neighbouring face never covers
		// them.
		for(int i = 0; i < 10; i++)
		{
			int chrFacePosX, chrFacePosY;
			if( i < 5 )
			{
				chrFacePosX = posX + 20 + i*90;
				chrFacePosY = posY + 340;				
			}
			else
			{
				chrFacePosX = posX + 20 + (i-5)*90;
				chrFacePosY = posY + 440;				
			}
			if( isHaveChr[i] == true )
				imgHoldIcon.draw( canvas, chrFacePosX + 30, chrFacePosY - 20 );
		}
		//選択中ノハンド
		PregameUtil.instance().drawHandFocus( canvas, handFocusPosX, handFocusPosY );
		
		//選択中キャラ( 表示場所計算含む)
		final int BOTTOM_POS_Y = 570;
		// 480 is the layout width; the box is centred in it, so a 400-pixel box starts at x 40.
		int chrX = posX + (480  -  imgBottomBox.getBmp().getWidth()) / 2;	//横幅中央配置
		int chrY = posY + BOTTOM_POS_Y;
		int chrPosX = chrX + 45;
		int chrPosY = chrY + 15;	
		imgBottomBox.draw( canvas, chrX, chrY );
		PregameRscMgr.ChrRoomRsc kRsc = PregameMgr.instance().getPregameRscMgr().getChrRoomRsc();
		kRsc.getChrImg(   characterNumber(chrIndex)   ).draw( canvas, chrPosX, chrPosY );		
		//キャラ名
		chrX += 50;
		// Lifts the name by half of one name row; the name image holds ten rows.
		chrY -= imgChrName.getBmp().getHeight()/10/2;
		drawChrName( canvas, chrX, chrY, characterNumber(chrIndex) );
		
		//一括購入ボタン
		final int ALLCHR_BUY_POS_Y = 250 ;  
		int ButtonPosX = posX + (480 - imgBottonAllChrBuy.getBmp().getWidth()) / 2;		//横幅中央配置
		int ButtonPosY = posY + ALLCHR_BUY_POS_Y;
		imgBottonAllChrBuy.draw(canvas,  ButtonPosX,  ButtonPosY);

		//開放内容
		final int CONTENT_POS_Y = 600;
		int contentPosX = posX + 170;
		int contentPosY = posY + CONTENT_POS_Y;
		int contentWidth = 270;
		GAString.drawMultyLineText( canvas, strContent, contentPosX, contentPosY, contentWidth, PaintBlack );
		
		//料金
		final int PRICE_POS_Y = 670;
		int pricePosX = posX + 350;
		int pricePosY = posY + PRICE_POS_Y;
		int priceWidth = 200;
		GAString.drawMultyLineText( canvas, strPrice, pricePosX, pricePosY, priceWidth, PaintBlue );
			
		//戻るボタン
		PregameUtil.instance().buttonPrev.draw( canvas, posX,posY );
		//購入するボタン ( 所有していなければ表示 )
		if( isHaveChr[chrIndex] == false )
			PregameUtil.instance().buttonBuy.draw( canvas, posX,posY );
	}

	@Override
	public boolean onTouchDown(int px, int py) 
	{
		PregameUtil.instance().buttonPrev.touchDown( px, py );
		PregameUtil.instance().buttonBuy.touchDown( px, py );
		return true;
	}
	@Override
	public boolean onTouchMove(int px, int py) 
	{
		PregameUtil.instance().buttonPrev.touchMove( px, py );
		PregameUtil.instance().buttonBuy.touchMove( px, py );
		return true;
	}
	/**
	 * All three checks run on every touch-up; the all-buy and tile checks use their own hit boxes.
	 */
	@Override
	public boolean onTouchUp(int px, int py)
	{
		onTouchUpAllChrBuy( px, py );
		onTouchUpChr( px, py );			// キャラタッチのチェック
		if( PregameUtil.instance().buttonPrev.touchUp( px, py ) )		// 前のシーンへ遷移
			PregameUtil.instance().goPrevStage();
		else if( PregameUtil.instance().buttonBuy.touchUp( px, py ) )
		{
			// Buying is allowed only for an unowned slot, matching when the buy button is drawn.
			if( isHaveChr[chrIndex] == false )
			{
				executeBuy();			
			}
		}
		return true;
	}
	
	@Override
	public int getStageType() 
	{
		return StageBase.TYPE_CHARACTER_SHOP;
	}
	
	////////////////////////////////////////////////////////////////////////////
	// キャラ所持状態管理
	public static final int STOCK_CHARACTER_START_ID = 1;	// ストックデータのキャラIDが 1 始まりのため。
	/**
	 * Slot i matches item id i + 1 in the user data.
	 */
	public static final int ITEM_CHARACTER_START_ID  = 1;	// 同上。
	/**
	 * Stock id for buying every character at once, used by executeCash.
	 */
	public static final int STOCK_CHARACTER_ALL_ID = 33;
	/**
	 * Owned flag per slot, filled by refresh.
	 */
	boolean[] isHaveChr;
	/**
	 * Selected slot, 0 to 9.
	 */
	int chrIndex;
	String strContent;		//説明文字列
	String strPrice;		//料金文字列

	////////////////////////////////////////////////////////////////////////////
	// 内容変更
	public void onTouchUpChr( int tx, int ty )
	{
		// Hit boxes follow render's grid without the posX/posY offset, 80 by 80 with inclusive
		// edges. Example: a touch at (120, 350) falls in slot 1, whose box runs x 110 to 190, y
		// 340 to 420.
		for(int i = 0; i < 10; i++)
		{
			int x1, y1, x2, y2;
			if( i < 5 )
			{
				x1 = 20*1 + 90*i;
				y1 = 340;
			}
			else
			{
				x1 = 20*1 + 90*(i-5);
				y1 = 440;			
			}
			x2 = x1 + 80;
			y2 = y1 + 80;
			
			if( (tx>=x1 && tx<=x2) && (ty>=y1 && ty<=y2) )
			{
				// Tapping the tile already selected starts a purchase if it is unowned; tapping
				// another tile only selects it.
				if( chrIndex == i )
				{
					if( isHaveChr[chrIndex] == false )
						executeBuy();
				}
				else
				{
					chrIndex = i;
					refresh(chrIndex);
				}
				PregameMgr.instance().getSoundMgr().playEffectSound( 1 );
		}	}
	}
	void drawChrName( Canvas canvas, int posX, int posY, int i )
	{
		int dstX = posX;
		int dstY = posY;
		int dstW = imgChrName.getBmp().getWidth(); 
		// The name image stacks ten names; each row is one tenth of its height. Example: with a
		// height of 400, name 4 is read from rows 160 to 200.
		int dstH = imgChrName.getBmp().getHeight()/10; 
		int srcX = 0;
		int srcY = dstH * i;
		int srcW = dstW;
		int srcH = dstH;
		imgChrName.draw( canvas, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH );
	}
	void refresh( int index )
	{
		chrIndex = index;
		//データ反映
		GameRscMgr.StockRsc kStockRsc = PregameMgr.instance().getGameRscMgr().getStockRsc(chrIndex + STOCK_CHARACTER_START_ID);
		strContent = kStockRsc.getExplain();
		strPrice = String.format( "%d 曲奇", kStockRsc.getPrice() );
		//所持状態
		for( int i = 0; i < 10; i++ )
			isHaveChr[i] = PregameMgr.instance().getGameDataMgr().getUserData().isHaveCharic(i + ITEM_CHARACTER_START_ID);
	}
	/**
	 * Returns -1 for any slot outside 0 to 9.
	 */
	int characterNumber(int idx)
	{
		int ret = -1;
		switch( idx )
		{
		case 0: ret = 4; break;
		case 1: ret = 1; break;
		case 2: ret = 3; break;
		case 3: ret = 5; break;
		case 4: ret = 6; break;
		case 5: ret = 8; break;
		case 6: ret = 2; break;
		case 7: ret = 7; break;
		case 8: ret = 9; break;
		case 9: ret = 0; break;
		}
		return ret;
	}
	
	//デバグ用
	@Override
	public boolean onKeyUpMenu( KeyEvent event )
	{
		// Only in debug builds: OK (code 0) grants every character and Cancel removes them. The
		// key counts as handled even when nothing is shown.
		if( GameDefine.System.isDebug() )
		{
			DialogOKCancel dlg = new DialogOKCancel();
			dlg.start("确定使用角色按“确认”，不使用按“取消”", new OnResultListener(){
				@Override
				public void onResult(int resultCode, Object etcData) 
				{
					DialogConfirm dlg = new DialogConfirm();
					if( resultCode == 0 )
					{
						PregameMgr.instance().getGameDataMgr().getUserData().debug_useAllCharic();
						dlg.start("可以使用所有角色。", null );
					}
					else
					{
						PregameMgr.instance().getGameDataMgr().getUserData().debug_unuseAllCharic();
						dlg.start("删除所有角色。", null );						
					}
				}
			});
		}
		return true;
	}
	/**
	 * Passes the slot's stock name, id, count and price; code 0 from the purchase refreshes the
	 * screen.
	 */
	public void executeBuy()
	{
		GameRscMgr.StockRsc rscStock = PregameMgr.instance().getGameRscMgr().getStockRsc( chrIndex + STOCK_CHARACTER_START_ID );
		PregameUtil.instance().contentBuyCookie(rscStock.getName(), chrIndex + STOCK_CHARACTER_START_ID, rscStock.getCount(), rscStock.getPrice(), 
				new OnResultListener(){
			@Override
			public void onResult(int resultCode, Object etcData) 
			{
				if( resultCode == 0 )
					refresh( chrIndex );
		}	});
	}

	
	private void onTouchUpAllChrBuy(int tx, int ty)
	{
		final int ALLCHR_BUY_POS_Y = 250 ;  
		final int ButtonPosX = (480 - imgBottonAllChrBuy.getBmp().getWidth()) / 2;
		final int ButtonPosY = ALLCHR_BUY_POS_Y;	
		final int x1 = ButtonPosX; 
		final int y1 = ButtonPosY;
		final int x2 = x1 + imgBottonAllChrBuy.getBmp().getWidth();
		final int y2 = y1 + imgBottonAllChrBuy.getBmp().getHeight(); 

		if( (tx>=x1 && tx<=x2) && (ty>=y1 && ty<=y2) )
		{
			// When every character is already owned, holdContent is called instead of a purchase;
			// the click sound plays either way.
			if( PregameMgr.instance().getGameDataMgr().getUserData().isHaveCharicAll() )
				PregameUtil.instance().holdContent();
			else
				executeCash();
			
			PregameMgr.instance().getSoundMgr().playEffectSound( 1 );
	}	}
	
	private void executeCash()
	{
		// 全キャラ一括購入
		OnResultListener cb = new OnResultListener(){
			@Override
			public void onResult(int resultCode, Object etcData) {
				if( resultCode == 0 )
				{
					refresh( chrIndex );
				}
			}};
		// A cash purchase of stock 33; code 0 refreshes the owned flags.
		PregameUtil.instance().contentBuyCash( STOCK_CHARACTER_ALL_ID, cb );
	}
	
}
