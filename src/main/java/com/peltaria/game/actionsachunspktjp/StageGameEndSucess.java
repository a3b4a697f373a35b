/*
 * Shows the result screen after a map is cleared and applies the run's results to saved progress.
 * start() takes shared images and animations from the clear resource set and then calls init().
 * init() scores the run, picks the rank medal, updates best score and rank, and stores the Next
 * button's outcome in the static nextPlayCheck. It also credits item rewards and mission counters,
 * then saves map and user data. proc() and render() animate and draw the tallies, and onTouchUp
 * sends the three shared buttons to other stages or to executeNextMap(), which either advances or
 * opens dialogs, including paid unlock flows that set nextPlayCheck to open when a purchase
 * succeeds.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.text.method.DigitsKeyListener;
import android.util.Log;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.OnResultListener;
import com.tencent.webnet.WebNetInterface;

/**
 * Every image and animation field below is borrowed from the clear resource set in start() and
 * nulled again in end(), so proc(), render() and the touch handlers assume the stage is between
 * those two calls.
 */
public class StageGameEndSucess extends StageBase
{
	/**
	 * Log tag for the single-digit trace lines that each branch of executeNextMap() writes.
	 */
	String tag = "StageGameEndSucess";
	
	/**
	 * Outcome codes for the Next button. init() or a purchase callback writes them to
	 * nextPlayCheck, and executeNextMap() reads them; init() only ever assigns NOT, NOT_CLEAR,
	 * LOCK or OPEN, and no code here assigns 3.
	 */
	public final static int NEXTPLAY_NOT = 0;
	public final static int NEXTPLAY_NOT_CLEAR = 1;
	public final static int NEXTPLAY_LOCK = 2;
	public final static int NEXTPLAY_OPEN = 4;
	public final static int NEXTPLAY_MAXSIZE = 5;
	
	public final static int REPLY_REWORD_COOKIE = 300;
	/**
	 * Maps per page. init() treats a map ID divisible by 9 as the last map of its page, render()
	 * derives the in-page number from it, and isBuyMap() pairs map 46 with page 6, so each page
	 * holds nine consecutive IDs.
	 */
	public final static int LAST_MAP_NUMBER = 9;

	public final static int STOCK_ONEPAGE_ID = 31;
	public final static int STOCK_ALLPAGE_ID = 32;

	/**
	 * Success or fail animation taken from the common resource set in init(). It is assigned only
	 * when a try was running, so it may be null, and proc() and render() use it only while tring
	 * is true.
	 */
	private GAAni aniTry;
	
	/**
	 * Set by init(). It is true when the total equals or beats the stored best score for this map,
	 * which is also the only case where the best score and rank are rewritten.
	 */
	boolean newRecode;
	boolean isDialogReply;
	
	/**
	 * Both are copied from CurrentData in init(). currentPageID feeds the page-end check and the
	 * map label; currentMapID is the global map ID used for unlocking, pricing and purchase, and
	 * nothing here changes it after init().
	 */
	int currentPageID;
	int currentMapID;

	/**
	 * Run tallies, read once in init() and drawn by render(). totalScore is score plus timeBouse
	 * and is the single value compared with the rank thresholds, the stored best score and the try
	 * goal.
	 */
	int maxCombo;
	int score;
	int timeBouse;
	int totalScore;
	
	/**
	 * Medal index from 0 to 6. It selects a cell in the seven-cell imgRanks sheet and is also
	 * compared with the map's clear level to decide unlocking.
	 */
	int clearRank;
	/**
	 * Amount from ScoreData.getCookie(); init() adds it to item 36 and render() draws it on the
	 * bottom line.
	 */
	int getCookies;
	
	/**
	 * References handed out by the clear resource set. This stage does not create them and drops
	 * them in end().
	 */
	GAImg imgDisplayBg;
	GAImg imgMapNumber;
	GAImg imgMapSign;
	GAImg imgScoreNumber;
	GAImg imgTotalNumber;
	GAImg imgTotalStr;
	GAImg imgTotalNew;
	GAImg imgRanks;
	GAImg imgCookieStr;

	String stringNotPage;
	String stringLockPage;
	String stringNextMapLock;
	String stringIsReply;
	String stringReplyReword;
	
	/**
	 * aniGameClearDirection plays first, and aniGameClearRepeat is held stopped until it finishes.
	 * aniGameClearBoom decides when the medal appears.
	 */
	GAAni aniGameClearDirection;
	GAAni aniGameClearRepeat,aniGameClearBoom;
	
	/**
	 * tring records whether TryMgr reported an executed try when init() ran, and trySuccess
	 * records whether totalScore reached that try's goal.
	 */
	private boolean tring, trySuccess;
	long eventStartTime;

	/**
	 * Static, so the decision made in init() outlives this instance, and purchase callbacks can
	 * change it after their dialogs close. executeNextMap() reads it on every Next tap.
	 */
	public static int nextPlayCheck;
	
