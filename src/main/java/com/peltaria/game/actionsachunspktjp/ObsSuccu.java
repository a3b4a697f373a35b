/*
 * Boss obstacle of type 8 built on ObsBossBase. It loads its own animations into an inner RscMgr
 * when it is constructed, hands them to the base-class slots on appear, and overrides the hooks
 * for attacking, being thrown, clearing and the charic attack. During an attack it swaps three
 * random mahjong tiles once per attack, latched by isAttack and re-armed in onAttack. Catch
 * placement is clamped to the obstacle area. After clear() releases every animation, rscMgr is
 * null, so onAppear and startCharic must not run again.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.util.GAField;

public class ObsSuccu extends ObsBossBase {
	/**
	 * Built with the obstacle, so every animation is loaded at construction time; clear() sets it
	 * to null.
	 */
	private RscMgr rscMgr = new RscMgr();
	/**
	 * Latch so procAttack fires the tile swap only once per attack; onAttack resets it.
	 */
	private boolean isAttack = false;
	
	/**
	 * Offset of the charic drawing from x,y, set per direction in startCharic: -50 facing left, 50
	 * facing right, and y always 0.
	 */
	private int offsetxDrawCharic;
	private int offsetyDrawCharic;
	
	@Override
	public int getType() {
		return 8;
	}

	@Override
	public boolean isHaveCharic() {
		// Asks the manager with the same id that getType returns.
		return mgr.isHaveCharic(8);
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
	
	public ObsSuccu(ObsMgr mgr, int hier) {
		super(mgr, hier);
	}

	@Override
	public void onAppear() {
		// Fills the base-class animation slots before super.onAppear() runs, so the base appear
		// logic works with this boss's animations. The catched slots take the *_up animations
		// (aniCatchedLeft/Right), not RscMgr's aniLeftCatched/aniRightCatched.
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
		aniDeadLeft = rscMgr.aniDeadLeft;
		aniDeadRight = rscMgr.aniDeadRight;
		maxCharge = getMaxCharge();
		super.onAppear();
	}
	
	@Override
	public void clear() {
		super.clear();
		
		// Releases the animations only after the base has cleared; rscMgr is null afterwards.
		rscMgr.clear();
		rscMgr = null;
	}
	
	@Override
	public void clearAbnormalStatus() {
		super.clearAbnormalStatus();
		
		// Stops whatever was playing, then loops the catched animation for the current facing:
		// direction 0 is left and any other value is right.
		if ( aniNormal != null ) {
			aniNormal.stop();
		}
		
		if ( direction == 0 ) {
			aniNormal = aniLeftCatched; 
		} else {
			aniNormal = aniRightCatched;
		}
		
		aniNormal.start(true);
	}
	
	@Override
	void onAttack() {
		super.onAttack();
		
		// Re-arms the latch so the tile swap in procAttack can fire for this new attack.
		isAttack = false;
	}
	
	@Override
	protected void procAttack() {
		super.procAttack();
		
		int tick = aniNormal.getCurrTick();
		// Fires once the attack animation reaches tick 10. Ticks 8 and 9 do nothing, tick 10 swaps
		// three random mahjongs and plays effect sound 18, and later ticks are skipped because
		// isAttack is now true.
		if ( !isAttack && tick >= 10 ) {
			IngameMgr.instance().getIngameMatrix().swapRandomMahjongs(3, true);
			PregameMgr.instance().getSoundMgr().playEffectSound(18);
			isAttack = true;
		}
	}
	
	@Override
	protected void procClear() {
		aniNormal.proc();
		
		long currTime = timer.getCurrentTime();
		
		// The clear state lasts until more than 500 timer units have passed since timeStateStart;
		// at exactly 500 it has not yet disappeared.
		if ( currTime - timeStateStart > 500 ) {
			onDisappear();
		}
	}
	
	@Override
	void onThrowBump() {
		if ( aniNormal!= null ) {
			aniNormal.stop();
		}
		
		// wallBump 1 and 2 force the left and right fly animations. Any other value falls back to
		// facing, where direction 1 is right and anything else is left.
		switch (wallBump) {
		case 1:
			aniNormal = aniLeftThrowFly;
			break;
		case 2:
			aniNormal = aniRightThrowFly;
			break;
		default:
			if ( direction == 1 ) {
				aniNormal = aniRightThrowFly;
			} else {
				aniNormal = aniLeftThrowFly;
			}
			break;
		}
		
		aniNormal.start(true);
		// Enters throw sub-state 42 and stamps its start time from the same timer.
		stateThrow = 42;
		timeThrowStateStart = timer.getCurrentTime();
	}
	
	@Override
	protected void checkBump() {
		// Bump box reaches 50 units on each side of the center, on both axes.
		checkBump(-50, 50, -50, 50);
	}
	
	@Override
	void startCharic() {
		super.startCharic();
		
		// Picks the charic animation for the facing and places it 50 units to that side of the
		// obstacle.
		if ( direction == 0 ) {
			aniCharic = rscMgr.aniCharicLeft;
			offsetxDrawCharic = -50;
		} else {
			aniCharic = rscMgr.aniCharicRight;
			offsetxDrawCharic = 50;
		}
		
		// The charic hits at tick 10 with effect type 19, and its animation plays once
		// (start(false)).
		charicExcuteTick = 10;
		charicExctueEffectType = 19;
		offsetyDrawCharic = 0;
		
		aniCharic.start(false);
	}
	
	@Override
	protected void setCatchedLoc(int tx, int ty) {
		GAField obsArea = mgr.getObsArea();
		
		int obsCenterX = tx;
		int obsCenterY = ty;
		
		// Clamps the center to the obstacle area inset by 50 on each side. With left 0 and right
		// 480, tx 20 becomes 50 and tx 470 becomes 430. If the area is narrower than 100, the
		// first branch wins and the center sits at left + 50; y works the same way.
		if ( obsCenterX < (obsArea.left + 50)  ) {
			obsCenterX = obsArea.left + 50;
		} else if ( obsCenterX > (obsArea.right - 50) ) {
			obsCenterX = obsArea.right - 50;
		}
		
		if ( obsCenterY < (obsArea.top + 50) ) {
			obsCenterY = obsArea.top + 50;
		} else if ( obsCenterY > (obsArea.bottom - 50)  ) {
			obsCenterY = obsArea.bottom - 50;
		}
		
		x = obsCenterX;
		y = obsCenterY;
	}
	
	@Override
	protected void drawCharic(Canvas canvas, int basex, int basey) {
		// Draws nothing unless the charic is owned and startCharic has assigned an animation; the
		// point is the obstacle center plus the per-direction offset.
		if ( isHaveCharic() && aniCharic != null ) {
			int dstx = x + basex + offsetxDrawCharic;
			int dsty = y + basey + offsetyDrawCharic;
			aniCharic.draw(canvas, dstx, dsty);
		}
	}
	
	/**
	 * Holds the sixteen animations of this boss, each created from a raw resource through the
	 * in-game animation manager.
	 */
	public class RscMgr {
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
		
		public RscMgr() {
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			
			// Some left/right pairs use opposite files: aniLeftCatched is the mirror file while
			// aniRightCatched is the plain one, and the throw-delay pair is swapped the same way.
			aniLeftNormal = aniMgr.makeAnimation(R.raw.ani_obs_succubus_01);
			aniLeftAttack = aniMgr.makeAnimation(R.raw.ani_obs_succubus_06);
			aniLeftCatched = aniMgr.makeAnimation(R.raw.ani_mirror_obs_succubus_02);
			
			aniRightNormal = aniMgr.makeAnimation(R.raw.ani_mirror_obs_succubus_01);
			aniRightAttack = aniMgr.makeAnimation(R.raw.ani_mirror_obs_succubus_06);
			aniRightCatched = aniMgr.makeAnimation(R.raw.ani_obs_succubus_02);
			
			aniLeftThrowFly = aniMgr.makeAnimation(R.raw.ani_obs_succubus_02);
			aniRightThrowFly = aniMgr.makeAnimation(R.raw.ani_mirror_obs_succubus_02);
			
			aniLeftThrowDelay = aniMgr.makeAnimation(R.raw.ani_mirror_obs_succubus_04);
			aniRightThrowDelay = aniMgr.makeAnimation(R.raw.ani_obs_succubus_04);
			
			aniCharicLeft = aniMgr.makeAnimation(R.raw.ani_cha_succubus_01);
			aniCharicRight = aniMgr.makeAnimation(R.raw.ani_mirror_cha_succubus_01);
			
			aniDeadLeft = aniMgr.makeAnimation(R.raw.ani_obs_succubus_05);
			aniDeadRight = aniMgr.makeAnimation(R.raw.ani_mirror_obs_succubus_05);
			
			aniCatchedLeft = aniMgr.makeAnimation(R.raw.ani_obs_succubus_up);
			aniCatchedRight = aniMgr.makeAnimation(R.raw.ani_mirror_obs_succubus_up);
		}
		
		public void clear() {
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();

			// Deletes each animation's data from the manager by its resource ID, then drops the
			// references. This relies on the constructor having filled every field.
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
}
