/*
 * Award dialog whose title, reward text, reward type and reward value all come from the mission
 * data passed to the constructor. It draws its title from the mission heading image at the
 * top-left source region of size titleSrcW by titleSrcH, 5 pixels left of centre.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

public class DialogMissonAward extends DialogResultView{
	
	private MissionRscData.MissionRscBaseData missionRscData;
	
	@Override
	protected String getTitle() {
		String ret = missionRscData.getHighStr();
		return ret;
	}	
	
	@Override
	protected String getRewardStr() {
		String ret = missionRscData.getLowStr();
		return ret;
	}
	
	@Override
	protected int getRewardType() {
		return missionRscData.getRewardType();
	}
	
	@Override
	protected int getRewardValue() {
		return missionRscData.getRewardValue();
	}
	
	public DialogMissonAward(MissionRscData.MissionRscBaseData md){
		missionRscData = md;
	}
	
	@Override
	public void drawTitle(Canvas canvas){
		this.rscMgr.imgMissionTopText.drawFromSrc(
				canvas, centerx - 5, titleCenterY, 0, 0, this.titleSrcW, this.titleSrcH);	
	}

}
