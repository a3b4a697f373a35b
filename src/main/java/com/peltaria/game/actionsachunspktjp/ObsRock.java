/*
 * A boss obstacle of type 9 that loads its own set of left and right animations into an inner
 * RscMgr when constructed. onAppear copies those animations into the base-class fields, and clear
 * deletes them again. While attacking, it spawns stone mahjongs once per attack after the attack
 * animation passes a set tick. The isAttack latch, which onAttack resets, keeps that to one spawn
 * per attack. The dead and charic animations are chosen by facing, and a caught position is
 * clamped inside the obstacle area.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.util.GAField;

public class ObsRock extends ObsBossBase{

	/**
	 * Created during field initialization, so every animation is made through IngameMgr's
	 * animation manager as soon as the obstacle is constructed; clear nulls it, so clear must be
	 * the last call on this obstacle.
	 */
	private RscMgr rscMgr = new RscMgr();	
	/**
	 * Latch so procAttack fires makeStoneMahjongs only once per attack; onAttack resets it to
	 * false.
	 */
	private boolean isAttack = false;
	
	@Override
	public int getType(){
		return 9;
	}
	
	@Override
	public boolean isHaveCharic() {
		return mgr.isHaveCharic(9);
	}
	
	

	public ObsRock(ObsMgr mgr, int hier) {
		super(mgr, hier);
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

	@Override
	public void onAppear() {
		// These are assigned before super.onAppear() so the fields already point at this
		// obstacle's animations when the base onAppear runs.
		aniRightNormal  = rscMgr.aniRightNormal;
		aniLeftAttack	= rscMgr.aniLeftAttack;
		aniLeftNormal   = rscMgr.aniLeftNormal;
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
			
		super.onAppear();
	}

	@Override
	public void clear() {
		// Base cleanup runs first, then this obstacle's animations are deleted from the manager.
		super.clear();		
		rscMgr.clear();
		rscMgr = null;
	}
	
	@Override
	void onAttack() {
		super.onAttack();
		// Sound 22 plays each time an attack starts, and the latch is re-armed so the stone spawn
		// in procAttack can fire for this attack.
		PregameMgr.instance().getSoundMgr().playEffectSound(22);
		isAttack = false;
	}
	
	@Override
	public void clearAbnormalStatus() {
		super.clearAbnormalStatus();
		
		// The running animation is stopped before the swap; direction 0 selects the left-facing
		// dead animation and any other value the right one.
		if( aniNormal != null ){
			aniNormal.stop();
		}
		
		if( direction == 0 ){
			aniNormal = aniDeadLeft;
		}else{
			aniNormal = aniDeadRight;
		}
		
		aniNormal.start(false);
	}
	
	@Override
	protected void procAttack() {
		super.procAttack();
		
		// For example, at tick 5 nothing happens; at tick 6 two stone mahjongs are made and
		// isAttack becomes true, so ticks 7 and later do nothing until onAttack runs again.
		int tick = aniNormal.getCurrTick();
		
		if( isAttack == false && tick >= 6 ){
			IngameMgr.instance().getIngameMatrix().makeStoneMahjongs(2);
			isAttack = true;
		}
	}
	
	@Override
	protected void checkBump() {
		// Fixed offsets; the 50 and 100 margins match the clamp in setCatchedLoc.
		checkBump( -(50), 50, -(50), 100 );
	}
	
	@Override
	void procThrowBump() {		
		// Called repeatedly; once 300 timer units have passed since timeThrowStateStart, the throw
		// moves to its delay phase.
		if( timer.getCurrentTime() - timeThrowStateStart >= 300 ){
			onThrowDelay();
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
		// Set after super.startCharic() so these are the values in effect for this charic; the
		// animation starts only after they are set.
		charicExcuteTick = 10;
		charicExctueEffectType = 11;	
		aniCharic.start(false);
	}

	@Override
	protected void setCatchedLoc( int tx, int ty ){
		GAField obsArea = mgr.getObsArea();
		
		// Keeps the position at least 50 in from the left, right and top edges and 100 up from the
		// bottom; e.g. with left 0 and right 480, tx -10 becomes 50 and tx 470 becomes 430.
		if( tx < obsArea.left+50 ){
			tx = obsArea.left+50;
		}else if( tx > obsArea.right - 50 ){
			tx = obsArea.right - 50;
		}
		
		if( ty < obsArea.top + 50 ){
			ty = obsArea.top + 50;
		}else if( ty > obsArea.bottom - 100 ){
			ty = obsArea.bottom - 100;
		}
		
		x = tx;
		y = ty;
	}
	
    /**
     * Owns every GAAni this obstacle uses; the fields are filled in the constructor and released
     * in clear.
     */
    public class RscMgr{
		
		public GAAni aniLeftNormal;
		public GAAni aniLeftAttack;
		public GAAni aniLeftCatched;
		
		public GAAni aniRightNormal;
		public GAAni aniRightAttack;
		public GAAni aniRightCatched;
		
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
		
		
		public	RscMgr(){
			GAAniMgr aniMgr =IngameMgr.instance().getAniMgr();
			 
			 aniLeftNormal   = aniMgr.makeAnimation( R.raw.ani_obs_golem_01 );
			 aniLeftAttack   = aniMgr.makeAnimation( R.raw.ani_obs_golem_02 );
			 aniLeftCatched  = aniMgr.makeAnimation( R.raw.ani_obs_golem_03 );
			 
			 aniRightNormal   = aniMgr.makeAnimation( R.raw.ani_mirror_obs_golem_01 );
			 aniRightAttack   = aniMgr.makeAnimation( R.raw.ani_mirror_obs_golem_02 );
			 aniRightCatched  = aniMgr.makeAnimation( R.raw.ani_mirror_obs_golem_03 );
			 
			 // The throw-fly animations are built from the same raw resources as the catched pair
			 // made above.
			 aniLeftThrowFly   = aniMgr.makeAnimation( R.raw.ani_obs_golem_03 );
			 aniRightThrowFly  = aniMgr.makeAnimation( R.raw.ani_mirror_obs_golem_03 );
			 
			 aniLeftThrowDelay = aniMgr.makeAnimation( R.raw.ani_obs_golem_06 );
			 aniRightThrowDelay =aniMgr.makeAnimation( R.raw.ani_mirror_obs_golem_06 );

			 aniCharicLeft  = aniMgr.makeAnimation( R.raw.ani_mirror_cha_golem_01 );
			 aniCharicRight = aniMgr.makeAnimation( R.raw.ani_cha_golem_01 );
			 
			 aniDeadLeft  = aniMgr.makeAnimation( R.raw.ani_obs_golem_04 );
			 aniDeadRight = aniMgr.makeAnimation( R.raw.ani_mirror_obs_golem_04 );
			 
			 aniCatchedLeft  = aniMgr.makeAnimation( R.raw.ani_obs_golem_up );
			 aniCatchedRight = aniMgr.makeAnimation( R.raw.ani_mirror_obs_golem_up );
			 
		}
		
		/**
		 * Deletes each animation by its resource id and then nulls the field; it needs every field
		 * to be non-null, so it may run only once after construction.
		 */
		public void clear(){
			GAAniMgr aniMgr =IngameMgr.instance().getAniMgr();
			 
			 aniMgr.delete( aniLeftNormal.getAniData().getRscID() );
			 aniMgr.delete( aniLeftAttack.getAniData().getRscID() );
			 aniMgr.delete( aniLeftCatched.getAniData().getRscID() );
			 
			 aniMgr.delete( aniRightNormal.getAniData().getRscID() );
			 aniMgr.delete( aniRightAttack.getAniData().getRscID() );
			 aniMgr.delete( aniRightCatched.getAniData().getRscID() );
			 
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
			 
			 aniLeftNormal = null;
			 aniLeftAttack = null;
			 aniLeftCatched = null;
			 
			 aniRightNormal = null;
			 aniRightAttack = null;
			 aniRightCatched = null;
			 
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
		}
	};
}