	/**
	 * Places the three shared PregameUtil buttons for this screen and calls playBGM with ID 106
	 * and false. Resources are fetched later in start(), not here.
	 */
	public StageGameEndSucess()
	{
		PregameUtil.instance().onTopAni();
		PregameUtil.instance().buttonPrev.setLocation(1);
		PregameUtil.instance().buttonNext.setLocation(2);
		PregameUtil.instance().buttonReChallenge.setLocation(3);
		PregameMgr.instance().getSoundMgr().playBGM(106, false);
	}
	
	@Override
	public int getStageType()
	{
		// Fixed stage type code reported for this result screen.
		return 8;
	}

	@Override	// StageBase
	public void start()
	{
		// Base setup runs first. The clear resource set is then started before any of its fields
		// are read below.
		super.start();
		
		PregameMgr.instance().getPregameRscMgr().getClearRsc().start();
		
		PregameRscMgr.ClearRsc claerRsc = PregameMgr.instance().getPregameRscMgr().getClearRsc();

		aniGameClearDirection = claerRsc.aniGameClearDirection;
		// The intro and the boom start now. The repeat animation is stopped so that proc() starts
		// it only after the intro ends, even if an earlier visit left it running.
		aniGameClearDirection.start(false);
		
		aniGameClearRepeat = claerRsc.aniGameClearRepeat;
		if(aniGameClearRepeat.isRunning())
			aniGameClearRepeat.stop();
		
		aniGameClearBoom = claerRsc.aniGameClearBoom;
		aniGameClearBoom.start(false);
		
		imgDisplayBg = claerRsc.imgDisplayBg;
		imgMapNumber = claerRsc.imgMapNumber;
		imgMapSign = claerRsc.imgMapSign;
		imgScoreNumber = claerRsc.imgScoreNumber;
		imgTotalNumber = claerRsc.imgTotalNumber;
		imgTotalStr = claerRsc.imgTotalStr;
		imgTotalNew = claerRsc.imgTotalNew;
		imgRanks = claerRsc.imgRanks;
		imgCookieStr = claerRsc.imgCookieStr;
		
		stringNotPage = claerRsc.stringNotPage;
		stringLockPage = claerRsc.stringLockPage;
		stringNextMapLock = claerRsc.stringNextMapLock;
		
		stringIsReply = claerRsc.stringIsReply;
		stringReplyReword = claerRsc.stringReplyReword;
		
		// init() runs after every reference above is set. It reads score data and writes progress,
		// and the first render() call needs these images already in place.
		init();
	}
	
	@Override	// StageBase
	public void end()
	{
		// The resource set is ended first, then every borrowed reference is nulled. aniTry is left
		// as it is, since it comes from the common resource set rather than the clear set.
		super.end();
		PregameMgr.instance().getPregameRscMgr().getClearRsc().end();

		aniGameClearDirection = null;
		aniGameClearRepeat = null;
		aniGameClearBoom = null;
		
		imgDisplayBg = null;
		imgMapNumber = null;
		imgMapSign = null;
		imgScoreNumber = null;
		imgTotalNumber = null;
		imgTotalStr = null;
		imgTotalNew = null;
		imgRanks = null;
		imgCookieStr = null;
	}

	
	/**
	 * Runs once per start(). It scores the run, updates best score, rank and unlock state, credits
	 * rewards and mission counters, and saves. The later steps depend on totalScore and clearRank,
	 * so those are computed first.
	 */
	private void init()
	{
		IngameData.ScoreData scoreData = IngameMgr.instance().getIngameData().getScoreData();
		maxCombo = scoreData.getComboMax();
		score = scoreData.getScore();
		// Remaining time is divided by 100 with integer truncation. For example, 4570 gives a
		// bonus of 45, and with a score of 1200 the total becomes 1245.
		timeBouse = (int)(scoreData.getRemainTime() / 100);
		totalScore = score + timeBouse;
		getCookies = scoreData.getCookie();
		
		GameDataMgr.CurrentData currentData = PregameMgr.instance().getGameDataMgr().getCurrentData();
		currentPageID = currentData.getCurrentPage();
		currentMapID = currentData.getCurrentMapID();
		
		// The map is marked as played before any score check, so even a run that sets no record
		// counts as played.
		IngameMgr.instance().getGameDataMgr().getMapData().setMapPlayed(currentMapID);
		
		int[] mapLevelScore = PregameMgr.instance().getGameRscMgr().getMapDataBase(currentMapID).getLevelScore();
		// clearRank ends as the last of the seven indices whose threshold is at or below
		// totalScore. With thresholds 0,100,200,300,400,500,600 and a total of 250, indices 0 to 2
		// match and the rank is 2. If none match, clearRank keeps its earlier value, which is 0 on
		// a new instance.
		for(int i=0;i<7;i++)
		{
			if(mapLevelScore[i] <= totalScore)
				clearRank = i;
		}
		
		int prevBestScore = IngameMgr.instance().getGameDataMgr().getMapData().getMapBestScore(currentMapID);
		// The comparison uses >=, so tying the stored best also rewrites the best score and rank
		// and sets newRecode. The rank is stored only on this path.
		if(totalScore >= prevBestScore)
		{
			IngameMgr.instance().getGameDataMgr().getMapData().setMapBestScore(currentMapID, totalScore);
			IngameMgr.instance().getGameDataMgr().getMapData().setMapRank(currentMapID, clearRank);
			newRecode = true;
		}
		else
			newRecode = false;
		
		/*****寻找是否有隐藏地图*********/
		
		PregameUtil.instance().specialPageOpenCheck();
		{
			// The special-page check runs first, then the Next outcome is decided. A map ID
			// divisible by 9 ends its page, so progress depends on the next page's open flag
			// rather than on the next map's.
			if(currentMapID % LAST_MAP_NUMBER == 0)
			{
				// Pages below 45 report OPEN or LOCK from the next page's flag; LOCK is what leads
				// executeNextMap() into the purchase flows. Page 45 and above report NOT.
				if(currentPageID < 45)
				{
					boolean isNextPageOpen = IngameMgr.instance().getGameDataMgr().getMapData().getPageOpend(currentPageID + 1);
					if(isNextPageOpen)
						nextPlayCheck = NEXTPLAY_OPEN;
					else
						nextPlayCheck = NEXTPLAY_LOCK;
				}
				else
				{
					nextPlayCheck = NEXTPLAY_NOT;
				}
			}
			else
			{
				// Within a page the next map is simply the next ID. It is OPEN if already
				// unlocked, unlocked here if clearRank reaches the map's clear level, and
				// NOT_CLEAR otherwise. With a clear level of 3, rank 3 opens map currentMapID + 1
				// but rank 2 does not.
				GameRscMgr rscMgr = IngameMgr.instance().getGameRscMgr();
				GameRscMgr.MapDataBase currMapData = rscMgr.getMapDataBase(currentMapID);
				boolean isNextMapOpen = IngameMgr.instance().getGameDataMgr().getMapData().getMapOpend(currentMapID + 1);
				if(isNextMapOpen)
				{
					nextPlayCheck = NEXTPLAY_OPEN;
				}
				else
				{
					if(clearRank >= currMapData.getClearLevel())
					{
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(currentMapID + 1);
						nextPlayCheck = NEXTPLAY_OPEN;
					}
					else
					{
						nextPlayCheck = NEXTPLAY_NOT_CLEAR;
					}
				}
			}
		}
		
		// The run's amount is credited to item 36 before any try reward, and both happen before
		// the saves at the end of init().
		PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, getCookies);

