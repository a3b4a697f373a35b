/*
 * Abstract result dialog: a titled panel with a cream content box, a reward icon chosen by reward
 * type, a reward caption and one OK button. Subclasses supply the title image and the title,
 * reward text, type and value. start() calls getRewardType, so subclasses must have their reward
 * data ready before start runs, while the base constructor calls none of the abstract methods.
 * render draws the overlay, background, title, content and button in that order. A release on the
 * button at least 500 ms after startTime frees the reward icon and ends with code 0.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.GADialogBase;
import com.peltaria.galib.util.GAField;

abstract public class DialogResultView extends GADialogBase
{

    protected PregameRscMgr.DialogRsc rscMgr;

    protected int centerx;
    protected int centery;

    protected GAField fldBG;
    /**
     * Half the width of imgMissionTopText and its full height, kept for subclasses drawing their
     * title from that bitmap.
     */
    protected int titleSrcW;
    protected int titleSrcH;
    /**
     * Vertical draw point of the title, inside a title band of titleSrcH+10 px starting 15 px
     * below the background top.
     */
    protected int titleCenterY;
    protected GAField fldBtns;

    /**
     * Cream content box: inset 20 px on each side, starting 20 px below the title band and ending
     * at the top of the button band.
     */
    protected Rect viewRect;
    protected Paint viewPaint;
    /**
     * Both paints center their text horizontally on the x passed to drawText. highPaint is for the
     * title line (22 px), lowPaint for the reward caption (20 px).
     */
    protected Paint highPaint;
    protected Paint lowPaint;

    /**
     * Reward icon fetched in start for the current reward type. It may be null; every draw helper
     * checks it.
     */
    protected GAImg imgIcon;

    /**
     * 0 while the button is pressed, 1 otherwise; times 111 gives the frame x in the button strip.
     */
    protected int touchAniIndexBtn;

    public DialogResultView()
    {
        this.rscMgr = PregameMgr.instance().getPregameRscMgr().getDialogRsc();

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

        this.titleSrcW = this.rscMgr.imgMissionTopText.getBmp().getWidth() / 2;
        this.titleSrcH = this.rscMgr.imgMissionTopText.getBmp().getHeight();
        int titleHeihgt = this.titleSrcH + 10;
        // For example, a 40 px title gives a 50 px band and titleCenterY = top + 25 + 15 = top +
        // 40. The content box then starts at top + 70.
        this.titleCenterY = this.fldBG.top + (titleHeihgt / 2) + 15;

        //--------------------------------------------------------------
        // 버튼 위치
        //--------------------------------------------------------------
        int btnFldW = this.fldBG.width;
        // The button band is the button bitmap height plus 40 px, flush with the background's
        // bottom. The single OK button fills all of it.
        int btnFldH = this.rscMgr.imgButton.getBmp().getHeight() + 40;
        this.fldBtns = new GAField(this.fldBG.left, this.fldBG.bottom - btnFldH, btnFldW, btnFldH);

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
        // 타이틀 색상
        //--------------------------------------------------------------
        this.highPaint = new Paint();
        this.highPaint.setTextSize(22);
        this.highPaint.setAntiAlias(true);
        this.highPaint.setTextAlign(Paint.Align.CENTER);

        //--------------------------------------------------------------
        // 본문 색상
        //--------------------------------------------------------------
        this.lowPaint = new Paint();
        this.lowPaint.setTextSize(20);
        this.lowPaint.setAntiAlias(true);
        this.lowPaint.setTextAlign(Paint.Align.CENTER);

        this.touchAniIndexBtn = 1;
    }

    @Override
    public void start()
    {
        super.start();

        int rewardType = getRewardType();
        // The icon depends on the reward type, so it is fetched at start and not in the
        // constructor.
        imgIcon = PregameMgr.instance().getPregameRscMgr().getCommonRsc().getMissionResultItemIcon(rewardType);
    }

    @Override
    public void render(Canvas canvas)
    {
        // Dims the whole screen with half-transparent white before the panel is drawn.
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
        // basex and basey are passed on, but drawContent and drawButtons place everything from the
        // fields and never read them.
        drawContent(canvas, basex, basey);

        //--------------------------------------------------------------
        // 버튼을 그린다.
        //--------------------------------------------------------------
        drawButtons(canvas, basex, basey);

    }

    public void drawBG(Canvas canvas)
    {
        this.rscMgr.imgCommonBG.draw(canvas, this.centerx, this.centery);
    }

    abstract public void drawTitle(Canvas canvas);

    /**
     * Layering matters: the box is filled first, then the title text, icon and caption are drawn
     * over it. A null string from getTitle or getRewardStr skips that line.
     */
    public void drawContent(Canvas canvas, int basex, int basey)
    {
        //--------------------------------------------------------------
        // 내용 배경
        //--------------------------------------------------------------
        canvas.drawRect(viewRect, viewPaint);

        //--------------------------------------------------------------
        // 설명
        //--------------------------------------------------------------
        String explain = getTitle();
        // Baseline 30 px below the box top, centered on the screen's x center.
        if (explain != null) canvas.drawText(explain, centerx, viewRect.top + 30, highPaint);

        //--------------------------------------------------------------
        // 보상 아이콘 그리기
        //--------------------------------------------------------------
        drawRewardIcon(canvas, centerx, centery);

        //--------------------------------------------------------------
        // 보상 설명
        //--------------------------------------------------------------
        explain = getRewardStr();
        // Baseline 15 px above the box bottom, which is also the top of the button band.
        if (explain != null) canvas.drawText(explain, centerx, viewRect.bottom - 15, lowPaint);
    }

    abstract protected String getTitle();

    abstract protected String getRewardStr();

    abstract protected int getRewardType();

    abstract protected int getRewardValue();

    /**
     * Dispatches on reward type: 36 is cookie, 31..35 item, 1..10 charic, 11..20 BG skin and
     * 21..30 time skin. Any other value, such as 0 or 37, draws nothing.
     */
    public void drawRewardIcon(Canvas canvas, int basex, int basey)
    {
        int dstx = basex;
        int dsty = basey;

        int rewardType = getRewardType();
        if (rewardType == 36)
        {
            // The cookie and item layouts are raised 15 px, and the item layout is also shifted 10
            // px right.
            drawCookieIcon(canvas, getRewardValue(), dstx, dsty - 15);
        }
        else if ((31 <= rewardType) && (rewardType <= 35))
        {
            drawIconItem(canvas, rewardType, getRewardValue(), dstx + 10, dsty - 15);
        }
        else if ((1 <= rewardType) && (rewardType <= 10))
        {
            drawIconCharic(canvas, rewardType, dstx, dsty);
        }
        else if ((11 <= rewardType) && (rewardType <= 20))
        {
            drawIconBGSkin(canvas, rewardType, dstx, dsty);
        }
        else if ((21 <= rewardType) && (rewardType <= 30))
        {
            drawIconTimeSkin(canvas, rewardType, dstx, dsty);
        }

    }

    public void drawCookieIcon(Canvas canvas, int value, int basex, int basey)
    {
        // The layout is icon 80 px left and 17 px lower, then the first of six sign frames 30 px
        // left, then the digits 60 px right of basex.
        if (imgIcon != null) imgIcon.draw(canvas, basex - 80, basey + 17);

        // imgSign is treated as six equal frames side by side; only frame 0 (x 0..width/6) is
        // drawn.
        int srcw = this.rscMgr.imgSign.getBmp().getWidth()/6;
        int srch = this.rscMgr.imgSign.getBmp().getHeight();
        this.rscMgr.imgSign.drawFromSrc(canvas, basex - 30, basey, 0, 0, srcw, srch);

        PregameUtil.instance().DrawImgNumber(canvas, basex + 60, basey, this.rscMgr.imgNumber, value, 2, -10);
    }

    public void drawIconItem(Canvas canvas, int type, int value, int basex, int basey)
    {
        // Same as the cookie layout except the icon sits 100 px left with no vertical shift.
        if (imgIcon != null) imgIcon.draw(canvas, basex - 100, basey);

        int srcw = this.rscMgr.imgSign.getBmp().getWidth()/6;
        int srch = this.rscMgr.imgSign.getBmp().getHeight();
        this.rscMgr.imgSign.drawFromSrc(canvas, basex - 30, basey, 0, 0, srcw, srch);

        PregameUtil.instance().DrawImgNumber(canvas, basex + 60, basey, this.rscMgr.imgNumber, value, 2, -10);
    }

    public void drawIconCharic(Canvas canvas, int type, int basex, int basey)
    {
        if (imgIcon != null) imgIcon.draw(canvas, basex, basey);
    }

    public void drawIconBGSkin(Canvas canvas, int type, int basex, int basey)
    {
        if (imgIcon != null) imgIcon.draw(canvas, basex, basey);
    }

    public void drawIconTimeSkin(Canvas canvas, int type, int basex, int basey)
    {
        // The time skin icon holds ten stacked rows, one for each type 21..30. Type 24 gives idx 3
        // and srcy = 3 * (height/10).
        int idx = type - 21;
        if (imgIcon != null)
        {
            int srcw = imgIcon.getBmp().getWidth();
            int srch = imgIcon.getBmp().getHeight()/10;
            int srcy = idx * srch;
            imgIcon.drawFromSrc(canvas, basex, basey, 0, srcy, srcw, srch);
        }

    }

    public void drawButtons(Canvas canvas, int basex, int basey)
    {
        //--------------------------------------------------------------
        // OK 버튼
        //--------------------------------------------------------------
        int cx = (this.fldBtns.left + this.fldBtns.right)/2;
        int cy = (this.fldBtns.top + this.fldBtns.bottom)/2;
        this.rscMgr.imgButton.drawFromSrc(canvas, cx, cy, (this.touchAniIndexBtn * 111), 0, 111, 60);
        int srch = 34;
        int srcx = 0;
        int srcy = srch * 3;
        this.rscMgr.imgText.drawFromSrc(canvas, cx, cy, srcx, srcy, this.rscMgr.imgText.getBmp().getWidth(), srch);


    }

    @Override
    public boolean onTouchEvent(int action, int tx, int ty)
    {
        if (action == MotionEvent.ACTION_DOWN)
        {
            if (this.fldBtns.isIn(tx, ty)) this.touchAniIndexBtn = 0;
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            if (this.fldBtns.isIn(tx, ty)) this.touchAniIndexBtn = 0;
            else this.touchAniIndexBtn = 1;
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            // Releases within 500 ms of startTime are ignored, which leaves the dialog and frame
            // state as they are.
            if (timer.getCurrentTime() - startTime >= 500L)
            {
                if (this.fldBtns.isIn(tx, ty))
                {
                    // 보상 정보를 삭제
                    PregameMgr.instance().getPregameRscMgr().getCommonRsc().deleteMissionResultItemIcon();

                    int resultCode = 0;
                    end(resultCode);
                    PregameMgr.instance().getSoundMgr().playEffectSound(1);
                }

                this.touchAniIndexBtn = 1;
            }

        }

        // Always returns false.
        return false;
    }

}
