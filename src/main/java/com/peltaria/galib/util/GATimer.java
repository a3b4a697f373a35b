/*
 * Measures elapsed milliseconds that can be paused. Time comes either from the system uptime clock
 * or from another GATimer, so pausing a base timer freezes every timer built on it.
 */
package com.peltaria.galib.util;

import android.os.SystemClock;

//////////////////////////////////////////////////////////////////////////////////////////////////
// Timer class
//////////////////////////////////////////////////////////////////////////////////////////////////
public class GATimer 
{
    private long startTime;
    private GATimer baseTimer;
    
    private boolean pause;
    private long pauseStartTime;
    private long pauseDurationTime;
    

    public GATimer()                    { this(null); }
    public GATimer(GATimer baseTimer)   { this.baseTimer = baseTimer; reset(); }


    public static long getSystemAbsoluteTime() { return SystemClock.uptimeMillis(); }

    
    public long getAbsoluteCurrentTime() { return (baseTimer == null ? getSystemAbsoluteTime() : baseTimer.getCurrentTime()); }
    
    
    
    
    public long getCurrentTime() 
    { 
        return (getAbsoluteCurrentTime() - startTime - getCurrentPauseDurationTime()); 
    }

    
    public long getCurrentPauseDurationTime()
    {
    	if (pause)
    	{
    		// pauseStartTime holds net time at the pause, which already excludes earlier pauses,
    		// so this returns all paused time. Example: start at 0, pause at 100, resume at 150
    		// (50 paused), then pause again at 300 when net time is 250. At 350 this gives 350 -
    		// 250 = 100.
    		return (getAbsoluteCurrentTime() - startTime - pauseStartTime);
    	}
    	else
    	{
    		return pauseDurationTime;
    	}
    }
    
    
    
    public void pause()
    {
    	if (pause == false)
    	{
    		pauseStartTime = getCurrentTime();
    		pause = true;
    	}    	
    }
    
    
    
    public void resume()
    {
    	pauseDurationTime = getCurrentPauseDurationTime();
    	pauseStartTime    = 0;
    	pause = false;
    }

    
    
    public void reset() 
    {
        startTime = getAbsoluteCurrentTime();
        
        pause = false;
        pauseStartTime = 0;
        pauseDurationTime = 0;
    }    
}
