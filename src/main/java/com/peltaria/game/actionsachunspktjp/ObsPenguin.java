/*
 * Implements a penguin obstacle that bounces around the play area and is defeated by taps.
 * onAppear places it near the centre with a diagonal speed. proc then steps a state machine
 * through move, hit and down, plus a separate character path when the user owns the penguin
 * character, and picks left or right animations from the sign of speedx. Each penguin loads its
 * own eight animations in RscMgr; these are freed by clearRsc, not clear, and ObsMgr calls
 * clearRsc at endGame.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;

/**
 * @class ObsPenguin
 * @brief 펭귄 방해요소를 표현하기 위한 클래스이다.
 * @note 화면 경계에 닿으면 방향을 바꾼다.
 *          도망을 치는 게 아니라 히트를 한다.
 */
public class ObsPenguin extends ObsBase {
    /**
     * Created with each penguin, so every instance loads its own animation set when it is
     * constructed.
     */
    private RscMgr rscMgr = new RscMgr();           /** 리소스 관리자 정보 */

    /**
     * STATE_NONE after onDisappear; onAppear sets STATE_MOVE.
     */
    private int state = STATE_NONE;                 /** 펭귄의 상황 값 */

    /** 펭귄의 상황 수치값 */
    private static final int STATE_NONE = 0;
    private static final int STATE_MOVE = 1;
    private static final int STATE_ATTACKED = 2;
    private static final int STATE_DOWN = 3;
    private static final int STATE_CHARIC_ATTACKED = 4;
    private static final int STATE_CHARIC_DOWN = 5;

    /**
     * Always one of rscMgr's animations, with the facing variant picked from the sign of speedx.
     */
    private GAAni currAni;                         /** 현재 적용된 애니메이션의 상태정보 */

    /** 펭귄이 갖는 멤버 변수들 */
    private int speedx;                             /** x 스피드 */
    private int speedy;                             /** y 스피드 */
    /**
     * Starts at 3 in onAppear. Each tap without the character removes 1, and at 0 the down
     * animation follows.
     */
    private int health;                             /** 에너지값 */

    /**
     * Set only by onDownByCharic. When it is non-null and the character is owned, renderAfter
     * draws it over the penguin.
     */
    private GAAni charicAni;                       /** 캐릭터 정보를 가져원 애니메이션 정보 */


    /**
     * @class RscMgr
     * @brief 펭귄 관련한 리소스 관리를 담당하는 매니저의 역할을 한다.
     */
    public class RscMgr {
        public GAAni aniLeftNormal;                 /** 일반 상태 애니메이션 정보 */
        public GAAni aniLeftAttacked;               /** 공격 상태 애니메이션 정보 */
        public GAAni aniLeftDown;                   /** 다운 상태 애니메이션 정보 */

        public GAAni aniRightNormal;                /** 일반 상태 애니메이션 정보 */
        public GAAni aniRightAttacked;              /** 공격 상태 애니메이션 정보 */
        public GAAni aniRightDown;                  /** 다운 상태 애니메이션 정보 */

        public GAAni aniLeftCharic;                 /** 왼쪽 캐릭터 정보 애니메이션 정보 */
        public GAAni aniRightCharic;                /** 오른쪽 캐릭터 정보 애니메이션 정보 */

        /**
         * RscMgr::RscMgr
         */
        public RscMgr() {
            // Left animations use the plain resources and right ones use the mirrored resources.
            GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();

            aniLeftNormal = aniMgr.makeAnimation(R.raw.ani_obs_penguin_01);
            aniLeftAttacked = aniMgr.makeAnimation(R.raw.ani_obs_penguin_02);
            aniLeftDown = aniMgr.makeAnimation(R.raw.ani_obs_penguin_03);

            aniRightNormal = aniMgr.makeAnimation(R.raw.ani_mirror_obs_penguin_01);
            aniRightAttacked = aniMgr.makeAnimation(R.raw.ani_mirror_obs_penguin_02);
            aniRightDown = aniMgr.makeAnimation(R.raw.ani_mirror_obs_penguin_03);

            aniLeftCharic = aniMgr.makeAnimation(R.raw.ani_cha_penguin_01);
            aniRightCharic = aniMgr.makeAnimation(R.raw.ani_mirror_cha_penguin_01);

        }

