/*
 * A boss obstacle of type 10 that loads its animations into an inner RscMgr, copies them into
 * base-class fields in onAppear and deletes them in clear. It differs from the base in a few ways.
 * Its goal is a random point, and partway through each attack it freezes random mahjongs. Clearing
 * its abnormal status starts a timed delay (isBomb/delayBomb) that procClear finishes by playing
 * the dead animation. Wall bumps choose a bump animation from wallBump and facing. The charic
 * sequence switches to the dead animation at a set tick and disappears once both animations have
 * ended.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.util.GAField;

public class ObsSlime extends ObsBossBase{
	
	/**
	 * Created during field initialization, so all animations are loaded when the obstacle is
	 * constructed; clear nulls it afterwards.
	 */
	private RscMgr rscMgr = new RscMgr();
	private boolean isAttack = false;
	/**
	 * Absolute timer value at which the pending dead animation starts; it is 0 when nothing is
	 * pending.
	 */
	protected long delayBomb;
	/**
	 * True from clearAbnormalStatus until procClear swaps in the dead animation.
	 */
	protected boolean isBomb;
	
	@Override
	public	int getType(){
		return 10;
	}
	
	@Override
	public boolean isHaveCharic() {
		return mgr.isHaveCharic(10);
	}
	
	@Override
	public float getGiftBoxFirstAppearRate() {
		return 0.5f;
	}
	
	@Override
	public float getGiftBoxSecondRate() {
		return 0.1f;
	}
	
	@Override
	public float getGiftBoxIncreaseRate() {
		return 0.1f;
	}

	public ObsSlime(ObsMgr mgr, int hier) {
		super(mgr, hier);
	}

	@Override
	protected void setGoal() {
		// nextInt(280) gives 0..279, so goalx lies in 100..379; nextInt(304) gives 0..303, so
		// goaly lies in 100..403.
		goalx = random.nextInt(480-200) + 100;
		goaly = random.nextInt(480-176) + 100;
	}	

	@Override
	public void onAppear() {
		
		aniLeftNormal   = rscMgr.aniLeftNormal;
		aniRightNormal  = rscMgr.aniRightNormal;
		
		aniLeftAttack   = rscMgr.aniLeftAttack;
		aniRightAttack  = rscMgr.aniRightAttack;
		
		aniLeftCatched  = rscMgr.aniCatchedLeft;
		aniRightCatched = rscMgr.aniCatchedRight;
		
		aniLeftThrowFly   = rscMgr.aniLeftThrowFly;
		aniRightThrowFly  = rscMgr.aniRightThrowFly;
		
		aniLeftThrowDelay  = rscMgr.aniLeftThrowDelay;
		aniRightThrowDelay = rscMgr.aniRightThrowDelay;
		
		aniDeadLeft = rscMgr.aniDeadLeft;
		aniDeadRight = rscMgr.aniDeadRight;
		
		maxCharge = getMaxCharge();
		// Resets any delay left from an earlier appearance, so procClear starts in the plain
		// end-of-animation branch.
		isBomb = false;
		delayBomb = 0;
		
		super.onAppear();
	}
	
	@Override
	public void clear() {
		super.clear();
		rscMgr.clear();
		rscMgr = null;
	}
	
	@Override
	public void clearAbnormalStatus() {
		super.clearAbnormalStatus();
		
		isBomb = true;
		// The animation is not switched here; procClear does it once the timer reaches this value,
		// e.g. called at 1000, the dead animation starts at 1300.
		delayBomb = timer.getCurrentTime() + 300;
	}
	
	@Override
	protected void onAttack() {
		super.onAttack();
		isAttack = false;
	}
	
	@Override
	protected void procClear() {
		// The current animation advances every frame, in both the waiting and the non-waiting
		// branch.
		aniNormal.proc();
		
		// With no delay pending, the obstacle disappears as soon as the current animation ends;
		// after a delayed swap that animation is the dead one.
		if( isBomb == false ){
			if( aniNormal.isEnded() ){
				onDisappear();
			}
		}else{
			long currTime = timer.getCurrentTime();
			
			// On the first frame at or past delayBomb, the dead animation is started and isBomb is
			// cleared, so later frames take the branch above and disappear when it ends.
			if( currTime >= delayBomb ){
				
				if( aniNormal != null ){
					aniNormal.stop();
				}
				
				if( direction == 0 ){
					aniNormal = aniDeadLeft;
				}else{
					aniNormal = aniDeadRight;
				}
				
				aniNormal.start(false);
				isBomb = false;
				delayBomb = 0;
			}
		}
	}
	
	@Override
	protected void procAttack() {
		super.procAttack();
		
		int tick = aniNormal.getCurrTick();
		
		// Fires once per attack, on the first frame at or past tick 50: freezeRandomMahjong(2,
		// 50000) runs and sound 23 plays, then the latch blocks repeats until onAttack resets it.
		if( isAttack == false && tick >= 50 ){
			IngameMgr.instance().getIngameMatrix().freezeRandomMahjong(2, 50000);
			PregameMgr.instance().getSoundMgr().playEffectSound(23);
			isAttack = true;
		}
	}
	
	@Override
	protected void checkBump() {
		checkBump(-50, 50, -50, 50);
	}
	
	@Override
	void procThrowBump() {
		// The bump phase lasts exactly as long as the bump animation started in onThrowBump, then
		// the throw moves on to fly.
		if( aniNormal.isEnded() ){
			onThrowFly();
		}
	}
	
	@Override
	void onThrowBump() {
		
		// wallBump 1 and 2 select the same animations whichever way the obstacle faces; only 3 and
		// 4 depend on direction, and any other value restarts the current aniNormal.
		if( direction == 0 ){
			switch( wallBump ){
			case 1: aniNormal = rscMgr.aniLeftBumpLeft; break;
			case 2: aniNormal = rscMgr.aniRightBumpRight; break;
			case 3: aniNormal = rscMgr.aniLeftBumpTop; break;
			case 4: aniNormal = rscMgr.aniLeftBumpDown; break;
			}
		}else{
			switch( wallBump ){
			case 1: aniNormal = rscMgr.aniLeftBumpLeft; break;
			case 2: aniNormal = rscMgr.aniRightBumpRight; break;
			case 3: aniNormal = rscMgr.aniRightBumpTop; break;
			case 4: aniNormal = rscMgr.aniRightBumpDown; break;
			}
		}
		
		aniNormal.start(false);
		// Enters throw state 42 and records the start time that the base timing uses.
		stateThrow = 42;
		timeThrowStateStart = timer.getCurrentTime();
	}
	
	@Override
	protected void procCharic() {
		
		// Nothing advances without charic ownership or before startCharic has set aniCharic.
		if( isHaveCharic() == false )return;
		if( aniCharic == null )return;
		
		int n = aniCharic.proc();
		
		// The literal 12 matches the charicExcuteTick set in startCharic, so the dead animation,
		// vibration and sound 17 start at that charic tick.
		if( n == 12 ){
			
			if( aniNormal != null ){
				aniNormal.stop();
			}
			
			if( direction == 0 ){
				aniNormal = aniDeadLeft;
			}else{
				aniNormal = aniDeadRight;
			}
			
			PregameMgr.instance().getSoundMgr().vibrate(500);	
			PregameMgr.instance().getSoundMgr().playEffectSound( 17 );
			aniNormal.start(false);
		}
		
		// Disappears only once both the dead animation and the charic animation have finished.
		if( aniNormal.isEnded() && aniCharic.isEnded() ){
			onDisappear();
		}
	}
	
	@Override
	void startCharic() {
		super.startCharic();
		
		if( direction == 0 ){
			aniCharic = rscMgr.aniCharicLeft;
		}else{
			aniCharic = rscMgr.aniCharicRight;
		}
		// Set after super.startCharic() so these values are the ones in effect when procCharic
		// compares ticks.
		charicExcuteTick = 12;
		charicExctueEffectType = 17;	
		aniCharic.start(false);
		
	}

	@Override
	protected void setCatchedLoc( int tx, int ty ){
		GAField obsArea = mgr.getObsArea();
		
		// Unlike the rock obstacle, every edge keeps a margin of 50; e.g. with top 0 and bottom
		// 480, ty 470 becomes 430.
		if( tx < obsArea.left+50 ){
			tx = obsArea.left+50;
		}else if( tx > obsArea.right - 50 ){
			tx = obsArea.right - 50;
		}
		
		if( ty < obsArea.top + 50 ){
			ty = obsArea.top + 50;
		}else if( ty > obsArea.bottom - 50 ){
			ty = obsArea.bottom - 50;
		}
		
		x = tx;
		y = ty;
	}
	
	
	/**
	 * Holds every GAAni this obstacle uses, including the six wall-bump animations that
	 * onThrowBump picks from.
	 */
	public class RscMgr{
		public GAAni aniLeftNormal;
		public GAAni aniLeftAttack;
		
		public GAAni aniRightNormal;
		public GAAni aniRightAttack;
		
		public GAAni aniLeftThrowFly;
		public GAAni aniRightThrowFly;
		
		public GAAni aniLeftThrowDelay;
		public GAAni aniRightThrowDelay;
	
		public GAAni aniCharicLeft;
		public GAAni aniCharicRight;
		
		public GAAni aniDeadLeft;
		public GAAni aniDeadRight;
		
		public GAAni aniCatchedLeft;
		public GAAni aniCatchedRight;
		
		public GAAni aniLeftBumpLeft;
		public GAAni aniLeftBumpTop;
		public GAAni aniLeftBumpDown;
		
		public GAAni aniRightBumpRight;
		public GAAni aniRightBumpTop;
		public GAAni aniRightBumpDown;
		
		public	RscMgr(){
			GAAniMgr aniMgr =IngameMgr.instance().getAniMgr();
			 
			 aniLeftNormal   = aniMgr.makeAnimation( R.raw.ani_obs_slime_01 );
			 aniLeftAttack   = aniMgr.makeAnimation( R.raw.ani_obs_slime_04 );
			 
			 aniRightNormal   = aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_01 );
			 aniRightAttack   = aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_04 );
			 
			 // The throw-fly animations come from the same raw resources as the normal ones.
			 aniLeftThrowFly   = aniMgr.makeAnimation( R.raw.ani_obs_slime_01 );
			 aniRightThrowFly  = aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_01 );
			 
			 aniLeftThrowDelay = aniMgr.makeAnimation( R.raw.ani_obs_slime_06 );
			 aniRightThrowDelay =aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_06 );

			 aniCharicLeft  = aniMgr.makeAnimation( R.raw.ani_mirror_cha_slime_01 );
			 aniCharicRight = aniMgr.makeAnimation( R.raw.ani_cha_slime_01 );
			 
			 aniDeadLeft  = aniMgr.makeAnimation( R.raw.ani_obs_slime_03 );
			 aniDeadRight = aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_03 );
			 
			 aniCatchedLeft  = aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_up );
			 aniCatchedRight = aniMgr.makeAnimation( R.raw.ani_obs_slime_up );
			 
			 // The left-facing set has no right-wall bump and the right-facing set has no
			 // left-wall bump, which matches how cases 1 and 2 in onThrowBump ignore direction.
			 aniLeftBumpLeft = aniMgr.makeAnimation( R.raw.ani_obs_slime_05 );
			 aniLeftBumpTop = aniMgr.makeAnimation( R.raw.ani_obs_slime_08 );
			 aniLeftBumpDown = aniMgr.makeAnimation( R.raw.ani_obs_slime_07 );
			 
			 aniRightBumpRight = aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_05 );
			 aniRightBumpTop = aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_08 );
			 aniRightBumpDown = aniMgr.makeAnimation( R.raw.ani_mirror_obs_slime_07 );
			 
		}
		
		/**
		 * Deletes each animation by resource id and then nulls it; every field is dereferenced, so
		 * this must run once, after construction.
		 */
		public void clear(){
			GAAniMgr aniMgr =IngameMgr.instance().getAniMgr();
			 
			 aniMgr.delete( aniLeftNormal.getAniData().getRscID() );
			 aniMgr.delete( aniLeftAttack.getAniData().getRscID() );
			 
			 aniMgr.delete( aniRightNormal.getAniData().getRscID() );
			 aniMgr.delete( aniRightAttack.getAniData().getRscID() );
			 
			 aniMgr.delete( aniLeftThrowFly.getAniData().getRscID() );
			 aniMgr.delete( aniRightThrowFly.getAniData().getRscID() );
			 
			 aniMgr.delete( aniLeftThrowDelay.getAniData().getRscID() );
			 aniMgr.delete(  aniRightThrowDelay.getAniData().getRscID() );

			 aniMgr.delete( aniCharicLeft.getAniData().getRscID() );
			 aniMgr.delete(  aniCharicRight.getAniData().getRscID() );
			 
			 aniMgr.delete( aniDeadLeft.getAniData().getRscID() );
			 aniMgr.delete(  aniDeadRight.getAniData().getRscID() );
			 
			 aniMgr.delete( aniCatchedLeft.getAniData().getRscID() );
			 aniMgr.delete(  aniCatchedRight.getAniData().getRscID() );
			 
			 aniMgr.delete( aniLeftBumpLeft.getAniData().getRscID() );
			 aniMgr.delete(  aniLeftBumpTop.getAniData().getRscID() );
			 aniMgr.delete(  aniLeftBumpDown.getAniData().getRscID() );
			 
			 aniMgr.delete( aniRightBumpRight.getAniData().getRscID() );
			 aniMgr.delete(  aniRightBumpTop.getAniData().getRscID() );
			 aniMgr.delete(  aniRightBumpDown.getAniData().getRscID() );
			 
			 aniLeftNormal = null;
			 aniLeftAttack = null;

			 aniRightNormal = null;
			 aniRightAttack = null;
			 
			 aniLeftThrowFly = null;
			 aniRightThrowFly = null;
			 
			 aniLeftThrowDelay = null;
			 aniRightThrowDelay = null;

			 aniCharicLeft = null;
			 aniCharicRight = null;
			 
			 aniDeadLeft = null;
			 aniDeadRight = null;
			 
			 aniCatchedLeft = null;
			 aniCatchedRight = null;
			 
			 aniLeftBumpLeft = null;
			 aniLeftBumpTop = null;
			 aniLeftBumpDown = null;
			 
			 aniRightBumpRight = null;
			 aniRightBumpTop = null;
			 aniRightBumpDown = null;
		}
	};
	
}
