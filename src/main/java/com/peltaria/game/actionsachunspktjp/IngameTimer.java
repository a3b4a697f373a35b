/*
 * Keeps a level's countdown on a child GATimer and draws the time bar, the remaining seconds, a
 * page or map counter and an icon that rides along the bar. initGame puts the timer in the ready
 * state, where every display shows the full map time; startGame then stores the map time and
 * restarts the start timestamp. The caller runs proc each frame to step between normal, half and
 * emergency time states, and render to draw. Remaining time is mapTime + bonusTime − (now −
 * startTime − itemTime − pauseDurationTime), so item time lengthens play by shrinking elapsed
 * time.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.peltaria.galib.graphic.GAAni;
import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.util.GATimer;

public class IngameTimer 
{			
	public static final int STATE_NONE = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_RUN = 2;
	public static final int STATE_PAUSE = 3;
	
	/**
	 * TIME_HALF_MAX and TIME_EMERGENCY_MAX are fractions of remaining time over total map time,
	 * not milliseconds.
	 */
	public static final int TIME_STATE_READY = 0;
	public static final int TIME_STATE_NORMAL = 1;
	public static final int TIME_STATE_HALF = 2;
	public static final int TIME_STATE_EMERGENCY = 3;
	public static final float TIME_HALF_MAX = 0.5f;
	public static final float TIME_EMERGENCY_MAX = 0.25f;
	
	/**
	 * The icon's travel along the bar also scales by BAR_WIDTH, so both stay aligned if it
	 * changes.
	 */
	private static final int BAR_WIDTH = 366;
	private static final int BAR_HEIGHT = 6;

	private GATimer timer;
	
	private int state;
	private Rect barRect;
	private Paint barPaint;
	private int skinIdx;
	
	private int time_state;
	private long startTime;
	private long mapTime;
	private long itemTime;
	private long bonusTime;
	private long pauseStartTime;
	private long pauseDurationTime;
	
	private GAAni aniFeverFlame;
	
	/**
	 * Calls initGame at the end, so the IngameMgr user data and time bar resources must already be
	 * loaded when this is built.
	 */
	public IngameTimer( GATimer parentTimer )
	{
		//게임매니저 타이머와 동기화시키기 위함
		timer = new GATimer( parentTimer );
		
		// The Rect and Paint are reused by drawBar on every frame rather than allocated per draw.
		barRect = new Rect();
		barPaint = new Paint();
		barPaint.setAntiAlias( true );
		barPaint.setStyle( Paint.Style.FILL );
		
		state = STATE_NONE;
		
		initGame();		
	}
	
	public void initGame()
	{
		timer.reset();		
		state = STATE_READY;
		time_state = TIME_STATE_READY;
		startTime = getCurrentTime();
		mapTime = 0;
		bonusTime = 0;
		itemTime = 0;
		pauseStartTime = 0;
		pauseDurationTime = 0;
		
		skinIdx = IngameMgr.instance().getGameDataMgr().getUserData().getCurrTimeSkin();
		aniFeverFlame = IngameMgr.instance().getIngameRscMgr().getTimeBarRsc().aniFeverFlame;		
	}
	
	public void startGame( long time )
	{
		state = STATE_RUN;
		time_state = TIME_STATE_NORMAL;
		mapTime = time;	
		// Taken again here so elapsed time counts from the start of play, not from initGame.
		startTime = getCurrentTime();
		
		aniFeverFlame.start( true );
	}
	
	public void pauseGame()
	{
		timer.pause();		
	}
	
	public void resumeGame()
	{	
		timer.resume();
	}
	
	private long getAllAddTime()
	{
		return itemTime + pauseDurationTime;
	}
	
	public long getAllMapTime()
	{
		return mapTime + bonusTime;
	}
	
	public long getRemainTime()
	{
		return getAllMapTime() - getPssedTime();
	}
	
	/**
	 * Example: startTime 1000, now 31000 and itemTime 5000 give 25000 ms elapsed.
	 */
	public long getPssedTime()
	{
		return (getCurrentTime() - startTime - getAllAddTime());
	}
	
	public boolean isNotime()
	{
		boolean result = false;
		if( state == STATE_RUN ){
			long remain = getRemainTime();
			long max = getAllMapTime();	
			// Guards the division when no map time is set; the result is true only while running
			// and at most a quarter of the time is left, e.g. 15000 of 60000.
			if( max == 0 )
				max = 1;
			double rate = (double)remain / max;
			if( rate <= TIME_EMERGENCY_MAX )
				result = true;
		}
		return result;
	}
	
	/**
	 * Music changes only when entering or leaving the emergency state, and not during fever;
	 * NORMAL and HALF swaps update the state alone.
	 */
	private void setTimeState( int targetState )
	{
		boolean bChangeState = false;

		if( time_state == TIME_STATE_EMERGENCY ){
			if( targetState != TIME_STATE_EMERGENCY )
				bChangeState = true;
		}
		else{
			if( targetState == TIME_STATE_EMERGENCY )
				bChangeState = true;
		}
		
		time_state = targetState;
		
		if( bChangeState ){
			if( !IngameMgr.instance().getIngameFever().isFever() ){
				if( time_state == TIME_STATE_EMERGENCY )
					PregameMgr.instance().getSoundMgr().playBGM( 105, true );
				else
					PregameMgr.instance().getSoundMgr().playBGM( 102, true );
			}
		}
	}
	
	public long proc()
	{
		long currentTime = 0;
		
		if( state == STATE_READY ){
			// While ready it returns the full map time; otherwise it returns elapsed milliseconds.
			currentTime = getAllMapTime();
		}
		else{
			currentTime = getPssedTime();
			
			long remain = getRemainTime();
			long max = getAllMapTime();
			double timeRate = (double)remain / max;
			
			// Each frame moves at most one step down, so NORMAL at a rate of 0.2 goes to HALF now
			// and to EMERGENCY on the next frame; rising rates can jump straight back to NORMAL.
			switch( time_state )
			{
			case TIME_STATE_NORMAL:
				if( timeRate <= TIME_HALF_MAX )
					setTimeState( TIME_STATE_HALF );
				break;
				
			case TIME_STATE_HALF:
				if( timeRate <= TIME_EMERGENCY_MAX ) 
					setTimeState( TIME_STATE_EMERGENCY );				
				else if( timeRate > TIME_HALF_MAX )
					setTimeState( TIME_STATE_NORMAL );
				break;
				
			case TIME_STATE_EMERGENCY:
				if( timeRate > TIME_HALF_MAX )
					setTimeState( TIME_STATE_NORMAL );
				else if( timeRate > TIME_EMERGENCY_MAX )
					setTimeState( TIME_STATE_HALF );				
				break;
			}
			
			aniFeverFlame.proc();
		}
		
		return currentTime;
	}
	
	public void addItemTime( long time )
	{
		itemTime += time;
		// The adjustments below clamp the remaining time into 0 to getAllMapTime; the sound plays
		// either way.
		long remain = getRemainTime();
		
		if( remain < 0 ){
			itemTime  += remain;
		}
		else{
			long mapTime = getAllMapTime();
			
			if( remain > mapTime ){
				// Example: 60000 ms total with 55000 ms left, adding 10000 gives 65000, so 5000 is
				// taken back and 60000 remains.
				itemTime -= remain - mapTime;
			}			
		}
		
		PregameMgr.instance().getSoundMgr().playEffectSound( 7 );
	}
	
	public boolean isGameOver()
	{
		boolean result;
		
		long remain = getRemainTime();
		
		if( remain <= 0 )
			result = true;
		else
			result = false;
		
		return result;
	}
	
	private void drawBG( Canvas canvas, int dstx, int dsty )
	{
		IngameRscMgr.TimeBarRsc rsc = IngameMgr.instance().getIngameRscMgr().getTimeBarRsc();
		GAImg imgBG = rsc.imgBG;
		
		imgBG.draw( canvas, dstx, dsty );
	}
	
	private void drawBar( Canvas canvas, int dstx, int dsty )
	{		
		long remain = getRemainTime();
		double timeRate;
		
		// Before start the bar is drawn full; after start nothing is drawn once time runs out.
		if( state == STATE_READY ){
			timeRate = 1.0;
		}
		else{
			if( remain <= 0 )
				return;
			
			long max = getAllMapTime();
			if( max == 0 )
				max = 1;
			
			timeRate = (double)remain / max;
		}		
		
		int drawableBarWidth = BAR_WIDTH;
		int drawableBarHeight = BAR_HEIGHT;
		// The bar sits 4 px inside the background image.
		int drawableX = dstx + 4;
		int drawableY = dsty + 4;
		int barColor = Color.rgb(255, 237, 80);
		int level = 4;
	
		if( timeRate >= 1.0f ){
			barRect.set( drawableX, drawableY, drawableX + drawableBarWidth, drawableY + drawableBarHeight );							
			barPaint.setColor( barColor );						
			canvas.drawRect( barRect, barPaint );
		}		
		else if( remain > 0 ){
			int barWidth = (int)((double)drawableBarWidth * timeRate);
			int barHeight = drawableBarHeight;
			// floor(4 × rate): 0 is red below a quarter, 1 is orange below half, else yellow; e.g.
			// rate 0.3 gives level 1 and a width of 109 px.
			int barLevel = (int)((double)level * timeRate);
			
			switch( barLevel )
			{
			case 1:
				barColor = Color.rgb(255, 179, 80);
				break;
			case 0:
				barColor = Color.rgb(251, 54, 44);
				break;
			}
			
			barRect.set( drawableX, drawableY, drawableX + barWidth, drawableY + barHeight );			
			barPaint.setColor( barColor );						
			canvas.drawRect( barRect, barPaint );
		}		
	}
	
	private void drawRemainTime( Canvas canvas, int dstx, int dsty )
	{
		GAImg imgNumber = IngameMgr.instance().getIngameRscMgr().getTimeBarRsc().imgNumber;
		GAImg imgSymbol = IngameMgr.instance().getIngameRscMgr().getTimeBarRsc().imgSymbol;
		
		long remainTime;
		
		if( state == STATE_READY )
			remainTime = getAllMapTime();
		else
			remainTime = getRemainTime();
		
		// Splits milliseconds into whole seconds and tenths, e.g. 12345 gives 12 and 3.
		int remainTime_Int = (int)(remainTime / 1000);
		int remainTime_Decimal = (int)((remainTime % 1000) / 100);
		
		int drawableX = dstx;
		int drawableY = dsty;
		
		PregameUtil.instance().DrawImgNumber( canvas, drawableX, drawableY, imgNumber, remainTime_Int, 3, 0 );
		// The symbol is cut from the strip at x 68, 10 by 16 px, and the tenths digit is drawn 7
		// px further right.
		imgSymbol.drawFromSrc( canvas, drawableX, drawableY, 68, 0, 10, 16 );
		drawableX += 7;
		PregameUtil.instance().DrawImgNumber( canvas, drawableX, drawableY, imgNumber, remainTime_Decimal, 1, 0 );
	}
	
	private void drawPageMap( Canvas canvas, int dstx, int dsty)
	{
		int drawablex = dstx;
		int drawabley = dsty;
		
		// Game mode 1 shows a fixed icon instead of the counter.
		if( IngameMgr.instance().getIngameData().getGameMode() == 1 )
		{
			GAImg imgIcon = IngameMgr.instance().getIngameRscMgr().getTimeBarRsc().imgOneMinutePageIcon;
			drawablex += 7;
			imgIcon.draw( canvas, drawablex, drawabley );
		}
		else
		{
			GAImg imgNumber = IngameMgr.instance().getIngameRscMgr().getTimeBarRsc().imgNumber;
			GAImg imgSymbol = IngameMgr.instance().getIngameRscMgr().getTimeBarRsc().imgSymbol;
			
			int pageMax = IngameMgr.instance().getGameDataMgr().getCurrentData().getCurrentPage();
			int currMap = IngameMgr.instance().getGameDataMgr().getCurrentData().getCurrentMapID();
			// Wraps map IDs into 1 to 9, e.g. map 10 gives 1 and map 9 gives 9.
			int page = ((currMap - 1) % 9 ) + 1;
					
			drawablex += 20;		
			
			PregameUtil.instance().DrawImgNumber( canvas, drawablex, drawabley, imgNumber, pageMax, 3, 0 );
			imgSymbol.drawFromSrc( canvas, drawablex, drawabley, 23, 0, 10, 16 );
			drawablex += 8;
			PregameUtil.instance().DrawImgNumber( canvas, drawablex, drawabley, imgNumber, page, 1, 0 );
		}
	}
	
	private void drawIcon( Canvas canvas, int dstx, int dsty )
	{
		// Offset from the bar's left edge; the icon then moves right by BAR_WIDTH × rate, e.g. 0.5
		// puts it at −16 + 183 = 167.
		int drawableX = -16;
		int drawableY = -25;
		
		int iconState = 0;
		if( state == STATE_READY ){
			drawableX += BAR_WIDTH;
		}
		else{
			long remain = getRemainTime();
			long max = getAllMapTime();
			
			if( max == 0 )
				max = 1;
			
			double timeRate = (double)remain / max;
			// Uses the same quarter levels as the bar color: 1 picks icon state 1, 0 picks state
			// 2.
			int barLevel = (int)((double)4 * timeRate);
			
			switch( barLevel )
			{
			case 1:
				iconState = 1;
				break;
			case 0:
				iconState = 2;
				break;
			}
			
			drawableX = (int)(drawableX + BAR_WIDTH * timeRate);
		}
		
		drawIcon( canvas, dstx + drawableX, dsty + drawableY, skinIdx, iconState );
	}
	
	/**
	 * The icon sheet is a grid of 3 columns of states by 10 rows of skins, so out-of-range indexes
	 * draw nothing.
	 */
	private void drawIcon( Canvas canvas, int dstx, int dsty, int skinIdx, int state )
	{
		if( skinIdx < 0 || skinIdx >= 10 )
			return;
		if( state < 0 || state >= 3 )
			return;
				
		GAImg imgIcon = IngameMgr.instance().getIngameRscMgr().getTimeBarRsc().imgIcons;
		
		int dw = imgIcon.getBmp().getWidth() / 3;
		int dh = imgIcon.getBmp().getHeight() / 10;
				
		int dx = dw * state;
		int dy = dh * skinIdx;
		
		// The flame is drawn first so the icon overlays it.
		if( IngameMgr.instance().getIngameFever().isFever() )
			aniFeverFlame.draw( canvas, dstx + 20, dsty + 15 );
		
		imgIcon.drawFromSrc( canvas, dstx, dsty, dx, dy, dw, dh );
	}
	
	public void render(Canvas canvas, int basex, int basey)
	{
		// The background must come before the bar, which is painted over it at the same origin.
		drawBG( canvas, basex + 44, basey );
		drawBar( canvas, basex + 44, basey );
		drawRemainTime( canvas, basex + 460, basey );
		drawPageMap( canvas, basex + 6, basey );
		drawIcon( canvas, basex + 44, basey );
	}
	
	/**
	 * Both read the child timer, which stands still between pauseGame and resumeGame.
	 */
	public long getCurrentGameTime(){ return getCurrentTime(); };
	public long getCurrentTime(){ return timer.getCurrentTime(); };
}
