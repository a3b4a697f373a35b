/*
 * Result stage for the one-minute mode. The constructor calls init, which reads the stored day,
 * week and overall best scores and the score and cookies from this run. It adds the cookies,
 * raises and flags each best score that the run beats, and saves. start takes the scoreboard,
 * digit, icon and cookie images from the clear resources and also starts the rank resources, and
 * end releases both. renderNormal draws the score, the three best scores with a New icon where a
 * best was raised, and the cookie count. Retry goes to stage 7 only when the daily play check
 * allows it; Back goes to stage 5.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAImg;

public class StageGameEndOneMinute extends StageBase
{
	/**
	 * Selects the branches in render and onTouchUp; the only state the code defines or sets is
	 * ONEMODE_END_STAGE_NORMAL.
	 */
	private int stageViewState;
	public static final int ONEMODE_END_STAGE_NORMAL = 0x00;
	
	private int bestScoreAll;
	private int bestScoreDay;
	private int bestScoreWeek;
	private int currScore;
	private boolean flagNewBestScoreAll;
	private boolean flagNewBestScoreDay;
	private boolean flagNewBestScoreWeek;

	private int getCookies;
	
	private GAImg imgScoreBoard;
	private GAImg imgSmallNumbers;
	private GAImg imgBigNumbers;
	private GAImg imgNewIcon;
	private GAImg imgCookieStr;
	private GAImg imgScoreNumber;
	public int getStageType() { return(21); }
	public StageGameEndOneMinute() {
		//スコア読み込み
		init();
		
		// トップアニメ適用
		PregameUtil.instance().onTopAni();
		PregameUtil pu = PregameUtil.instance();
		
		//「前へ.png」を左下に持っていく
        pu.buttonPrev.setLocation(1);
        //「リチャレンジ.png」を右下に持っていく
        pu.buttonReChallenge.setLocation(3);
        
        PregameMgr pm = PregameMgr.instance();
        SoundMgr sm = pm.getSoundMgr();
        sm.playBGM(106, false);
        stageViewState = ONEMODE_END_STAGE_NORMAL;
	}
	public void start() {
		super.start();
		
		PregameMgr pm = PregameMgr.instance();
		PregameRscMgr prm = pm.getPregameRscMgr();
		
		prm.getClearRsc().start();
		PregameRscMgr.ClearRsc rsc = prm.getClearRsc();
		imgScoreBoard = rsc.imgOneMinuteScoreBoard;
		imgNewIcon = rsc.imgOneMinuteNewScoreIcon;
		imgSmallNumbers = rsc.imgOneMinuteSmallScoreNumber;
		imgBigNumbers = rsc.imgOneMinuteBigScoreNumber;
		imgCookieStr = rsc.imgCookieStr;
		imgScoreNumber = rsc.imgScoreNumber;
		
        PregameMgr.instance().getPregameRscMgr().getRankRsc().start();
	}
	public void end() {
		super.end();
		
		PregameMgr pm = PregameMgr.instance();
		PregameRscMgr prm = pm.getPregameRscMgr();
		prm.getClearRsc().end();
		imgScoreBoard = null;
		imgNewIcon = null;
		imgSmallNumbers= null;
		imgBigNumbers = null;
		imgCookieStr = null;
		imgScoreNumber = null;
		
        PregameMgr.instance().getPregameRscMgr().getRankRsc().end();
	}
	private void init() {
		//フラグをオフ
		flagNewBestScoreAll = false;
		flagNewBestScoreWeek = false;
		flagNewBestScoreDay = false;
		// GameDataMgrからベストスコアを読み込む
		GameDataMgr.OneMinute data = PregameMgr.instance().getGameDataMgr().getOneMinute();
		// ベスト記録読み込み
		bestScoreAll = data.getAllScore();
		bestScoreWeek = data.getWeekScore();
		bestScoreDay = data.getDayScore();
		// 結果スコア読み込み
		IngameData.ScoreData sData = IngameMgr.instance().getIngameData().getScoreData();
		currScore = sData.getScore();
		getCookies = sData.getCookie();
		
		// mission以外で獲得したぶんだけクッキーを増やさなければならない
		PregameMgr.instance().getGameDataMgr().getUserData().addCookieWithoutMission(getCookies);
		{
			// 日ベスト
			if (currScore > bestScoreDay) {
				flagNewBestScoreDay = true;
				bestScoreDay = currScore;
				// 表示用に変更したスコアを記録
				data.setDayScore(bestScoreDay);
			}
			// 週ベスト
			if (currScore > bestScoreWeek) {
				flagNewBestScoreWeek = true;
				bestScoreWeek = currScore;
				// 表示用に変更したスコアを記録
				data.setWeekScore(bestScoreWeek);
			}
			// 総合ベスト
			if (currScore > bestScoreAll) {
				flagNewBestScoreAll = true;
				bestScoreAll = currScore;
				// 表示用に変更したスコアを記録
				data.setAllScore(bestScoreAll);
			}
		}
		// ベスト記録をセーブ
		data.save();
		// Best scores are saved through the OneMinute data, while the cookie total is saved
		// separately as user data reached through IngameMgr.
		IngameMgr.instance().getGameDataMgr().getUserData().save();
	}
	public void proc() {
		// The cookie animation advances only while no result dialog is left to show.
		if(!PregameMgr.instance().getResultDialogMgr().checkRemainDialog())
			PregameUtil.instance().procCookie();
	}
	public void render(Canvas cv, int basex, int basey) {
		switch (stageViewState) {
		case ONEMODE_END_STAGE_NORMAL:
			renderNormal(cv, basex, basey);
			break;
		default:
			break;
		}
		PregameUtil pu = PregameUtil.instance();
	    // Back is drawn in every state, but Retry is drawn only by renderNormal.
	    pu.buttonPrev.draw(cv, basex, basey);		
	}
	public void renderNormal(Canvas cv, int basex, int basey) {
		int cx = 240;
		int cy = 400;
		
		//ランキング表
		int boardDstx = (cx );
		// The board position is fixed at (240, 250) and does not use basex or basey; every score
		// position below is an offset from it.
		int boardDsty = (cy - 150);
		imgScoreBoard.draw(cv, boardDstx, boardDsty);
		
		//ベスト記録表
		//得点を描画
		int dstx = (boardDstx + 115);
		int dsty = (boardDsty - 3);
		// The run's score uses the big digit images and the three best scores use the small ones,
		// in the rows at +108, +158 and +208.
		PregameUtil.instance().DrawImgNumber(cv, dstx, dsty, imgBigNumbers, currScore, 3, -10);
		//ベスト記録を描画
		dstx = (boardDstx + 130);
		dsty = (boardDsty + 108);
		PregameUtil.instance().DrawImgNumber(cv, dstx, dsty, imgSmallNumbers, bestScoreDay, 3, -5);
		dsty = (boardDsty + 158);
		PregameUtil.instance().DrawImgNumber(cv, dstx, dsty, imgSmallNumbers, bestScoreWeek, 3, -5);
		dsty = (boardDsty + 208);
		PregameUtil.instance().DrawImgNumber(cv, dstx, dsty, imgSmallNumbers, bestScoreAll, 3, -5);

		//New（ベスト更新）アイコン　フラグがOnなら描画
		dstx = (boardDstx + 140);
		// Each New icon sits 18 pixels above its best-score row: 90, 140 and 190 against 108, 158
		// and 208.
		dsty = (boardDsty + 90);
		if (flagNewBestScoreDay) {
			imgNewIcon.draw(cv, dstx, dsty);
		}
		dsty += 50;
		if (flagNewBestScoreWeek) {
			imgNewIcon.draw(cv, dstx, dsty);
		}
		dsty += 50;
		if (flagNewBestScoreAll) {
			imgNewIcon.draw(cv, dstx, dsty);
		}
		
		//獲得した「曲奇」の文字
		int cookiePosX = (basex + 15);
		int cookiePosY = (basey + 660);
		imgCookieStr.draw(cv, cookiePosX, cookiePosY);

		//文字の右に獲得数を描画
		cookiePosX += imgCookieStr.getBmp().getWidth();
		cookiePosY += 7;
        PregameUtil.instance().DrawImgNumber(cv, cookiePosX, cookiePosY,
        		imgScoreNumber,
        		getCookies,
        		1, -7);
        
        PregameUtil pu = PregameUtil.instance();
	    pu.buttonReChallenge.draw(cv, basex, basey);
	}
	public boolean onTouchDown(int tx, int ty) {
		PregameUtil pu = PregameUtil.instance();
		pu.buttonPrev.touchDown(tx, ty);
		pu.buttonReChallenge.touchDown(tx, ty);
		return true;
	}
	public boolean onTouchMove(int tx, int ty) {
		PregameUtil pu = PregameUtil.instance();
		pu.buttonPrev.touchMove(tx, ty);
		pu.buttonReChallenge.touchMove(tx, ty);
		return true;
	}
	public boolean onTouchUp(int tx, int ty) {
		switch (stageViewState) {
		case ONEMODE_END_STAGE_NORMAL:
			// リチャレンジボタンがタッチされた
			if(PregameUtil.instance().buttonReChallenge.touchUp(tx, ty)) {
				// 本日もプレイ可能か否か…
				if(PregameUtil.instance().oneModeLockTodayIsPlayChack()) {
					PregameUtil.instance().oneModeLockToDayCount();
					PregameMgr.instance().goNextStage(7);	
				}else {
					PregameUtil.instance().oneModeLockDialog();
				}
			}
			break;

		default:
			break;
		}

        PregameUtil pu = PregameUtil.instance();
        if (pu.buttonPrev.touchUp(tx, ty)) {
	        switch (stageViewState) {
		        case ONEMODE_END_STAGE_NORMAL:
			        PregameMgr.instance().goNextStage(5);
			        break;
		        default:
			        break;
	        }
        }
		return true;
	}	
	
	
	
	/**
	 * Hit test for the box x 168–312, y 570–640, with both edges included.
	 */
	private boolean touchBoxRank(int tx, int ty) {
		int touchLeft = 168;
		int touchTop = 570;
		int touchRight = touchLeft + 144;
		int touchBottom = touchTop + 70;
		
		return tx >= touchLeft && tx <= touchRight && ty >= touchTop && ty <= touchBottom;
	}
}
