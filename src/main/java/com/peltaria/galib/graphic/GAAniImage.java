/*
 * Places one GAImg at a fixed offset inside an animation frame. Drawing adds the offset to the
 * frame origin, while hit tests subtract it before asking the image. The scale, rotation, mirror
 * and alpha accessors pass straight through to that image.
 */
package com.peltaria.galib.graphic;

import android.graphics.Canvas;

public class GAAniImage {
	private GAImg gaimg;
	private int offsetX = 0;
	public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
	public int getOffsetX() { return offsetX; }

	private int offsetY = 0;
	public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
	public int getOffsetY() { return offsetY; }
	
	public GAImg getImg() { return gaimg; }
	
	
	public GAAniImage(GAImg gaimg) {
		this.gaimg = gaimg;
	}
	
	// 정리
	public void clear(GAImgMgr imgMgr) {
		// Drops the manager's cached bitmap for this resource ID, so the next makeImage for that
		// ID decodes it again. gaimg becomes null, so this object cannot be used after clear.
		imgMgr.delete(gaimg.getRscID());
		gaimg = null;
	}
	
	// 이미지 스케일
	public void setScale(float scale){ gaimg.setScale(scale); }
	public float getScale(){ return gaimg.getScale(); }
	// 이미지 회전
	public void setDegrees(float degrees){ gaimg.setDegrees(degrees); }
	public float getDegrees(){ return gaimg.getDegrees(); }
	// 이미지 좌우 반전
	public void setMirror(boolean mirror){ gaimg.setMirror(mirror); }
	public boolean isMirror(){ return gaimg.isMirror(); }	
	// 이미지 알파 투명도 (0:투명 ~ 255:불투명)	
	public void setAlpha(int alpha){ gaimg.setAlpha(alpha); }
	public int getAlpha(){ return gaimg.getAlpha(); }
	
	// 픽셀 투명하지 않은가?
	public boolean isValidPixel(int x, int y) {
		// Converts frame coordinates to image coordinates; point (15, 8) with offset (10, 5) tests
		// image point (5, 3).
		int curX = x - offsetX;
		int curY = y - offsetY;
		return gaimg.isValidPixel(curX,curY);
	}
	
	// 좌표가 이미지 사각형 안에 포함되는가?
	public boolean isInRect(int x, int y) {
	    int curX = x - offsetX;
        int curY = y - offsetY;
        return gaimg.isInRect(curX,curY);
	}

	// Draw
	public void draw(Canvas canvas, int x, int y) {
		gaimg.draw(canvas, offsetX+x, offsetY+y);
	}
}
