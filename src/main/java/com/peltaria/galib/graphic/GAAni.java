/*
 * Plays a GAAniData as a tick-driven animation. start sets the current tick and looks up the frame
 * covering it, and each proc call advances one tick, wrapping to 0 when repeating or stopping at
 * the data's max tick. draw and isValidPixel forward to the current frame while it is drawable.
 * State is the tick, the current frame, a repeat flag, a show flag and a play state of none, play
 * or pause; stop resets all of them to tick -1 with no frame.
 */
package com.peltaria.galib.graphic;

import android.graphics.Canvas;

public class GAAni {
    private final GAAniData aniData;
	public GAAniData getAniData() {
		return aniData;
	}
	
	private GAAniFrame currFrame;
	private int currTick;
	private boolean repeat;
	
	private int playState;
	public static final int PLAY_STATE_NONE =	0;
	public static final int PLAY_STATE_PLAY =	1;
	public static final int PLAY_STATE_PAUSE =	2;
	
	private boolean show;
	
	public GAAni (GAAniData aniData) {
		this.aniData = aniData;
		initProcData();
	}
	
	public int getWidth() { return aniData.getWidth(); }
	public int getHeight() { return aniData.getHeight(); }
	public int getCurrTick() { return currTick; }
	public boolean isRepeat() { return repeat; }
	
	// 프로세스 데이터 초기화
	private void initProcData() {
		repeat = false;
		playState = PLAY_STATE_NONE;
		show = true;
		
		currTick = -1;
		currFrame = null;
	}
		
	public void setCurrFrame(GAAniFrame frame) {
		currFrame = frame;
	}
	public GAAniFrame getCurrFrame() { return currFrame; }
	
	// 애니메이션이 실행중인가?
	public boolean isRunning() {
		return	(playState == PLAY_STATE_PLAY) &&
				(currTick >= 0) && 
				(currFrame != null);
	}
	/**
	 * Unlike isRunning, a paused animation still counts as drawing, and the show flag is also
	 * required here.
	 */
	public boolean isDrawing() {
		return	(show) &&
				(playState == PLAY_STATE_PLAY || playState == PLAY_STATE_PAUSE) &&
				(currTick >= 0) && 
				(currFrame != null);
	}
	// 애니메이션이 끝났나.
	public boolean isEnded() {
		return	(playState == PLAY_STATE_NONE) || 
				(currTick < 0) || 
				(currTick >= aniData.getMaxTick());
	}
		
	// 애니메이션 시작
	public void start(boolean repeat) { start(0, repeat); }
	/**
	 * Any animation still in progress is reset first. The start tick is not range-checked, so a
	 * tick no frame covers leaves currFrame null and isRunning false, and proc will not advance.
	 */
	public void start(int startTick, boolean repeat) {
		if (!isEnded()) {
			stop();
		}
		
		currTick = startTick;
		this.repeat = repeat;
		show = true;
		playState = PLAY_STATE_PLAY;
		
		// 시작 프레임이 결정됐다면 데이터 갱신
		onChangeFrame();
	}

    // 다른 Ani의 애니메이션의 상태를 복사하여 시작
	public void start(GAAni dest) {
		// The other animation may use different GAAniData; only its tick and flags are copied, and
		// the frame is looked up again in this animation's own data.
		currTick = dest.currTick;
		repeat = dest.repeat;
		show = dest.show;
		playState = dest.playState;
		
		// 시작 프레임이 결정됐다면 데이터 갱신
		onChangeFrame();
	}
	
	// 애니메이션 일시 정지
	public void pause() {
		playState = PLAY_STATE_PAUSE;
	}

	// 애니메이션 재시작
	public void resume() {
		if (playState == PLAY_STATE_PAUSE) {
			playState = PLAY_STATE_PLAY;
		}
	}
	
	// 애니메이션 강제 종료
	public void stop() {
		initProcData();
	}

	// 프레임이 변경 됐을 시 처리할 수 있는 부분.
	public void onChangeFrame() {
		currFrame =  aniData.GetFrame(currTick);
	}
	
	// Process
	public int proc() {
		// Returns the new tick while playing, or -1 when not running or when a non-repeating
		// animation has just ended.
		int ret = -1;
		if (isRunning()) {
			currTick++;
			
			// 끝났을 때
			if (currTick >= 0) {
        		// With max tick 10, reaching tick 10 takes one of two paths. A non-repeating
        		// animation stops, which resets the tick so -1 is returned. A repeating one wraps
        		// to 0 and returns 0.
        		if(currTick >= aniData.getMaxTick()) {
        			if (!repeat) {
        				stop();
        				return currTick;
        			}
        			else {
        				// 계속 반복해야함.
        				currTick = 0;
        				onChangeFrame();
        			}
        		}
        		// 끝나지 않았다면
        		else {
        			// The frame is looked up again on each advanced tick, so the boundary check
        			// below sees the frame covering the new tick.
        			if (currFrame != null) {
        				onChangeFrame();
        			}
        			// 프레임이 전환해야하면
        			if (currTick >= currFrame.getStartTick() + currFrame.getMaxTick()) {
        				onChangeFrame();
        			}
        		}
        		
        		ret = currTick;
        	}
		}
		return ret;
	}

	// Draw (애니메이션의 왼쪽 윗부분이 x, y와 맞아야한다)
	public void draw(Canvas canvas, int x, int y) {
		if(isDrawing()) {
			currFrame.draw(canvas, x, y);
		}
	}
	public boolean isValidPixel(int x, int y) {
		return isDrawing() && (currFrame!= null) ? currFrame.isValidPixel(x, y) : false;
	}
}