        /**
         * RscMgr::clear
         */
        public void clear() {
            GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();

            // Frees each animation by its resource ID through the shared animation manager, then
            // drops the references. clearRsc calls this once and then drops rscMgr itself.
            aniMgr.delete(this.aniLeftNormal.getAniData().getRscID());
            aniMgr.delete(this.aniLeftAttacked.getAniData().getRscID());
            aniMgr.delete(this.aniLeftDown.getAniData().getRscID());

            aniMgr.delete(this.aniRightNormal.getAniData().getRscID());
            aniMgr.delete(this.aniRightAttacked.getAniData().getRscID());
            aniMgr.delete(this.aniRightDown.getAniData().getRscID());

            aniMgr.delete(this.aniLeftCharic.getAniData().getRscID());
            aniMgr.delete(this.aniRightCharic.getAniData().getRscID());

            aniLeftNormal = null;
            aniLeftAttacked = null;
            aniLeftDown = null;

            aniRightNormal = null;
            aniRightAttacked = null;
            aniRightDown = null;

            aniLeftCharic = null;
            aniRightCharic = null;
        }
    }

    /**
     * ObsPenguin::getType
     * @return
     */
    @Override
    public int getType() {
        // ObsMgr.getCountObs compares against this code, and canReappear relies on that count.
        return ObsMgr.ObsObjType.PENGUIN;
    }

    /**
     * ObsPenguin::isHaveCharic
     * @return
     */
    @Override
    public boolean isHaveCharic() {
        return mgr.isHaveCharic(ObsMgr.ObsObjType.PENGUIN);
    }


    /**
     * ObsPenguin::isNotValidPixel
     * @param tx
     * @param ty
     * @return
     */
    @Override
    public boolean isNotValidPixel(int tx, int ty) {
        // Only a moving or hit penguin with an unfinished animation can cover a pixel. The test
        // runs in animation space by subtracting the penguin's position; in every other case the
        // pixel counts as not covered.
        if(((state == STATE_MOVE) || (state == STATE_ATTACKED)) && (currAni != null) && (!currAni.isEnded())) {
            return !currAni.isValidPixel(tx - x, ty -y);
        } else {
            return true;
        }
    }

    /**
     * ObsPenguin::getGiftBoxFirstAppearRate
     * @return
     */
    @Override
    public float getGiftBoxFirstAppearRate() {
        // Gift box chances used by ObsMgr.getNextGiftBoxAppearRate: 0.5 for the first box and 0.1
        // for later ones, each raised by 0.1 per failed try.
        return 0.5f;
    }

    /**
     * ObsPenguin::getGiftBoxSecondRate
     * @return
     */
    @Override
    public float getGiftBoxSecondRate() {
        return 0.1f;
    }

    /**
     * ObsPenguin::getGiftBoxIncreaseRate
     * @return
     */
    @Override
    public float getGiftBoxIncreaseRate() {
        return 0.1f;
    }

    /**
     * ObsPenguin::ObsPenguin
     * @param mgr
     * @param hier
     */
    public ObsPenguin(ObsMgr mgr, int hier) {
        super(mgr, hier);
    }

    /**
     * Obstacle::onAppear
     */
    @Override
    public void onAppear() {
        super.onAppear();

        // serialNumber mod 4 picks the diagonal: 0 is +x and +y, 1 is +x and -y, 2 is -x and +y,
        // and 3 is -x and -y.
        int serialNumber = (mgr.getSerialNumber() % 4);
        int rand = random.nextInt(3);

        if((serialNumber / 2) == 0) {
            // Speed on each axis is 4 to 6 units per proc call, drawn separately for x and y.
            speedx = (4 + rand);
            currAni = rscMgr.aniRightNormal;
        } else {
            speedx = -(4 + rand);
            currAni = rscMgr.aniLeftNormal;
        }

        rand = random.nextInt(3);

        if((serialNumber % 2) == 0) {
            speedy = (4 + rand);
        } else {
            speedy = -(4 + rand);
        }

        // Starts within one unit of (240, 252), the middle of the 480 by 504 obstacle screen.
        x = 240 + random.nextInt(3) - 1;
        y = 252 + random.nextInt(3) - 1;

        health = 3;
        state = STATE_MOVE;

        // The move animation loops.
        currAni.start(true);
    }

