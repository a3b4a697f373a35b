/*
 * Shows a dialog with two stacked button slots and the back button shared through PregameUtil.
 * startNow or startNext picks the image drawn in the second slot. Only the second slot and the
 * back button respond. A late release on the second slot makes args the result and ends with 1;
 * the back button ends with -1. Releases within 500 base-timer units of opening are ignored and
 * return false.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.peltaria.galib.ui.GADialogBase;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAField;

import java.util.ArrayList;

public class DialogMapBuySelet extends GADialogBase{
	PregameRscMgr.DialogRsc rscMgr = PregameMgr.instance().getPregameRscMgr().getDialogRsc();

	public static final int PAGE_BUY_COOKIE_PAGE_NOW = 0;
	public static final int PAGE_BUY_COOKIE_PAGE_NEXT = 1;
	
	private GAField fldBtnSelect1;
	private GAField fldBtnSelect2;
	
	private ArrayList<Object> args;
	/**
	 * The default 0 equals PAGE_BUY_COOKIE_PAGE_NOW. Plain start() does not touch this field, so
	 * it keeps whatever the last startNow or startNext set.
	 */
	int drawImgState;
	
	public DialogMapBuySelet(){
		int wValue = 480;
		
		int btnW = rscMgr.imgMapSelectAll.getBmp().getWidth();
		int btnH = rscMgr.imgMapSelectAll.getBmp().getHeight();
		int btnX = (wValue - btnW) / 2;
		// Both slots take the select-all image's size and are centred on a 480-pixel width. The
		// second slot starts 80 pixels lower, at y 380.
		int btnY = 300;
		
		// button 1
		fldBtnSelect1 = new GAField(btnX, btnY, btnW, btnH);	
		
		// button 2
		btnY = 380;
		fldBtnSelect2 = new GAField(btnX, btnY, btnW, btnH);	

		args = null;
		
		// buttonPrev is one shared instance, and its location is set when this dialog is built,
		// not in start.
		PregameUtil.instance().buttonPrev.setLocation(1);
	}
	

	/*********************************************************
	 * 
	 * 
	 * override method
	 * 
	 * 
	 *********************************************************/
	@Override
	public void start(OnResultListener listener){
		start(null, listener);
	}
	
	/**
	 * startNext and startNow both pass null args, so choosing slot 2 after either of them yields a
	 * null result.
	 */
	public void startNext(OnResultListener listener){
		start(null, listener);
		drawImgState = PAGE_BUY_COOKIE_PAGE_NEXT;
	}
	public void startNow(OnResultListener listener){
		start(null, listener);
		drawImgState = PAGE_BUY_COOKIE_PAGE_NOW;
	}
	public void start(ArrayList<Object> args, OnResultListener listener){
		super.start(listener);
		this.args = args;
	}
	
	@Override
	public void render(Canvas canvas) {
		// dim the screen behind the dialog
		canvas.drawColor(Color.argb(127, 0, 0, 0));
		
		int basex = 0;
		int basey = 0;
		drawButtons(canvas, basex, basey);
		
		PregameUtil.instance().buttonPrev.draw(
				canvas, basex, basey);
	}
	
	public void drawButtons(Canvas canvas, int basex, int basey){
		
		int cx;
		int cy;
		
		cx = (fldBtnSelect1.left + fldBtnSelect1.right) / 2;
		cy = (fldBtnSelect1.top + fldBtnSelect1.bottom) / 2;
		
		// Each case draws in slot 2's centre. A drawImgState other than the two pages draws no
		// slot image.
		switch(drawImgState){
		case PAGE_BUY_COOKIE_PAGE_NOW:
			cx = (fldBtnSelect2.left + fldBtnSelect2.right) / 2;
			cy = (fldBtnSelect2.top + fldBtnSelect2.bottom) / 2;
			rscMgr.imgMapSelectNow.draw(canvas, cx, cy);					
			break;
		case PAGE_BUY_COOKIE_PAGE_NEXT:
			cx = (fldBtnSelect2.left + fldBtnSelect2.right) / 2;
			cy = (fldBtnSelect2.top + fldBtnSelect2.bottom) / 2;
			rscMgr.imgMapSelectNext.draw(canvas, cx, cy);				
			break;
		}
		
	}	
	
	/*****************************************************
	 * 
	 * 
	 * override method
	 * 
	 * 
	 * 
	 *****************************************************/
	@Override
	public boolean onTouchEvent(int e, int tx, int ty){
		boolean ret = true;
		
		switch(e){
		case MotionEvent.ACTION_DOWN:
			PregameUtil.instance().buttonPrev.touchDown(tx, ty);
			break;
		case MotionEvent.ACTION_MOVE:
			PregameUtil.instance().buttonPrev.touchMove(tx, ty);
			break;
		case MotionEvent.ACTION_UP:
			// ignore releases right after the dialog opened
			if((timer.getCurrentTime() - startTime) < 500){
				ret = false;
				break;
			}
			// Past the 500-unit guard, a release on slot 1 does nothing, and only slot 2 ends the
			// dialog here.
			if(fldBtnSelect1.isIn(tx, ty)){
				// the first button does nothing
			}
			else if(fldBtnSelect2.isIn(tx, ty)){
				// args becomes the dialog result before the dialog ends with code 1.
				result = args;
				end(1);
				PregameMgr.instance().getSoundMgr().playEffectSound(1);
			}
			
			// The back button is checked on every late release, separately from the slot checks
			// above.
			if(PregameUtil.instance().buttonPrev.touchUp(tx, ty)){
				end(-1);
			}
			break;
		}

		return ret;
	}
}
