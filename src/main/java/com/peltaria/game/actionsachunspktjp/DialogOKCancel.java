/*
 * Shows a two-button confirmation dialog laid out for a 480x800 screen. The background and text
 * area are built the same way as in DialogConfirm, but the bottom strip is split into OK and
 * Cancel halves. start() opens it and stores the message, an optional paint and an args list. A
 * late release over OK or Cancel makes args the result, ends the dialog with 0 or -1 and plays
 * effect sound 1. Each button has its own pressed-frame index.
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

import java.util.ArrayList;

public class DialogOKCancel extends GADialogBase {
	PregameRscMgr.DialogRsc rscMgr = PregameMgr.instance().getPregameRscMgr()
			.getDialogRsc();
	// screen center
	private int centerx = 480 / 2;
	private int centery = 800 / 2;

	private GAField fldBG;
	private GAField fldBtns;
	private GAField fldBtnOK;
	private GAField fldBtnCancel;

	private String explain;
	private Paint explainPaint;
	private Rect viewRect;
	private Paint viewPaint;

	/**
	 * Handed back as the result for both buttons. It is null when a start overload without args is
	 * used.
	 */
	private ArrayList<Object> args;
	/**
	 * Frame column for each button: 0 while a touch is over it, 1 otherwise, so the source x is 0
	 * or 111.
	 */
	private int touchAniIndexOk;
	private int touchAniIndexCancel;

	public DialogOKCancel() {
		// background centered on a 480x800 screen
		int bgw = rscMgr.imgCommonBG.getBmp().getWidth();
		int bgh = rscMgr.imgCommonBG.getBmp().getHeight();
		int bgx = (480 - bgw) / 2;
		int bgy = (800 - bgh) / 2;
		fldBG = new GAField(bgx, bgy, bgw, bgh);

		// button area at the bottom, split into OK and Cancel halves
		int btnFldW = fldBG.width;
		// The strip is the button bitmap height plus 40 pixels of padding and sits flush with the
		// bottom edge of the background.
		int btnFldH = rscMgr.imgButton.getBmp().getHeight() + 40;
		fldBtns = new GAField(fldBG.left, fldBG.bottom - btnFldH, btnFldW,
				btnFldH);
		// OK takes the left half, and Cancel starts where OK ends with the same width. For
		// example, a 400-pixel strip gives two 200-pixel halves.
		fldBtnOK = new GAField(fldBtns.left, fldBtns.top, fldBtns.width / 2,
				fldBtns.height);
		fldBtnCancel = new GAField(fldBtns.left + fldBtnOK.width, fldBtns.top,
				fldBtnOK.width, fldBtns.height);

		int contentx = 20;
		int contenty = 20;
		viewRect = new Rect();
		viewRect.left = fldBG.left + contentx;
		viewRect.top = fldBG.top + contenty;
		viewRect.right = fldBG.right - contentx;
		viewRect.bottom = fldBtns.top;

		viewPaint = new Paint();
		viewPaint.setColor(Color.rgb(255, 244, 218));
		viewPaint.setStyle(Paint.Style.FILL);

		args = null;
		touchAniIndexOk = 1;
		touchAniIndexCancel = 1;
	}

	public void setExplain(String explain) {
		setExplain(explain, null);
	}

	public void setExplain(String explain, Paint paint) {
		this.explain = explain;
		if (paint != null) {
			explainPaint = paint;
		} else {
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
	public void start(OnResultListener listener) {
		start(null, null, null, listener);
	}

	public void start(String explain, OnResultListener listener) {
		start(explain, null, null, listener);
	}

	public void start(String explain, ArrayList<Object> args,
			OnResultListener listener) {
		start(explain, null, args, listener);
	}

	public void start(String explain, Paint paint, OnResultListener listener) {
		start(explain, paint, null, listener);
	}

	/**
	 * Every start overload ends here: the base start runs first, then args and the message are
	 * set. Each call replaces the previous args, even with null.
	 */
	public void start(String explain, Paint paint, ArrayList<Object> args,
			OnResultListener listener) {
		super.start(listener);
		this.args = args;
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
	private void drawBG(Canvas canvas) {
		rscMgr.imgCommonBG.draw(canvas, centerx, centery);
	}

	public void drawContent(Canvas canvas, int basex, int basey) {
		canvas.drawRect(viewRect, viewPaint);

		if (explain != null) {
			int width = viewRect.right - viewRect.left - 10;
			// The last argument is the literal four-character text "/r/n" with forward slashes,
			// not a carriage return and line feed.
			GAString.drawMultyLineText2(canvas, explain, viewRect.left + 5,
					viewRect.top + 5, width, explainPaint, "/r/n");
		}
	}

	public void drawButtons(Canvas canvas, int basex, int basey) {
		// OK button
		int cx = (fldBtnOK.left + fldBtnOK.right) / 2;
		int cy = (fldBtnOK.top + fldBtnOK.bottom) / 2;
		rscMgr.imgButton
				.drawFromSrc(canvas, cx, cy, touchAniIndexOk * 111, 0, 111, 60);
		// Both labels come from one text sheet with 34-pixel rows. OK uses row 3, at y 102, and
		// Cancel uses row 8, at y 272.
		int srcw = rscMgr.imgText.getBmp().getWidth();
		int srch = 34;
		int srcx = 0;
		int srcy = srch * 3;
		rscMgr.imgText.drawFromSrc(canvas, cx, cy, srcx, srcy, srcw, srch);

		// Cancel button
		cx = (fldBtnCancel.left + fldBtnCancel.right) / 2;
		cy = (fldBtnCancel.top + fldBtnCancel.bottom) / 2;
		rscMgr.imgButton.drawFromSrc(canvas, cx, cy, touchAniIndexCancel * 111,
				0, 111, 60);
		srcy = srch * 8;
		rscMgr.imgText.drawFromSrc(canvas, cx, cy, srcx, srcy, srcw, srch);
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
	public boolean onTouchEvent(int e, int tx, int ty) {
		// A down touch only sets pressed frames. A move sets or clears each button's frame on its
		// own, by position.
		if (e == MotionEvent.ACTION_DOWN) {
			if (fldBtnOK.isIn(tx, ty)) {
				touchAniIndexOk = 0;
			}
			if (fldBtnCancel.isIn(tx, ty)) {
				touchAniIndexCancel = 0;
			}
		}
		else if (e == MotionEvent.ACTION_MOVE) {
			if (fldBtnOK.isIn(tx, ty)) {
				touchAniIndexOk = 0;
			} else {
				touchAniIndexOk = 1;
			}
			if (fldBtnCancel.isIn(tx, ty)) {
				touchAniIndexCancel = 0;
			} else {
				touchAniIndexCancel = 1;
			}
		}
		else if (e == MotionEvent.ACTION_UP) {
			// ignore releases right after the dialog opened
			if ((timer.getCurrentTime() - startTime) >= 500) {

				// At most one button acts, and OK is checked first. Both frames return to 1 after
				// any late release, even one outside both buttons.
				if (fldBtnOK.isIn(tx, ty)) {
					result = args;
					end(0);
					PregameMgr.instance().getSoundMgr().playEffectSound(1);
				}
				else if (fldBtnCancel.isIn(tx, ty)) {
					result = args;
					end(-1);
					PregameMgr.instance().getSoundMgr().playEffectSound(1);
				}
				touchAniIndexOk = 1;
				touchAniIndexCancel = 1;
			}
		}

		return false;
	}
}