    /**
     * ObsPenguin::clearAbnormalStatus
     */
    @Override
    public void clearAbnormalStatus() {
        // Only a live penguin that is moving or being hit is forced down. One on the character
        // path or already down is left alone.
        if(health > 0 && (state == STATE_MOVE || state == STATE_ATTACKED)) {
            health = 0;
            onDown();
        }
    }

    @Override
    public boolean canReappear() {
        // True while fewer than 2 penguins are in the manager's obss list.
        return (mgr.getCountObs(getType()) < 2);
    }

    /**
     * ObsPenguin::onReappear
     */
    @Override
    public void onReappear() {
        super.onReappear();

        int type = getType();
        int count = mgr.getCountObs(type);
        // With 0 counted this makes 2 new penguins and with 1 it makes 1, topping up to a pair
        // queued through generateObs.
        count = Math.min(2-count, 2);
        mgr.generateObs(type, count);

    }

    /**
     * ObsPenguin::onDesapper
     */
    @Override
    public void onDisappear() {
        super.onDisappear();
        state = STATE_NONE; 
    }

    /**
     * Obstacle::clear
     */
    @Override
    public void clear() {

    }

    /**
     * ObsPenguin::clearRsc
     */
    public void clearRsc() {
        // Penguin resources are released here rather than in clear, which does nothing. rscMgr is
        // null afterward, so the penguin must not be updated or drawn again.
        rscMgr.clear();
        rscMgr = null;
    }

    /**
     * Obstacle::proc
     */
    @Override
    public void proc() {
        if(currAni != null) {
            currAni.proc();
        }

        switch(state) {
            case STATE_MOVE:
                {
                    // Moves first, then bounces. A coordinate past the x range 60 to 419 or the y
                    // range 60 to 423 is clamped to the edge, and that speed component flips sign.
                    x += speedx;
                    y += speedy;

                    boolean isChangedDir = false;

                    // x 방향
                    if(x < 60) {
                        x = 60;
                        speedx = -speedx;
                        isChangedDir = true;
                    } else if(x >= 420) {
                        x = 419;
                        speedx = -speedx;
                        isChangedDir = true;
                    }

                    // y 방향
                    if(y < 60) {
                        y = 60;
                        speedy = -speedy;
                        isChangedDir = true;
                    } else if(y >= 424) {
                        y = 423;
                        speedy = -speedy;
                        isChangedDir = true;
                    }

                    // On any bounce the facing animation restarts at the old tick so the cycle
                    // keeps its phase. For example, moving right with speedx 5 from x 417 reaches
                    // 422, is clamped to 419 and switches to the left animation.
                    if(isChangedDir) {
                        int aniCurrTick = currAni.getCurrTick();
                        if(speedx < 0) {
                            currAni = rscMgr.aniLeftNormal;
                        } else {
                            currAni = rscMgr.aniRightNormal;
                        }
                        currAni.start(aniCurrTick, true);
                    }
                }

                break;
            case STATE_ATTACKED:
                {
                    // When the hit animation ends, a penguin with health left goes back to looping
                    // movement in its facing, and one at 0 goes down.
                    if(currAni.isEnded()) {
                        if(health > 0) {
                            if(speedx < 0) {
                                currAni = rscMgr.aniLeftNormal;
                            } else {
                                currAni = rscMgr.aniRightNormal;
                            }
                            currAni.start(true);
                            state = STATE_MOVE;
                        } else {
                                onDown();
                            }
                    }
                }
                break;
            case STATE_DOWN:
                {
                    // Once the down animation ends the penguin disappears and its state becomes
                    // STATE_NONE.
                    if(currAni.isEnded()) {
                        onDisappear();
                    }
                }
                break;
            case STATE_CHARIC_ATTACKED:
                {
                    // Until charicAni.proc returns 8 the penguin keeps its current animation. At 8
                    // the hit animation starts, along with vibration and effect sound 11.
                    int anistate = charicAni.proc();

                    // 중간 경로에서 처리
                    if(anistate == 8) {
                        if(currAni != null) {
                            currAni.stop();
                        }
                        if(speedx < 0) {
                            currAni = rscMgr.aniLeftAttacked;
                        } else {
                            currAni = rscMgr.aniRightAttacked;
                        }

                        PregameMgr.instance().getSoundMgr().vibrate(500L);
                        PregameMgr.instance().getSoundMgr().playEffectSound(11);

                        currAni.start(false);
                    }

                    // Once the current animation has ended, the down animation plays and the state
                    // moves on to STATE_CHARIC_DOWN.
                    if(currAni.isEnded()) {
                        if(currAni != null) {
                            currAni.stop();
                        }

                        if(speedx < 0) {
                            currAni = rscMgr.aniLeftDown;
                        } else {
                            currAni = rscMgr.aniRightDown;
                        }
                        currAni.start(false);

                        state = STATE_CHARIC_DOWN;
                    }
                }
                break;
            case STATE_CHARIC_DOWN:
                {
                    charicAni.proc();
                    // The penguin disappears only when both the character and down animations have
                    // finished.
                    if(charicAni.isEnded() && currAni.isEnded()) {
                        onDisappear();
                    }
                }
                break;
        }
    }

