/*
 * Shows the logo stage for a single frame. The constructor sets a fully opaque white overlay and a
 * hidden company logo, and start() loads both images. The first proc() sets both alphas to zero
 * and switches to stage 2. render() draws the background, then the white overlay at alphaBg, then
 * the centred company logo only while its alpha is above zero. Touch input is consumed with no
 * effect.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;

import com.peltaria.galib.graphic.GAImg;

public class StageLogo extends StageBase {
	static final public int ALPHA_MAX = 255;
	
	public StageLogo(){
		PregameUtil.instance().offTopAni();
		
		alphaBg = ALPHA_MAX;
		alphaLogoCompany =0;
	}
	GAImg imgLogoBg;
	GAImg imgCompanyLogo;
	
	
	int alphaBg;
	int alphaLogoCompany;
	
	long startTime;
	
	@Override
	public void start() {
		super.start();
		
		PregameRscMgr.LogoRsc logoRsc = PregameMgr.instance().getPregameRscMgr().getLogoRsc();
		
		imgLogoBg = logoRsc.getLogoBGImg();
		imgCompanyLogo = logoRsc.getCompanyLogoImg();
			
		startTime = getTimer().getAbsoluteCurrentTime();
	}

	@Override
	public void end() {
		super.end();
		PregameMgr.instance().getPregameRscMgr().getLogoRsc().deleteAllImgs();
		imgLogoBg = null;
		imgCompanyLogo = null;
	}

	@Override
	public void proc() {
		alphaLogoCompany = 0;
		alphaBg = 0;
		PregameUtil.instance().goNextStage(2);
	}

	
	@Override
	public void render(Canvas canvas, int basex, int basey) {
		imgLogoBg.draw(canvas, basex, basey);
		
		canvas.drawColor(Color.argb(alphaBg, ALPHA_MAX, ALPHA_MAX, ALPHA_MAX));
		
		if (alphaLogoCompany > 0) {
			int logoPosX = basex+ (480 - imgCompanyLogo.getBmp().getWidth()) / 2; 
			int logoPosY = basey + (800 - imgCompanyLogo.getBmp().getHeight()) / 2;
			
			imgCompanyLogo.setAlpha(alphaLogoCompany);
			imgCompanyLogo.draw(canvas, logoPosX, logoPosY);
			
			// Alpha is set back to 255 after drawing, so later draws of this image are opaque.
			imgCompanyLogo.setAlpha(255);
		}
	}

	@Override
	public boolean onTouchDown(int tx, int ty) {
		return true;
	}

	@Override
	public boolean onTouchMove(int tx, int ty) {
		return true;
	}

	@Override
	public boolean onTouchUp(int tx, int ty) {
		return true;
	}

	@Override
	public int getStageType() {
		return 1;
	}
}
