/*
 * An obstacle shows a chick hanging from three balloons, and the player cuts the balloon strings
 * by dragging across the screen. ObsChick holds a RscMgr that loads every animation and three
 * Balloon objects for the left, center and right positions. proc advances the chick animation and
 * each balloon's state machine. When balloons stop counting as normal, checkChickState rebuilds a
 * three-bit mask and swaps the chick animation. Once every balloon reaches STATE_NONE and the
 * charic animation is not running, the obstacle disappears. All hit tests and drawing use
 * coordinates relative to the screen center.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.util.GAGeometry;

import java.util.ArrayList;

public class ObsChick extends ObsBase
{
	/**
	 * Animations are loaded when the obstacle is constructed and released by clear().
	 */
	private RscMgr rscMgr = new RscMgr() ;
	private ArrayList<Balloon> balloons = new ArrayList<Balloon>(BALLOON_MAX);

	// 상태
	private int chickState = CHICK_NONE;
	/**
	 * Set by cutByCharic and reset when aniCharic ends. While it is set, drag cutting is ignored
	 * and disappearance is held back.
	 */
	private boolean charic;

	// 상태
	private static final int CHICK_NONE = -1;
	/**
	 * Each state is a mask of the balloons still in STATE_NORMAL: 4 for left, 2 for center and 1
	 * for right. The combinations 011 and 110 are folded into 001 and 100, so those pairs reuse
	 * the single-balloon animations.
	 */
	private static final int CHICK_000 = 0;
	private static final int CHICK_001 = 1;
	private static final int CHICK_010 = 2;
	private static final int CHICK_011 = CHICK_001; // 이동
	private static final int CHICK_100 = 4;
	private static final int CHICK_101 = 5;
	private static final int CHICK_110 = CHICK_100; // 이동
	private static final int CHICK_111 = 7;

	private static final int BALLOON_MAX = 3;
	private static final int BALLOON_LEFT = 0;
	private static final int BALLOON_CENTER = 1;
	private static final int BALLOON_RIGHT = 2;

	// ani
	private GAAni currAni;

	public ObsChick(ObsMgr mgr, int hier)
	{
		super(mgr, hier);
		// The list index doubles as the location, so index 0 is left, 1 is center and 2 is right.
		for(int i = 0; i < BALLOON_MAX; i++)
		{
			Balloon obj = new Balloon(i);
			balloons.add(obj);
		}
	}

	@Override
	public int getType()
	{
		return 2;
	}

	@Override
	public boolean isHaveCharic()
	{
		return mgr.isHaveCharic(2);
	}

	@Override
	public boolean isNotValidPixel(int tx, int ty)
	{
		if(chickState == CHICK_NONE) return true;

		// Touch points are shifted to center-relative coordinates because every animation is drawn
		// at the screen center.
		int dstx = tx - ObsMgr.Screen.width/2;
		int dsty = ty - ObsMgr.Screen.height/2;
		
		if(currAni != null && !(currAni.isEnded()))
		{
			if(currAni.isValidPixel(dstx, dsty))
				return false;
		}
		
		for(Balloon balloon: balloons)
		{
			if(balloon.isValidPixel(dstx, dsty))
				return false;
		}
		return true;
	}

	@Override
	public float getGiftBoxFirstAppearRate()
	{
		return 0.5f;
	}

	@Override
	public float getGiftBoxSecondRate()
	{
		return 0.1f;
	}

	@Override
	public float getGiftBoxIncreaseRate()
	{
		return 0.1f;
		
	}
	
	@Override
	public void onAppear()
	{
		super.onAppear();
		chickState = CHICK_NONE;
		charic = false;
		for(Balloon balloon: balloons)
			balloon.onAppear();
		// Balloon.onAppear has set every balloon to STATE_NORMAL, so the mask is 7. Because
		// chickState was just reset to CHICK_NONE, this always starts aniChick_111.
		checkChickState();
	}

	@Override
	public void clearAbnormalStatus()
	{
		for(Balloon balloon: balloons)
			balloon.clearAbnormalStatus();
	}

	@Override
	public void onDisappear()
	{
		super.onDisappear();
		// Once the state is CHICK_NONE, proc stops checking for disappearance and every pixel
		// reports as not valid.
		chickState = CHICK_NONE;
	}

	@Override
	public void clear()
	{
		rscMgr.clear();
	}


	@Override
	public void proc()
	{
		// 기본 모션 
		if(currAni != null)
			currAni.proc();

		// 풍선 모션 
		for(Balloon balloon: balloons)
			balloon.proc();

		// 차릭 모션 
		if(charic)
		{
			// At tick 4 the balloons cut by charic are in STATE_CHARIC_CUT and no longer count as
			// normal, so the mask becomes 0 and CHICK_000 plays. Later frames on the same tick do
			// nothing, because the state is unchanged.
			int tick = rscMgr.aniCharic.proc();
			if(rscMgr.aniCharic.isEnded())
				charic = false;
			else if(tick == 4)
				checkChickState();
		}

		if(chickState != CHICK_NONE)
		{
			this.checkDisappear();
		}
	}

	@Override
	public void render(Canvas canvas, int basex, int basey)
	{
		int dstx = basex  + (int) ObsMgr.Screen.width/2;
		int dsty = basey + (int) ObsMgr.Screen.height/2;

		// Balloons are drawn first so the chick is painted over them.
		for(Balloon balloon: balloons)
			balloon.render(canvas, dstx, dsty);
		drawChick(canvas, dstx, dsty);
	}

	@Override
	public void renderAfter(Canvas canvas, int basex, int basey)
	{
		// 차릭 
		if(this.isHaveCharic())
		{
			int dstx = basex  + (int) ObsMgr.Screen.width/2;
			int dsty = basey + (int) ObsMgr.Screen.height/2;
			rscMgr.aniCharic.draw(canvas, dstx, dsty);
		}
	}

	public void drawChick(Canvas canvas, int dstx, int dsty)
	{
		if(currAni != null)
			currAni.draw(canvas, dstx, dsty);
	}

	@Override
	public boolean onTouchMove(int x, int y)
	{
		// The touch is still consumed even when it is ignored.
		if(!this.drag || charic) return true;			

		int dstx = ObsMgr.Screen.width / 2;
		int dsty = ObsMgr.Screen.height / 2;
		// The segment from the previous touch point to the current one is tested against each
		// string. The previous point is then updated, so each move checks only its newest segment.
		int x1 = x - dstx;
		int y1 = y - dsty;
		int x2 = touchPreX - dstx;
		int y2 = touchPreY - dsty;

		for(Balloon balloon: balloons)
			balloon.checkCut(x1, y1, x2, y2);

		touchPreX = x;
		touchPreY = y;
		return true;
	}

	@Override
	public boolean onTouchUP(int tx, int ty)
	{
		super.onTouchUP(tx, ty);
		// Returns true when the release point misses both the chick and the balloons.
		return isNotValidPixel(tx, ty);
	}

	/**
	 * Example: the left balloon is cut while center and right stay normal, giving 2 + 1 = 3. That
	 * is remapped to CHICK_001 (1). After remapping, the only possible results are 0, 1, 2, 4, 5
	 * and 7.
	 */
	private void checkChickState()
	{
		int state = 0;
		for(Balloon balloon: balloons)
		{
			switch(balloon.getLocation())
			{
			case BALLOON_LEFT:
				if(balloon.getState() == Balloon.STATE_NORMAL)
					state = state + 4;
				break;
			case BALLOON_CENTER:
				if(balloon.getState() == Balloon.STATE_NORMAL)
					state = state + 2;
				break;
			case BALLOON_RIGHT:
				if(balloon.getState() == Balloon.STATE_NORMAL)
					state = state + 1;
				break;
			}
		}

		if(state == 3)
			state = CHICK_001;
		else if(state == 6)
			state = CHICK_100;
		
		// Recomputing an unchanged state does not restart the animation.
		if(chickState != state)
			changeChickState(state);
	}
	
	private void checkDisappear()
	{
		for(Balloon balloon: balloons)
		{
			if(balloon.getState() != Balloon.STATE_NONE)
				return;
		}
		if(!charic)
			onDisappear();
	}

	private void changeChickState(int state)
	{
		chickState = state;
		// The frame of the outgoing animation is kept so the new looping animation continues from
		// the same tick.
		int oldTick = 0;
		if(currAni != null)
			oldTick = currAni.getCurrTick();
		
		if(currAni != null)
		{
			if(!currAni.isEnded())
			{
				currAni.stop();
			}
		}
		
		if(chickState == CHICK_000) {
			currAni = rscMgr.aniChick_000;
			if(!currAni.isEnded())
				currAni.stop();
			// The all-cut animation vibrates for 500 and plays once from the start, without
			// carrying the tick over.
			PregameMgr.instance().getSoundMgr().vibrate(500);
			currAni.start(false);
		}
		else {
			switch(chickState)
			{
			case CHICK_001:
				currAni = rscMgr.aniChick_001;
				break;
			case CHICK_010:
				currAni = rscMgr.aniChick_010;
				break;
			case CHICK_100:
				currAni = rscMgr.aniChick_100;
				break;
			case CHICK_101:
				currAni = rscMgr.aniChick_101;
				break;
			case CHICK_111:
				currAni = rscMgr.aniChick_111;
				break;
			}
			
			if(!currAni.isEnded())
				currAni.stop();
			
			currAni.start(oldTick, true);
		}		
	}

	/**
	 * Every balloon still in STATE_NORMAL is moved to STATE_CHARIC_CUT. From then on, its timing
	 * follows aniCharic, not the timer.
	 */
	public void cutByCharic()
	{
		charic = true;
		rscMgr.aniCharic.start(false);
		mgr.sucessAction();
		for(Balloon balloon: balloons)
		{
			balloon.cutByCharic();
		}
	}

	public class RscMgr
	{
		public GAAni aniChick_000;
		public GAAni aniChick_001;
		public GAAni aniChick_010;
		public GAAni aniChick_100;
		public GAAni aniChick_101;
		public GAAni aniChick_111;
		// 풍선 모션 
		public GAAni aniBalloonLeft;
		public GAAni aniBalloonFlyLeft;
		public GAAni aniCutEffectLeft;
		public GAAni aniBalloonCenter;
		public GAAni aniBalloonFlyCenter;
		public GAAni aniCutEffectCenter;
		public GAAni aniBalloonRight;
		public GAAni aniBalloonFlyRight;
		public GAAni aniCutEffectRight;
		// 차릭 
		public GAAni aniCharic;

		public RscMgr()
		{
			// Animations come from the shared ingame animation manager, so that manager must exist
			// before an ObsChick is built.
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			aniChick_000 = aniMgr.makeAnimation(R.raw.ani_obs_chick_06);
			aniChick_001 = aniMgr.makeAnimation(R.raw.ani_obs_chick_02);
			aniChick_010 = aniMgr.makeAnimation(R.raw.ani_obs_chick_05);
			aniChick_100 = aniMgr.makeAnimation(R.raw.ani_obs_chick_04);
			aniChick_101 = aniMgr.makeAnimation(R.raw.ani_obs_chick_03);
			aniChick_111 = aniMgr.makeAnimation(R.raw.ani_obs_chick_01);

			// 풍선 모션 
			aniBalloonLeft = aniMgr.makeAnimation(R.raw.ani_obs_chick_b1);
			aniBalloonFlyLeft = aniMgr.makeAnimation(R.raw.ani_obs_chick_b4);
			aniCutEffectLeft = aniMgr.makeAnimation(R.raw.ani_obs_chick_b4_1);
			aniBalloonCenter = aniMgr.makeAnimation(R.raw.ani_obs_chick_b2);
			aniBalloonFlyCenter = aniMgr.makeAnimation(R.raw.ani_obs_chick_b5);
			aniCutEffectCenter = aniMgr.makeAnimation(R.raw.ani_obs_chick_b5_1);
			aniBalloonRight = aniMgr.makeAnimation(R.raw.ani_obs_chick_b3);
			aniBalloonFlyRight = aniMgr.makeAnimation(R.raw.ani_obs_chick_b6);
			aniCutEffectRight = aniMgr.makeAnimation(R.raw.ani_obs_chick_b6_1);
			// 차릭
			aniCharic = aniMgr.makeAnimation(R.raw.ani_cha_chick_01);
		}

		public void clear()
		{
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			// Each animation is released from the shared manager by its resource ID, and the field
			// is then nulled.
			aniMgr.delete(aniChick_000.getAniData().getRscID());
			aniMgr.delete(aniChick_001.getAniData().getRscID());
			aniMgr.delete(aniChick_010.getAniData().getRscID());
			aniMgr.delete(aniChick_100.getAniData().getRscID());
			aniMgr.delete(aniChick_101.getAniData().getRscID());
			aniMgr.delete(aniChick_111.getAniData().getRscID());
			aniMgr.delete(aniBalloonLeft.getAniData().getRscID());
			aniMgr.delete(aniBalloonFlyLeft.getAniData().getRscID());
			aniMgr.delete(aniCutEffectLeft.getAniData().getRscID());
			aniMgr.delete(aniBalloonCenter.getAniData().getRscID());
			aniMgr.delete(aniBalloonFlyCenter.getAniData().getRscID());
			aniMgr.delete(aniCutEffectCenter.getAniData().getRscID());
			aniMgr.delete(aniBalloonRight.getAniData().getRscID());
			aniMgr.delete(aniBalloonFlyRight.getAniData().getRscID());
			aniMgr.delete(aniCutEffectRight.getAniData().getRscID());
			aniMgr.delete(aniCharic.getAniData().getRscID());

			aniChick_000 = null;
			aniChick_001 = null;
			aniChick_010 = null;
			aniChick_100 = null;
			aniChick_101 = null;
			aniChick_111 = null;
			aniBalloonLeft = null;
			aniBalloonFlyLeft = null;
			aniCutEffectLeft = null;
			aniBalloonCenter = null;
			aniBalloonFlyCenter = null;
			aniCutEffectCenter = null;
			aniBalloonRight = null;
			aniBalloonFlyRight = null;
			aniCutEffectRight = null;
			aniCharic = null;
		}
	}

	/**
	 * A cut balloon goes from NORMAL through a timed wait to FLY and then NONE. A balloon cut by
	 * charic goes from NORMAL to CHARIC_CUT, then FLY_BY_CHARIC, then NONE.
	 */
	public class Balloon
	{
		private GAAni aniCurr; // 풍선 
		private GAAni aniCurrFly; // 날아갈때
		private GAAni aniEffect; // 터지는 이펙트
		private boolean cutted;
		/**
		 * cut() always sets this to 0, so the balloon starts flying on the first proc after the
		 * cut.
		 */
		private long cuttingTime;
		private long cuttedTime;
		private int loc;		// 위치 
		/**
		 * These are the endpoints of the string segment in center-relative pixels. onAppear sets
		 * them for each location.
		 */
		private int linkLineX1; // Ani pixel 좌표
		private int linkLineY1;
		private int linkLineX2;
		private int linkLineY2;

		public static final int STATE_NONE = 0;
		public static final int STATE_NORMAL = 1;
		public static final int STATE_CHARIC_CUT = 2;
		public static final int STATE_FLY = 3; // 터짐 
		public static final int STATE_FLY_BY_CHARIC = 4;

		private int state;

		public int getLocation() { return loc; }
		public int getState() { return state; }

		public Balloon(int locate)
		{
			loc = locate;
		}

		public boolean isValidPixel(int x, int y)	
		{
			// The balloon can be hit through either its idle animation or its fly animation while
			// that animation is running.
			return ((aniCurr != null && !aniCurr.isEnded() && aniCurr.isValidPixel(x, y)) || 
					(aniCurrFly != null && !aniCurrFly.isEnded() && aniCurrFly.isValidPixel(x, y)));
		}

		public void onAppear()
		{
			cutted = false;
			cuttedTime = 0;
			state = STATE_NORMAL;

			switch(loc)
			{
			case BALLOON_LEFT:
				aniCurr = rscMgr.aniBalloonLeft; 
				aniCurrFly = rscMgr.aniBalloonFlyLeft; 
				aniEffect = rscMgr.aniCutEffectLeft;
				// location check
				linkLineX1 = -170;
				linkLineY1 = -80;
				linkLineX2 = -70;
				linkLineY2 = 110;
				break;
			case BALLOON_CENTER:
				aniCurr = rscMgr.aniBalloonCenter;
				aniCurrFly = rscMgr.aniBalloonFlyCenter; 
				aniEffect = rscMgr.aniCutEffectCenter;
				// location check
				linkLineX1 = 0;
				linkLineY1 = -100;
				linkLineX2 = 0;
				linkLineY2 = 50;
				break;
			case BALLOON_RIGHT:
				aniCurr = rscMgr.aniBalloonRight; 
				aniCurrFly = rscMgr.aniBalloonFlyRight;
				aniEffect = rscMgr.aniCutEffectRight;
				// location check
				linkLineX1 = 170;
				linkLineY1 = -70;
				linkLineX2 = 90;
				linkLineY2 = 100;
				break;
			}

			// Only the idle loop starts here. The fly and effect animations start when the balloon
			// is cut.
			aniCurr.start(true);
		}

		public void clearAbnormalStatus()
		{
			// The balloon is cut through the timed path, and cut() skips balloons that are not
			// normal.
			this.cut();
		}

		public void proc()
		{
			switch(state)
			{
			case STATE_NORMAL:
				aniCurr.proc();
				if(cutted)
				{
					aniCurrFly.proc();
					aniEffect.proc();
					long currTime = timer.getCurrentTime();
					if(currTime >= cuttedTime + cuttingTime)
					{
						state = STATE_FLY;
						aniCurr.stop();
						aniCurrFly.start(false);
						// The state has just left STATE_NORMAL, so the chick mask loses this
						// balloon.
						checkChickState();
					}					
				}
				break;
			case STATE_CHARIC_CUT:
				// This branch follows the tick of aniCharic, which ObsChick.proc advances. Tick 5
				// plays a sound and tick 9 sends the balloon flying.
				int tick = rscMgr.aniCharic.getCurrTick();
				if(tick == 5)
				{
					PregameMgr.instance().getSoundMgr().playEffectSound(12);
				}
				else if(tick == 9)
				{
					cutted = true;
					state = STATE_FLY_BY_CHARIC;
					aniCurr.stop();
					aniCurrFly.start(false);
				}
				break;
			case STATE_FLY:
				aniCurrFly.proc();
				aniEffect.proc();
				if(aniCurrFly.isEnded())
				{
					// Once every balloon reaches this state, checkDisappear lets the obstacle go.
					state = STATE_NONE;
				}
				break;
			case STATE_FLY_BY_CHARIC:
				aniCurrFly.proc();
				if(aniCurrFly.isEnded())
				{
					state = STATE_NONE;
				}
				break;
			}
		}

		// 줄을 잘랐으면 true
		public boolean checkCut(int x1, int y1, int x2, int y2)
		{
			// A balloon that is already cut but still waiting in STATE_NORMAL cannot be cut again.
			if(state != STATE_NORMAL || cutted)
				return false;

			if(GAGeometry.isCross(x1, y1, x2, y2, linkLineX1, linkLineY1, linkLineX2, linkLineY2))
			{					
				// When the manager reports charic, one crossing cuts all the balloons at once.
				// Otherwise only this balloon is cut.
				if(isHaveCharic())
					ObsChick.this.cutByCharic();
				else
					cut();
				mgr.sucessAction();
				return true;
			}
			return false;	
		}

		private void cut()
		{
			if(state != STATE_NORMAL)
				return;
			
			cutted = true;
			cuttedTime = timer.getCurrentTime();
			cuttingTime = 0;
			aniEffect.start(false);
			PregameMgr.instance().getSoundMgr().playEffectSound(16);
		}
		
		public void cutByCharic()
		{
			if(state != STATE_NORMAL)
				return;
			state = STATE_CHARIC_CUT;
		}

		public void render(Canvas canvas, int dstx, int dsty)
		{
			// All three animations are drawn while the balloon is in any state other than
			// STATE_NONE.
			if(state != STATE_NONE)
			{
				aniCurr.draw(canvas, dstx, dsty);
				aniCurrFly.draw(canvas, dstx, dsty);
				aniEffect.draw(canvas, dstx, dsty);
			}
		} 
	}
}