		GameDataMgr.MissionData missionData = PregameMgr.instance().getGameDataMgr().getMissionData();
		
		// Try state is read, applied and then TryMgr.init() is called below, so isExcuted(),
		// getGoal() and getReward() must all be read before that call.
		tring = PregameMgr.instance().getTryMgr().isExcuted();
		
		if(tring)
		{
			TryMgr tryMgr = PregameMgr.instance().getTryMgr();
			// Success needs totalScore at or above the goal. On success the reward goes to item
			// 36, a result dialog is queued, and mission 2 advances by one. The queued dialog also
			// pauses proc() until it is dismissed.
			trySuccess = totalScore >= tryMgr.getGoal();
				if(trySuccess )
			{
				PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, tryMgr.getReward() );
				DialogTryResult dlg = new DialogTryResult( 36, tryMgr.getReward() );
				PregameMgr.instance().getResultDialogMgr().pushDialog( dlg );
				missionData.addMissionValue( 2, 1);
				aniTry = PregameMgr.instance().getPregameRscMgr().getCommonRsc().aniTrySuccess;
			}
			else
			{
				aniTry = PregameMgr.instance().getPregameRscMgr().getCommonRsc().aniTryFail;
			}

			// The chosen animation is started with true. When no try ran, any aniTry kept from an
			// earlier init() on this instance is stopped instead.
			aniTry.start(true);
		}
		else if(aniTry != null)
			aniTry.stop();
		
		// Called for every result, success or not, and only after all TryMgr values above have
		// been read.
		PregameMgr.instance().getTryMgr().init();
		
		// Entries 1 to 10 of the per-type terminated counts feed mission IDs through a fixed,
		// non-sequential mapping; for example, entry 3 goes to mission 9 and entry 7 to mission
		// 14. Entry 0 is ignored and zero counts are skipped.
		int obsTerminatedCounts[] = scoreData.getObsTerminatedCounts();
		if(obsTerminatedCounts[1] > 0)
			missionData.addMissionValue( 5, obsTerminatedCounts[1]);
		if(obsTerminatedCounts[2] > 0)
			missionData.addMissionValue( 6, obsTerminatedCounts[2]);
		if(obsTerminatedCounts[3] > 0)
			missionData.addMissionValue( 9, obsTerminatedCounts[3]);
		if(obsTerminatedCounts[4] > 0)
			missionData.addMissionValue( 8, obsTerminatedCounts[4]);
		if(obsTerminatedCounts[5] > 0)
			missionData.addMissionValue( 10, obsTerminatedCounts[5]);
		if(obsTerminatedCounts[6] > 0)
			missionData.addMissionValue( 7, obsTerminatedCounts[6]);
		if(obsTerminatedCounts[7] > 0)
			missionData.addMissionValue( 14, obsTerminatedCounts[7]);
		if(obsTerminatedCounts[8] > 0)
			missionData.addMissionValue( 11, obsTerminatedCounts[8]);
		if(obsTerminatedCounts[9] > 0)
			missionData.addMissionValue( 12, obsTerminatedCounts[9]);
		if(obsTerminatedCounts[10] > 0)
			missionData.addMissionValue( 13, obsTerminatedCounts[10]);
		
		// The pair count is added unconditionally, even when zero. All missions are checked only
		// after that, so the check sees every increment from this run.
		missionData.addMissionValue( 1, scoreData.getPairCount() );
		
		missionData.checkAllMission();
		
		// Map progress and user data are saved last, after every update above has been applied.
		IngameMgr.instance().getGameDataMgr().getMapData().save();
		IngameMgr.instance().getGameDataMgr().getUserData().save();
		
	}


	/**
	 * Animations advance only while the result dialog manager reports no remaining dialog, so a
	 * queued try result dialog holds the intro until it is closed.
	 */
	@Override	// StageBase
	public void proc()
	{
		if( PregameMgr.instance().getResultDialogMgr().checkRemainDialog() == false )
		{
			aniGameClearDirection.proc();
			aniGameClearRepeat.proc();
			aniGameClearBoom.proc();
			
			// Checked every frame. On the first frame where the intro has stopped and the repeat
			// is idle, the repeat is started with true.
			if (!aniGameClearDirection.isRunning() && !aniGameClearRepeat.isRunning()) 	// 인트로실행완료
				aniGameClearRepeat.start(true);
	
			if( tring )
				aniTry.proc();

		}
	}

	/**
	 * Draws a fixed layout offset by basex and basey. Order matters: the panel and numbers are
	 * painted over the clear animations, and the boom is painted over the medal.
	 */
	@Override	// StageBase
	public void render(Canvas canvas, int basex, int basey)
	{
		
		int posX = basex+240+30;
		int posY = basey+250;
		aniGameClearDirection.draw(canvas, posX, posY);
		aniGameClearRepeat.draw(canvas, posX, posY);
		
		// The panel is centred in a 480-pixel width, so a 400-pixel bitmap lands at basex + 40.
		// Its top-left is saved for placing the try animation later.
		posX = basex + ((480 - imgDisplayBg.getBmp().getWidth()) / 2) ;
		posY = basey + 330;	
		imgDisplayBg.draw(canvas, posX, posY);
		int displayPosX = posX;
		int displayPosY = posY;
		
		// 맵 번호 표시
		posX = basex + 140;
		// The page number is drawn first, and DrawImgNumber's return value moves posX so the sign
		// follows it. The in-page map number is then drawn after the sign's width.
		posY -= 4;
		posX += PregameUtil.instance().DrawImgNumber( canvas
				, posX, posY
				, imgMapNumber
				, currentPageID, 1
				, -7 );
		imgMapSign.draw( canvas, posX, posY + 8 );
		posX += imgMapSign.getBmp().getWidth() ;
		// The in-page number is 9 - (page * 9 - mapID). On page 5, map 43 gives 9 - (45 - 43) = 7,
		// and map 45 gives 9.
		PregameUtil.instance().DrawImgNumber( canvas
				, posX, posY
				, imgMapNumber
				, 9-(currentPageID*LAST_MAP_NUMBER-currentMapID), 1
				, 0 );
		
		// 아이템별 점수 표시
		for( int ii = 0; ii < 3; ++ii )
		{
			// Three rows 52 pixels apart starting at basex + 400: max combo, score, then time
			// bonus. DrawImgNumber gets 3 and -7 as its last two arguments here, the same as for
			// the total score.
			posX = basex +400;
			posY = basey + 330+40 + basey + ii * 52;

			int pointNumber = 0;
			switch( ii )
			{
				case 0 :	pointNumber = maxCombo;			break;
				case 1 :	pointNumber = score;				break;
				case 2 :	pointNumber = timeBouse;	break;
			}
			
			DigitsKeyListener.getInstance();
			PregameUtil.instance().DrawImgNumber( canvas, posX, posY, imgScoreNumber, pointNumber, 3, -7 );
		}
		
		// The medal position is absolute and does not add basex or basey, unlike most items on
		// this screen.
		posX = 300;
		posY = 520;
		// The medal appears only once the boom animation stops, and the boom is drawn over it at a
		// fixed point.
		if (!aniGameClearBoom.isRunning() ) 	// 인트로실행완료
			drawMedal(canvas, posX, posY, clearRank);
		
		aniGameClearBoom.draw(canvas, 385,595);
		
		// 총 점수 표시
		posX = basex + 280;
		posY = basey + 610;
		// imgTotalStr is drawn at the same point as the total digits and after them, so it lies on
		// top of them.
		PregameUtil.instance().DrawImgNumber( canvas, posX, posY, imgTotalNumber, totalScore, 3, -7 );
		imgTotalStr.draw( canvas, posX, posY );	
		
		// The try result animation is placed relative to the panel's saved top-left corner, 390
		// pixels right and 5 pixels above it.
		if( tring)
		{
			aniTry.draw( canvas, displayPosX + 390, displayPosY - 5 );
		}
		
		// 쿠키 표시
		posX = basex + 15;
		// The item 36 amount follows its label. The label's width moves posX, and the digits are
		// drawn 7 pixels lower.
		posY = basey + 660;
		imgCookieStr.draw( canvas, posX, posY );
		posX += imgCookieStr.getBmp().getWidth();
		posY += 7;
		PregameUtil.instance().DrawImgNumber( canvas, posX, posY, imgScoreNumber, getCookies , 1, -7 );
		
		// 버튼
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
		// The shared buttons draw themselves with the base offset, at the locations set in the
		// constructor.
		PregameUtil.instance().buttonNext.draw(canvas, basex, basey);
		PregameUtil.instance().buttonReChallenge.draw(canvas, basex, basey);
	}

	/**
	 * Down and move events go to all three buttons, and the handlers always return true, so this
	 * stage consumes every touch.
	 */
	@Override	// StageBase
	public boolean onTouchDown(int x, int y)
	{
		PregameUtil.instance().buttonPrev.touchDown(x, y);
		PregameUtil.instance().buttonNext.touchDown(x, y);
		PregameUtil.instance().buttonReChallenge.touchDown(x, y);
		return true;
	}

	@Override	// StageBase
	public boolean onTouchMove(int x, int y)
	{
		PregameUtil.instance().buttonPrev.touchMove(x, y);
		PregameUtil.instance().buttonNext.touchMove(x, y);
		PregameUtil.instance().buttonReChallenge.touchMove(x, y);
		return true;
	}

	/**
	 * Release is tested in the order prev, next, retry, and only the first button that returns
	 * true acts. Prev goes to stage 4, next runs executeNextMap(), and retry goes to stage 7.
	 */
	@Override	// StageBase
	public boolean onTouchUp(int x, int y)
	{
		if( PregameUtil.instance().buttonPrev.touchUp(x, y) )
			PregameMgr.instance().goNextStage(4);
		else if( PregameUtil.instance().buttonNext.touchUp(x, y) )
			executeNextMap();
		else if( PregameUtil.instance().buttonReChallenge.touchUp(x, y) )
			PregameMgr.instance().goNextStage(7);
		return true;
	}
	/**
	 * The rank sheet is split into seven equal cells across its width, and idx picks the cell. For
	 * a 700-pixel-wide sheet each cell is 100 wide, so rank 3 copies the full-height strip
	 * starting at x 300 to (x, y).
	 */
	void drawMedal( Canvas canvas, int x, int y, int idx )
	{
		int dstX, dstY, srcX, srcY, srcW, srcH;
		
		dstX = x;
		dstY = y;
		
		srcW = imgRanks.getBmp().getWidth() / 7;
		srcH = imgRanks.getBmp().getHeight();
		srcX = srcW * idx;
		srcY = 0;
			
		imgRanks.drawFromSrc(canvas, dstX, dstY, srcX, srcY, srcW, srcH);
	}
	
	/**
	 * Acts on the static nextPlayCheck at tap time. That value can differ from what init() chose
	 * if a purchase callback has since set it to OPEN.
	 */
	void executeNextMap()
	{
		switch(nextPlayCheck)
		{
		// The next page is locked. Unless the next map belongs to a special page that is already
		// open, a confirmation shows stringLockPage, and closing it picks a purchase route.
		case NEXTPLAY_LOCK:
			Log.d(tag, "3");
			// When isSpecialPageOpen returns true for the next map, this branch does nothing more
			// on this tap.
			if(!PregameUtil.instance().isSpecialPageOpen(currentMapID + 1))
			{
				DialogConfirm dlg = new DialogConfirm();
				dlg.start(stringLockPage, new OnResultListener()
				{
					@Override
					public void onResult(int resultCode, Object etcData)
					{
						// The is_state2 flag (false when absent) is read when the dialog closes,
						// not when Next is tapped. True routes to the item purchase in isBuyMap();
						// false routes to the SMS billing prompts.
						boolean state=GameAct.util.getBoolean("is_state2", false);
						if (state) {
							isBuyMap();
						} else {
							// Two OK/Cancel prompts must both return result code 0 before billing
							// is requested. Any other code at either step ends the flow without
							// further action.
							DialogOKCancel dlg = new DialogOKCancel();
									String explain = "想体验更多精彩内容,就马上发送短信购买！需要支付信息费2元,发送1条信息,2元/条（不含通信费）。";
									dlg.start(explain, new OnResultListener()
									{
										@Override
										public void onResult(int resultCode, Object etcData)
										{
											switch(resultCode)
											{
											case 0:
												DialogOKCancel dlg = new DialogOKCancel();
												String explain = "确定付款，需支付2元？";
												dlg.start(explain,new OnResultListener()
												{
													@Override
													public void onResult(int resultCode,Object etcData)
													{
														if(resultCode == 0)
														{
															// GameAct.mm.progressDia() is called and
															// GameAct.screeningindex is set to 1 before
															// WebNetInterface.SMSBillingPoint is called with 1
															// and "values".
															GameAct.mm.progressDia();
															GameAct.screeningindex = 1;
															WebNetInterface.SMSBillingPoint(1, "values");
														}
													}
												});
												break;
											}
										}
									});
								}
							}
						});}
					break;
		// Advances the shared current map ID by one and enters stage 7, the same stage the retry
		// button uses.
		case NEXTPLAY_OPEN:
			Log.d(tag, "4");
			GameDataMgr.CurrentData currentData = PregameMgr.instance().getGameDataMgr().getCurrentData();
			int nextMapID = currentData.getCurrentMapID() + 1;
			currentData.setCurrentMapID(nextMapID);
			PregameMgr.instance().goNextStage(7);
			break;
		// The next map needs a higher rank than this run earned. The message is built by
		// formatting stringNextMapLock with the single text that rankI2A returns for the map's
		// clear level.
		case NEXTPLAY_NOT_CLEAR:
			Log.d(tag, "2");
			DialogConfirm dlg = new DialogConfirm();
			GameRscMgr rscMgr = IngameMgr.instance().getGameRscMgr();
			GameRscMgr.MapDataBase currMapData = rscMgr.getMapDataBase(currentMapID);
			String explain = String.format(stringNextMapLock, PregameUtil.instance().rankI2A(currMapData.getClearLevel()));
			// The listener ignores the result, so closing this dialog leaves the result screen as
			// it was.
			dlg.start(explain, new OnResultListener()
			{
				@Override
				public void onResult(int resultCode, Object etcData)
				{
				}
			});
			break;
		// No further page exists (page 45 or later), so only stringNotPage is shown, with a
		// listener that does nothing.
		case NEXTPLAY_NOT:
			Log.d(tag, "1");
			dlg = new DialogConfirm();
			dlg.start(stringNotPage, new OnResultListener()
			{
				@Override
				public void onResult(int resultCode, Object etcData)
				{
				}
			});
			break;
		}
	}
	/**
	 * Item purchase for the first map of a locked page. It looks up the price fen from the next
	 * map ID, then shows an OK/Cancel prompt chosen by that ID. A confirmed, affordable purchase
	 * spends item 36, opens the page and the map, saves, confirms, and sets nextPlayCheck to OPEN.
	 */
	private void isBuyMap() {
		
		// Prices rise by 20 per page: next map 46 + 9k costs 240 + 20k, so 46 costs 240, 55 costs
		// 260 and 397 costs 1020. An ID that is not listed leaves fen unchanged, which is 0 on a
		// new instance.
		switch(currentMapID+1) {
				case 46:
					fen =240;
					break;
				case 55:
					fen =260;
					break;
				case 64:
					fen =280;
					break;
				case 73:
					fen =300;
					break;
				case 82:
					fen =320;
					break;
				case 91:
					fen =340;
					break;
				case 100:
					fen =360;
					break;
				case 109:
					fen =380;
					break;
				case 118:
					fen =400;
					break;
				case 127:
					fen =420;
					break;
				case 136:
					fen =440;
					break;
				// Here k = (145 - 46) / 9 = 11, so the price is 240 + 220 = 460.
				case 145:
					fen =460;
					break;
				case 154:
					fen =480;
					break;
				case 163:
					fen =500;
					break;
				case 172:
					fen =520;
					break;
				case 181:
					fen =540;
					break;
				case 190:
					fen =560;
					break;
				case 199:
					fen =580;
					break;
				case 208:
					fen =600;
					break;
				case 217:
					fen =620;
					break;
				case 226:
					fen =640;
					break;
				case 235:
					fen =660;
					break;
				case 244:
					fen =680;
					break;
				case 253:
					fen =700;
					break;
				// Here k = (271 - 46) / 9 = 25, so the price is 240 + 500 = 740.
				case 262:
					fen =720;
					break;
				case 271:
					fen =740;
					break;
				case 280:
					fen =760;
					break;
				case 289:
					fen =780;
					break;
				case 298:
					fen =800;
					break;
				case 307:
					fen =820;
					break;
				case 316:
					fen =840;
					break;
				case 325:
					fen =860;
					break;
				case 334:
					fen =880;
					break;
				case 343:
					fen =900;
					break;
				case 352:
					fen =920;
					break;
				case 361:
					fen =940;
					break;
				case 370:
					fen =960;
					break;
				case 379:
					fen =980;
					break;
				case 388:					
					// Here k = (388 - 46) / 9 = 38, so the price is 240 + 760 = 1000.
					fen =1000;
					break;
				case 397:
					fen =1020;
					break;
			}
		// The generic prompt covers next map IDs below 371. Next maps 379, 388 and 397 get
		// dedicated prompts further down.
		if(currentMapID+1<371)
		{
			DialogOKCancel dlg = new DialogOKCancel();
			String explain = "开启下一个关卡需要"+fen+"曲奇才能开通!";
			dlg.start(explain,new OnResultListener()
			{
				@Override
				public void onResult(int resultCode,Object etcData)
				{
					// Only result code 0 proceeds, and the balance of item 36 is read when the
					// button is pressed, not when the prompt opened.
					if(resultCode == 0)
					{
						int myHoldCookie = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
						// currentMapID is read again inside the callback. It is only assigned in
						// init(), so it matches the value that chose this prompt.
						switch(currentMapID+1) {
						// Next map 46: price 240, opens page 6, since (46 - 1) / 9 + 1 = 6.
						case 46:
							// The check uses >=, so holding exactly 240 succeeds and leaves a
							// balance of 0.
							if (myHoldCookie >= 240) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -240);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(6);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(46);
								// User data is saved before map data, and both saves finish before
								// the confirmation is shown.
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								// With OPEN stored, the next tap on Next advances to map
								// currentMapID + 1 through the OPEN branch of executeNextMap().
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								// Short balance: a second OK/Cancel prompt sends result code 0 to
								// stage 14. Nothing on this screen changes, including
								// nextPlayCheck.
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 55: price 260, opens page 7.
						case 55:
							if (myHoldCookie >= 260) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -260);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(7);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(55);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 64: price 280, opens page 8.
						case 64:
							if (myHoldCookie >= 280) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -280);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(8);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(64);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 73: price 300, opens page 9.
						case 73:
							if (myHoldCookie >= 300) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -300);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(9);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(73);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 82: price 320, opens page 10.
						case 82:
							if (myHoldCookie >= 320) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -320);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(10);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(82);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 91: price 340, opens page 11.
						case 91:
							if (myHoldCookie >= 340) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -340);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(11);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(91);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 100: price 360, opens page 12.
						case 100:
							if (myHoldCookie >= 360) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -360);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(12);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(100);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 109: price 380, opens page 13.
						case 109:
							if (myHoldCookie >= 380) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -380);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(13);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(109);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 118: price 400, opens page 14.
						case 118:
							if (myHoldCookie >= 400) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -400);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(14);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(118);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 127: price 420, opens page 15.
						case 127:
							if (myHoldCookie >= 420) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -420);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(15);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(127);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 136: price 440, opens page 16.
						case 136:
							if (myHoldCookie >= 440) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -440);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(16);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(136);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 145: price 460, opens page 17.
						case 145:
							if (myHoldCookie >= 460) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -460);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(17);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(145);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 154: price 480, opens page 18.
						case 154:
							if (myHoldCookie >= 480) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -480);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(18);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(154);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 163: price 500, opens page 19.
						case 163:
							if (myHoldCookie >= 500) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -500);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(19);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(163);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 172: price 520, opens page 20.
						case 172:
							if (myHoldCookie >= 520) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -520);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(20);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(172);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 181: price 540, opens page 21.
						case 181:
							if (myHoldCookie >= 540) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -540);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(21);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(181);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 190: price 560, opens page 22.
						case 190:
							if (myHoldCookie >= 560) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -560);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(22);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(190);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 199: price 580, opens page 23.
						case 199:
							if (myHoldCookie >= 580) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -580);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(23);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(199);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 208: price 600, opens page 24.
						case 208:
							if (myHoldCookie >= 600) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -600);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(24);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(208);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 217: price 620, opens page 25.
						case 217:
							if (myHoldCookie >= 620) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -620);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(25);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(217);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 226: price 640, opens page 26.
						case 226:
							if (myHoldCookie >= 640) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -640);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(26);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(226);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 235: price 660, opens page 27.
						case 235:
							if (myHoldCookie >= 660) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -660);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(27);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(235);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 244: price 680, opens page 28.
						case 244:
							if (myHoldCookie >= 680) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -680);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(28);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(244);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 253: price 700, opens page 29.
						case 253:
							if (myHoldCookie >= 700) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -700);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(29);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(253);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 262: price 720, opens page 30.
						case 262:
							if (myHoldCookie >= 720) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -720);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(30);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(262);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 271: price 740, opens page 31.
						case 271:
							if (myHoldCookie >= 740) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -740);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(31);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(271);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 280: price 760, opens page 32.
						case 280:
							if (myHoldCookie >= 760) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -760);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(32);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(280);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 289: price 780, opens page 33.
						case 289:
							if (myHoldCookie >= 780) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -780);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(33);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(289);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 298: price 800, opens page 34.
						case 298:
							if (myHoldCookie >= 800) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -800);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(34);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(298);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 307: price 820, opens page 35.
						case 307:
							if (myHoldCookie >= 820) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -820);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(35);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(307);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 316: price 840, opens page 36.
						case 316:
							if (myHoldCookie >= 840) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -840);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(36);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(316);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 325: price 860, opens page 37.
						case 325:
							if (myHoldCookie >= 860) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -860);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(37);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(325);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 334: price 880, opens page 38.
						case 334:
							if (myHoldCookie >= 880) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -880);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(38);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(334);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 343: price 900, opens page 39.
						case 343:
							if (myHoldCookie >= 900) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -900);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(39);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(343);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 352: price 920, opens page 40.
						case 352:
							if (myHoldCookie >= 920) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -920);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(40);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(352);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 361: price 940, opens page 41.
						case 361:
							if (myHoldCookie >= 940) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -940);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(41);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(361);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 370: price 960, opens page 42; this is the highest ID the
						// generic prompt shows.
						case 370:
							if (myHoldCookie >= 960) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -960);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(42);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(370);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 379: price 980, opens page 43.
						case 379:
							if (myHoldCookie >= 980) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -980);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(43);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(379);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 388: price 1000, opens page 44.
						case 388:
							if (myHoldCookie >= 1000) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -1000);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(44);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(388);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						// Next map 397: price 1020, opens page 45.
						case 397:
							if (myHoldCookie >= 1020) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -1020);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(45);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(397);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						}
					}
				}
			});}
		// Dedicated prompt for next map 379, whose text includes fen. On result code 0 it follows
		// the same purchase steps with its own price check.
		if(currentMapID+1==379) {
			DialogOKCancel dlg = new DialogOKCancel();
			String explain = "高手打通42关可晋级43关。牛人支付"+fen+"曲奇也可开通43关。是高手就选择取消打通前42关，是牛人就选择确定支付。";
			dlg.start(explain,new OnResultListener()
			{
				@Override
				public void onResult(int resultCode,Object etcData)
				{
					if(resultCode == 0)
					{
						int myHoldCookie = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
						switch(currentMapID+1) {
						case 379:
							// The balance must reach 1040. A purchase opens page 43 and map 379,
							// then saves user data and map data.
							if (myHoldCookie >= 1040) {
								PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -1040);
								IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(43);
								IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(379);
								IngameMgr.instance().getGameDataMgr().getUserData().save();
								IngameMgr.instance().getGameDataMgr().getMapData().save();
								String explain = "下一关购买成功！";
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(explain);
								nextPlayCheck = NEXTPLAY_OPEN;
							} else {
								DialogOKCancel dlg = new DialogOKCancel();
								String explain = "曲奇不足，是否购买曲奇？";
								dlg.start(explain, new OnResultListener()
								{
									@Override
									public void onResult(int resultCode,Object etcData)
									{
										if(resultCode == 0){
											PregameMgr.instance().goNextStage(14);
										}
									}
								});
							}
							break;
						}
					}
				}
			});
			
		}
