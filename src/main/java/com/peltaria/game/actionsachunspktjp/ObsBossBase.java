/*
 * Runs a boss obstacle as a timer-driven state machine: it enters from off-screen, walks to random
 * goals and waits, and after enough waits it attacks. The player can grab it by touching a visible
 * pixel and drag it around; releasing with a fast enough swipe throws it, and the throw slows
 * down, can bounce off walls and ends in a short delay. proc() is called each frame to advance the
 * current state against timeStateStart, and render() draws either the caught animation or the
 * normal one. Subclasses must supply the animations, getType, isHaveCharic and setCatchedLoc, and
 * may override the no-argument checkBump to enable bouncing.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.util.GAField;

public abstract class ObsBossBase extends ObsBase{
	
	/**
	 * Values for state; STATE_THROW has its own sub-state in stateThrow.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_WAIT = 1;
	public static final int STATE_MOVE = 2;
	public static final int STATE_ATTACK = 3;
	public static final int STATE_THROW = 4;
	public static final int STATE_CHARIC = 5;
	public static final int STATE_CLEAR = 6;
	
	protected int state;
	
	/**
	 * Holds the wall hit by the last checkBump, or WALL_NONE when the boss stayed inside.
	 */
	public static final int WALL_NONE = 0;
	public static final int WALL_LEFT = 1;
	public static final int WALL_RIGHT = 2;
	public static final int WALL_TOP = 3;
	public static final int WALL_BOTTOM = 4;
	protected int wallBump;
	
	/**
	 * Timer time when the current state began; proc measures passedTime from it.
	 */
	protected long timeStateStart;

	public static final int DIR_LEFT = 0;
	public static final int DIR_RIGHT = 1;
	protected int direction;
	
	protected int startx, starty;
	protected int goalx, goaly;
	
	protected long timeWaitDurationTime;
	protected long timeMoveDurationTime;
	
	/**
	 * The tick returned by aniCharic.proc() at which the death animation starts; the effect sound
	 * plays then only if its type is above 0, so the default -1 plays none.
	 */
	protected int charicExcuteTick;
	protected int charicExctueEffectType = -1;
	
	public GAAni aniNormal;
	
	/**
	 * charge counts finished waits since the last attack; proc attacks once it reaches maxCharge.
	 */
	protected int charge;
	protected int maxCharge;
	
	public ObsBossBase(ObsMgr mgr, int hier) {
		super(mgr, hier);
		state = STATE_NONE;
		// Set here so passedTime is defined even before onAppear runs.
		timeStateStart = timer.getCurrentTime();
	}
	
	
	protected void setGoal(){
		// Picks x in 100..379 and y in 100..403, inside the 480x504 area that checkBump uses.
		goalx = random.nextInt(280) + 100;
		goaly	= random.nextInt(304) + 100;
	}
	
	
	/**
	 * The current position becomes the start, so the eased move in proc begins where the boss is
	 * now.
	 */
	void startRandomMove(){
		//start point
		startx = x;
		starty = y;
		setGoal();
		onMove();
	}
	//선물상자 첫 등장 확율
	public float getGiftBoxFirstAppearRate(){
		return 0.5F;
	}
	//한번 재발생된 박스의 등장 확율
	public float getGiftBoxSecondRate(){
		return 0.1F;
	}
	//선물상자 등장 확율 증가량
	public float getGiftBoxIncreaseRate(){
		return 0.1F;
	}
	
	
	protected int getMaxCharge(){
		// Map patterns of 7 or more become 1: a pattern of 3 stays 3, while 9 becomes 1.
		int maxCharge = IngameMgr.instance().getIngameData().getMapData().getObsTimePattern();
		if( maxCharge >= 7 ){
			maxCharge = 1;
		}
		return maxCharge;
	}
	
	/**
	 * Entrance: the boss starts facing left at (-100,-100) and moves to (240,252) over 3500 ms;
	 * aniLeftNormal must already be assigned.
	 */
	public void onAppear() {
		super.onAppear();
		
		direction = DIR_LEFT;
		charge = 0;
		catchedCount = 0;
		timeMoveDurationTime = 3500;
		timeWaitDurationTime = 1500;
		
		startx = -100;
		x = -100;
		starty = -100;
		y = -100;
		goalx = 240;
		goaly = 252;
		wallBump = WALL_NONE;
		
		aniNormal = aniLeftNormal;
		aniNormal.start(true);
		
		onMove();
	}
	
	public void clearAbnormalStatus() {
		// procClear plays aniNormal to its end and then removes the boss.
		state = STATE_CLEAR;
		timeStateStart = timer.getCurrentTime();
		PregameMgr.instance().getSoundMgr().vibrate(500);
	}
	
	public void onDisappear() {
		super.onDisappear();
		// Reset after super, so the mission count, gift box and removal in the base class run
		// while the old state is still set.
		state = STATE_NONE;
	}

	void onChangeDir( int dir ){
		direction = dir;
	}

	void onMove(){
		int nextDirection = direction;
		// The direction comes from the sign of goalx-startx; a zero difference keeps the current
		// facing.
		if(goalx-startx == 0){
			nextDirection = direction;
		}else if(goalx-startx < 0){
			nextDirection = DIR_LEFT;
		}else{
			nextDirection = DIR_RIGHT;
		}

		if( nextDirection != direction ){
			onChangeDir(nextDirection);
			GAAni ani = aniNormal;
			aniNormal = direction == DIR_LEFT ? aniLeftNormal : aniRightNormal;
			// The new walking animation is started from the old one before the old one is stopped.
			aniNormal.start(ani);
			ani.stop();
		}
		state = STATE_MOVE;
		timeStateStart = timer.getCurrentTime();
	}
	
	void onWait() {
		state = STATE_WAIT;
		timeStateStart = timer.getCurrentTime();
	}

	void onAttack(){
		if( aniNormal != null ){
			aniNormal.stop();
		}
		if( direction == DIR_LEFT ){
			aniNormal = aniLeftAttack;
		}else{
			aniNormal = aniRightAttack;
		}
		aniNormal.start(false);
		state = STATE_ATTACK;
		timeStateStart = timer.getCurrentTime();
		
		// Both counters restart, so the next attack needs a fresh run of waits or catches.
		catchedCount = 0;
		charge = 0;
	}
	
	/**
	 * Marks touch-history slots that no drag move has filled yet.
	 */
	public static final int LAST_TOUCH_NONE_VALUE = -99999;
	protected boolean catched;
	private int catchedCount;
	/**
	 * The last three drag positions, oldest at index 0; onTouchMove shifts them left and appends
	 * at index 2.
	 */
	public int[] lastTouchXs = new int[3];
	public int[] lastTouchYs = new int[3];
	public GAAni aniLeftNormal;
	public GAAni aniRightNormal;
	public GAAni aniLeftAttack;
	public GAAni aniRightAttack;
	public GAAni aniLeftCatched;
	public GAAni aniRightCatched;
	public GAAni aniCatched;
	public GAAni aniCharic;
	public GAAni aniLeftThrowFly;
	public GAAni aniRightThrowFly;
	public GAAni aniLeftThrowDelay;
	public GAAni aniRightThrowDelay;
	
	public GAAni aniDeadLeft;
	public GAAni aniDeadRight;
	
	protected abstract void setCatchedLoc(int x, int y);
	void onCatch(){
		catched = true;
		catchedCount++;
		if( direction == DIR_LEFT ){
			aniCatched = aniLeftCatched;
		}else{
			aniCatched = aniRightCatched;
		}
		aniCatched.start(true);
		
		// The history is cleared, so a throw needs at least three in-area moves before index 0
		// holds a real point.
		for( int i = 0 ; i < 3 ; i++ ){
			lastTouchXs[i] = LAST_TOUCH_NONE_VALUE;
			lastTouchYs[i] = LAST_TOUCH_NONE_VALUE;
		}
	}
	
	
	
	/**
	 * A throw happens when the Manhattan distance from the oldest stored point to the end point is
	 * 50 or more. For a delta of (60,-20), D=80, so the speed is (112.5,-37.5), flyGX is 37.5 and
	 * flyGY is 12.5.
	 */
	void onCatchEnd(int x, int y, boolean calc){
		if( catched ){
			catched = false;
			aniCatched.stop();
			
			if( calc ){
				boolean throwFlag = false;
				if( lastTouchXs[0] != LAST_TOUCH_NONE_VALUE && lastTouchYs[0] != LAST_TOUCH_NONE_VALUE ){
					int deltax = x-(lastTouchXs[0]); 
					int deltay = y-(lastTouchYs[0]);
					float D = Math.abs(deltax) + Math.abs(deltay);
					if( D >= 50){
						throwFlag = true;
						final float SPEED = 150;
						flySpeedX = SPEED * deltax/D;
						flySpeedY = SPEED * deltay/D;
						
						// The 50 units of slowdown are split between the axes in proportion to
						// movement; each axis gets at least 1.
						final float RATE = 50;
						flyGX = RATE * Math.abs(deltax) / D;
						if( flyGX < 1 ){
							flyGX  = 1.0F;
						}
						flyGY = RATE - flyGX;
						if( flyGY < 1 ){
							flyGY = 1.0F;
							flyGX = RATE - flyGY;
						}
						onThrow();
					}
				}
				
				if( throwFlag == false ){
					// With no throw, the fifth catch since the last attack triggers an attack;
					// fewer catches lead to a wait.
					if( catchedCount < 5 ){
						onWait();
					}else{
						onAttack();
					}
				}
			}else{
				if( catchedCount < 5 ){
					onWait();
				}else{
					onAttack();
				}
			}
		}
	}
	/**
	 * The speeds are pixels per frame, and the flyG values are the slowdown taken off each frame.
	 */
	protected float flySpeedX;
	protected float flySpeedY;
	protected float flyGX;
	protected float flyGY;
	
	protected long timeThrowStateStart;
	
	protected int stateThrow;
	public static final int STATE_THROW_NONE = 40;
	public static final int STATE_THROW_FLY = 41;
	public static final int STATE_THROW_BUMP = 42;
	public static final int STATE_THROW_DELAY = 43;
	
	void onThrow(){
		state = STATE_THROW;
		timeStateStart = timer.getCurrentTime();
		
		onThrowFly();
	}
	void onThrowFly(){
		// The facing follows the horizontal speed, which is reversed after a horizontal bounce.
		if( flySpeedX < 0 ){
			direction = DIR_LEFT;
		}else{
			direction = DIR_RIGHT;
		}
		
		aniNormal = direction == DIR_LEFT ? aniLeftThrowFly : aniRightThrowFly;
		aniNormal.start(true);
		
		stateThrow = STATE_THROW_FLY;
		timeThrowStateStart = timeStateStart;
	}
	void onThrowBump(){
		// Shows the opposite-facing fly animation, continuing its frames, without changing
		// direction; after 300 ms procThrowBump calls onThrowFly, which sets the facing again from
		// the speed.
		GAAni ani = (direction == DIR_LEFT) ? aniRightThrowFly : aniLeftThrowFly;
		if( ani != aniNormal ){
			GAAni aniOld = aniNormal;
			aniNormal = ani;
			aniNormal.start(aniOld);
		}
		stateThrow = STATE_THROW_BUMP;
		timeThrowStateStart = timer.getCurrentTime();
	}
	void onThrowDelay(){
		// An unfinished fly animation is stopped before the delay animation replaces it.
		if(aniNormal != null && aniNormal.isEnded() == false ){
			aniNormal.stop();
		}
		aniNormal = (direction == DIR_LEFT) ? aniLeftThrowDelay  : aniRightThrowDelay;
		aniNormal.start(true);
		
		stateThrow = STATE_THROW_DELAY;
		timeThrowStateStart = timer.getCurrentTime();
	}
	
	@Override
	public boolean onTouchDown(int x, int y) {
		// Touches count only while moving or waiting and only on an opaque pixel; with a charic
		// the boss starts its death sequence instead of being caught.
		if( state == STATE_MOVE || state == STATE_WAIT ){
			if( ! isNotValidPixel(x, y) ){
				if( isHaveCharic() ){
					startCharic();
				}else{
					super.onTouchDown(x, y);
					onCatch();
				}
			}
		}
		return true;
	}
	@Override
	public boolean onTouchMove(int x, int y) {
		if(drag && catched){
			GAField obsArea = mgr.getObsArea();
			// Inside the obstacle area the boss follows the finger; leaving the area ends the
			// catch with no throw.
			if(obsArea.isIn(x, y)){
				setCatchedLoc(x, y);
				
				for( int i = 0 ; i < 2 ; i++ ){
					lastTouchXs[i] = lastTouchXs[i+1];
					lastTouchYs[i] = lastTouchYs[i+1];
				}
				lastTouchXs[2] = x;
				lastTouchYs[2] = y;
				
				touchPreX = x;
				touchPreY = y;	
			}else{
				onCatchEnd(x, y, false);
			}
		}
		return true;
	}
	@Override
	public void onTouchOut() {
		if( catched ){
			// Passes the boss's own position rather than a touch point, so any throw is measured
			// from it.
			onCatchEnd(x, y, true);
		}
		super.onTouchOut();
	}
	@Override
	public boolean onTouchUP(int x, int y) {
		// Returns true only when the boss is not caught and the touch misses its visible pixels; a
		// release that ends a catch returns false.
		super.onTouchUP(x, y);
		if( catched ){
			onCatchEnd(x, y, true);
		}else if( aniNormal == null || aniNormal.isEnded() || !aniNormal.isValidPixel(x - this.x, y - this.y) ){
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isNotValidPixel(int x, int y) {
		if( aniNormal == null || aniNormal.isEnded() ){
			return true;
		}
		// Touch coordinates are made local to the animation by subtracting the boss position.
		return ! aniNormal.isValidPixel(x - (int)this.x, y - (int)this.y);
	}

	public void clear() {
		// The animation references must be assigned again before onAppear or proc use them.
		aniLeftNormal = null;
		aniRightNormal = null;
		aniLeftAttack = null;
		aniRightAttack = null;
		aniLeftCatched = null;
		aniRightCatched = null;
		aniLeftThrowFly = null;
		aniRightThrowFly = null;
		aniLeftThrowDelay = null;
		aniRightThrowDelay = null;
		aniDeadLeft = null;
		aniDeadRight = null;
		aniNormal = null;
		aniCatched = null;
		aniCharic = null;
	}
	
	/**
	 * The offsets give the sprite edges relative to x and y. With left=-30 and x=20, the left edge
	 * is at -10, so x becomes 30 and the horizontal speed is reversed; a vertical hit overwrites
	 * wallBump.
	 */
	protected void checkBump( int left, int right, int top, int bottom ){
		final int WIDTH = 480;
		final int HEIGHT = 504;
		if(	x + left < 0 || x + right >= WIDTH ||y + top < 0 || y + bottom >= HEIGHT ){
			if( x + left < 0 ){
				x = -left;
				flySpeedX *= -1;
				wallBump=WALL_LEFT;
			}else if( x + right >= WIDTH ){
				x = WIDTH-right-1;
				flySpeedX *= -1;
				wallBump=WALL_RIGHT;
			}
			if( y + top < 0 ){
				y = -top;
				flySpeedY *= -1;
				wallBump=WALL_TOP;
			}else if( y + bottom >= HEIGHT ){
				y = HEIGHT-bottom-1;
				flySpeedY *= -1;
				wallBump=WALL_BOTTOM;
			}
			
			onThrowBump();
		}else{
			wallBump = WALL_NONE;
		}
	}
	
	/**
	 * proc calls this form, so bouncing happens only where a subclass overrides it.
	 */
	protected void checkBump(){
	}
	
	void procThrowBump(){
		long passedTime = timer.getCurrentTime()-timeThrowStateStart;
		if( passedTime >= 300 ){
			onThrowFly();
		}
	}
	protected void procAttack(){
		// 기본 동작 없음
	}
	protected void procCharic(){
		// The death animation starts on the matching tick; the boss is removed once both
		// animations have ended.
		if( isHaveCharic() == false || aniCharic == null )
			return;
		int tick = aniCharic.proc();
		if( tick == charicExcuteTick ){
			if( aniNormal != null ){
				aniNormal.stop();
			}
			aniNormal = direction == DIR_LEFT ? aniDeadLeft : aniDeadRight;
			aniNormal.start(false);
			if( charicExctueEffectType > 0 ){
				PregameMgr.instance().getSoundMgr().playEffectSound(charicExctueEffectType);
			}
			PregameMgr.instance().getSoundMgr().vibrate(500);	
		}
		
		if( aniNormal.isEnded() && aniCharic.isEnded() ){
			onDisappear();
		}
	}
	protected void procClear(){
		aniNormal.proc();
		if( aniNormal.isEnded() ){
			onDisappear();
		}
	}
	@Override
	public void proc() {
		long current = timer.getCurrentTime();
		long passedTime = current - timeStateStart;
		// A caught boss only animates; its position comes from setCatchedLoc.
		if( catched ){
			aniCatched.proc();
		}else{
			aniNormal.proc();
			
			switch( state ){
			case STATE_WAIT:
				if( passedTime >= timeWaitDurationTime ){
					charge++;
					if( charge < maxCharge ){
						startRandomMove();	
					}else{
						onAttack();
					}
				}
				break;
			case STATE_MOVE:
				if( passedTime >= timeMoveDurationTime ){
					x = goalx;
					y = goaly;
					onWait();
				}else{
					
					// Ease-out: the remaining offset scales with the square of the remaining time.
					// With a start x of 0, a goal of 280 and 1750 of 3500 ms passed, movex is 70
					// and x is 210.
					long remainTime = timeMoveDurationTime - passedTime;
					int movex = (int)(remainTime * remainTime * (goalx-startx)/timeMoveDurationTime / timeMoveDurationTime );
					int movey = (int)(remainTime * remainTime * (goaly-starty)/timeMoveDurationTime / timeMoveDurationTime );
				
					x = goalx - movex;
					y = goaly - movey;
				}
				break;
			case STATE_ATTACK:
				procAttack();

				if( aniNormal.isEnded() ){
					aniNormal = direction == DIR_LEFT ? aniLeftNormal : aniRightNormal;
					aniNormal.start(true);
					startRandomMove();
				}
				break;
			case STATE_THROW:
				switch( stateThrow ){
				case STATE_THROW_FLY:
					// Each speed drops toward zero by its own flyG and snaps to 0 once within one
					// step: 112.5 becomes 75 and then 0, so that flight lasts two frames.
					x += (int)flySpeedX;
					y += (int)flySpeedY;
					if( flySpeedX < 0 ){
						flySpeedX += flyGX;
					}else{
						flySpeedX -= flyGX;
					}
					if( Math.abs(flySpeedX) <= flyGX ){
						flySpeedX = 0;
					}
					if( flySpeedY < 0 ){
						flySpeedY += flyGY;
					}else{
						flySpeedY -= flyGY;
					}
					if( Math.abs(flySpeedY) <= flyGY ){
						flySpeedY = 0;
					}
					
					if( flySpeedX == 0 && flySpeedY == 0 ){
						onThrowDelay();
					}else{
						checkBump();	
					}
					
					break;
				case STATE_THROW_BUMP:
					procThrowBump();
					break;
				case STATE_THROW_DELAY:
					// After 200 ms the walking animation resumes and a new random move begins.
					if( timer.getCurrentTime() - timeThrowStateStart >= 200 ){
						aniNormal = direction == DIR_LEFT ? aniLeftNormal : aniRightNormal;
						aniNormal.start(true);
						startRandomMove();
					}
					break;
				}
				break;
			case STATE_CHARIC:{
				procCharic();
			}break;
			case STATE_CLEAR:{
				procClear();
			}break;
			}
		}
	}
	
	void startCharic(){
		state = STATE_CHARIC;
		timeStateStart = timer.getCurrentTime();
	}
	

	@Override
	public void render(Canvas canvas, int bx, int by) {
		if( catched ){
			if( aniCatched != null ){
				aniCatched.draw(canvas, bx+x, by+y);
			}
		}else{
			if( aniNormal != null ){
				aniNormal.draw(canvas, bx+x, by+y);
			}
			
			drawCharic(canvas, bx, by);
		}
	}
	
	protected void drawCharic(Canvas canvas, int bx, int by){
		if( !isHaveCharic() || aniCharic == null )
			return;
		aniCharic.draw(canvas, bx+x, by+y);
	}
}
