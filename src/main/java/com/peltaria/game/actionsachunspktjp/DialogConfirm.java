/*
 * Shows a one-button message dialog laid out for a 480x800 screen. The constructor sizes the
 * background from its bitmap, puts a button strip along its bottom edge and a text area above the
 * strip, and start() opens the dialog and sets the message. render() dims the screen, then draws
 * the background, the filled text area with the wrapped message, and the button. Touches switch
 * the button between two frames. A release on the strip at least 500 base-timer units after
 * startTime ends the dialog with result 0 and plays effect sound 1.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.peltaria.galib.ui.GADialogBase;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAField;
import com.peltaria.galib.util.GAString;

public class DialogConfirm extends GADialogBase{
	PregameRscMgr.DialogRsc rscMgr = PregameMgr.instance().getPregameRscMgr().getDialogRsc();
	// screen center
	private int centerx = 480 / 2;
	/**
	 * Background images are drawn at this point, the same centre that fldBG is built around.
	 */
	private int centery = 800 / 2;
	
	private GAField fldBG;
	private GAField fldBtns;

	private String explain;
	private Paint explainPaint;
	private Rect viewRect;
	private Paint viewPaint;
	
	/**
	 * Column of the button frame in the sheet: 0 while a touch is over the strip, 1 otherwise, so
	 * the source x is 0 or 111.
	 */
	private int touchAniIndexBtn;
	
	public DialogConfirm(){
		// background centered on a 480x800 screen
		int bgw = rscMgr.imgCommonBG.getBmp().getWidth();
		int bgh = rscMgr.imgCommonBG.getBmp().getHeight();
		int bgx = (480 - bgw) / 2;
		int bgy = (800 - bgh) / 2;
		fldBG = new GAField(bgx, bgy, bgw, bgh);
		
		// button area at the bottom of the background
		int btnFldW = fldBG.width;
		// The strip is the button bitmap height plus 40 pixels of padding and sits flush with the
		// bottom edge of the background.
		int btnFldH = rscMgr.imgButton.getBmp().getHeight() + 40;
		fldBtns = new GAField(fldBG.left, fldBG.bottom - btnFldH, btnFldW, btnFldH);
		
		int contentx = 20;
		int contenty = 20;
		viewRect = new Rect();
		viewRect.left = fldBG.left + contentx;
		viewRect.top = fldBG.top + contenty;
		viewRect.right = fldBG.right - contentx;
		// For example, a 400-pixel-wide background gives bgx (480-400)/2 = 40, so the text area
		// spans x 60 to 420 and runs down to the top of the strip.
		viewRect.bottom = fldBtns.top;
		
		viewPaint = new Paint();
		viewPaint.setColor(Color.rgb(255, 244, 218));
		viewPaint.setStyle(Paint.Style.FILL);		
		
		touchAniIndexBtn = 1;
	}
	
	public void setExplain(String explain){
		setExplain(explain, null);
	}
	
	/**
	 * A null paint is replaced by a new anti-aliased paint with text size 20; a given paint is
	 * used as it is.
	 */
	public void setExplain(String explain, Paint paint){
		this.explain = explain;
		if(paint != null){
			explainPaint = paint;
		}
		else {
			explainPaint = new Paint();
			explainPaint.setTextSize(20f);
			explainPaint.setAntiAlias(true);
		}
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
		start(null, null, listener);
	}
	
	public void start(String explain){
		start(explain, null, null);
	}
	
	public void start(String explain, OnResultListener listener){
		start(explain, null, listener);
	}
	
	/**
	 * Every start overload ends here and replaces the message and paint. start(listener) sets the
	 * message to null, which drawContent skips.
	 */
	public void start(String explain, Paint paint, OnResultListener listener){
		super.start(listener);
		setExplain(explain, paint);
	}
	
	@Override
	public void render(Canvas canvas) {
		// dim the screen behind the dialog
		canvas.drawColor(Color.argb(127, 255, 255, 255));
		
		drawBG(canvas);
		
		int basex = fldBG.left + 10;
		int basey = fldBG.right + 10;
		drawContent(canvas, basex, basey);
		drawButtons(canvas, basex, basey);
	}
	
	/*****************************************************
	 * 
	 * 
	 * 
	 * draw method
	 * 
	 * 
	 *****************************************************/
	public void drawBG(Canvas canvas){
		rscMgr.imgCommonBG.draw(canvas, centerx, centery);
	}
	
	public void drawContent(Canvas canvas, int basex, int basey){
		canvas.drawRect(viewRect, viewPaint);
		
		if(explain != null){
			// Leaves a 5-pixel margin on each side of the text area.
			int width = viewRect.right - viewRect.left - 10;
			GAString.drawMultyLineText(canvas, explain, viewRect.left + 5, viewRect.top + 5, width, explainPaint);
		}
	}
	
	public void drawButtons(Canvas canvas, int basex, int basey){
		int cx = (fldBtns.left + fldBtns.right) / 2;
		int cy = (fldBtns.top + fldBtns.bottom) / 2;
		rscMgr.imgButton.drawFromSrc(canvas, cx, cy, touchAniIndexBtn * 111, 0, 111, 60);
		// Text sheet rows are 34 pixels high, so the label row 3 starts at y 102. The full sheet
		// width is drawn centred on the button.
		int srch = 34;
		int srcx = 0;
		// button label row in the text sheet
		int srcy = srch * 3;
		rscMgr.imgText.drawFromSrc(canvas, cx, cy, srcx, srcy, rscMgr.imgText.getBmp().getWidth(), srch);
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
		// A down touch only sets the pressed frame. A move sets or clears it depending on
		// position.
		if(e == MotionEvent.ACTION_DOWN){
			if(fldBtns.isIn(tx, ty)){
				touchAniIndexBtn = 0;
			}
		}
		else if(e == MotionEvent.ACTION_MOVE){
			if(fldBtns.isIn(tx, ty)){
				touchAniIndexBtn = 0;
			}
			else {
				touchAniIndexBtn = 1;
			}
		}
		// ignore releases right after the dialog opened
		else if(e == MotionEvent.ACTION_UP){
			// A late release outside the strip only restores frame 1. Inside the strip, the dialog
			// ends first and then the sound plays.
			if((timer.getCurrentTime() - startTime) >= 500){
				int resultCode = 0;
				if(fldBtns.isIn(tx, ty)){
					end(resultCode);
					PregameMgr.instance().getSoundMgr().playEffectSound(1);
				}				
				touchAniIndexBtn = 1;
			}
		}

		return false;
	}
}
