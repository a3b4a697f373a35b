/*
 * Shows a tutorial image for one obs index, with two buttons below it, over a translucent white
 * screen overlay. The constructor lays out the background and the button halves once, on a fixed
 * 480x800 screen. start(obsIdx, listener) loads the image and must run before render, because the
 * image is null until then. Touch events switch each button between its pressed and released
 * frame. A release at least 500 ms after startTime frees the image and, if it lands on a button,
 * ends the dialog with 0 (result obsIdx) or -1.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.ui.GADialogBase;
import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAField;

public class DialogObsTutorial extends GADialogBase {
    /**
     * Shared dialog resources, fetched once from the pregame manager. They supply the background,
     * button strip, text strips and the tutorial images.
     */
    private PregameRscMgr.DialogRsc rscMgr;

    /**
     * Center of the fixed 480x800 layout, passed as the draw point of the common background.
     */
    private int centerx;
    private int centery;

    private GAField fldBG;
    private GAField fldBtns;
    private GAField fldBtnOK;
    private GAField fldBtnCancel;

    /**
     * Button frame index: 0 while pressed, 1 when released. It is multiplied by 111 to pick the
     * frame's x offset in the button strip.
     */
    private int touchAniIndexOk;
    private int touchAniIndexCancel;

    /**
     * Index passed to start; it picks the tutorial image and is returned as the result on OK.
     */
    private int obsIdx;
    private GAImg imgBG;

    public DialogObsTutorial()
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
        // Centers the background; for example, a 400x600 bitmap gives bgx = (480-400)/2 = 40 and
        // bgy = (800-600)/2 = 100.
        int bgx = (lcdW - bgw) / 2;
        int bgy = (lcdH - bgh) /2;

        fldBG = new GAField(bgx, bgy, bgw, bgh);

        //--------------------------------------------------------------
        // 버튼 위치
        //--------------------------------------------------------------
        int btnFldW = fldBG.width;
        // The button band is the button bitmap height plus 40 px of padding, placed flush with the
        // background's bottom edge.
        int btnFldH = rscMgr.imgButton.getBmp().getHeight() + 40;
        this.fldBtns = new GAField(this.fldBG.left, this.fldBG.bottom - btnFldH, btnFldW, btnFldH);
        // OK takes the left half and Cancel the right half. width/2 truncates, so an odd band
        // width such as 401 gives two 200 px halves.
        this.fldBtnOK = new GAField(this.fldBtns.left, this.fldBtns.top, this.fldBtns.width/2, this.fldBtns.height);
        this.fldBtnCancel = new GAField(this.fldBtns.left + this.fldBtnOK.width, this.fldBtns.top, this.fldBtnOK.width, this.fldBtns.height);

        this.touchAniIndexOk = 1;
        this.touchAniIndexCancel = 1;

        this.imgBG = null;

    }

    public void start(int obsIdx, OnResultListener listener)
    {
        super.start(listener);

        this.obsIdx = obsIdx;
        // Loaded here and not in the constructor, because the image depends on obsIdx.
        this.imgBG = this.rscMgr.getObsTutorialImg(this.obsIdx);

    }

    private void drawBG(Canvas canvas)
    {
        this.rscMgr.imgCommonBG.draw(canvas, this.centerx, this.centery);
    }


    public void drawContent(Canvas canvas)
    {
        //--------------------------------------------------------------
        // 이미지 설명
        //--------------------------------------------------------------
        this.imgBG.draw(canvas, this.fldBG.left, this.fldBG.top);

    }

    private void drawButtons(Canvas canvas, int basex, int basey)
    {
        //--------------------------------------------------------------
        // 확인 버튼
        //--------------------------------------------------------------
        int cx = (this.fldBtnOK.left + this.fldBtnOK.right)/2;
        int cy = (this.fldBtnOK.top + this.fldBtnOK.bottom)/2;
        // Source x is frame index times 111. Released (1) reads x = 111..222, pressed (0) reads x
        // = 0..111, each 60 px tall.
        this.rscMgr.imgButton.drawFromSrc(canvas, cx, cy, (this.touchAniIndexOk * 111), 0, 111, 60);
        int srcw = this.rscMgr.imgText05.getBmp().getWidth();
        int srch = 34;
        int srcx = 0;
        // Text rows are 34 px tall, so srcy = 68 selects the third row of imgText05.
        int srcy = srch * 2;
        this.rscMgr.imgText05.drawFromSrc(canvas, cx, cy, srcx, srcy, srcw, srch);

        //--------------------------------------------------------------
        // 취소 버튼
        //--------------------------------------------------------------
        cx = (this.fldBtnCancel.left + this.fldBtnCancel.right)/2;
        cy = (this.fldBtnCancel.top + this.fldBtnCancel.bottom)/2;
        this.rscMgr.imgButton.drawFromSrc(canvas, cx, cy, (this.touchAniIndexCancel * 111), 0, 111, 60);
        srcw = this.rscMgr.imgText.getBmp().getWidth();
        srch = 34;
        srcx = 0;
        srcy = srch * 3;
        this.rscMgr.imgText.drawFromSrc(canvas, cx, cy, srcx, srcy, srcw, srch);
    }

    @Override
    public void render(Canvas canvas)
    {
        // Fills the whole canvas with white at alpha 0x7F to dim the screen behind the dialog.
        // Everything drawn later lands on top of it.
        canvas.drawColor(Color.argb(0x7F, 0xFF, 0xFF, 0xFF));

        // 배경을 그린다.
        drawBG(canvas);

        // 아이템 내용을 그린다.
        drawContent(canvas);

        // 버튼 영역을 위한 그래픽 컨텍스트(위치)를 맞춤
        int basex = this.fldBG.left + 10;
        int basey = this.fldBG.right + 10;

        // 버튼을 그린다.
        drawButtons(canvas, basex, basey);
    }

    @Override
    public boolean onTouchEvent(int action, int tx, int ty)
    {
        if (action == MotionEvent.ACTION_DOWN)
        {
            if (this.fldBtnOK.isIn(tx, ty)) this.touchAniIndexOk = 0;
            if (this.fldBtnCancel.isIn(tx, ty)) this.touchAniIndexCancel = 0;
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            if (this.fldBtnOK.isIn(tx, ty)) this.touchAniIndexOk = 0;
            else this.touchAniIndexOk = 1;
            if (this.fldBtnCancel.isIn(tx, ty)) this.touchAniIndexCancel = 0;
            else this.touchAniIndexCancel = 1;

        }
        else if (action == MotionEvent.ACTION_UP)
        {
            // Releases within 500 ms of startTime are ignored entirely: no result, no frame reset.
            if (timer.getCurrentTime() -  startTime >= 500L)
            {
                // Runs before the button checks, so it happens on every release past the delay,
                // whichever spot is touched.
                this.rscMgr.deleteObsTutorialImg();

                if (this.fldBtnOK.isIn(tx, ty)) {
                    // The result carries obsIdx back to the listener together with code 0.
                    this.result = new Integer(obsIdx);
                    end(0);
                    PregameMgr.instance().getSoundMgr().playEffectSound(1);
                }
                else if (this.fldBtnCancel.isIn(tx, ty)) {
                    end(-1);
                    PregameMgr.instance().getSoundMgr().playEffectSound(1);
                }

                this.touchAniIndexOk = 1;
                this.touchAniIndexCancel = 1;
            }
        }
        // Returns false for every event, whatever branch ran.
        return false;
    }

}
