/*
 * Shows the cookie charge screen: a tip line, the player's cookie display and one purchase box,
 * and turns a tap on that box into a cash purchase. start() takes the tip string and cookie images
 * from the shared cookie resource, and end() releases them. Rendering and touch handling therefore
 * depend on start() having run first. A touch-up goes first to the purchase box, then to the
 * banner, then to the previous button, which returns to stage 3.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;

public class StageCookieCharge extends StageBase
{
	public static final int COOKIE_CHARGE_WIDTH		= 2;
	public static final int COOKIE_CHARGE_HEIGHT	= 3;
	public static final int COOKIE_CHARGE_MAXSIZE	= 6;
	public static final int COOKIE_STOCK_START_ID	= 46;

	/**
	 * Borrowed from the cookie resource in start() and set to null in end(); both render and the
	 * purchase hit test index into it.
	 */
	GAImg[]	imgCookies;

	String	stringTipCharge;

	Paint	PaintBlack	= new Paint();

	int		cookieIndex;

	public StageCookieCharge()
	{
		PaintBlack.setTextSize(20f);
		PaintBlack.setAntiAlias(true);

		PregameUtil.instance().onTopAni();
		PregameUtil.instance().buttonPrev.setLocation(1);

		PregameMgr.instance().getGameDataMgr().getOptionData().load();
	}

	@Override
	public void start()
	{
		super.start();

		PregameMgr.instance().getPregameRscMgr().getCookieRsc().start();

		PregameRscMgr.CookieRsc cookieRsc = PregameMgr.instance().getPregameRscMgr().getCookieRsc();

		this.stringTipCharge = cookieRsc.stringTipCharge;
		this.imgCookies = cookieRsc.imgCookies;
	}

	@Override
	public void end()
	{
		super.end();

		PregameMgr.instance().getPregameRscMgr().getCookieRsc().end();
		this.imgCookies = null;
	}

	@Override
	public void proc()
	{
		PregameUtil.instance().procCookie();
		
		// While a result dialog is still pending, processing for the frame stops here after the
		// cookie update.
		if(PregameMgr.instance().getResultDialogMgr().checkRemainDialog() == true) return;	// remain dialog

		
	}

	@Override
	public void render(Canvas canvas, int basex, int basey)
	{
		int strPosX = 0;
		int strPosY = 0;

		/********* Stage 이름*********/
		PregameUtil.instance().drawStageName(canvas, basex + 20, basey + 170, 16);

		// draw string //
		strPosX = basex + 150;
		strPosY = basey + 265;
		canvas.drawText(this.stringTipCharge, strPosX, strPosY, this.PaintBlack);
		// draw string //

		// draw cookie
		PregameUtil.instance().drawCookie(canvas, basex + 450, basey + 170);
		
		int index = 0;
		
		int cookieBoxPosX = 0;
		int cookieBoxPosY = 0;

		//image draw

		for(int i = 0; i < COOKIE_CHARGE_WIDTH; ++i)
		{
			for(int j = 1; j < COOKIE_CHARGE_WIDTH; ++j)
			{
				// With WIDTH 2 the loops visit (i, j) = (0, 1) and (1, 1), giving index 1 and 3;
				// only i == 0 draws, so imgCookies[1] is drawn at the fixed point (17, 280), which
				// does not use basex or basey.
				index = i * COOKIE_CHARGE_WIDTH + j;
				
				if( i == 0){
					cookieBoxPosX = 17;
					cookieBoxPosY = 280 ;
					
					this.imgCookies[index].draw(canvas, cookieBoxPosX, cookieBoxPosY);
				}
			}
		}

		/********* previos Button *********/
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
	}

	@Override
	public boolean onTouchDown(int tx, int ty)
	{
		PregameUtil.instance().buttonPrev.touchDown(tx, ty);

		return true;
	}

	@Override
	public boolean onTouchMove(int tx, int ty)
	{
		PregameUtil.instance().buttonPrev.touchMove(tx, ty);

		return true;
	}

	@Override
	public boolean onTouchUp(int tx, int ty)
	{
		onTouchUpCookieBox(tx, ty);

		// The banner hit test runs only when the service company code is 0.
		if(GameDefine.System.getServiceCompany() == 0) {
			onTouchUpBanner(tx, ty);
		}

		if(PregameUtil.instance().buttonPrev.touchUp(tx, ty))
		{
			// Releasing the previous button inside its bounds goes back to stage 3.
			PregameMgr.instance().goNextStage(3);
		}

		return true;
	}

	@Override
	public boolean onKeyUpMenu(KeyEvent event)
	{
		// In debug builds the menu key opens an OK/Cancel prompt, and result code 0 adds 10000 to
		// item 36, the same count StageCookieGive reads as held cookies.
		if(GameDefine.System.isDebug())
		{
			DialogOKCancel dlg = new DialogOKCancel();
			dlg.start("要添加10000个曲奇吗？", new OnResultListener()
			{
				@Override
				public void onResult(int resultCode, Object etcData)
				{

					DialogConfirm dlg = new DialogConfirm();

					if(resultCode == 0)
					{
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, 10000);
						
						dlg.start("已添加10000个曲奇。", null);
					}
				}
			});
		}
		return true;
	}

	@Override
	public int getStageType()
	{
		return 14;
	}

	private void onTouchUpCookieBox(int tx, int ty)
	{
		int cookieLeft = 0;
		int cookieRight = 0;
		int cookieTop = 0;
		int cookieBottom = 0;

		int rowMargin = 120;

		int index = 0;

		for(int i = 0; i < COOKIE_CHARGE_HEIGHT; ++i)
		{
			for(int j = 1; j < COOKIE_CHARGE_WIDTH; ++j)
			{
				
				// Only the first row is tested and it always uses image 1, so the hit box runs
				// from (17, 280) across that image's width and height; a hit buys product 46 + 1 =
				// 47 and plays effect sound 1.
				if( i == 0 ){
					
					index = 1;
					cookieLeft = 17;
					cookieTop = rowMargin * i + 280;

					cookieRight = cookieLeft + this.imgCookies[index].getBmp().getWidth();
					cookieBottom = cookieTop + this.imgCookies[index].getBmp().getHeight();


					if(tx >= cookieLeft && tx <= cookieRight)
					{
						if(ty >= cookieTop && ty <= cookieBottom)
						{
							executeCash(COOKIE_STOCK_START_ID + index);
							PregameMgr.instance().getSoundMgr().playEffectSound(1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Passes the product id straight to PregameUtil's cash purchase.
	 */
	private void executeCash(int index)
	{
		PregameUtil.instance().contentBuyCash(index);
	}

	private void onTouchUpBanner(int tx, int ty)
	{
	}
}
