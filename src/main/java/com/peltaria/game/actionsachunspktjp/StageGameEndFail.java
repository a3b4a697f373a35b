/*
 * Game-over stage. The constructor stops the top animation, places the back and retry buttons and
 * plays BGM 104 once. start loads the game-over resources, starts four animations, and when a try
 * was running it also starts the try-fail animation; it then resets the try manager. proc advances
 * every animation and starts the repeat animation only once the direction animation has finished,
 * so the two play one after the other. Back leads to stage 4 and retry to stage 7.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;

public class StageGameEndFail extends StageBase {

    public int getStageType() {
        return (9);
    }

    public StageGameEndFail() {
        // game overではトップのアニメを終了
        PregameUtil.instance().offTopAni();

        PregameUtil pu = PregameUtil.instance();

        pu.buttonPrev.setLocation(1);
        pu.buttonReChallenge.setLocation(2);

        PregameMgr pm = PregameMgr.instance();
        SoundMgr sm = pm.getSoundMgr();

        // game overの音を鳴らす
        sm.playBGM(104, false);
    }

    @Override
    public void start() {
        super.start();

        PregameMgr pm = PregameMgr.instance();
        PregameRscMgr prm = pm.getPregameRscMgr();

        // The over resources are started before their animations are read from rsc.
        prm.getOverRsc().start();

        PregameRscMgr.OverRsc rsc = prm.getOverRsc();
        aniGameOverDoodle = rsc.aniGameOverDoodle;
        aniGameOverDoodle.start(true);
        aniGameOverDirection = rsc.aniGameOverDirection;
        aniGameOverDirection.start(false);
        aniGameOverRepeat = rsc.aniGameOverRepeat;
        // Repeat may still be running from earlier use; stopping it here keeps it idle until the
        // direction animation ends.
        if (aniGameOverRepeat.isRunning()) {
            aniGameOverRepeat.stop();
        }
        aniGameOverCharacter = rsc.aniGameOverCharacter;
        aniGameOverCharacter.start(true);

        // The try flag has to be read before getTryMgr().init() below resets it.
        trying = pm.getTryMgr().isExcuted();

        if (trying) {
            aniTryFail = prm.getCommonRsc().aniTryFail;
            aniTryFail.start(true);
        }

        // tryを終了
        pm.getTryMgr().init();
    }

    @Override
    public void end() {
	super.end();
        // All four animation fields are nulled after the resources end, so proc and render must
        // not run after end.
        PregameMgr.instance().getPregameRscMgr().getOverRsc().end();

        aniGameOverDoodle = null;
        aniGameOverDirection = null;
        aniGameOverRepeat = null;
        aniGameOverCharacter = null;
    }

    @Override
    public void proc() {
        aniGameOverDoodle.proc();
        aniGameOverDirection.proc();
        aniGameOverRepeat.proc();
        aniGameOverCharacter.proc();

        // aniTryFail is assigned only when trying is true, so every use of it is guarded by the
        // same flag.
        if (trying) {
            aniTryFail.proc();
        }

        // For example, while direction runs, repeat stays idle; on the first proc after direction
        // stops, repeat starts, and while it runs this check does not fire again.
        if (!aniGameOverDirection.isRunning() &&
                !aniGameOverRepeat.isRunning()) {
            aniGameOverRepeat.start(true);
        }
    }

    @Override
    public void render(Canvas cv, int basex, int basey) {
        int x = 150;
        int y = 500;

        aniGameOverDoodle.draw(cv, x, y);

        x = 190;
        y = 300;

        // Direction and repeat are drawn at the same point, so the repeat animation takes the
        // place of the direction animation on screen.
        aniGameOverDirection.draw(cv, x, y);
        aniGameOverRepeat.draw(cv, x, y);

        x = 280;
        y = 600;

        aniGameOverCharacter.draw(cv, x, y);

        if (trying) {
            aniTryFail.draw(cv, 380, 500);
        }

        PregameUtil pu = PregameUtil.instance();
        pu.buttonPrev.draw(cv, basex, basey);
        pu.buttonReChallenge.draw(cv, basex, basey);
    }

    @Override
    public boolean onTouchDown(int tx, int ty) {
        PregameUtil pu = PregameUtil.instance();

        pu.buttonPrev.touchDown(tx, ty);
        pu.buttonReChallenge.touchDown(tx, ty);

        return true;
    }

    @Override
    public boolean onTouchMove(int tx, int ty) {
        PregameUtil pu = PregameUtil.instance();

        pu.buttonPrev.touchMove(tx, ty);
        pu.buttonReChallenge.touchMove(tx, ty);

        return true;
    }

    @Override
    public boolean onTouchUp(int tx, int ty) {
        PregameUtil pu = PregameUtil.instance();

        // The else-if means that one touch-up triggers at most one stage change.
        if (pu.buttonPrev.touchUp(tx, ty)) {
            PregameMgr pm = PregameMgr.instance();
            pm.goNextStage(4);
        }
        else
        if (pu.buttonReChallenge.touchUp(tx, ty)) {
            // 選んだステージを始める
            PregameMgr pm = PregameMgr.instance();
            pm.goNextStage(7);
        }


        return true;
    }

    GAAni aniGameOverDoodle;    // 落書き
    GAAni aniGameOverDirection; // 演出
    GAAni aniGameOverRepeat;    // 繰り返しアニメーション
    GAAni aniGameOverCharacter; // キャラクター

    private boolean trying;
    private GAAni aniTryFail;
}
