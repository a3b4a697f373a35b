/*
 * Help stage that pages through 19 text pages, indices 0 to 18; the last page also shows the
 * play-rating image. Page text comes from the help resource's content array, bound in start. A tap
 * on an arrow, or on the left or right half of the screen, moves one page back or forward and
 * wraps around at both ends. The back button returns to stage 3.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.util.GAString;

public class StageGameHelp extends StageBase {

	@Override
	public int getStageType() { return(0); }
	public StageGameHelp() {
		PaintBlack.setTextSize(20);
		PaintBlack.setAntiAlias(true);
		
		pageIndex = 0;
		
		// トップアニメ適用
	    PregameUtil.instance().onTopAni();
	    
	    //「前へ.png」を左下に持っていく
        PregameUtil pu = PregameUtil.instance();
        pu.buttonPrev.setLocation(1);
	}
	public void start() {
		super.start();
		PregameMgr.instance().getPregameRscMgr().getGameHelpRsc().start();
		PregameRscMgr.GameHelpRsc skinBgRsc = PregameMgr.instance().getPregameRscMgr().getGameHelpRsc();
		imgGamePlayRating = skinBgRsc.imgGamePlayRating;
		imgContentBg = skinBgRsc.imgContentBg; 	
		// Unlike the two images, the content array is not cleared in end.
		gameHelpContent = skinBgRsc.contents;		
	}
	public void end() {
		super.end();
		PregameMgr.instance().getPregameRscMgr().getGameHelpRsc().end();
		imgGamePlayRating = null;
		imgContentBg = null;
	}
	public void proc() {
		PregameUtil.instance().procArrow(getTimer());
	}
	public void render(Canvas cv, int basex, int basey) {    
		//トップアニメ表示時処理
	    PregameUtil.instance().onTopAni();
		
		//コンテント背景（「点数計算方法」、「ゲーム画面の見方」、「カーソルとゲージの見方」等のパネルのbg）
		int ContentPosX; 
		int ContentPosY;
		// Centres the background on a 480-pixel-wide layout: for a 400-pixel bitmap, x = basex +
		// 40.
		ContentPosX = (int)(basex +((480 - imgContentBg.getBmp().getWidth())/2));
		ContentPosY = (int)(basey +(250));
		imgContentBg.draw(cv, ContentPosX, ContentPosY);
		
		//コンテントテキスト（「点数計算方法」、「ゲーム画面の見方」、「カーソルとゲージの見方」等の項目説明文）
		int strContentPosX = (int)100;
		int strContentPosY = (int)(280);
		int strContentWidth = (int)(280);
		// The text is indexed by pageIndex, so the content array needs at least 19 entries.
		GAString.drawMultyLineText2(cv, gameHelpContent[pageIndex], strContentPosX, strContentPosY,
				strContentWidth, PaintBlack, "/r/n");
		
		//Game Play Rating （関連画像）
		if (pageIndex == GAMEHELP_GAME_PLAY_RATING) {
			int GamePlayRatingPosX = (int)(basex +((480 - imgGamePlayRating.getBmp().getWidth())/2));
			int GamePlayRatingPosY = (int)(basey +(320));
			imgGamePlayRating.draw(cv, GamePlayRatingPosX, GamePlayRatingPosY);
		}
		 
		// Shows the page as 1-based out of 19, for example index 18 as 19.
		PregameUtil.instance().drawPage(cv, basex + 400, basey + 680, pageIndex + 1, 19);
		PregameUtil.instance().drawArrow(cv, basex, basey);
		PregameUtil.instance().buttonPrev.draw(cv, basex, basey);
	}
	public boolean onTouchDown(int tx, int ty) {
		PregameUtil pu = PregameUtil.instance();
		pu.buttonPrev.touchDown(tx, ty);
		
        return true;
	}
	public boolean onTouchMove(int tx, int ty) {
		PregameUtil pu = PregameUtil.instance();
		pu.buttonPrev.touchMove(tx, ty);
		
        return true;
	}
	
	private void executePagePrav() {
		// Going back from page 0 wraps to 18, the last page.
		if ( (pageIndex - 1) < 0 ) {
			pageIndex = GAMEHELP_GAME_PLAY_RATING;
		}
		else {
			pageIndex--;
		}
	}
	private void executePageNext() {
		// Going forward from 18 gives 19 ≥ 19, which wraps to page 0.
		if ( (pageIndex + 1) >= 19) {
			pageIndex = 0;
		}
		else {
			pageIndex++;
		}
	}
	public boolean onTouchUp(int tx, int ty) {
		// Arrow hits are checked first, then the back button; any other tap pages by screen half,
		// with tx ≤ 240 going back and larger tx going forward, and starts the matching arrow
		// animation.
		if (PregameUtil.instance().touchUpArrowLeft(getTimer(), tx, ty)) {
			executePagePrav();
		} else if (PregameUtil.instance().touchUpArrowRight(getTimer(), tx, ty)) {
			executePageNext();
		} else {
			
	        PregameUtil pu = PregameUtil.instance();
	        if (pu.buttonPrev.touchUp(tx, ty)) {
	        	PregameMgr.instance().goNextStage(3);
	        }else {
	        	if (tx <= 240 ) {
					PregameUtil.instance().arrowLeftStart(getTimer());
					executePagePrav();
				}
				
				else if (tx > 240  ) {
					PregameUtil.instance().arrowRightStart(getTimer());
					executePageNext();
				}
	        }
		}
		
        return true;
	}

	int pageIndex; 
	
	GAImg imgGamePlayRating;
	/**
	 * Index of the last page, which is also the page that shows the rating image.
	 */
	public static final int GAMEHELP_GAME_PLAY_RATING = 18;
	
	GAImg imgContentBg;
	
	String[] gameHelpContent;

	Paint PaintBlack = new Paint();
	
}
