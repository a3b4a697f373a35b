/*
 * Shows the mission list five per page on reusable MissionBox slots. refrash reloads the list,
 * recomputes the last page index and copies one page of cleared flags, titles, scores and rewards
 * into the slots. start() loads the mission images the boxes draw with and end() clears them, so
 * rendering needs start() first. Touches page the list with wrap-around, and the back button
 * leaves for stage 3.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAImg;

import java.util.ArrayList;

public class StageMission extends StageBase
{
	GAImg imgMissionBg;
	GAImg imgMissionLock;
	GAImg imgMissionOpen;

	public static final int MISSION_PAGE_INDEX_MAXSIZE = 5;

	int missionPageIdx;	//미션페이지
	/**
	 * Equals size/5 using integer division. For example, 12 missions give 2, so pages 0 to 2 show
	 * as 1/3 to 3/3.
	 */
	int missionPageIdxMax; //미션 최대 크기
	MissionBox [] missionBox;

	ArrayList<GameDataMgr.MissionListData> missionList;

	Paint PaintBlack = new Paint();
	/**
	 * The reward text is right-aligned so it ends at x+380; the other text starts at its given x.
	 */
	Paint PaintRight;

	public StageMission()
	{


		PaintBlack.setTextSize(20f);
		PaintBlack.setAntiAlias( true );

		PaintRight = new Paint();
		PaintRight.setTextSize(20f);
		PaintRight.setAntiAlias( true );
		PaintRight.setTextAlign(Paint.Align.RIGHT);

		missionBox = new MissionBox[MISSION_PAGE_INDEX_MAXSIZE];
		missionBox[0] = new MissionBox();
		missionBox[1] = new MissionBox();
		missionBox[2] = new MissionBox();
		missionBox[3] = new MissionBox();
		missionBox[4] = new MissionBox();

		missionList = IngameMgr.instance().getGameDataMgr().getMissionData().getMissionList();
		missionPageIdxMax = missionList.size()/MISSION_PAGE_INDEX_MAXSIZE;

		PregameUtil.instance().onTopAni();
		PregameUtil.instance().buttonPrev.setLocation(1);

		missionPageIdx = 0;
		refrash(missionPageIdx);
	}


	public void start()
  {
      super.start();
      // 로딩 후 작업 여기다 추가
		 PregameMgr.instance().getPregameRscMgr().getMissionRsc().start();
			{
				PregameRscMgr.MissionRsc missonRsc =  PregameMgr.instance().getPregameRscMgr().getMissionRsc();
				imgMissionBg = missonRsc.imgMissionBg;
				imgMissionLock = missonRsc.imgMissionLock;
				imgMissionOpen = missonRsc.imgMissionOpen;
			}
  }
  public void end()
  {
      super.end();
      // 엔드 작업은 여기다
	 PregameMgr.instance().getPregameRscMgr().getMissionRsc().end();

	  	imgMissionBg = null;
		imgMissionLock = null;
		imgMissionOpen = null;
	}

	@Override
	public void proc()
	{
		// 아로우 애니메이션 처리
		PregameUtil.instance().procArrow(getTimer());
	}
	@Override
	public void render(Canvas canvas,int basex,int basey)
	{
		
		PregameUtil.instance().drawStageName( canvas, basex + 20, basey + 170, 7 );

		for(int i = 0 ; i< MISSION_PAGE_INDEX_MAXSIZE ; ++i )
		{
			int boxPosX = basex + ((480-imgMissionBg.getBmp().getWidth())/2);
			int boxPosY = basey + 250 + ( 90 * i );



			missionBox[i].draw(canvas,boxPosX,boxPosY);
		}
        PregameUtil.instance().drawPage(canvas, basex+400,basey+700, missionPageIdx+1, missionPageIdxMax+1);

		PregameUtil.instance().drawArrow(canvas,basex,basey);
		PregameUtil.instance().buttonPrev.draw(canvas,basex,basey);

	}
	
	@Override
	public boolean onTouchDown(int tx,int ty)
	{
		PregameUtil.instance().buttonPrev.touchDown(tx,ty);

		return true;
	}
	
	@Override
	public boolean onTouchMove(int tx,int ty)
	{
				PregameUtil.instance().buttonPrev.touchMove(tx,ty);

		return true;
	}
	/**
	 * Page 0 wraps around to the last page.
	 */
	private void executePagePrav()
	{
		if( missionPageIdx-1 < 0 )
			refrash(missionPageIdxMax);
		else
			refrash(--missionPageIdx);
	}
	/**
	 * The last page wraps around to page 0.
	 */
	private void executePageNext()
	{
		if( missionPageIdx+1 > missionPageIdxMax )
			refrash(0);
		else
			refrash(++missionPageIdx);

	}
	
	@Override
	public boolean onTouchUp(int tx,int ty)
	{
		// The arrows and the back button are tested first. Any other touch pages the list: the
		// left half (tx ≤ 240) goes back and the right half goes forward, and the matching arrow
		// animation starts.
		if( PregameUtil.instance().touchUpArrowLeft( getTimer(), tx, ty) )
		{
			executePagePrav();
		}
		else if( PregameUtil.instance().touchUpArrowRight( getTimer(), tx, ty) )
		{
			executePageNext();
		}
		else if( PregameUtil.instance().buttonPrev.touchUp(tx, ty))
		{
			PregameUtil.instance().goNextStage(3);
		}
		else if( tx <= 480/2 )
		{
			PregameUtil.instance().arrowLeftStart( getTimer() );
			executePagePrav();
		}
		else if( tx > 480/2 )
		{
			PregameUtil.instance().arrowRightStart( getTimer() );
			executePageNext();
		}

		return true;
	}
	
	public  int getStageType(){ return 19; }

	/**
	 * One reusable slot on the page. isNotIdx marks a slot with no mission on this page, and draw
	 * skips it.
	 */
	private class MissionBox
	{
		String strName;
		String strScore;
		String strReword;
		boolean isNotIdx;
		boolean isOpend;

		public void draw(Canvas canvas,int x,int y)
		{
			if(isNotIdx)
			{return;}
			
			int strNamePosX	= x + 150;
			int strNamePosY	= y + 30;
			int strScorePosX= x + 150;
			int strScorePosY = y + 65;
			int strRewordPosX = x + 380;
			int strRewordPosY = y + 65;


			// For an uncleared mission the text is drawn before the background and lock image, so
			// those are painted on top of it. For a cleared mission it is drawn after the open
			// icon.
			if( isOpend == false )
			{
				canvas.drawText( strName, strNamePosX, strNamePosY, PaintBlack);
				canvas.drawText( strScore, strScorePosX, strScorePosY, PaintBlack);
				canvas.drawText( strReword, strRewordPosX, strRewordPosY, PaintRight);
			}
			
			imgMissionBg.draw(canvas,x,y);
			
			int objectPosX = x + 85;
			int objectPosY = y + 15;
			
			if( !isOpend )
			{
				imgMissionLock.draw(canvas, objectPosX, objectPosY);
			}
			else
			{
				imgMissionOpen.draw(canvas, objectPosX, objectPosY);
				
				
				{
					
					canvas.drawText( strName, strNamePosX, strNamePosY, PaintBlack);
					canvas.drawText( strScore, strScorePosX, strScorePosY, PaintBlack);
					canvas.drawText( strReword, strRewordPosX, strRewordPosY, PaintRight);
				}
				
				
			}
		}

		void setNotIdx(boolean isNot){ isNotIdx = isNot; }
		public void setMissionBox(boolean isContent,String strName,String strScore,String strReword)
		{
			isOpend = isContent;
			this.strName = strName;
			this.strScore = strScore;
			this.strReword = strReword;
			setNotIdx(false);
		}
	}
	
	/**
	 * Fills slot i from list entry page*5 + i. Example with 12 missions: on page 2, slots 0 and 1
	 * take entries 10 and 11, and slots 2 to 4 are marked empty.
	 */
	private void refrash(int pageIdx)
	{
		missionPageIdx = pageIdx;
		missionList = IngameMgr.instance().getGameDataMgr().getMissionData().getMissionList();
		missionPageIdxMax = missionList.size()/MISSION_PAGE_INDEX_MAXSIZE;

		for( int i = 0 ; i < MISSION_PAGE_INDEX_MAXSIZE ; ++i )
		{
			int index = (pageIdx*MISSION_PAGE_INDEX_MAXSIZE)+i;
			if( index < missionList.size() )
			{
				missionBox[i].setMissionBox
						(
								missionList.get(index).isCleared(),
								missionList.get(index).getTitle(),
								missionList.get(index).getScore(),
								missionList.get(index).getReward()
						);
			}
			else
			{
				missionBox[i].setNotIdx(true);
			}
			
		}
	}
}
