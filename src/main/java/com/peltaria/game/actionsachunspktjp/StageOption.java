/*
 * Shows the options screen, where left and right arrows change the background-music and effect
 * volumes. Each volume wraps within 0 to 5, and the value is kept in the shared SoundMgr, which
 * render reads back every frame. start must run before render or any touch handler, because it
 * loads the option images and builds the four ArrowObject instances, whose constructor measures
 * imgArrow. Touches go to every arrow and to the shared prev button. On release, only the first
 * control hit acts, and prev saves the option data before leaving.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;

public class StageOption extends StageBase {
	
	/**
	 * Pressable arrow that picks its frame from a four-frame horizontal strip in imgArrow and
	 * swaps between the released and the pressed frame as a touch enters and leaves its hit box.
	 */
	public class ArrowObject{
		
		private int posX;
		private int posY;
		private int width;
		private int height;
		
		/**
		 * Index of the strip frame being drawn; it is the released frame (touchPushUp) or the
		 * pressed frame (touchPushDown).
		 */
		private int direction;
		
		private int touchPushUp;
		private int touchPushDown;
		private int touchLeft;
		private int touchTop;
		private int touchRight;
		private int touchBottom;
		
		public ArrowObject(int posX, int posY, int direction) {
			this.posX = posX;
			this.posY = posY;
			this.direction = direction;
			
			// Frames 2 and 3 are the pressed versions of frames 0 and 1, so LEFT (0) pairs with
			// LEFT_DOWN (2) and RIGHT (1) with RIGHT_DOWN (3).
			touchPushUp = direction;
			touchPushDown = direction + 2;
			
			// Reads the outer stage's imgArrow, so arrows can only be built after start has
			// assigned it.
			width = imgArrow.getBmp().getWidth() / OPTION_ARROW_MAXSIZE;
			height = imgArrow.getBmp().getHeight();
			// The hit box is twice the frame in each dimension, centred on it: with width 40 at
			// posX 200 it spans 180..260.
			touchLeft = posX + width / 2 - width;
			touchTop = posY + height / 2 - height;
			touchRight = touchLeft + width * 2;
			touchBottom = touchTop + height * 2;
		}
		
		public void draw(Canvas canvas, int basex, int basey){
			// The source x offset selects frame `direction`, from a row of four equal frames.
			imgArrow.drawFromSrc(canvas, basex + posX, basey + posY, width * direction, 0, width, height);
		}

		public void touchDown(int tx, int ty){
			if (tx >= touchLeft && tx <= touchRight && 
				ty >= touchTop && ty <= touchBottom ){
				direction = touchPushDown;
			}
		}
		
		public void touchMove(int tx, int ty){
			if (tx >= touchLeft && tx <= touchRight && 
				ty >= touchTop && ty <= touchBottom ){
				direction = touchPushDown;
			} else {
				direction = touchPushUp;
			}
		}
		
		/**
		 * Reports a release inside the box and restores the released frame. A release outside
		 * keeps whatever frame touchMove last set.
		 */
		public boolean touchUp(int tx, int ty){
			boolean isTouchAreaIn = false;
			if (tx >= touchLeft && tx <= touchRight && 
				ty >= touchTop && ty <= touchBottom ){
				isTouchAreaIn = true;
				direction = touchPushUp;
			}
			return isTouchAreaIn;
		}
	}
	
	GAImg imgOtionStr;
	
	// Option 문자
	public static final int OPTION_STR_BGM = 0;
	public static final int OPTION_STR_EFFECT = 1;
	public static final int OPTION_STR_SHOCK = 2;
	public static final int OPTION_STR_MAXSIZE = 3;
	/**
	 * Only the label frames below this index are drawn, so render shows the BGM and EFFECT labels
	 * and skips SHOCK.
	 */
	public static final int OPTION_STR_SHOCK_MAXSIZE = OPTION_STR_MAXSIZE - 1;
	
	public static final int OPTION_ARROW_LEFT = 0;
	public static final int OPTION_ARROW_RIGHT = 1;
	public static final int OPTION_ARROW_LEFT_DOWN = 2;
	public static final int OPTION_ARROW_RIGHT_DOWN = 3;
	public static final int OPTION_ARROW_MAXSIZE = 4;
	
	/**
	 * Step for each arrow tap, and also the multiplier applied to the volume before it is drawn.
	 */
	public static final int VOLUME_SCALE = 1;

	GAImg imgArrow;
	GAImg imgBox;
	GAImg imgOnOff;
	GAImg imgNumber;

	ArrowObject bgmLeft;
	ArrowObject bgmRight;
	ArrowObject effectLeft;
	ArrowObject effectRight;
	ArrowObject shockLeft;
	ArrowObject shockRight;
	
	public int currBgmVolume;
	public int currEffectVolume;

	private SoundMgr soundMgr = PregameMgr.instance().getSoundMgr();
	
	/**
	 * The SoundMgr volume is cast to int, so the displayed value and the step arithmetic use whole
	 * numbers.
	 */
	private int getBgmVolume() { return (int)soundMgr.getBgmVolume(); }
	public void setBgmVolume(int volume) { soundMgr.setBgmVolume(volume); }
	private int getEffVolume() { return (int)soundMgr.getEffectVolume(); }
	public void setEffVolume(int volume) { soundMgr.setEffectVolume(volume); }
	private boolean isVibration() { return soundMgr.isVibration(); }
	private void changeVibration() { soundMgr.changeVibration(); }
	
	public StageOption() {
		PregameUtil.instance().onTopAni();
		
		// stage별로 prev 버튼 위치
		PregameUtil.instance().buttonPrev.setLocation(1);
	}

	@Override
	public void start() {
		super.start();

		PregameMgr.instance().getPregameRscMgr().getOptionRsc().start();
		PregameRscMgr.OptionRsc optionRsc = PregameMgr.instance().getPregameRscMgr().getOptionRsc();
		
		imgOtionStr = optionRsc.imgOtionStr;
		
		imgArrow = optionRsc.imgArrow;
		imgBox = optionRsc.imgBox;
		imgOnOff = optionRsc.imgOnOff;
		imgNumber = optionRsc.imgNumber;
		
		bgmLeft = new ArrowObject(200, 360, OPTION_ARROW_LEFT);
		bgmRight = new ArrowObject(350, 360, OPTION_ARROW_RIGHT);
		effectLeft = new ArrowObject(200, 450, OPTION_ARROW_LEFT);
		effectRight = new ArrowObject(350, 450, OPTION_ARROW_RIGHT);
	}
	
	@Override
	public void end() {
		super.end();

		PregameMgr.instance().getPregameRscMgr().getOptionRsc().end();

		imgOtionStr = null;
		imgArrow = null;
		imgBox = null;
		imgOnOff = null;
		imgNumber = null;
	}
	
	@Override
	public void proc() {
	}
	
	@Override
	public void render(Canvas canvas, int basex, int basey) {
		
		PregameUtil.instance().drawStageName(canvas, basex + 20, basey + 170, OPTION_STR_MAXSIZE);
		
		// 안내문자 표시
		for(int i=0; i<OPTION_STR_MAXSIZE; i++) {
			int strPosX = basex + 75;
			int strPosY = basey + 360 + i * 90;
			if (i < OPTION_STR_SHOCK_MAXSIZE) {
				drawOptionStr(canvas, strPosX, strPosY, i);
			}
		}
		
		// Arrow 표시
		bgmLeft.draw(canvas, basex, basey);
		bgmRight.draw(canvas, basex, basey);
		effectLeft.draw(canvas, basex, basey);
		effectRight.draw(canvas, basex, basey);
		
		// Option data 표시
		int valuePosX = basex + 255;
		int valuePosY = basey + 360;
		imgBox.draw(canvas, valuePosX, valuePosY);
		// Draws the current BGM volume as image digits inside the box. The number arguments go
		// straight to PregameUtil.DrawImgNumber.
		PregameUtil.instance().DrawImgNumber(canvas, valuePosX + 40, valuePosY + 13, imgNumber, getBgmVolume() * VOLUME_SCALE, 2, -5);
		valuePosY += 90;
		imgBox.draw(canvas, valuePosX, valuePosY);
		PregameUtil.instance().DrawImgNumber(canvas, valuePosX + 40, valuePosY + 13, imgNumber, getEffVolume() * VOLUME_SCALE, 2, -5);
		valuePosY += 90;

		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
	}
	
	@Override
	public int getStageType() {
		return 18;
	}
	
	@Override
	public boolean onKeyUpMenu(KeyEvent event) {
		if (GameDefine.System.isDebug()) {
			
			DialogOKCancel dlg = new DialogOKCancel();
			String explain = "要清除所有的保存数据按'确认',不按'取消',清楚保存数据后游戏将结束。";
			dlg.start(explain, new OnResultListener() {
				@Override
				public void onResult(int resultCode, Object etcData) {
					if(resultCode == 0) {
						PregameMgr.instance().getGameDataMgr().system_allClearSaveData();
						PregameMgr.instance().finish();
					}
				}
			});
		}
		
		return true;
	}

	@Override
	public boolean onTouchDown(int tx, int ty) {
		bgmLeft.touchDown(tx, ty);
		bgmRight.touchDown(tx, ty);
		effectLeft.touchDown(tx, ty);
		effectRight.touchDown(tx, ty);
		PregameUtil.instance().buttonPrev.touchDown(tx, ty);
		return true;
	}
	
	@Override
	public boolean onTouchMove(int tx, int ty) {
		bgmLeft.touchMove(tx, ty);
		bgmRight.touchMove(tx, ty);
		effectLeft.touchMove(tx, ty);
		effectRight.touchMove(tx, ty);
		PregameUtil.instance().buttonPrev.touchMove(tx, ty);
		return true;
	}
	
	@Override
	public boolean onTouchUp(int tx, int ty) {
		// The else-if chain handles only the first control hit. Each volume wraps: left at 0 gives
		// 5, and right at 5 gives 0.
		if (bgmLeft.touchUp(tx, ty)) {
			if (getBgmVolume() - VOLUME_SCALE < 0) {
				setBgmVolume(5);
			} else {
				setBgmVolume(getBgmVolume() - VOLUME_SCALE);
			}
			PregameMgr.instance().getSoundMgr().playEffectSound(2);
		} else if (bgmRight.touchUp(tx, ty)) {
			if (getBgmVolume() + VOLUME_SCALE > 5) {
				setBgmVolume(0);
			} else {
				setBgmVolume(getBgmVolume() + VOLUME_SCALE);
			}
			PregameMgr.instance().getSoundMgr().playEffectSound(2);
		} else if (effectLeft.touchUp(tx, ty)) {
			if (getEffVolume() - VOLUME_SCALE < 0) {
				setEffVolume(5);
			} else {
				setEffVolume(getEffVolume() - VOLUME_SCALE);
			}
			PregameMgr.instance().getSoundMgr().playEffectSound(2);
		} else if (effectRight.touchUp(tx, ty)) {
			if (getEffVolume() + VOLUME_SCALE > 5) {
				setEffVolume(0);
			} else {
				setEffVolume(getEffVolume() + VOLUME_SCALE);
			}
			PregameMgr.instance().getSoundMgr().playEffectSound(2);
		} else if (PregameUtil.instance().buttonPrev.touchUp(tx, ty)) {
			// Option data is saved only when leaving through prev, before switching to stage 3.
			PregameMgr.instance().getGameDataMgr().getOptionData().save();
			PregameMgr.instance().goNextStage(3);
		}
		return true;
	}
	
	void drawOptionStr(Canvas canvas, int basex, int basey, int idx) {
		int dstX = basex;
		int dstY = basey;
		// The label image is a row of three equal frames, and idx chooses the column.
		int dstW = imgOtionStr.getBmp().getWidth() / OPTION_STR_MAXSIZE;
		int dstH = imgOtionStr.getBmp().getHeight();
		int srcX = dstW * idx;
		int srcY = 0;
		int srcW = dstW;
		int srcH = dstH;
		imgOtionStr.drawFromSrc(canvas, dstX, dstY, srcX, srcY, srcW, srcH);
	}
	
	void drawShockStr(Canvas canvas, int basex, int basey) {
		int dstX = basex;
		int dstY = basey;
		int dstW = imgOnOff.getBmp().getWidth() / 2;
		int dstH = imgOnOff.getBmp().getHeight();
		// The on/off image has two frames: frame 0 when vibration is on, frame 1 when it is off.
		int srcX = isVibration() ? dstW * 0 : dstW * 1;
		int srcY = 0;
		int srcW = dstW;
		int srcH = dstH;
		imgOnOff.drawFromSrc(canvas, dstX, dstY, srcX, srcY, srcW, srcH);
	}
}