// Dedicated prompt for next map 388, built the same way as the one for 379.
if(currentMapID+1==388) {
			
			DialogOKCancel dlg = new DialogOKCancel();
			String explain = "高手打通43关可晋级44关。牛人支付"+fen+"曲奇也可开通44关。是高手就选择取消打通前43关，是牛人就选择确定支付。";
			dlg.start(explain,new OnResultListener()
			{
				@Override
				public void onResult(int resultCode,Object etcData)
				{
					if(resultCode == 0)
					{
						int myHoldCookie = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
						switch(currentMapID+1) {
						case 388:
						// The balance must reach 1060. A purchase opens page 44 and map 388.
						if (myHoldCookie >= 1060) {
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -1060);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(44);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(388);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
						String explain = "下一关购买成功！";
						DialogConfirm dlg = new DialogConfirm();
						dlg.start(explain);
						nextPlayCheck = NEXTPLAY_OPEN;
					} else {
						DialogOKCancel dlg = new DialogOKCancel();
						String explain = "曲奇不足，是否购买曲奇？";
						dlg.start(explain, new OnResultListener()
						{
							@Override
							public void onResult(int resultCode,Object etcData)
							{
								if(resultCode == 0){
									PregameMgr.instance().goNextStage(14);
								}
							}
						});
					}
					break;
				}
					}
				}
			});
		}
