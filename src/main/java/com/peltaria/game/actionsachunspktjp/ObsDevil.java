/*
 * A boss obstacle that builds sixteen left and right animations in an inner holder and hands them
 * to inherited animation slots when it appears. During an attack it hides random mahjong tiles
 * once, at tick 13 of the current animation. It draws its charic animation shifted toward its
 * facing side. When caught, its centre is clamped to stay 50 units inside the obstacle area. The
 * holder is created with the object, so IngameMgr must already exist; after clear the holder is
 * null, so onAppear and startCharic must not run again.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.util.GAField;

public class ObsDevil extends ObsBossBase {
	/**
	 * Built at field initialization, so every animation is loaded when the ObsDevil is
	 * constructed, not when it appears.
	 */
	private RscMgr rscMgr = new RscMgr();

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
		
		public RscMgr(){
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			aniLeftNormal = aniMgr.makeAnimation(R.raw.ani_obs_davil_01);
			aniLeftAttack = aniMgr.makeAnimation(R.raw.ani_obs_davil_04);
			aniLeftCatched = aniMgr.makeAnimation(R.raw.ani_mirror_obs_davil_05);
			
			aniRightNormal = aniMgr.makeAnimation(R.raw.ani_mirror_obs_davil_01);
			aniRightAttack = aniMgr.makeAnimation(R.raw.ani_mirror_obs_davil_04);
			aniRightCatched = aniMgr.makeAnimation(R.raw.ani_obs_davil_05);
			
			aniLeftThrowFly = aniMgr.makeAnimation(R.raw.ani_mirror_obs_davil_05);
			aniRightThrowFly = aniMgr.makeAnimation(R.raw.ani_obs_davil_05);
			aniLeftThrowDelay = aniMgr.makeAnimation(R.raw.ani_mirror_obs_davil_06);
			aniRightThrowDelay = aniMgr.makeAnimation(R.raw.ani_obs_davil_06);
			
			aniCharicLeft = aniMgr.makeAnimation(R.raw.ani_cha_davil_01);
			aniCharicRight = aniMgr.makeAnimation(R.raw.ani_mirror_cha_davil_01);
			
			aniDeadLeft = aniMgr.makeAnimation(R.raw.ani_obs_davil_03);
			aniDeadRight = aniMgr.makeAnimation(R.raw.ani_mirror_obs_davil_03);
			aniCatchedLeft = aniMgr.makeAnimation(R.raw.ani_obs_davil_up);
			aniCatchedRight = aniMgr.makeAnimation(R.raw.ani_mirror_obs_davil_up);
		}
		
		/**
		 * Deletes each animation's resource by its id and then nulls the field, so it must run
		 * only once; a second call would dereference null fields.
		 */
		public void clear(){
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			aniMgr.delete(aniLeftNormal.getAniData().getRscID());
			aniMgr.delete(aniLeftAttack.getAniData().getRscID());
			aniMgr.delete(aniLeftCatched.getAniData().getRscID());
			
			aniMgr.delete(aniRightNormal.getAniData().getRscID());
			aniMgr.delete(aniRightAttack.getAniData().getRscID());
			aniMgr.delete(aniRightCatched.getAniData().getRscID());
			
			aniMgr.delete(aniLeftThrowFly.getAniData().getRscID());
			aniMgr.delete(aniRightThrowFly.getAniData().getRscID());
			aniMgr.delete(aniLeftThrowDelay.getAniData().getRscID());
			aniMgr.delete(aniRightThrowDelay.getAniData().getRscID());
			
			aniMgr.delete(aniCharicLeft.getAniData().getRscID());
			aniMgr.delete(aniCharicRight.getAniData().getRscID());
			
			aniMgr.delete(aniDeadLeft.getAniData().getRscID());
			aniMgr.delete(aniDeadRight.getAniData().getRscID());
			
			aniMgr.delete(aniCatchedLeft.getAniData().getRscID());
			aniMgr.delete(aniCatchedRight.getAniData().getRscID());
			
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
	}
	
	/**
	 * The same value 7 is passed to mgr.isHaveCharic below.
	 */
	public int getType(){return 7;}
	public boolean isHaveCharic(){return mgr.isHaveCharic(7);}
	public float getGiftBoxFirstAppearRate(){return 0.5f;}
	public float getGiftBoxSecondRate(){return 0.1f;}
	public float getGiftBoxIncreaseRate(){return 0.1f;}
	
	/**
	 * Set by startCharic and added to the draw position in drawCharic.
	 */
	private int offsetxDrawCharic;
	private int offsetyDrawCharic;
	
	public ObsDevil(ObsMgr mgr, int hier){
		super(mgr, hier);
	}
	
	/**
	 * The inherited slots are filled before super.onAppear, so the base class sees these
	 * animations when it starts; maxCharge is also set first for the same reason.
	 */
	public void onAppear(){
		aniLeftNormal = rscMgr.aniLeftNormal;
		aniRightNormal = rscMgr.aniRightNormal;
		
		aniLeftAttack = rscMgr.aniLeftAttack;
		aniRightAttack = rscMgr.aniRightAttack;
		
		aniLeftCatched = rscMgr.aniCatchedLeft;
		aniRightCatched = rscMgr.aniCatchedRight;
		
		aniLeftThrowFly = rscMgr.aniLeftThrowFly;
		aniRightThrowFly = rscMgr.aniRightThrowFly;
		aniLeftThrowDelay = rscMgr.aniLeftThrowDelay;
		aniRightThrowDelay = rscMgr.aniRightThrowDelay;
		
		aniLeftThrowDelay = rscMgr.aniLeftThrowDelay;
		aniRightThrowDelay = rscMgr.aniRightThrowDelay;
		aniLeftThrowDelay = rscMgr.aniLeftThrowDelay;
		aniRightThrowDelay = rscMgr.aniRightThrowDelay;
		
		aniDeadLeft = rscMgr.aniDeadLeft;
		aniDeadRight = rscMgr.aniDeadRight;
		
		maxCharge = getMaxCharge();
		super.onAppear();
	}
	
	/**
	 * Stops whatever aniNormal was playing and switches to the dead animation for the current
	 * direction: 0 picks left, any other value picks right.
	 */
	public void clearAbnormalStatus(){
		super.clearAbnormalStatus();
		if(aniNormal != null)
			aniNormal.stop();
		if(direction == 0)
			aniNormal = aniDeadLeft;
		else
			aniNormal = aniDeadRight;
		aniNormal.start(false);
	}
	
	/**
	 * Base resources are released first, then this obstacle's animations; rscMgr is nulled, so any
	 * later use of it throws.
	 */
	public void clear(){
		super.clear();
		rscMgr.clear();
		rscMgr = null;
	}
	
	/**
	 * Guards procAttack so the tiles are hidden only once per attack; onAttack resets it.
	 */
	private boolean isAttack = false;
	
	/**
	 * Resetting the flag here re-arms procAttack for the new attack.
	 */
	void onAttack(){
		super.onAttack();
		PregameMgr.instance().getSoundMgr().playEffectSound(20);
		isAttack = false;
	}
	
	protected void procAttack(){
		super.procAttack();
		int tick = aniNormal.getCurrTick();
		// hide mahjong tiles once per attack, when the animation reaches tick 13
		if(!isAttack && tick >= 13){
			// Passes 2, 15000L and true to the matrix; the flag set next stops repeats on later
			// ticks of the same attack.
			IngameMgr.instance().getIngameMatrix().hiddenRandomMahjongs(2, 15000L, true);
			isAttack = true;
		}
	}
	
	protected void checkBump(){
		// Bump box reaches 50 units on each side of the position, the same margin setCatchedLoc
		// keeps from the area edges.
		checkBump(-50, 50, -50, 50);
	}
	
	/**
	 * Direction 0 uses the left animation shifted 50 units left; any other direction uses the
	 * right animation shifted 50 right. charicExcuteTick and charicExctueEffectType are left for
	 * the base class to read.
	 */
	void startCharic(){
		super.startCharic();
		if(direction == 0){
			aniCharic = rscMgr.aniCharicLeft;
			offsetxDrawCharic = -50;
		}else{
			aniCharic = rscMgr.aniCharicRight;
			offsetxDrawCharic = 50;
		}
		charicExcuteTick = 11;
		charicExctueEffectType = 21;
		offsetyDrawCharic = 0;
		
		aniCharic.start(false);
	}
	
	protected void drawCharic(Canvas canvas, int basex, int basey){
		// aniCharic is null until the first startCharic, so drawing is skipped until then.
		if(isHaveCharic() == false || aniCharic == null){
			return;
		}
		// Example: basex 0, x 200, facing left gives dstx 0 + 200 - 50 = 150.
		int dstx = basex + x + offsetxDrawCharic;
		int dsty = basey + y + offsetyDrawCharic;
		aniCharic.draw(canvas, dstx, dsty);
	}
	
	/**
	 * Clamps each axis separately. Example with left 0 and right 480: tx 20 becomes 50, tx 470
	 * becomes 430, tx 240 stays 240.
	 */
	protected void setCatchedLoc(int tx, int ty){
		GAField obsArea = mgr.getObsArea();
		int obsCenterX = tx;
		if(obsCenterX < obsArea.left + 50){
			obsCenterX = obsArea.left + 50;
		}else if(obsCenterX > obsArea.right - 50){
			obsCenterX = obsArea.right - 50;
		}
		
		int obsCenterY = ty;
		if(obsCenterY < obsArea.top + 50){
			obsCenterY = obsArea.top + 50;
		}else if(obsCenterY > obsArea.bottom - 50){
			obsCenterY = obsArea.bottom - 50;
		}
		
		x = obsCenterX;
		y = obsCenterY;
		
	}
}
