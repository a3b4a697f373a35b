/*
 * Measures frame timing for an on-screen debug display. start() records a base time, and check()
 * is called once per frame to update the average frame time and the gap since the previous call,
 * logging a warning when that gap reaches one second. render() draws the latest gap and a
 * frames-per-second figure, with a version string, over a black 250 by 70 box. All timing reads go
 * through a GATimer built from DebugMgr's timer, and check, render and getCurrentSystemTime do
 * nothing or return zero while debugging is not running.
 */
package com.peltaria.galib.debug;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.peltaria.galib.util.GATimer;

import java.util.ArrayList;

public class FrameDraw {
	
	private static final int LOG_COUNT = 10;
	private GATimer timer;

	private long startTime;
	private int accumTick;
	private long avgOneFrameTime;
	private long preFrameTerm;
	private long preTime;
	public boolean show;

	private Paint paintText;
	private Paint paintBG;
	public class LogData {
		public long checkTime = 0;
		public int checkTick = 0;
		public long avgOneFrameTime = 0;
		public long preFrameTerm = 0;
	}
	private ArrayList<LogData> logMaxDatas;
	private ArrayList<LogData> logMinDatas;
	
	public FrameDraw() {
        if(DebugMgr.isUse()) {
    	    this.timer = new GATimer(DebugMgr.instance().getTimer());
    		startTime = 0;
    		accumTick = 0;
    		
    		paintText = new Paint();
    		paintText.setAntiAlias(true);
    		paintText.setColor(Color.rgb(255, 255, 255));
    		paintText.setTextSize(20);
    		paintBG = new Paint();
    		paintBG.setStyle(Paint.Style.FILL);
    		paintBG.setColor(Color.rgb(0, 0, 0));
    		
    		// Both log lists are filled with LOG_COUNT (10) default LogData objects, so indexes 0
    		// to 9 exist from construction onward.
    		logMaxDatas = new ArrayList<LogData>(LOG_COUNT);
    		int i;
    		for(i=0; i<LOG_COUNT; ++i) {
                LogData object = new LogData();
                logMaxDatas.add(object);
            }
    		logMinDatas = new ArrayList<LogData>(LOG_COUNT);
            for(i=0; i<LOG_COUNT; ++i) {
                LogData object = new LogData();
                logMinDatas.add(object);
            }
        }
	}
	
	// 시스템타임을 넘김
    public long getCurrentSystemTime() {
        // Returns 0 instead of reading the timer while debugging is not running.
        return (!DebugMgr.instance().isRun())?0:timer.getCurrentTime();
    }
	
	// 시작
	public void start() {
	    if(DebugMgr.isUse()) {
    		startTime = getCurrentSystemTime();
    		accumTick = 0;
    		show = true;
	    }
	}
	
	// 체크
	public void check() {
		if(!DebugMgr.instance().isRun()){
			return;
		}
		
		long currTime = getCurrentSystemTime();
		
		// 평균 한프레임 시간
		long accumPassedTime = currTime - startTime; 
        // accumTick counts earlier check calls, so the first call after start has no divisor and
        // reports 0. For example, 500 ms after start on the fifth call (accumTick 4) gives 125 ms.
        if(accumTick > 0) {
            avgOneFrameTime = accumPassedTime/accumTick;
        } else {
            avgOneFrameTime = 0;
        }
        
        // 이전프레임과의 시간차
        preFrameTerm = currTime - preTime;

        accumTick++;
        preTime = currTime;

       	if(preFrameTerm >= 1000) {
       		Log.w(DebugMgr.instance().getAppName(), "drawTermTime(ms) : "+preFrameTerm);
       	}
	}
	
	// 그려지는 정보들
	public void render(Canvas canvas, int basex, int basey, String version) {
		if(!DebugMgr.instance().isRun() || !show){
			return;
		}
		
		// Draw BackGround
		canvas.drawRect(basex, basey, basex+250, basey+70, paintBG);
		
		// 화면 그리기
		StringBuffer current = new StringBuffer("current : ");
		current.append(preFrameTerm);
		current.append("/");
		// Frames per second is 1000 divided by the gap in ms, so 40 ms gives 25. A zero gap would
		// divide by zero, so a dash is shown instead.
		if (preFrameTerm > 0) {
		    current.append(1000/preFrameTerm);
		} else {
            current.append(" - ");
		}
		
		float dstx = (float)(basex + 5);
		float dsty = (float)(basey + 20);
		canvas.drawText(current.toString(), dstx, dsty, paintText);
		dsty += 25; 
        canvas.drawText(version, dstx, dsty, paintText);
	}
}
