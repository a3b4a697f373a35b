/*
 * Title stage. The constructor sets up the text paint, reads the version string, stops the top
 * animation and starts BGM 101. start binds the intro logo, company image and touch prompt
 * animation, and proc restarts the prompt each time it stops so it keeps cycling. Any touch-up
 * moves to stage 3, and end stops the prompt, deletes the intro assets and asks the activity to
 * collect garbage.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.util.GAString;

public class StageIntro extends StageBase {

	@Override
	public int getStageType() { return(2); }
	public StageIntro() {
		PaintBlack.setTextSize(30);
		PaintBlack.setAntiAlias(true);
		
		// The version is read once, at construction, and drawn as it is each frame.
		this.strVersion = PregameMgr.instance().getGameVersion();
		
		// トップアニメ終了
		PregameUtil.instance().offTopAni();
		
		//BGM再生
		PregameMgr.instance().getSoundMgr().playBGM(101, true);
	}
	public void start() {
		super.start();
		
		PregameRscMgr prm = PregameMgr.instance().getPregameRscMgr();
		PregameRscMgr.IntroRsc rsc = prm.getIntroRsc();

		aniTouchStr = rsc.getTouchStr(); 
		aniTouchStr.start(true);
		imgLogoBg = rsc.getLogoBGImg();
		imgBottomCompany = rsc.getBottomCompanyImg();
	}
	public void end() {
		super.end();
		
		PregameRscMgr prm = PregameMgr.instance().getPregameRscMgr();
		PregameRscMgr.IntroRsc rsc = prm.getIntroRsc();
		
		aniTouchStr.stop();
		rsc.deleteTitleStartAnis();
		aniTouchStr = null;
		
		rsc.deleteLogoBGImg();
		imgLogoBg = null;
		
		rsc.deleteBottomCompanyImg();
		imgBottomCompany = null;
		
		PregameMgr.instance().getGameAct().callGarbageCollector();
	}
	public void proc() {
		aniTouchStr.proc();
		
		if (!aniTouchStr.isRunning()) {
			aniTouchStr.start(true);
		}
	}
	public void render(Canvas cv, int basex, int basey) {
		//ロゴ描画
		imgLogoBg.draw(cv, basex, basey);
		
        //「START.png」を描画
		int touchStrPosX = (basex + 240);
		int touchStrPosY = (basey + 450);
		aniTouchStr.draw(cv, touchStrPosX, touchStrPosY);
        
        //バージョンを描画
        String strV = strVersion;
        // The version text is laid out in a box 300 pixels wide starting at basex + 180, basey +
        // 720.
        int strBoxLeft = basex + 180;
        int strBoxTop = basey + 720;
        int strBoxWidth = 300;
        
        GAString.drawMultyLineText(cv, strV, strBoxLeft, strBoxTop, strBoxWidth, PaintBlack);

        //下部の会社情報を描画
        int bottomInfoPosX = (int)(basex + ((480-imgBottomCompany.getBmp().getWidth())/2));
        int bottomInfoPosY = (int)(basey + 750);
        imgBottomCompany.draw(cv, bottomInfoPosX, bottomInfoPosY);
	}
	/**
	 * Touch-down and touch-move do nothing but still report the event as handled.
	 */
	public boolean onTouchDown(int tx, int ty) {
		return(true);
	}
	public boolean onTouchMove(int tx, int ty) {
		return(true);
	}
	public boolean onTouchUp(int tx, int ty) {
		PregameUtil.instance().goNextStage(3);
		return(true);
	}
	
	
	GAImg imgBottomCompany;
	GAImg imgLogoBg;
	GAAni aniTouchStr;
	
	Paint PaintBlack = new Paint();
	
	String strVersion;
}
