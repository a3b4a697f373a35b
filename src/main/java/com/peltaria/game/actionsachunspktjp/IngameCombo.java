/*
 * Tracks a combo chain of matched mahjong pairs against a timed window. Each pair reopens the
 * window for 3000 ms plus skin bonuses, and a pair made while the window is still open raises the
 * count and starts a one-second popup. proc, called with the current time, turns the time left
 * into the gage percentage and the popup fade, and resets the count once the window lapses. render
 * and drawEffect then draw those values, and startGame must follow init to load bonusTime.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.security.GASecurityMgr;

public class IngameCombo {
	public static final long EFFECT_MAX_TIME = 1000;
	public static final int EFFECT_MAX_PASSED = 100;

	
	// 콤보게이지 관련변수
	private int gage;
	
	private long endTime;
	/**
	 * Extra milliseconds added to the 3000 ms base window, summed from the current background and
	 * time skins.
	 */
	private long bonusTime;
	
	private long effectEndTime;
	/**
	 * Falls from EFFECT_MAX_PASSED to 0 as the popup's second runs out; 0 hides it, and it drives
	 * both alpha and rise.
	 */
	private int effectPassed;
	
	
	// 게이지 출력 관련변수
	private Rect comboGageRect = new Rect();
	Paint comboGagePaint = new Paint();
	
	/**
	 * Holds the encoded value, so read and write it only through getCount and setCount.
	 */
	private int count;
	private int effectDrawX;
	private int effectDrawY;
	
	
	
	public IngameCombo() {
		init();
		
		
		// These stay -1 until setDrawEffect runs, and drawEffect reads them only while
		// effectPassed is above 0.
		effectDrawX = -1;
		effectDrawY = -1;
	}
	
	public void init() {
		count = 0;
		gage = 0;
		endTime = 0;
		bonusTime = 0;
		effectEndTime = 0;
		effectPassed = 0;
		
		
		comboGagePaint.setAntiAlias(true);
		comboGagePaint.setStyle(Paint.Style.FILL);
		
		IngameRscMgr.ComboRsc comboRsc 
			= IngameMgr.instance().getIngameRscMgr().getComboRsc();
		comboGagePaint.setColor(comboRsc.comboGaecColor);
		
		
	}
	
	public void initGame() {
		init();		
		startGame();
	}
	
	public void startGame() {
		GameRscMgr gameRscMgr = IngameMgr.instance().getGameRscMgr();
		GameDataMgr.UserData userData = IngameMgr.instance().getGameDataMgr().getUserData();
		
		bonusTime = 0;
		
		// 뒷배경 보너스
		int idx = userData.getCurrBGSkin();
		bonusTime += gameRscMgr.getBGSkinBonus(idx + 1).getCombo();

		// 게임 시간보너스
		idx = userData.getCurrTimeSkin();
		bonusTime += gameRscMgr.getTimeSkinBonus(idx + 1).getCombo();
	}
	
	
	private void setDrawEffect(long currTime, IngameSitu situ) {
		effectDrawX = situ.getCenterPixelX();
		effectDrawY = situ.getCenterPixelY();
		effectEndTime = currTime + EFFECT_MAX_TIME;
		effectPassed = 0;
	}
	
	public void drawEffect(Canvas canvas, int basex, int basey) {
		if(effectPassed > 0) {
			IngameRscMgr.ComboRsc comboRsc 
				= IngameMgr.instance().getIngameRscMgr().getComboRsc();
			GAImg imgNum = comboRsc.imgComboNum;
			GAImg imgText = comboRsc.imgComboText;
			
			
			int x = basex + effectDrawX;
			
			int count = getCount();
			int digitW = 30;
			// The minimum x grows with digit count: 30 for 1 to 9, 60 for 10 to 99, 90 from 100
			// up.
			if(count >= 10) {
				if(count < 100) {
					digitW = 60;
				} else {
					digitW = 90;
				}
			}
			// 화면(480) 밖으로 나가지 않도록 보정
			if(x < digitW) {
				x = digitW;
			} else {
				int limitX = 480 - imgText.getBmp().getWidth();
				if(x > limitX) {
					x = limitX;
				}
			}
			
			// The popup rises as it fades: effectPassed 100 gives offset 0, 50 gives 25, 0 gives
			// 50.
			int y = basey + effectDrawY - ((EFFECT_MAX_PASSED - effectPassed) / 2);
			
			// For example, effectPassed 50 gives alpha 127.
			int alpha = 255 * effectPassed / EFFECT_MAX_PASSED;
			
			
			
			PregameUtil.instance().DrawImgNumber(canvas, 
					x, y, imgNum, count, 3, -5, alpha);
			
			imgText.setAlpha(alpha);
			imgText.draw(canvas, x + 2, y);
		}
	}

	
	public void render(Canvas canvas, int basex, int basey) {
		IngameRscMgr.ComboRsc comboRsc 
			= IngameMgr.instance().getIngameRscMgr().getComboRsc();
		GAImg imgBG = comboRsc.imgBGCombo;
		
		imgBG.draw(canvas, basex, basey);
		
		
		
		IngameFever ingameFever = IngameMgr.instance().getIngameFever();
		ingameFever.drawGage(canvas, basex, basey);
		
		// 게이지표시
		if(gage > 0) {
			int x = basex + 63;
			int y = basey + 29;
			int max = 100;
			// A full gage of 100 is 60 pixels wide, so gage 50 draws 30.
			int w = 60 * gage / max;
			int h = 8;
			
			comboGageRect.set(x, y, x + w, y + h);
			canvas.drawRect(comboGageRect, comboGagePaint);
		}
	}
	
	
	public void proc(long currTime) {
		if(endTime >= currTime) {
			// For example, with bonusTime 500 the cycle is 3500, and 1750 ms left gives gage 50.
			long cycleTime = 3000 + bonusTime;
			long remainTime = endTime - currTime;
			gage = (int) (100 * remainTime / cycleTime);
		} else {
			// The reset happens only once after the window lapses, since count is then 0.
			if(getCount() > 0) {
				setCount(0);
				gage = 0;
			}
		}
		
		if(effectEndTime > currTime) {
			long remainTime = effectEndTime - currTime;
			effectPassed = (int) (EFFECT_MAX_PASSED * remainTime / EFFECT_MAX_TIME);
		} else {
			if(effectPassed > 0) {
				effectPassed = 0;
			}
		}
		
	}
	
	
	public void onPairMahjong(long currTime, IngameSitu situ) {
		// Only a pair inside the still-open window counts as a combo; a first pair just opens the
		// window, which restarts either way.
		if(endTime >= currTime) {
			onSuccess(currTime, situ);
		}
		
		endTime = currTime + 3000 + bonusTime;
	}
	
	public void onSuccess(long currTime, IngameSitu situ) {
		int currCount = getCount();
		IngameFever ingameFever = IngameMgr.instance().getIngameFever();
		// The count rises by fever level plus one: at level 2, count 3 becomes 6.
		setCount(ingameFever.getLevel() + currCount + 1);
		
		IngameData.ScoreData scoreData 
			= IngameMgr.instance().getIngameData().getScoreData();

		// 최대 콤보 설정
		if(getCount() > scoreData.getComboMax()) {
			scoreData.setComboMax(getCount());
		}
		
		ingameFever.onSuccessCombo(currTime);
		
		
		setDrawEffect(currTime, situ);
		
		// 진동설정
		PregameMgr.instance().getSoundMgr().vibrate(500);
	}

	
	public int getCount() {
		return GASecurityMgr.normalDecode(count);
	}

	public void setCount(int count) {
		this.count = GASecurityMgr.normalEncode(count);
	}
	
}
