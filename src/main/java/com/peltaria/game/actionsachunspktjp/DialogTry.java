/*
 * Yes/no dialog that shows a goal line, a reward line and a wrapped explanation over a cream box,
 * with Yes and No buttons side by side. start stores the three texts and the listener; render then
 * draws the overlay, panel, title image, texts and buttons in that order. Touches switch the
 * button frames between pressed and released. A release at least 500 ms after startTime on Yes
 * ends with 0, and on No ends with -1. No result object is set and no sound is played here.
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

// 목표, 보상, 설명을 보여주고 예/아니오를 고르는 다이얼로그
public class DialogTry extends GADialogBase
{
    /**
     * This field initializer runs before the constructor body, so the constructor can already size
     * the layout from these bitmaps.
     */
    PregameRscMgr.DialogRsc rscMgr = PregameMgr.instance().getPregameRscMgr().getDialogRsc();

    /**
     * All three may be null; drawContent skips any null text.
     */
    private String goalText;
    private String rewardText;
    private String explain;

    private int centerx;
    private int centery;

    private GAField fldBG;

    private int titleSrcH;
    /**
     * Title band is imgTryTitle height + 10. The title is drawn at background top + half the band
     * + 15.
     */
    private int titleCenterY;

    /**
     * The button band sits at the bottom of the background. Yes takes its left half and No its
     * right half, so an odd width such as 401 gives two 200 px halves.
     */
    private GAField fldBtns;
    private GAField fldBtnYes;
    private GAField fldBtnNo;

    /**
     * Content box: 20 px in from each side, starting 20 px below the title band and ending where
     * the button band starts.
     */
    private Rect viewRect;
    private Paint viewPaint;

    /**
     * commonPaint centers its text on the given x. explainPaint keeps the Paint default left
     * alignment, so wrapped lines start at the left margin.
     */
    private Paint commonPaint;
    private Paint explainPaint;

    /**
     * Frame index for Yes and No: 0 pressed, 1 released.
     */
    private int touchAniIndexOk;
    private int touchAniIndexCancel;

    public DialogTry()
    {
        //--------------------------------------------------------------
        // 배경 위치
        //--------------------------------------------------------------
        int lcdW = 480;
        int lcdH = 800;
        this.centerx = lcdW / 2;
        this.centery = lcdH / 2;

        int bgw = rscMgr.imgCommonBG.getBmp().getWidth();
        int bgh = rscMgr.imgCommonBG.getBmp().getHeight();
        int bgx = (lcdW - bgw) / 2;
        int bgy = (lcdH - bgh) /2;

        this.fldBG = new GAField(bgx, bgy, bgw, bgh);

        this.titleSrcH = this.rscMgr.imgTryTitle.getBmp().getHeight();
        int titleHeihgt = this.titleSrcH + 10;
        this.titleCenterY = this.fldBG.top + (titleHeihgt / 2) + 15;

        //--------------------------------------------------------------
        // 버튼 위치
        //--------------------------------------------------------------
        int btnFldW = this.fldBG.width;
        int btnFldH = this.rscMgr.imgButton.getBmp().getHeight() + 40;
        this.fldBtns = new GAField(this.fldBG.left, this.fldBG.bottom - btnFldH, btnFldW, btnFldH);
        this.fldBtnYes = new GAField(this.fldBtns.left, this.fldBtns.top, this.fldBtns.width/2, this.fldBtns.height);
        this.fldBtnNo = new GAField(this.fldBtns.left + this.fldBtnYes.width, this.fldBtns.top, this.fldBtnYes.width, this.fldBtns.height);

        //--------------------------------------------------------------
        // 내용 위치
        //--------------------------------------------------------------
        int contentx = 20;
        int contenty = titleHeihgt + 20;
        this.viewRect = new Rect();
        this.viewRect.left = this.fldBG.left + contentx;
        this.viewRect.top = this.fldBG.top + contenty;
        this.viewRect.right = this.fldBG.right - contentx;
        this.viewRect.bottom = this.fldBtns.top;

        //--------------------------------------------------------------
        // 내용 배경 색상
        //--------------------------------------------------------------
        this.viewPaint = new Paint();
        this.viewPaint.setColor(Color.rgb(255, 244, 218));
        this.viewPaint.setStyle(Paint.Style.FILL);

        //--------------------------------------------------------------
        // 본문 색상
        //--------------------------------------------------------------
        this.commonPaint = new Paint();
        this.commonPaint.setTextSize(20);
        commonPaint.setTextAlign(Paint.Align.CENTER);
        this.commonPaint.setAntiAlias(true);

        this.explainPaint = new Paint();
        this.explainPaint.setTextSize(20);
        this.explainPaint.setAntiAlias(true);

        this.touchAniIndexOk = 1;
        this.touchAniIndexCancel = 1;

    }

    public void start(String goalText, String rewardText, String explain, OnResultListener listener)
    {
        this.goalText = goalText;
        this.rewardText = rewardText;
        this.explain = explain;

        // The texts are stored before the base start runs, so they are already set when it
        // executes.
        super.start(listener);
    }

    public void drawBG(Canvas canvas)
    {
        this.rscMgr.imgCommonBG.draw(canvas, this.centerx, this.centery);
    }

    public void drawTitle(Canvas canvas)
    {
        // Drawn 5 px left of the screen center.
        this.rscMgr.imgTryTitle.draw(canvas, this.centerx - 5, this.titleCenterY);

    }

    public void drawContent(Canvas canvas, int basex, int basey)
    {
        //--------------------------------------------------------------
        // 내용 배경
        //--------------------------------------------------------------
        canvas.drawRect(viewRect, viewPaint);

        //--------------------------------------------------------------
        // 내용을 그린다.
        //--------------------------------------------------------------
        int dstx;
        int dsty;

        if (goalText != null)
        {
            // Fixed baselines: goal at box top + 35 and reward at + 65, both centered on the
            // screen's x center.
            dsty = viewRect.top + 35;
            canvas.drawText(goalText, this.centerx, dsty, commonPaint);
        }

        if (rewardText != null)
        {
            dsty = viewRect.top + 65;
            canvas.drawText(rewardText, this.centerx, dsty, commonPaint);
        }

        if (explain != null)
        {
            dstx = viewRect.left + 5;
            dsty = viewRect.top + 80;
            // Wrap width is the box width minus 10, which leaves a 5 px margin on each side. For
            // example, a 360 px box gives 350 px lines starting at left + 5.
            int width = (viewRect.right - viewRect.left) - 10;
            GAString.drawMultyLineText(canvas, explain, dstx, dsty, width, explainPaint);
        }

    }

    public void drawButtons(Canvas canvas, int basex, int basey)
    {
        //--------------------------------------------------------------
        // Yes 버튼
        //--------------------------------------------------------------
        int cx = (this.fldBtnYes.left + this.fldBtnYes.right)/2;
        int cy = (this.fldBtnYes.top + this.fldBtnYes.bottom)/2;
        // Released reads frame x 111..222, pressed reads x 0..111 of the button strip.
        this.rscMgr.imgButton.drawFromSrc(canvas, cx, cy, (this.touchAniIndexOk * 111), 0, 111, 60);
        int srcw = this.rscMgr.imgText.getBmp().getWidth();
        int srch = 34;
        int srcx = 0;
        // Yes uses row 9 of imgText (srcy = 306).
        int srcy = srch * 9;
        this.rscMgr.imgText.drawFromSrc(canvas, cx, cy, srcx, srcy, srcw, srch);

        //--------------------------------------------------------------
        // No 버튼
        //--------------------------------------------------------------
        cx = (this.fldBtnNo.left + this.fldBtnNo.right)/2;
        cy = (this.fldBtnNo.top + this.fldBtnNo.bottom)/2;
        this.rscMgr.imgButton.drawFromSrc(canvas, cx, cy, (this.touchAniIndexCancel * 111), 0, 111, 60);
        srcw = this.rscMgr.imgText04.getBmp().getWidth();
        // No uses row 1 of imgText04 (srcy = 34). It reuses srcx = 0 and srch = 34 from the Yes
        // step.
        srcy = srch * 1;
        this.rscMgr.imgText04.drawFromSrc(canvas, cx, cy, srcx, srcy, srcw, srch);

    }

    @Override
    public void render(Canvas canvas)
    {
        canvas.drawColor(Color.argb(0x7F, 0xFF, 0xFF, 0xFF));

        //--------------------------------------------------------------
        // 배경을 그린다.
        //--------------------------------------------------------------
        drawBG(canvas);

        //--------------------------------------------------------------
        // 타이틀을 그린다.
        //--------------------------------------------------------------
        drawTitle(canvas);

        //--------------------------------------------------------------
        // 아이템 내용을 그린다.
        //--------------------------------------------------------------
        int basex = this.fldBG.left + 10;
        int basey = this.fldBG.right + 10;
        // basex and basey are passed on but not read by drawContent or drawButtons.
        drawContent(canvas, basex, basey);

        //--------------------------------------------------------------
        // 버튼을 그린다.
        //--------------------------------------------------------------
        drawButtons(canvas, basex, basey);
    }

    @Override
    public boolean onTouchEvent(int action, int tx, int ty)
    {
        if (action == MotionEvent.ACTION_DOWN)
        {
            if (this.fldBtnYes.isIn(tx, ty)) this.touchAniIndexOk = 0;
            // Both checks run independently. On overlapping fields both buttons would show
            // pressed, but the halves here do not overlap.
            if (this.fldBtnNo.isIn(tx, ty)) this.touchAniIndexCancel = 0;
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            if (this.fldBtnYes.isIn(tx, ty)) this.touchAniIndexOk = 0;
            else this.touchAniIndexOk = 1;
            if (this.fldBtnNo.isIn(tx, ty)) this.touchAniIndexCancel = 0;
            else this.touchAniIndexCancel = 1;

        }
        else if (action == MotionEvent.ACTION_UP)
        {
            // Releases within 500 ms of startTime are ignored, including their frame reset.
            if (timer.getCurrentTime() -  startTime >= 500L)
            {
                if (this.fldBtnYes.isIn(tx, ty))
                {
                    // Yes ends with 0 and No ends with -1; a release elsewhere only resets the
                    // frames.
                    end(0);	// 0 일 경우
                }
                else if (this.fldBtnNo.isIn(tx, ty))
                {
                    end(-1);	// -1 일 경우
                }

                this.touchAniIndexOk = 1;
                this.touchAniIndexCancel = 1;

            }
        }

        return false;
    }

}
