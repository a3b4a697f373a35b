/*
 * Concrete result dialog holding a reward type, a value and a fixed caption. It has no title text,
 * and the success title image is drawn in the title band.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

public class DialogTryResult extends DialogResultView
{

    private int rewardType;
    private int rewardValue;
    private String rewardText;

    /**
     * Fields are set here, after the base constructor, and are first read by start() and render.
     */
    public DialogTryResult(int rewardType, int rewardValue)
    {
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;

        this.rewardText = "获得曲奇";

    }

    @Override
    protected String getTitle()
    {
        // Null skips the title text line in the base drawContent.
        return null;
    }

    @Override
    protected String getRewardStr()
    {
        return this.rewardText;
    }

    @Override
    protected int getRewardType()
    {
        return this.rewardType;
    }

    @Override
    protected int getRewardValue()
    {
        return this.rewardValue;
    }

    @Override
    public void drawTitle(Canvas canvas)
    {
        //--------------------------------------------------------------
        // 클리어 성공
        //--------------------------------------------------------------
        this.rscMgr.imtTrySuccessTitle.draw(canvas, this.centerx + 5, this.titleCenterY);
    }

}
