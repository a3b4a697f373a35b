/*
 * Runs an obstacle made of four cacti, one in each corner region of the screen, each a small state
 * machine that appears, idles, takes cuts from swipe strokes and is finally cut away. ObsCactus
 * owns the four Cactus objects and passes every call on to them: proc steps each one, render draws
 * each at a fixed offset, and onTouchMove turns each drag segment into a stroke in every cactus's
 * local coordinates. A first appearance wakes two cacti, and a reappearance revives up to two
 * empty slots. The obstacle as a whole disappears only once all four cacti are back in STATE_NONE,
 * which the last cactus to finish triggers from its own proc.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAAniMgr;
import com.peltaria.galib.util.GAGeometry;

import java.util.ArrayList;
import java.util.Collections;

public class ObsCactus extends ObsBase
{
	@Override
	public boolean canReappear( ) 
	{
		// Reappearing is possible only while running and when at least one slot is empty, because
		// onReappear only revives STATE_NONE cacti.
		if( running )
		{
			for( int idx = 0 ; idx < LOC_MAX ; ++idx )
			{
				if( cactuses[idx].getState( ) == Cactus.STATE_NONE )
					return true;
			}
		}
		return false;
	}			
	@Override
	public int getType()
	{
		return 4;
	}

	@Override
	public boolean isHaveCharic()
	{
		return mgr.isHaveCharic( 4 );
	}

	@Override
	public boolean isNotValidPixel( int x, int y )
	{
		// Subtracting the same offsets that render adds maps the touch into each cactus's local
		// space. For example, on an 800x480 screen term_x is 400 and term_y is 120, so TL is drawn
		// at y+50 and a touch at y 50 reaches it as local y 0. The result is true only when the
		// point hits none of the four.
		final int term_x = ObsMgr.Screen.width 	/ 2;
		final int term_y = ObsMgr.Screen.height / 4;
		return 	( !cactuses[LOC_TL].checkValid( x - term_x	, y - term_y		+  70 ) 	&&
				  !cactuses[LOC_TR].checkValid( x - term_x	, y - term_y 		-  10 ) 	&&
				  !cactuses[LOC_BL].checkValid( x - term_x	, y - term_y * 3 	+  70 ) 	&&
				  !cactuses[LOC_BR].checkValid( x - term_x	, y - term_y * 3 	-  10 ) 	);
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

	public ObsCactus( ObsMgr mgr, int hier )
	{
		super( mgr, hier );
		
		for( int idx = 0 ; idx < LOC_MAX ; ++idx )
			cactuses[idx] = new Cactus( idx );	
	}

	@Override
	public void onAppear( )
	{
		super.onAppear( );

		// This picks two distinct slots. idxLast is drawn from one fewer value and shifted past
		// idxFirst, so with idxFirst 1 a draw of 0 stays 0 while draws of 1 and 2 become 2 and 3.
		final int idxFirst 	= random.nextInt( LOC_MAX );

		int idxLast	 	= random.nextInt( LOC_MAX - 1 );
		if( idxLast >= idxFirst )
			++idxLast;
		
		cactuses[idxFirst].onAppear( );
		cactuses[idxLast].onAppear( );	
	}
	
	@Override
	public void clearAbnormalStatus( )
	{
		for( int idx = 0 ; idx < LOC_MAX ; ++idx )
			cactuses[idx].clearAbnormalStatus( );			
	}
	
	@Override
	public void onReappear( )
	{
		super.onReappear( );
		
		ArrayList<Integer> temp = new ArrayList<Integer>( 3 );
		
		// Only empty slots are collected, so occupied cacti keep their current state.
		for( int idx = 0 ; idx < LOC_MAX ; ++idx )
			if( cactuses[idx].getState( ) == Cactus.STATE_NONE )
				temp.add( Integer.valueOf( idx ) );
				
		// At most LOC_MAX - 2, that is two, cacti are revived. With two or fewer empty slots all
		// of them come back, and none do when the list is empty. Otherwise a shuffled pick of two
		// is made, so three empty slots yield two random ones.
		if( temp.size( ) <= LOC_MAX - 2 )
		{
			for( Integer idx : temp )
				cactuses[idx].onAppear( );
			return;
		}
					
		Collections.shuffle( temp );
		int cnt = 0;
		for( Integer idx : temp )
		{
			cactuses[idx].onAppear( );
			++cnt;			
			if( cnt >= LOC_MAX - 2 )
				break;
		}
	}	
	
	@Override
	public void onDisappear( )
	{
		// Each finishing cactus calls this. Only the call that finds all four in STATE_NONE
		// forwards to the base disappearance; earlier calls return early.
		for( Cactus cactus : cactuses )
		{
			if( cactus.getState( ) != Cactus.STATE_NONE )
				return;
		}
		
		super.onDisappear( );
	}
	
	@Override
	public void clear( )
	{
		for( Cactus cactus : cactuses )
			cactus.clear( );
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
		for( int idx = 0 ; idx < LOC_MAX ; ++idx )
			cactuses[idx].proc( );
	}
	
	@Override
	public void render( Canvas canvas, int x, int y )
	{
		// All four cacti sit at the horizontal centre. TL and BL are raised 70 pixels and TR and
		// BR are lowered 10 pixels from the quarter and three-quarter height lines.
		// isNotValidPixel and onTouchMove undo exactly these offsets.
		final int term_x = ObsMgr.Screen.width 	/ 2;
		final int term_y = ObsMgr.Screen.height / 4;
		cactuses[LOC_TL].render( canvas, x + term_x	, y + term_y		-  70 );
		cactuses[LOC_TR].render( canvas, x + term_x	, y + term_y 		+  10 );
		cactuses[LOC_BL].render( canvas, x + term_x	, y + term_y * 3 	-  70 );
		cactuses[LOC_BR].render( canvas, x + term_x	, y + term_y * 3 	+  10 );
	}
	
	@Override
	public boolean onTouchMove( int x, int y ) 
	{
		if( drag )
		{
			final int term_x = ObsMgr.Screen.width 	/ 2;
			final int term_y = ObsMgr.Screen.height / 4;
			
			// The previous and current touch points form one stroke segment, shifted into each
			// cactus's local space with the same offsets that isNotValidPixel uses.
			cactuses[LOC_TL].checkCut( x - term_x, y - term_y		+ 70, touchPreX - term_x, touchPreY - term_y		+ 70 );
			cactuses[LOC_TR].checkCut( x - term_x, y - term_y 		- 10, touchPreX - term_x, touchPreY - term_y		- 10 );
			cactuses[LOC_BL].checkCut( x - term_x, y - term_y * 3 	+ 70, touchPreX - term_x, touchPreY - term_y * 3 	+ 70 );
			cactuses[LOC_BR].checkCut( x - term_x, y - term_y * 3 	- 10, touchPreX - term_x, touchPreY - term_y * 3 	- 10 );
			
			// Storing this point lets the next move event continue the stroke from here.
			touchPreX = x;
			touchPreY = y;
		}
		return true;
	}
	
	@Override
	public boolean onTouchUP( int x, int y )
	{
		super.onTouchUP( x, y );
		
		// Returns true when the release misses every cactus.
		return isNotValidPixel( x, y );
	}

	/**
	 * One cactus slot with its own animations, health and cut progress. Its states run NONE,
	 * APPEAR, NORMAL, then UNDERGO_ATTACK and back to NORMAL after each cut, and finally CUTTING
	 * and back to NONE when health runs out.
	 */
	public class Cactus
	{	
		private static final int STATE_NONE 				= 0;
		private static final int STATE_APPEAR 				= 1;
		private static final int STATE_NORMAL 				= 2;
		private static final int STATE_UNDERGO_ATTACK 		= 3;
		private static final int STATE_CUTTING 				= 4;

		private RscMgr		rscMgr;
		private GAAni 		aniCurr;
		private GAAni 		aniCutEffect;
		
		/**
		 * Horizontal band in local coordinates whose top and bottom edges a stroke must cross.
		 */
		private Rect 		cutField;
		
		private int 		loc;
		private int 		state;
		private int 		health;
		/**
		 * Frame counter for the attack and cutting states. Above zero it counts down, at zero the
		 * state's animation, effect and sound start, and at -1 it waits for that animation to end.
		 */
		private int			delayTick;
		
		private boolean		cutTop;
		private boolean		cutBottom;
		
		public int getLocation( )
		{
			return loc;
		}
		
		public int getState( )
		{
			return state;
		}
		
		public Cactus( int location )
		{
			loc = location;
	
			state = STATE_NONE;
			
			rscMgr = new RscMgr( );

			aniCutEffect = rscMgr.aniCutEffect;
			
			cutField = new Rect( );
			
			delayTick = 0;
			
			setCutField( );
		}
		
		private void setCutField( )
		{			
			// Right-hand cacti use a band reaching from 0 to 255, and left-hand ones use the
			// mirrored band from -240 to 15, matching their mirrored art.
			if( loc == LOC_TR || loc == LOC_BR ) 
			{
				cutField.set( 0, -57, 255, 60 );			
			} 
			else 
			{
				cutField.set( -240, -57, 15, 60 );
			}				
		}

		public void onAppear( )
		{
			state = STATE_APPEAR;
			
			// Without the charic, three cuts remove a cactus.
			health = 3;
			
			aniCurr = rscMgr.aniAppear;
			aniCurr.start( false );
			
			cutTop = false;
			cutBottom = false;
			
			delayTick = 0;
		}
		
		public void clear( )
		{
			rscMgr.clear( );
			rscMgr = null;
		}
		
		public boolean checkValid( int x, int y )
		{
			return ( state != STATE_NONE && aniCurr != null && aniCurr.isValidPixel( x, y ) );
		}
		
		// a cut needs the stroke to cross both the top and the bottom edge of the cut field
		public boolean checkCut( int x1, int y1, int x2, int y2 ) 
		{
			if( state == STATE_NORMAL ) 
			{
				// Edge hits are remembered across calls, so a swipe split into several move
				// segments still counts once both edges are crossed. The flags reset after each
				// cut and on each appearance.
				if( cutTop == false 
						&& GAGeometry.isCross( x1, y1, x2, y2, 
								cutField.left, cutField.top, cutField.right, cutField.top ) )
				{
					cutTop = true;
				}
				
				if( cutBottom == false 
						&& GAGeometry.isCross( x1, y1, x2, y2, 
								cutField.left, cutField.bottom, cutField.right, cutField.bottom ) )
				{
					cutBottom = true;
				}

				if( cutTop && cutBottom ) 
				{
					onCut( );
					
					cutTop = false;
					cutBottom = false;
					
					return true;
				}
			}
			return false;
		}
		
		public void onCut( )
		{
			// Cuts outside NORMAL are ignored, so cuts made during the hit or cutting animation do
			// not stack.
			if( state != STATE_NORMAL || health <= 0 )
				return;
			
			mgr.sucessAction( );
				
			delayTick = 0;
			
			// With the charic active, a single cut empties health and plays the charic animation,
			// and a 14-frame delay holds off the cutting animation. Otherwise health falls by one,
			// for example from 3 to 2, and the cactus enters UNDERGO_ATTACK.
			if( isHaveCharic( ) ) 
			{
				health = 0;
				rscMgr.aniCharic.start( false );
				
				delayTick = 7 * 2;
			}
			else
				--health;

			if( health <= 0 )
			{
				state = STATE_CUTTING;
			}
			else
			{
				state = STATE_UNDERGO_ATTACK;
			}
		}
		
		public void clearAbnormalStatus( )
		{
			// Only cacti still alive in NORMAL or UNDERGO_ATTACK are forced into CUTTING, so
			// appearing or already-cutting cacti are left alone. The zero delay makes the cutting
			// animation start on the next proc.
			if( health <= 0 )
				return;
			
			if( state != STATE_NORMAL && state != STATE_UNDERGO_ATTACK )
				return;
				
			health = 0;
			state = STATE_CUTTING;
			
			delayTick = 0;
		}
		
		private void procChric( )
		{
			rscMgr.aniCharic.proc( );
		}
		
		public void proc( ) 			
		{
			aniCutEffect.proc( );
			
			if( aniCurr != null )
				aniCurr.proc( );
			
			switch ( state )
			{
				case STATE_NORMAL:
					break;
				
				case STATE_APPEAR:
					// The one-shot appear animation hands over to a looping idle animation.
					if( aniCurr.isEnded( ) )
					{
						state = STATE_NORMAL;
						aniCurr = rscMgr.aniNormal;
						aniCurr.start( true );
					}
					break;
				
				case STATE_UNDERGO_ATTACK:
					if( delayTick > 0 )
					{
						--delayTick;
						break;
					}
					// Once the delay is done, this starts the hit animation and sets -1 so the
					// following frames wait for it to end.
					if( delayTick == 0 )
					{
						if( aniCurr != null )
							aniCurr.stop( );
						aniCurr.stop( );
						aniCurr = rscMgr.aniUndergoAttack;
						aniCurr.start( false );
						aniCutEffect.start( false );
						PregameMgr.instance( ).getSoundMgr( ).playEffectSound( 12 );
						
						delayTick = -1;
						break;
					}
					
					if( aniCurr.isEnded( ) )
					{
						state = STATE_NORMAL;
						aniCurr = rscMgr.aniNormal;
						aniCurr.start( true );
					}
					break;
				
				case STATE_CUTTING:
					if( delayTick > 0 )
					{
						--delayTick;
						break;
					}
					if( delayTick == 0 )
					{
						if( aniCurr != null )
							aniCurr.stop( );
						aniCurr = rscMgr.aniCutting;
						aniCurr.start( false );
						aniCutEffect.start( false );
						PregameMgr.instance( ).getSoundMgr( ).vibrate( 500 );
						PregameMgr.instance( ).getSoundMgr( ).playEffectSound( 12 );
						
						delayTick = -1;
						break;
					}
			
					// When the cutting animation ends, the slot is emptied and grants a gift box
					// and a mission count. It then asks the owner to disappear, which succeeds
					// only for the last cactus.
					if( aniCurr.isEnded( ) )
					{
						state = STATE_NONE;
						aniCurr = null;
						
						mgr.makeGiftBox( ObsCactus.this );
						
						addMissionCount( );
						
						onDisappear( );
					}
					break;
			}
			
			if( isHaveCharic( ) )
				procChric( );
		}
		
		private void renderCharic( Canvas canvas , int x, int y )
		{
			rscMgr.aniCharic.draw( canvas, x, y );
		}
		
		public void render( Canvas canvas , int x, int y )
		{
			// The body is drawn first, with the cut effect and the charic overlay drawn on top.
			if( aniCurr  != null )
				aniCurr.draw( canvas, x, y );
			
			aniCutEffect.draw( canvas, x, y );
			
			if( isHaveCharic( ) )
			{
				renderCharic( canvas, x, y );
			}				
		}

		public class RscMgr
		{
			public GAAni aniAppear;
			public GAAni aniNormal;
			public GAAni aniUndergoAttack;
			public GAAni aniCutting;
			public GAAni aniCutEffect;
			public GAAni aniCharic;
			
			public RscMgr( )
			{
				GAAniMgr aniMgr = IngameMgr.instance( ).getAniMgr( );
				
				// TR and BR load the mirrored animation set. Each Cactus builds its own set, so
				// four sets exist at once.
				if( loc != LOC_TL && loc != LOC_BL )
				{
					aniAppear			= aniMgr.makeAnimation( R.raw.ani_mirror_obs_cactus_01 );
					aniNormal 			= aniMgr.makeAnimation( R.raw.ani_mirror_obs_cactus_02 );
					aniUndergoAttack 	= aniMgr.makeAnimation( R.raw.ani_mirror_obs_cactus_03 );
					aniCutting			= aniMgr.makeAnimation( R.raw.ani_mirror_obs_cactus_04 );
					aniCutEffect		= aniMgr.makeAnimation( R.raw.ani_mirror_effect_cactus_01);	
					aniCharic = aniMgr.makeAnimation( R.raw.ani_mirror_cha_cactus_01 );
				}
				else
				{
					aniAppear			= aniMgr.makeAnimation( R.raw.ani_obs_cactus_01 );
					aniNormal 			= aniMgr.makeAnimation( R.raw.ani_obs_cactus_02 );
					aniUndergoAttack 	= aniMgr.makeAnimation( R.raw.ani_obs_cactus_03 );
					aniCutting			= aniMgr.makeAnimation( R.raw.ani_obs_cactus_04 );
					aniCutEffect		= aniMgr.makeAnimation( R.raw.ani_effect_cactus_01);					
					aniCharic = aniMgr.makeAnimation( R.raw.ani_cha_cactus_01 );
				}
			}
			
			public void clear( )
			{
				// Each animation is deleted from the shared manager by its resource ID before the
				// references are dropped.
				GAAniMgr aniMgr = IngameMgr.instance( ).getAniMgr( );
				aniMgr.delete( aniAppear.getAniData( ).getRscID( ) );
				aniMgr.delete( aniNormal.getAniData( ).getRscID( ) );
				aniMgr.delete( aniUndergoAttack.getAniData( ).getRscID( ) );
				aniMgr.delete( aniCutting.getAniData( ).getRscID( ) );
				aniMgr.delete( aniCutEffect.getAniData( ).getRscID( ) );
				aniMgr.delete( aniCharic.getAniData( ).getRscID( ) );
				
				aniAppear			= null;
				aniNormal 			= null;
				aniUndergoAttack 	= null;
				aniCutting			= null;
				aniCutting			= null;
				aniCutEffect		= null;	
				aniCharic			= null;	
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////// PRIVATE MAMBER VARIABLES ///////////////////////////////////////////	
	private static final int LOC_TL 		= 0;	// LOC TOP LEFT
	private static final int LOC_TR 		= 1;	// LOC TOP RIGHT
	private static final int LOC_BL 		= 2;	// LOC BOTTOM LEFT
	private static final int LOC_BR 		= 3;	// LOC BOTTOM RIGHT
	private static final int LOC_MAX 		= 4;	// LOC MAX
	
	/**
	 * Indexed by the LOC constants; the constructor fills every slot.
	 */
	private Cactus[] cactuses 				= new Cactus[LOC_MAX];
}
