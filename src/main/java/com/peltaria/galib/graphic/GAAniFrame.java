/*
 * Groups the images drawn together for one tick range of an animation. draw paints them in
 * insertion order at the same origin, isValidPixel reports whether any image is opaque at a point,
 * and clear releases them through the image manager and drops the list.
 */
package com.peltaria.galib.graphic;

import android.graphics.Canvas;

import java.util.ArrayList;

public class GAAniFrame {
	private int startTick, maxTick;
	public void setMaxTick(int maxTick) { this.maxTick = maxTick; }
	public int getMaxTick() { return maxTick; }
	public void setStartTick(int startTick) { this.startTick = startTick; }
	public int getStartTick() { return startTick; }
	private	ArrayList<GAAniImage> imgs;


	public GAAniFrame() {
	    imgs = new ArrayList<GAAniImage>();
	}
	
	// 프레임의 이미지 추가 (리턴값은 프레임에 추가된 이미지 개수)
	public int addImage(GAAniImage img) { 
	    imgs.add(img);
	    return imgs.size();
    }
	
	// Draw
	public void draw(Canvas canvas, int x, int y) {
		int size = imgs.size();
		for (int i = 0; i < size; i++) {
			imgs.get(i).draw(canvas, x, y);
		}
	}
	
	// 픽셀 투명하지 않은가?
	public boolean isValidPixel(int x, int y) {
		int size = imgs.size();
		for (int i = 0; i < size; i++) {
			if( imgs.get(i).isValidPixel(x, y)) {
				return true;
			}
		}
		return false;
	}
	
	// 정리
	public void clear(GAImgMgr imgMgr) {
		// After clear the image list is null, so this frame cannot be drawn or hit-tested again.
		int size = imgs.size();
		for (int i = 0; i < size; i++) {
			GAAniImage ii = imgs.get(i);
			ii.clear(imgMgr);
		}
		imgs.clear();
		imgs = null;
	}
}
