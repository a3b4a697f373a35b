/*
 * Drives a cat obstacle that walks across the screen from one side to the other at 4 pixels per
 * frame, drifting vertically between two random heights. While it walks, proc drops up to two
 * footprint obstacles and removes the cat once it is more than 50 pixels off screen. A tap on the
 * cat starts the charic animation when the charic is available. When that animation advances far
 * enough, or when clearAbnormalStatus is called, the cat switches to a falling animation, and the
 * end of that animation grants a gift box and makes the cat disappear. render draws the cat, plus
 * any charic overlay, at the shared position.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;

public class ObsCat extends ObsBase
{
	@Override
	public int getType() 
	{
		return 1;
	}

	@Override
	public boolean isHaveCharic()
	{
		return mgr.isHaveCharic( 1 );
	}

	@Override
	public boolean isNotValidPixel( int x, int y )
	{
		// Counts as a miss unless the cat is walking with a running animation and the point, made
		// relative to the cat's position, passes that animation's isValidPixel.
		return state != STATE_MOVE 	||
				currCatAni == null 	|| 
				currCatAni.isEnded( ) ||
				!currCatAni.isValidPixel( x - this.x, y - this.y );
	}

	@Override
	public float getGiftBoxFirstAppearRate()
	{
		return 0.5f;	
	}
	@Override
	public float getGiftBoxSecondRate( )
	{
		return 0.1f;
	}
	
	@Override
	public float getGiftBoxIncreaseRate( )
	{
		return 0.1f;
	}
	
	public ObsCat( ObsMgr mgr, int hier )
	{
		super( mgr, hier );
	}

	@Override
	public void onAppear( )
	{	
		super.onAppear( );
		
		currCatAni = null;
		currCharicAni = null;
		
		// Direction 0 walks left to right with the mirrored art, and direction 1 walks right to
		// left.
		direction = random.nextInt( 2 );
		if( direction == DIR_LEFT_TO_RIGHT )
		{
			start_x = 0;
			goal_x = ObsMgr.Screen.width;
			speed_x = 4;
			currCatAni = rscMgr.aniCatMoveLeftToRight;
		}
		else
		{			start_x = ObsMgr.Screen.width;
			goal_x = 0;
			speed_x = -4;
			currCatAni = rscMgr.aniCatMoveRightToLeft;
		}
		
		// Heights fall between 80 and height-81, keeping the cat away from the top and bottom
		// edges. This needs a screen taller than 160, since nextInt rejects a bound of zero or
		// less.
		start_y = random.nextInt( ObsMgr.Screen.height - 160 ) + 80;
		goal_y = random.nextInt( ObsMgr.Screen.height - 160 ) + 80;
		// term_y is the total vertical drift applied over one full screen width.
		term_y = goal_y - start_y;
		
		x = start_x;
		y = start_y;
		
		currCatAni.start( true );
		
		state = STATE_MOVE;
	}
	
	@Override
	public void clearAbnormalStatus( )
	{
		// Forces the fall directly, skipping the charic step, and adds a vibration.
		state = STATE_DOWN;
		
		if( currCatAni != null )
			currCatAni.stop( );
		
		if( direction == DIR_LEFT_TO_RIGHT )
		{
			currCatAni = rscMgr.aniCatDownLeftToRight;
		}
		else
		{
			currCatAni = rscMgr.aniCatDownRightToLeft;
			
		}
		
		PregameMgr.instance( ).getSoundMgr( ).vibrate( 500 );
		
		currCatAni.start( false );
	}
	
	@Override
	public void onDisappear( )
	{		
		super.onDisappear( );
		
		state = STATE_NONE;
	}	
	
	@Override	
	public void clear( )
	{
		rscMgr.clear( );
		rscMgr = null;
	}

	@Override
	protected void onMakeGiftBox( )
	{
		// dont support
	}
	
	@Override
	protected void onAddMissionCountCommon( )
	{
		// dont support
	}
	
	@Override
	public void proc( )
	{
		switch( state )
		{
		case STATE_NONE:
			break;
		
		case STATE_MOVE:
			x += speed_x;
			// y is interpolated linearly by the distance walked, with integer division truncating.
			// For example, width 800, start_y 100 and term_y 200 give y 200 at x 400 going right,
			// and y 150 at x 600 going left, since 800-600 is a quarter of the width.
			if(  direction == DIR_RIGHT_TO_LEFT 	)
				y = start_y + ( ( ObsMgr.Screen.width - x ) * term_y / ObsMgr.Screen.width );
			else
				y = start_y + ( x					* term_y / ObsMgr.Screen.width );
			
			// Footprints are produced only while the manager holds fewer than four sub obstacles.
			if( mgr.getCountSubObs( ) < 4 )
				genFootprint( );
			
			// The animation advances only while the cat is within 50 pixels of the screen. Beyond
			// that the cat disappears without a gift box.
			if( -50 <= x && x < ObsMgr.Screen.width + 50 )
				currCatAni.proc( );
			else
			{
				onDisappear( );
			}
			
			// Once the tap-started charic animation returns 10 or more from proc, the cat falls
			// and plays its fall animation once.
			if( isHaveCharic( ) && currCharicAni != null && currCharicAni.proc( ) >= 10 )
			{
				state = STATE_DOWN;
				
				if( currCatAni != null )
					currCatAni.stop( );
				if( direction == DIR_LEFT_TO_RIGHT )
					currCatAni = rscMgr.aniCatDownLeftToRight;
				else
					currCatAni = rscMgr.aniCatDownRightToLeft;
				
				PregameMgr.instance( ).getSoundMgr( ).playEffectSound( 11 );
				
				currCatAni.start( false );
				
				break;
			}
			break;
		
		case STATE_DOWN:
			currCatAni.proc( );
			if( currCharicAni != null )
				currCharicAni.proc( );
			
			// The gift box is granted only after the fall animation finishes.
			if( currCatAni.isEnded( ) )
			{
				mgr.makeGiftBox( this );
				onDisappear( );
			}
			break;
		}
	}
	
	@Override
	public void render( Canvas canvas, int basex, int basey )
	{
		if( currCatAni != null )
			currCatAni.draw( canvas, basex + x, y + basey );
		if( currCharicAni != null )
			currCharicAni.draw( canvas, basex + x, basey + y );
	}
	
	@Override
	public boolean onTouchUP( int x, int y )
	{
		super.onTouchUP( x, y );
		
		boolean touch = false;
		
		// true means the release missed the cat. A hit starts the direction-matched charic
		// animation, only once and only when the charic is available.
		if( isNotValidPixel( x, y ) )
			touch = true;
		else
		{
			if( currCharicAni == null && isHaveCharic( ) )
			{
				if( direction == DIR_LEFT_TO_RIGHT )
					currCharicAni = rscMgr.aniCharicLeftToRight;
				else
					currCharicAni = rscMgr.aniCharicRightToLeft;
				currCharicAni.start( false );
			}
		}
		
		return touch;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////// PRIVATE FUNCTION ///////////////////////////////////////////////////
	// leaves up to two footprints along the way, after 160 and 320 pixels
	private void genFootprint( )
	{
		int movedDisance = this.x - start_x;
		boolean isMake = false;
		int dstx = this.x, dsty = this.y;
		
		if( movedDisance < 0 )
			movedDisance *= -1;
		
		// Distance is measured from the start edge whatever the direction. The counter gates each
		// threshold so that each footprint is made only once.
		if( cntMakedFootprint == 0 && movedDisance > 160	)
			isMake = true;
		else
			if( cntMakedFootprint == 1 && movedDisance > 320	)
				isMake = true;
		
		if( isMake )
		{
			// The footprint is placed at the cat's current position and faces the same direction.
			ObsMgr obsMgr = IngameMgr.instance( ).getObsMgr( );
			ObsFootprint footprint = 
					obsMgr.makeFootprint( dstx, dsty, direction );
			obsMgr.generateObs( footprint );
			++cntMakedFootprint;
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////// RESOURCE MANAGER ///////////////////////////////////////////
	public class RscMgr
	{
		public GAAni aniCatMoveLeftToRight;
		public GAAni aniCatMoveRightToLeft;
		public GAAni aniCatDownLeftToRight;
		public GAAni aniCatDownRightToLeft;
		public GAAni aniCharicLeftToRight;
		public GAAni aniCharicRightToLeft;
		
		public RscMgr( )
		{
			GAAniMgr aniMgr = IngameMgr.instance( ).getAniMgr( );
			// Mirror assets serve left-to-right walking, and plain assets serve right-to-left
			// walking.
			aniCatMoveLeftToRight = aniMgr.makeAnimation( R.raw.ani_mirror_obs_cat_01 );
			aniCatMoveRightToLeft = aniMgr.makeAnimation( R.raw.ani_obs_cat_01 );
			aniCatDownLeftToRight = aniMgr.makeAnimation( R.raw.ani_mirror_obs_cat_02 );
			aniCatDownRightToLeft = aniMgr.makeAnimation( R.raw.ani_obs_cat_02 );
			aniCharicLeftToRight = aniMgr.makeAnimation( R.raw.ani_mirror_cha_cat_01 );
			aniCharicRightToLeft = aniMgr.makeAnimation( R.raw.ani_cha_cat_01 );
		}
		
		public void clear( )
		{
			GAAniMgr aniMgr = IngameMgr.instance( ).getAniMgr( );
			aniMgr.delete( aniCatMoveLeftToRight.getAniData( ).getRscID( ) );
			aniMgr.delete( aniCatMoveRightToLeft.getAniData( ).getRscID( ) );
			aniMgr.delete( aniCatDownLeftToRight.getAniData( ).getRscID( ) );
			aniMgr.delete( aniCatDownRightToLeft.getAniData( ).getRscID( ) );
			aniMgr.delete( aniCharicLeftToRight.getAniData( ).getRscID( ) );
			aniMgr.delete( aniCharicRightToLeft.getAniData( ).getRscID( ) );
			
			aniCatMoveLeftToRight = null;
			aniCatMoveRightToLeft = null;
			aniCatDownLeftToRight = null;
			aniCatDownRightToLeft = null;
			aniCharicLeftToRight = null;
			aniCharicRightToLeft = null;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////// PRIVATE MAMBER VARIABLES ///////////////////////////////////////////
	private static final int STATE_NONE 	= 0;
	private static final int STATE_MOVE 	= 1;
	private static final int STATE_DOWN 	= 2;

	private static final int DIR_LEFT_TO_RIGHT = 0;
	private static final int DIR_RIGHT_TO_LEFT = 1;
	
	private RscMgr rscMgr = new RscMgr( );
	private GAAni currCatAni;
	private GAAni currCharicAni;
	private int direction;
	private int speed_x;
	private int start_x;
	private int start_y;
	private int goal_x;
	private int goal_y;
	private int term_y;
	/**
	 * Stays NONE until the first onAppear, and proc does nothing in this state.
	 */
	private int state = STATE_NONE;
	
	private int cntMakedFootprint; 
}
