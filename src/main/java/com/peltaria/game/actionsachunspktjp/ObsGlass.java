/*
 * Runs a glass obstacle made of four panes, one centred in each screen quadrant, which the player
 * breaks by tapping. ObsGlass sends each touch and hit test to the pane whose quadrant holds the
 * point, after converting screen coordinates to pane-local ones around the quadrant centre. It
 * also forwards per-frame proc and both render passes to every pane. Each Piece keeps its own
 * state machine and animation set: appearing puts it in the normal state, taps or a character
 * animation drive it through the breaking stages, and when the last breaking animation ends it
 * returns to none and requests a gift box. Appearing shows exactly two absent panes, and
 * reappearing shows at most two.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;

import java.util.ArrayList;
import java.util.Collections;

public class ObsGlass extends ObsBase {
    private final static int PIECE_MAX   = 4;
    private final static int PIECE_TL    = 0;
    private final static int PIECE_TR    = 1;
    private final static int PIECE_BL    = 2;
    private final static int PIECE_BR    = 3;
    /**
     * Pane indices double as quadrant positions (0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right), and pieces[i] is built with location i.
     */
    private Piece [] pieces = new Piece[PIECE_MAX];

	@Override
	public boolean canReappear()
	{
		// Reappearance is possible only while running and while at least one pane is absent; once
		// all four are showing, this returns false.
		if(running){
			for(int i=0; i<PIECE_MAX; i++)
			{
				if(pieces[i].getState() == Piece.STATE_NONE){
					return true;
				}
			}
		}
		return false;
	}

    @Override
    public int  getType() { return 3; }
    @Override
    public boolean isHaveCharic() {
        // Queries the manager with the same type value that getType returns.
        return mgr.isHaveCharic(3);
    }

    @Override
    public boolean isNotValidPixel(int x, int y)
    {
        boolean ret = true;
        // Quadrant centres sit at one quarter and three quarters of the screen, and each quadrant
        // is half the screen. Example on 800x480: term is 200x120 and a quadrant is 400x240, so
        // (500,100) falls in the top-right quadrant and is tested at local (-100,-20).
        int term_x = ObsMgr.Screen.width/4;
        int term_y = ObsMgr.Screen.height/4;
        int piece_w = ObsMgr.Screen.width /2;
        int piece_h = ObsMgr.Screen.height /2;

        if(x>=0 && x<piece_w && y>=0 && y<piece_h) {
            // An absent pane counts as not valid anywhere in its quadrant. Otherwise the result is
            // the inverse of a hit on that pane's current frame.
            if (pieces[PIECE_TL].state == Piece.STATE_NONE) return true;
            ret = !pieces[PIECE_TL].isValidPoint(x-term_x, y-term_y) ;
        }
        else if(piece_w<=x && x<ObsMgr.Screen.width && y>=0 && y<piece_h) {
            if (pieces[PIECE_TR].state == Piece.STATE_NONE) return true;
            ret = !pieces[PIECE_TR].isValidPoint(x-term_x*3, y-term_y) ;
        }
        else if(x>=0 && x<piece_w && piece_h<=y && y<ObsMgr.Screen.height) {
            if (pieces[PIECE_BL].state == Piece.STATE_NONE) return true;
            ret = !pieces[PIECE_BL].isValidPoint(x-term_x, y-term_y*3) ;
        }
        else if(piece_w<=x && x<ObsMgr.Screen.width && piece_h<=y && y<ObsMgr.Screen.height) {
            if (pieces[PIECE_BR].state == Piece.STATE_NONE) return true;
            ret = !pieces[PIECE_BR].isValidPoint(x-term_x*3, y-term_y*3) ;
        }

        // Points outside the screen match no quadrant and keep the initial true.
        return  ret;
    }

    @Override
    public float getGiftBoxFirstAppearRate() { return 0.5F; }
    @Override
    public float getGiftBoxSecondRate() { return 0.1F; }
    @Override
    public float getGiftBoxIncreaseRate() { return 0.1F; }
    public ObsGlass(ObsMgr mgr, int hier) {
        super(mgr, hier);

        for(int i=0; i<PIECE_MAX; i++) {
            pieces[i] = new Piece(i);
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Picks two distinct panes. p2 is drawn from three values and shifted past p1: for p1=1, a
        // draw of 0 stays 0, while draws of 1 or 2 become 2 or 3.
        int p1 = random.nextInt(PIECE_MAX);
        int p2 = random.nextInt(PIECE_MAX-1);
        if(p2 >= p1) p2++;
        pieces[p1].onAppear();
        pieces[p2].onAppear();
    }

    @Override
    public void clearAbnormalStatus() {
        // Forces qualifying panes straight into their last breaking animation;
        // Piece.clearAbnormalStatus decides which states qualify.
        for(int i=0; i<PIECE_MAX; i++) {
            pieces[i].clearAbnormalStatus();
        }
    }
    @Override
    public void onReappear() {
        super.onReappear();
        // Collects the indices of absent panes, the only ones that can be shown again.
        ArrayList<Integer> list = new ArrayList<Integer>(3);

        for(int i=0; i<PIECE_MAX; i++) {
            if (pieces[i].getState() == Piece.STATE_NONE){
                list.add(i);
            }
        }
        // With two or fewer absent panes, all of them appear. With three or four, a shuffle picks
        // two at random, so at most two panes reappear per call.
        if(list.size()<=2) {
            for(Integer i : list) {
                pieces[i].onAppear();
            }
        } else {
            Collections.shuffle(list);
            int c = 0;
            for(Integer i : list) {
                pieces[i].onAppear();
                if(++c>= 2) break;
            }
        }
    }
    @Override
    public void onDisappear()
    {
        super.onDisappear();
    }
    @Override
    public void clear() {
        // Releases each pane's animations. Afterwards each pane's resource holder is null, so the
        // panes cannot be shown or stepped again.
        for(int i=0; i<PIECE_MAX; i++) {
            pieces[i].clear();
        }
    }

    /**
     * For this obstacle, gift boxes are requested per pane from Piece.onDisappear.
     */
    @Override
    protected void onMakeGiftBox()
    {
    }

    @Override
    public void proc()
    {
        for(int i=0; i<PIECE_MAX; i++) {
            pieces[i].proc();
        }
    }
    @Override
    public void render(Canvas canvas, int base_x, int base_y)
    {
        // Each pane is drawn at its quadrant centre plus the base offset. Hit tests use the same
        // centres, so pane-local coordinates match what is drawn.
        int term_x = ObsMgr.Screen.width/4;
        int term_y = ObsMgr.Screen.height/4;
        pieces[PIECE_TL].render(canvas, base_x+term_x, base_y+term_y);
        pieces[PIECE_TR].render(canvas, base_x+term_x*3, base_y+term_y);
        pieces[PIECE_BL].render(canvas, base_x+term_x, base_y+term_y*3);
        pieces[PIECE_BR].render(canvas, base_x+term_x*3, base_y+term_y*3);
    }

    @Override
    public void renderAfter(Canvas canvas, int base_x, int base_y)
    {
        // Draws each pane's character overlay at the same quadrant centres that render uses.
        int term_x = ObsMgr.Screen.width/4;
        int term_y = ObsMgr.Screen.height/4;
        pieces[PIECE_TL].renderAfter(canvas, base_x+term_x, base_y+term_y);
        pieces[PIECE_TR].renderAfter(canvas, base_x+term_x*3, base_y+term_y);
        pieces[PIECE_BL].renderAfter(canvas, base_x+term_x, base_y+term_y*3);
        pieces[PIECE_BR].renderAfter(canvas, base_x+term_x*3, base_y+term_y*3);
    }

    /**
     * Presses and moves are always reported as handled; a pane breaks only on release.
     */
    @Override
    public boolean onTouchDown(int x, int y)
    {
        return true;
    }

    @Override
    public boolean onTouchMove(int x, int y)
    {
        return true;
    }

    @Override
    public boolean onTouchUP(int x, int y)
    {
        // Returns false only when the release lands on a drawn pixel of the pane in that quadrant,
        // which is then told to break. Misses, absent panes and off-screen points return true.
        boolean ret = false;
        int term_x = ObsMgr.Screen.width/4;
        int term_y = ObsMgr.Screen.height/4;
        int piece_w = ObsMgr.Screen.width /2;
        int piece_h = ObsMgr.Screen.height /2;

        if(x>=0 && x<piece_w && y>=0 && y<piece_h) {
            if (pieces[PIECE_TL].isValidPoint(x-term_x, y-term_y)) {
                pieces[PIECE_TL].onBreak();
            } else {
                ret = true;
            }
        }
        else if(piece_w<=x && x<ObsMgr.Screen.width && y>=0 && y<piece_h) {
            if (pieces[PIECE_TR].isValidPoint(x-term_x*3, y-term_y)) {
                pieces[PIECE_TR].onBreak();
            } else {
                ret = true;
            }
        }
        else if(x>=0 && x<piece_w && piece_h<=y && y<ObsMgr.Screen.height) {
            if (pieces[PIECE_BL].isValidPoint(x-term_x, y-term_y*3)) {
                pieces[PIECE_BL].onBreak();
            } else {
                ret = true;
            }
        }
        else if(piece_w<=x && x<ObsMgr.Screen.width && piece_h<=y && y<ObsMgr.Screen.height) {
            if (pieces[PIECE_BR].isValidPoint(x-term_x*3, y-term_y*3)) {
                pieces[PIECE_BR].onBreak();
            } else {
                ret = true;
            }
        } else {
            ret = true;
        }


        return ret;
    }

    public class Piece {
        /**
         * Each Piece builds its own RscMgr in a field initializer. That runs before the
         * constructor body, so rscMgr.aniFace is already loaded when the constructor reads it.
         */
        private RscMgr rscMgr = new RscMgr();

        public class RscMgr {
            public GAAni aniNormal;
            public GAAni aniFace;
            public GAAni ani1stBreaking;
            public GAAni ani1stBroken;
            public GAAni ani2ndBreaking;
            public GAAni ani2ndBroken;
            public GAAni aniLastBreaking;
            public GAAni aniCharicLeft;
            public GAAni aniCharicRight;

            public RscMgr ()
            {
                // Loads nine animations from raw resources through the shared in-game animation
                // manager.
                GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
                aniNormal = aniMgr.makeAnimation(R.raw.ani_obs_glass_01);
                aniFace = aniMgr.makeAnimation(R.raw.ani_obs_glass_02);
                ani1stBreaking = aniMgr.makeAnimation(R.raw.ani_obs_glass_03);
                ani1stBroken = aniMgr.makeAnimation(R.raw.ani_obs_glass_04);
                ani2ndBreaking = aniMgr.makeAnimation(R.raw.ani_obs_glass_05);
                ani2ndBroken = aniMgr.makeAnimation(R.raw.ani_obs_glass_06);
                aniLastBreaking = aniMgr.makeAnimation(R.raw.ani_obs_glass_07);

                aniCharicLeft = aniMgr.makeAnimation(R.raw.ani_cha_glass_01);
                aniCharicRight = aniMgr.makeAnimation(R.raw.ani_mirror_cha_glass_01);
            }

            public void clear ()
            {
                GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
                // Frees each animation by its resource ID, then nulls the fields; any later use of
                // this holder would dereference null.
                aniMgr.delete(aniNormal.getAniData().getRscID());
                aniMgr.delete(aniFace.getAniData().getRscID());
                aniMgr.delete(ani1stBreaking.getAniData().getRscID());
                aniMgr.delete(ani1stBroken.getAniData().getRscID());
                aniMgr.delete(ani2ndBreaking.getAniData().getRscID());
                aniMgr.delete(ani2ndBroken.getAniData().getRscID());
                aniMgr.delete(aniLastBreaking.getAniData().getRscID());
                aniMgr.delete(aniCharicLeft.getAniData().getRscID());
                aniMgr.delete(aniCharicRight.getAniData().getRscID());
                aniNormal = null;
                aniFace = null;
                ani1stBreaking = null;
                ani1stBroken = null;
                ani2ndBreaking = null;
                ani2ndBroken = null;
                aniLastBreaking = null;
                aniCharicLeft = null;
                aniCharicRight = null;
            }
        }

        /**
         * NONE hides the pane. Taps move it from NORMAL through the 1ST, 2ND and LAST breaking
         * stages, and proc turns each finished BREAKING state into its BROKEN loop.
         * CHARIC_BREAKING replaces this path while a character is present.
         */
        private static final int STATE_NONE          = 0;    // 없는 상태
        private static final int STATE_NORMAL        = 1;    // 정상상태..
        private static final int STATE_1ST_BREAKING  = 2;    // 1차 깨지는 모션
        private static final int STATE_1ST_BROKEN    = 3;    // 1차 깨진 상태
        private static final int STATE_2ND_BREAKING  = 4;    // 2차 깨지는 모션.   [STATE_1ST_BREAKING ~ STATE_1ST_BROKEN 모드..]
        private static final int STATE_2ND_BROKEN    = 5;    // 2차 깨진 상태.   [STATE_1ST_BREAKING ~ STATE_1ST_BROKEN 모드..]
        private static final int STATE_LAST_BREAKING = 6;    // 최종 깨질때..
        private static final int STATE_CHARIC_BREAKING= 7;   // charic에 의해서 touch..

        private int     loc;
        private int     state;
        private GAAni   aniCurr;
        /**
         * aniFace is cached from the resource holder at construction and kept for the pane's whole
         * life; aniCharic is chosen at each appearance.
         */
        private GAAni   aniFace;
        private GAAni   aniCharic;

        public int getLocation() { return loc; }
        public int getState() { return state; }

        public Piece(int location)
        {
            loc = location;
            state = STATE_NONE;
            aniCurr = null;
            aniFace = rscMgr.aniFace;
        }

        public void onAppear()
        {
            state = STATE_NORMAL;
            aniCurr = rscMgr.aniNormal;
            aniCurr.start(true);
            aniFace.start(true);
            // Panes in the left column use the left character animation, and right-column panes
            // use the mirrored one.
            if(loc == PIECE_TL || loc == PIECE_BL) {
                aniCharic = rscMgr.aniCharicLeft;
            }
            else {
                aniCharic = rscMgr.aniCharicRight;
            }
        }

        public void clearAbnormalStatus()
        {
            // Only states 1 through 5 qualify. Absent, already last-breaking and
            // character-breaking panes are left alone.
            if(STATE_NORMAL<=state && state<STATE_LAST_BREAKING) {
                state = STATE_LAST_BREAKING;
                aniFace.stop();
                if (aniCurr != null && !aniCurr.isEnded()) aniCurr.stop();
                aniCurr = rscMgr.aniLastBreaking;
                aniCurr.start(false);
            }
        }

        public void onDisappear()
        {
            // Reached from proc when a pane finishes breaking, so each fully broken pane requests
            // its own gift box and adds its own mission count.
            mgr.makeGiftBox(ObsGlass.this);
            addMissionCount();
        }

        public void clear() {
            // Must be the last call on a pane, because rscMgr is null afterwards and any
            // appearance or state change would dereference it.
            rscMgr.clear();
            rscMgr = null;
        }

        public void onBreak()
        {
            // Taps on an absent pane, or on one already being broken by the character, are
            // ignored.
            if(state == STATE_NONE) return;
            if(state == STATE_CHARIC_BREAKING) return;

            // Charic mode일때만 Charic이 깬다.
            if (state!=STATE_CHARIC_BREAKING && ObsGlass.this.isHaveCharic())
            {
                // Because state is now CHARIC_BREAKING, the switch below matches no case. The
                // current animation keeps playing, and proc drives the rest of the break.
                state = STATE_CHARIC_BREAKING;
                aniCharic.start(false);
            }
            else
            {
                PregameMgr.instance().getSoundMgr().playEffectSound(15);
            }

            // Each tap advances one stage, even during a breaking animation, without waiting for
            // the broken loop. From NORMAL, three taps reach LAST_BREAKING; further taps in that
            // state change nothing.
            switch (state) {
                case STATE_NORMAL:
                    state = STATE_1ST_BREAKING;
                    aniFace.stop();
                    if(aniCurr!=null && !aniCurr.isEnded()) aniCurr.stop();
                    aniCurr = rscMgr.ani1stBreaking;
                    aniCurr.start(false);
                    break;
                case STATE_1ST_BREAKING:
                case STATE_1ST_BROKEN:
                    state = STATE_2ND_BREAKING;
                    aniFace.stop();
                    if(aniCurr!=null && !aniCurr.isEnded()) aniCurr.stop();
                    aniCurr = rscMgr.ani2ndBreaking;
                    aniCurr.start(false);
                    break;
                case STATE_2ND_BREAKING:
                case STATE_2ND_BROKEN:
                    state = STATE_LAST_BREAKING;
                    aniFace.stop();
                    if(aniCurr!=null && !aniCurr.isEnded()) aniCurr.stop();
                    aniCurr = rscMgr.aniLastBreaking;
                    aniCurr.start(false);
                    break;
            }
        }

        public void proc()
        {
            // Absent panes do not advance their animations.
            if(state == STATE_NONE) return;

            if(aniCurr != null) aniCurr.proc();
            aniFace.proc();

            switch(state) {
                case STATE_1ST_BREAKING:
                    // When a one-shot breaking animation ends, the pane switches to its looping
                    // broken version and restarts the face loop that onBreak stopped.
                    if (aniCurr == null || aniCurr.isEnded()) {
                        state = STATE_1ST_BROKEN;
                        aniCurr = rscMgr.ani1stBroken;
                        aniCurr.start(true);
                        aniFace.start(true);
                    }
                    break;
                case STATE_2ND_BREAKING:
                    if (aniCurr == null || aniCurr.isEnded()) {
                        state = STATE_2ND_BROKEN;
                        aniCurr = rscMgr.ani2ndBroken;
                        aniCurr.start(true);
                        aniFace.start(true);
                    }
                    break;
                case STATE_LAST_BREAKING:
                    if (aniCurr == null || aniCurr.isEnded()) {
                        // The pane becomes absent before onDisappear runs, so canReappear and
                        // onReappear can pick it again.
                        state = STATE_NONE;
                        aniCurr.stop();
                        aniFace.stop();
                        aniCurr = null;
                        onDisappear();
                    }
                    break;

                // aniCharic is stepped only here, so the character animation advances only while
                // the pane is in this state.
                case STATE_CHARIC_BREAKING:
                    // charic 애니메이션이 10을 반환하면 마지막 깨짐을 시작한다.
                    if(aniCharic.proc() == 10) {
                        if(aniFace != null) aniFace.stop();
                        if(aniCurr != null) aniCurr.stop();
                        PregameMgr.instance().getSoundMgr().playEffectSound(15);
                        aniCurr = rscMgr.aniLastBreaking;
                        aniCurr.start(false);
                    }

                    // The pane ends once aniCurr reports that it has ended, which after the
                    // trigger means the one-shot last-breaking animation. It then clears and
                    // disappears the same way as a tapped pane.
                    if(aniCurr == null || aniCurr.isEnded()) {
                        state = STATE_NONE;
                        aniCurr.stop();
                        aniFace.stop();
                        aniCurr = null;
                        onDisappear();
                    }
                    break;
            }
        }

        public void render(Canvas canvas, int dstx, int dsty)
        {
            if(state == STATE_NONE) return;
            // The current stage animation is drawn first, then the face on top of it at the same
            // position.
            if(aniCurr != null) aniCurr.draw(canvas, dstx, dsty);
            aniFace.draw(canvas, dstx, dsty);
        }

        public void renderAfter(Canvas canvas, int dstx, int dsty)
        {
            // The overlay is drawn whenever the manager reports a character, whatever the pane's
            // state, provided an appearance has assigned aniCharic.
            if(ObsGlass.this.isHaveCharic()) {
                if(aniCharic != null) aniCharic.draw(canvas, dstx, dsty);
            }
        }

        public boolean isValidPoint(int x, int y)
        {
            // Coordinates are relative to the pane's draw position, and a hit uses the current
            // frame's pixels. An absent pane, or one without a current animation, never hits.
            return (state==STATE_NONE || aniCurr==null) ? false : aniCurr.isValidPixel(x, y);
        }

    }
}
