/*
 * A type-5 obstacle that crosses the screen along a straight slanted line and is knocked down by a
 * downward swipe. proc() runs a small state machine: a slow move, then either a charic sequence or
 * an immediate knock-down, then a down animation, a timed fast dash, and back to slow movement
 * until the turtle leaves the screen. onAppear picks the direction and endpoints. The touch
 * handlers turn a downward drag of more than 100 into onUndergoAttack, and render draws the body,
 * charic and thunder effect at one point. Animations live in the inner RscMgr, which is loaded at
 * construction and released by clear().
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;

public class ObsTurtle extends ObsBase {
	/**
	 * STATE_NONE means the turtle is gone: proc moves nothing and no pixel counts as part of it.
	 */
	private final static int STATE_NONE = 0;
	private final static int STATE_MOVE = 1;
	private final static int STATE_MOVE_CHARIC = 2;
	private final static int STATE_UNDERGO_ATTACK = 3;
	private final static int STATE_FAST_MOVE = 4;
	
	private final static int DIR_LEFT_TO_RIGHT = 0;
	private final static int DIR_RIGHT_TO_LEFT = 1;
	
	private RscMgr rscMgr = new RscMgr();
	
	private GAAni aniEffect;
	private GAAni currAni;
	private GAAni currCharicAni;
	
	private int state;
	private int direction;
	
	/**
	 * Horizontal step per proc call: ±1 when slow and ±10 during the fast dash.
	 */
	private int speed_x;
	private int start_x;
	private int start_y;
	
	private int goal_x;
	private int goal_y;
	
	/**
	 * goal_y - start_y, the vertical distance covered across one screen width.
	 */
	private int term_y;
	
	/**
	 * Start and length of the fast dash in timer units; the dash ends once the timer reaches their
	 * sum.
	 */
	private long fastSpeedStartTime;
	private long fastSpeedDurationTime;
	
	@Override
	public int getType() {
		return 5;
	}

	@Override
	public boolean isHaveCharic() {
		return mgr.isHaveCharic(5);
	}
	
	@Override
	public boolean isNotValidPixel(int tx, int ty) {
		// Only a moving turtle with a running animation can be hit, and then only on valid pixels
		// of its frame measured from x,y. A result of false means the point belongs to the turtle.
		if ( (state == STATE_MOVE || state == STATE_FAST_MOVE) && currAni != null 
				&& !currAni.isEnded() ) {
			if ( currAni.isValidPixel(tx - x, ty - y) ) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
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
	
	public ObsTurtle(ObsMgr mgr, int hier){
		super(mgr, hier);
	}
	
	@Override
	public void onAppear() {
		super.onAppear();
		
		currAni = null;
		
		// Stops a thunder effect left over from an earlier appearance before the reference is
		// replaced.
		if ( aniEffect != null ) {
			if ( !aniEffect.isEnded() ) {
				aniEffect.stop();
			}
		}
		
		// 0 enters at the left edge moving right and 1 enters at the right edge moving left; both
		// start slow, at one unit per proc.
		direction = random.nextInt(2);
		if ( direction == DIR_LEFT_TO_RIGHT ) {
			start_x = 0;
			goal_x = ObsMgr.Screen.width;
			speed_x = 1;
			
			currAni = rscMgr.aniMoveSlowLeftToRight;
			aniEffect = rscMgr.aniThunderLeftToRight;
		} else { //direction == DIR_RIGHT_TO_LEFT
			start_x = ObsMgr.Screen.width;
			goal_x = 0;
			speed_x = -1;
			
			currAni = rscMgr.aniMoveSlowRightToLeft;
			aniEffect = rscMgr.aniThunderRightToLeft;
		}
		
		// Both ends lie at least 80 from the top and bottom: with height 480, nextInt(320) + 80
		// gives 80 to 399.
		start_y = random.nextInt(ObsMgr.Screen.height - 160) + 80;
		goal_y = random.nextInt(ObsMgr.Screen.height - 160) + 80;
		
		term_y = goal_y - start_y;
		
		x = start_x;
		y = start_y;
		
		
		
		currAni.start(true);
		state = STATE_MOVE;
	}
	
	@Override
	public void clearAbnormalStatus() {
		// Acts in any active state. It plays the down animation and the thunder once, and the dash
		// that follows lasts 500000 timer units.
		if ( state > 0 ) {
			if ( currAni != null ) {
				if ( !currAni.isEnded() ) {
					currAni.stop();
				}
			}
			
			if ( direction == DIR_LEFT_TO_RIGHT ) {
				currAni = rscMgr.aniDownLeftToRight;
			} else {
				currAni = rscMgr.aniDownRightToLeft;
			}
			
			state = STATE_UNDERGO_ATTACK;
			currAni.start(false);
			aniEffect.start(false);
			
			fastSpeedDurationTime = 500000;
		}
	}
	
	@Override
	public void onDisappear() {
		super.onDisappear();
		
		// Parks the state machine so proc stops moving the turtle.
		state = STATE_NONE;
	}
	
	@Override
	public void clear() {
		// Only the animations are released; rscMgr is null afterwards, so onAppear must not run
		// again.
		rscMgr.clear();
		rscMgr = null;
	}
	
	private void onUndergoAttack() {
		// With the charic, only a slowly moving turtle reacts: the charic animation plays, and the
		// knock-down waits in proc until its tick 11. Left-to-right movement pairs with the
		// right-facing charic.
		if ( isHaveCharic() ) {
			if ( state == STATE_MOVE ) {
				if ( direction == DIR_LEFT_TO_RIGHT ) {
					currCharicAni = rscMgr.aniCharicRight;
				} else {
					currCharicAni = rscMgr.aniCharicLeft;
				}
				
				state = STATE_MOVE_CHARIC;
				currCharicAni.start(false);
				
				mgr.sucessAction();
			}
		} else {
			// Without the charic, the knock-down is immediate and happens in any state, with sound
			// 13, vibration 500, the thunder effect and a dash of 400 timer units. Both paths
			// report success to the manager.
			if ( currAni != null ) {
				if ( !currAni.isEnded() ) {
					currAni.stop();
				}
			}
			
			if ( direction == DIR_LEFT_TO_RIGHT ) {
				currAni = rscMgr.aniDownLeftToRight;
			} else {
				currAni = rscMgr.aniDownRightToLeft;
			}
			
			state = STATE_UNDERGO_ATTACK;
			PregameMgr.instance().getSoundMgr().playEffectSound(13);
			PregameMgr.instance().getSoundMgr().vibrate(500);
			currAni.start(false);
			aniEffect.start(false);
			fastSpeedDurationTime = 400;
			
			mgr.sucessAction();
		}
	}
	
	@Override
	public void proc() {
		if ( currAni != null ) {
			currAni.proc();
		}
		
		if ( aniEffect != null ) {
			aniEffect.proc();
		}
		
		switch(state) {
		case STATE_MOVE:
			
			// y is interpolated along x, so the path runs from start_y at the entry edge to goal_y
			// at the far edge. For example, with width 480, start_y 100 and goal_y 300, moving
			// right at x 240 gives 100 + 240*200/480 = 200. Right-to-left uses width - x so that
			// it also starts at start_y. Integer division truncates.
			x+=speed_x;
			if ( direction == DIR_RIGHT_TO_LEFT ) {
				y = start_y + (ObsMgr.Screen.width-x)*term_y / ObsMgr.Screen.width;
			} else {
				y = start_y + x*term_y / ObsMgr.Screen.width;
			}
			
			// Once the turtle is more than 50 past either edge, its animation stops and
			// onDisappear removes it.
			if ( x < -50 || x >= ObsMgr.Screen.width+50 ) {
				currAni.stop();
				onDisappear();
			}
			break;
		case STATE_MOVE_CHARIC:
			x+=speed_x;
			if ( direction == DIR_RIGHT_TO_LEFT ) {
				y = start_y + (ObsMgr.Screen.width-x)*term_y / ObsMgr.Screen.width;
			} else {
				y = start_y + x*term_y / ObsMgr.Screen.width;
			}
			
			if ( x < -50 || x >= ObsMgr.Screen.width+50 ) {
				currAni.stop();
				onDisappear();
			}
			
			if ( currCharicAni != null ) {
				// proc() on the charic returns its tick. At tick 11 the turtle switches to the
				// down animation with vibration and sound, and the later dash lasts 500*1000 timer
				// units. The thunder effect is not started on this path.
				int tick = currCharicAni.proc();
				
				if ( tick >= 11 ) {
					if ( currAni != null ) {
						if ( !currAni.isEnded() ) {
							currAni.stop();
						}
					}
					
					if ( direction == DIR_LEFT_TO_RIGHT ) {
						currAni = rscMgr.aniDownLeftToRight;
					} else {
						currAni = rscMgr.aniDownRightToLeft;
					}
					
					state = STATE_UNDERGO_ATTACK;
					PregameMgr.instance().getSoundMgr().vibrate(500);
					PregameMgr.instance().getSoundMgr().playEffectSound(13);
					currAni.start(false);
					fastSpeedDurationTime = 500*1000;
				}
			}
			
			break;
		case STATE_UNDERGO_ATTACK:
			if ( currCharicAni != null ) {
				currCharicAni.proc();
			}
			
			// The down animation runs once (start(false)). Only when it ends does the dash begin,
			// at ten units per proc in the travel direction.
			if ( currAni.isEnded() ) {
				state = STATE_FAST_MOVE;
				
				if ( direction == DIR_RIGHT_TO_LEFT ) {
					currAni = rscMgr.aniMoveFastRightToLeft;
					speed_x = -10;
				} else {
					currAni = rscMgr.aniMoveFastLeftToRight;
					speed_x = 10;
				}
				
				currAni.start(true);
				fastSpeedStartTime = timer.getCurrentTime();
			}
			
			break;
		case STATE_FAST_MOVE:
			x+=speed_x;
			if ( direction == DIR_RIGHT_TO_LEFT ) {
				y = start_y + (ObsMgr.Screen.width-x)*term_y / ObsMgr.Screen.width;
			} else {
				y = start_y + x*term_y / ObsMgr.Screen.width;
			}
			
			if ( x < -50 || x >= ObsMgr.Screen.width+50 ) {
				currAni.stop();
				onDisappear();
			}
			
			// When the dash time is up, the turtle drops back to one unit per proc and enters
			// STATE_MOVE_CHARIC rather than STATE_MOVE. As a result, a later swipe with the charic
			// no longer starts a new charic sequence.
			if ( timer.getCurrentTime() >= fastSpeedStartTime + fastSpeedDurationTime ) {
				currAni.stop();
				
				if ( direction == DIR_RIGHT_TO_LEFT ) {
					currAni = rscMgr.aniMoveSlowRightToLeft;
					speed_x = -1;
				} else {
					currAni = rscMgr.aniMoveSlowLeftToRight;
					speed_x = 1;
				}
				
				currAni.start(true);
				state = STATE_MOVE_CHARIC;
			}
			
			break;
		}
	}
	
	@Override
	public void render(Canvas canvas, int basex, int basey) {
		// All three layers share the turtle's position, and the effect is drawn last, on top.
		if ( currAni != null ) {
			currAni.draw(canvas, x + basex,y + basey);
		}
		
		if ( currCharicAni != null ) {
			currCharicAni.draw(canvas, x + basex,y + basey);
		}
		
		if ( aniEffect != null ) {
			aniEffect.draw(canvas, x + basex,y + basey);
		}
	}
	
	@Override
	public boolean onTouchMove(int x, int y) {
		if ( drag ) {
			// A drag that has gone more than 100 below its starting y knocks the turtle down at
			// once, without waiting for release, and then calls touchInit().
			if ( y - touchStartY > 100 ) {
				onUndergoAttack();
				touchInit();
			} 
		}
		
		return true;
	}
	
	@Override
	public boolean onTouchUP(int x, int y) {
		if ( drag ) {
			// The same threshold applies on release, and touch tracking is reset for any drag. The
			// method returns true when the release point misses the current frame or no animation
			// is running, and false when it lands on the turtle.
			if ( y - touchStartY > 100 ) {
				onUndergoAttack();
			} 
			
			touchInit();
		}
		
		if ( currAni == null || currAni.isEnded() 
				|| !currAni.isValidPixel(x-this.x, y-this.y) ) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Ten animations, four per direction plus two charic ones; the left-to-right set uses the
	 * mirror files.
	 */
	public class RscMgr {
		public GAAni aniMoveSlowLeftToRight;
		public GAAni aniMoveFastLeftToRight;
		public GAAni aniDownLeftToRight;
		public GAAni aniThunderLeftToRight;
		
		public GAAni aniMoveSlowRightToLeft;
		public GAAni aniMoveFastRightToLeft;
		public GAAni aniDownRightToLeft;
		public GAAni aniThunderRightToLeft;
		
		public GAAni aniCharicLeft;
		public GAAni aniCharicRight;
		
		public RscMgr() {
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			aniMoveSlowLeftToRight = aniMgr.makeAnimation(R.raw.ani_mirror_obs_turtle_01);
			aniMoveFastLeftToRight = aniMgr.makeAnimation(R.raw.ani_mirror_obs_turtle_03);
			aniDownLeftToRight = aniMgr.makeAnimation(R.raw.ani_mirror_obs_turtle_02);
			aniThunderLeftToRight = aniMgr.makeAnimation(R.raw.ani_mirror_effect_turtle_01);
		
			aniMoveSlowRightToLeft = aniMgr.makeAnimation(R.raw.ani_obs_turtle_01);
			aniMoveFastRightToLeft = aniMgr.makeAnimation(R.raw.ani_obs_turtle_03);
			aniDownRightToLeft = aniMgr.makeAnimation(R.raw.ani_obs_turtle_02);
			aniThunderRightToLeft = aniMgr.makeAnimation(R.raw.ani_effect_turtle_01);
		
			aniCharicLeft = aniMgr.makeAnimation(R.raw.ani_cha_turtle_01);
			aniCharicRight = aniMgr.makeAnimation(R.raw.ani_mirror_cha_turtle_01);
		}
		
		public void clear() {
			GAAniMgr aniMgr = IngameMgr.instance().getAniMgr();
			
			aniMgr.delete(aniMoveSlowLeftToRight.getAniData().getRscID());
			aniMgr.delete(aniMoveFastLeftToRight.getAniData().getRscID());
			aniMgr.delete(aniDownLeftToRight.getAniData().getRscID());
			aniMgr.delete(aniThunderLeftToRight.getAniData().getRscID());
			
			aniMgr.delete(aniMoveSlowRightToLeft.getAniData().getRscID());
			aniMgr.delete(aniMoveFastRightToLeft.getAniData().getRscID());
			aniMgr.delete(aniDownRightToLeft.getAniData().getRscID());
			aniMgr.delete(aniThunderRightToLeft.getAniData().getRscID());
			
			aniMgr.delete(aniCharicLeft.getAniData().getRscID());
			aniMgr.delete(aniCharicRight.getAniData().getRscID());
			
			aniMoveSlowLeftToRight = null;
			aniMoveFastLeftToRight = null;
			aniDownLeftToRight = null;
			aniThunderLeftToRight = null;
			
			aniMoveSlowRightToLeft = null;
			aniMoveFastRightToLeft = null;
			aniDownRightToLeft = null;
			aniThunderRightToLeft = null;

			aniCharicLeft = null;
			aniCharicRight = null;
		}
	}
}
