/*
 * Holds one animation's size, center point, total tick count and an ordered list of frames, each
 * covering a tick range. GetFrame finds the frame for a tick, and clear releases every frame's
 * images through a GAImgMgr. After clear the frame list is null, so further AddFrame or GetFrame
 * calls on the same object fail.
 */
package com.peltaria.galib.graphic;

import java.util.ArrayList;

public class GAAniData {
	private int rscID;				// 리소스 ID
	public int getRscID() { return rscID; }
	private int width;				// 가로길이
	public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
	private int height;				// 세로길이
	public int getHeight() { return height; }
    public void setHeight (int height) { this.height = height; }
	private int centerX;			// 중심점
	public int getCenterX() { return centerX; }
    public void setCenterX (int centerX) { this.centerX = centerX; }
	private int centerY;
	public int getCenterY() { return centerY; }
    public void setCenterY (int centerY) { this.centerY = centerY; }
	private int maxTick;			// 틱
	public int getMaxTick() { return maxTick; }
    public void setMaxTick (int maxTick) { this.maxTick = maxTick; }
	private boolean cashed;
	public boolean isCashed() { return cashed; }
	private ArrayList<GAAniFrame> frames;

	/**
	 * noCash is inverted into the cashed flag, so passing false marks the data as cached.
	 */
	public GAAniData(int aniRscID, boolean noCash) {
		cashed = !noCash;
		rscID = aniRscID;
		frames = new ArrayList<GAAniFrame>();
	}

	// 프레임 정리
	public void clear(GAImgMgr imgMgr) {
		int size = frames.size();
		for (int i = 0; i < size; i++) {
			GAAniFrame frame = frames.get(i);
			frame.clear(imgMgr);
		}
		frames.clear();
		frames = null;
	}
	
	// 프레임 개수 지정
	public void setFrameCount(int count) {
		// Only reserves list capacity; no frames are created.
		frames.ensureCapacity(count);
	}
	
	// 프레임 추가
	public void AddFrame(GAAniFrame frm) {
		frames.add(frm);
	}
	
	// 해당 틱에 해당하는 프레임 구하기 (없으면 null)
	public GAAniFrame GetFrame(int tick) {
		int size = frames.size();
		GAAniFrame curFrm = null;
		// Frames are scanned in insertion order, and the first with startTick <= tick < startTick
		// + maxTick wins. For example, frames starting at 0 (length 3) and 3 (length 2) map tick 4
		// to the second frame and tick 5 to none.
		for(int i=0; i<size; ++i) {
			curFrm = frames.get(i);
			if((curFrm.getStartTick() <= tick) &&
					(tick < curFrm.getStartTick() + curFrm.getMaxTick())) {
				return curFrm;
			}
		}
		return null;
	}
}