// Dedicated prompt for next map 397, the last page reachable from page 44.
if(currentMapID+1==397) {
			DialogOKCancel dlg = new DialogOKCancel();
			String explain = "高手打通44关并且每个小关前三名方可晋级45关。牛人支付"+fen+"曲奇也可开通45关。是高手就选择取消打通前44关，是牛人就选择确定支付。";
			dlg.start(explain,new OnResultListener()
			{
				@Override
				public void onResult(int resultCode,Object etcData)
				{
					if(resultCode == 0)
					{
						int myHoldCookie = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
						switch(currentMapID+1) {
						case 397:
						// The balance must reach 1080. A purchase opens page 45 and map 397, and
						// success sets nextPlayCheck to OPEN as in the other paths.
						if (myHoldCookie >= 1080) {
						PregameMgr.instance().getGameDataMgr().getUserData().addItemCount(36, -1080);
						IngameMgr.instance().getGameDataMgr().getMapData().setPageOpend(45);
						IngameMgr.instance().getGameDataMgr().getMapData().setMapOpend(397);
						IngameMgr.instance().getGameDataMgr().getUserData().save();
						IngameMgr.instance().getGameDataMgr().getMapData().save();
						String explain = "下一关购买成功！";
						DialogConfirm dlg = new DialogConfirm();
						dlg.start(explain);
						nextPlayCheck = NEXTPLAY_OPEN;
					} else {
						DialogOKCancel dlg = new DialogOKCancel();
						String explain = "曲奇不足，是否购买曲奇？";
						dlg.start(explain, new OnResultListener()
						{
							@Override
							public void onResult(int resultCode,Object etcData)
							{
								if(resultCode == 0){
									PregameMgr.instance().goNextStage(14);
								}
							}
						});
					}
					break;
				}
					}
				}
			});
		}
		
	}
	/**
	 * Price for the current purchase prompt. isBuyMap() writes it before building any dialog and
	 * reads it when composing the message, and it keeps its last value between calls.
	 */
	int fen = 0;

}
