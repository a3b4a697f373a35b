/*
 * Repeats a Runnable on an Android Handler's thread, aiming for one call per maxTime milliseconds.
 * Each run times the call on a child GATimer, sleeps for the rest of the period and reposts itself
 * while running stays true.
 */
package com.peltaria.galib.util;

import android.os.Handler;

import java.util.ArrayList;

public class GACycleCall implements Runnable
{
	/**
	 * new Handler() binds to the Looper of the thread that constructs this object, so every cycle
	 * runs on that thread.
	 */
	private Handler handler = new Handler();
	
	private Runnable runner;
	private int maxCount;
	private long maxTime;

	private boolean running;
	
	private GATimer timer;
	
	private ArrayList<Long> checkers = new ArrayList<Long>();
	
	
	public void start(GATimer t, Runnable run, int maxCount, long maxTime)
	{
		timer = new GATimer(t);
		runner = run;
		this.maxCount = maxCount;
		this.maxTime  = maxTime;
		
		if (checkers == null)
		{
			checkers = new ArrayList<Long>(maxCount);
		}
		else
		{
			checkers.clear();
		}
		
		
		handler.post(this);
		
		running = true;
	}
	
	
	public void pause()
	{
		running = false;
		timer.pause();
	}
	
	
	public void resume()
	{
		timer.resume();
		running = true;

		handler.post(this);		
	}
	
	
	public void stop()
	{
		running = false;
	}

	
	public void destory()
	{
		running = false;
	}
	
	
	@Override
	public void run()
	{
		if (running == false)
		{
			return;
		}
		
		final long startTime = timer.getCurrentTime();
		
		runner.run();
		
		final long endTime = timer.getCurrentTime();
		// Example: with maxTime 33, a call lasting 10 gives remainTime 23, so the thread sleeps 23
		// ms. A call of 40 gives -7 and no sleep.
		final long remainTime = (maxTime - (endTime - startTime));
		
		// 실행 시간이 maxTime을 넘었다면 대기하지 않는다.
		if (remainTime > 0)
		{
			try
			{
				Thread.sleep(remainTime);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		if (running)
		{
			handler.post(this);
		}
	}

	
	private long getAvgTime()
	{
		long sum = 0;
		
		for (long t : checkers)
		{
			sum += t;	
		}
		
		return sum / checkers.size();
	}
}