    /**
     * Obstacle::onAttacked
     */
    void onAttacked()  {
        // A penguin already at 0 health ignores further taps.
        if(health > 0) {

            // Owning the character ends the penguin at once. Otherwise each hit takes 1, so from 3
            // the third tap brings it to 0, and the down animation follows when that hit animation
            // ends.
            if(!isHaveCharic()) {
                health--;
            } else {
                health = 0;
            }

            if(isHaveCharic()) {
                onDownByCharic();
            } else {
                if(currAni != null) {
                    currAni.stop();
                }
                if(speedx < 0) {
                    currAni = rscMgr.aniLeftAttacked;
                } else {
                    currAni = rscMgr.aniRightAttacked;
                }

                PregameMgr.instance().getSoundMgr().vibrate(500L);
                PregameMgr.instance().getSoundMgr().playEffectSound(11);

                // The hit animation starts from tick 4 and does not loop, so STATE_ATTACKED in
                // proc can detect when it ends.
                currAni.start(4, false);
                state = STATE_ATTACKED;
            }
        }
    }

    /**
     * ObsPenguin::onDownByCharic
     */
    void onDownByCharic() {
        // Picks the character animation that matches the penguin's facing, which proc and
        // renderAfter then use.
        if(speedx < 0) {
            charicAni = rscMgr.aniLeftCharic;
        } else {
            charicAni = rscMgr.aniRightCharic;
        }
        charicAni.start(false);
        state = STATE_CHARIC_ATTACKED;
    }

    /**
     * ObsPenguin::onDown
     */
    private void onDown() {
        if(currAni != null) {
            currAni.stop();
        }
        // Facing comes from speedx, which keeps its last sign after movement stops.
        if(speedx < 0) {
            currAni = rscMgr.aniLeftDown;
        } else {
            currAni = rscMgr.aniRightDown;
        }
        currAni.start(false);
        state = STATE_DOWN;
    }

    /**
     * Obstacle::render
     * @param basex
     * @param basey
     */
    @Override
    public void render(Canvas canvas, int basex, int basey) {
        if(currAni != null) {
            currAni.draw(canvas, x + basex, y + basey);
        }
    }

    /**
     * ObsPenguin::renderAfter
     * @param basex
     * @param basey
     */
    @Override
    public void renderAfter(Canvas canvas, int basex, int basey) {
        // Drawn in ObsMgr's last render pass, over all obstacles.
        if(isHaveCharic() && (charicAni != null)) {
            charicAni.draw(canvas, x + basex, y + basey);
        }
    }

    /**
     * ObsPenguin::onTouchUP
     */
    @Override
    public boolean onTouchUP(int tx, int ty) {
        boolean ret = true;

        // A tap on a visible pixel of a running animation always returns false to mark the touch
        // as taken. Only a moving penguin is hit, so taps during the hit animation cost no health.
        if((currAni != null) && (!currAni.isEnded()) && (currAni.isValidPixel(tx - x, ty -y))) {
            if(state == STATE_MOVE) {
                onAttacked();
            }
            ret = false;
        }

        return ret;
    }
}
