/*
 * Wraps a Bitmap with scale, rotation, horizontal mirror, alpha and alignment settings and draws
 * it onto an Android Canvas. Each draw saves the canvas, applies the mirror flip and rotation,
 * places a destination rectangle from the scaled size and the alignment bits, and restores the
 * canvas. The draw methods reuse two cached Rect objects and one Paint instead of creating them
 * per call. Hit testing maps a point back to bitmap coordinates by undoing scale, alignment and
 * mirror, but not rotation.
 */
package com.peltaria.galib.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class GAImg {
	/**
	 * Horizontal values use the low two bits and vertical values the next two, so one int combines
	 * both (RIGHT | BOTTOM is 10), and each part is recovered with its mask.
	 */
	public static final class Align {
		// 수평 정렬
		public static final int LEFT = 0;
		public static final int W_CENTER = 1;
		public static final int RIGHT = 2;
		public static final int W_MASK = 3;
		// 수직 정렬
		public static final int TOP = 0;
		public static final int H_CENTER = 4;
		public static final int BOTTOM = 8;
		public static final int H_MASK = 12;
	}
	
	public static final int DEGREE_BASE = 360;
	public static final int ALPHA_MAX = 255;
		
	private int rscID;
	public int getRscID() { return rscID; }
	
	private Rect srcRect;		// 캐쉬된 Rect객체
	private Rect dstRect;	// 캐쉬된 Rect객체
    private Paint paint;
	
    private float scale;
    public void setScale(float scale){ this.scale = scale; }
    public float getScale(){ return scale; }
    
	private float degrees;		// degree (0.0f ~ 360.0f)
	public void setDegrees(float degrees) { this.degrees = degrees; }
	public float getDegrees() { return degrees; }
	private boolean mirror;		// true:좌우 반전, false:그대로
	public void setMirror(boolean mirror) { this.mirror = mirror; }
	public boolean isMirror() { return mirror; }
	private int align;	
	
	private Bitmap img;
	public Bitmap getBmp() { return img; }
	
	
	public GAImg(int resID, Bitmap img) {
		this.rscID = resID;
		this.img = img;
        this.paint = new Paint();
        scale = 1.0f;
		degrees = 0.0f;
		mirror = false;
		srcRect = new Rect(0, 0, img.getWidth(), img.getHeight());
		dstRect = new Rect();						
		// TOP & LEFT is 0, the top-left default, which the methods below compare against to skip
		// alignment entirely.
		align = Align.TOP&Align.LEFT;
	}
	
	// 이미지 투명도
	public void setAlpha(int alpha){ paint.setAlpha(alpha); }
    public int getAlpha(){ return paint.getAlpha(); }
	
	// Align
	public int getAlign() { return align; }
	public void setAlign(int align) { this.align = align; }

	// 픽셀이 투명하지 않은가?
	public boolean isValidPixel(int x, int y) {
		int curX = x;
		int curY = y;
		
		// Dividing by scale turns a point in drawn coordinates into a bitmap coordinate, so x 30
		// at scale 2 tests pixel column 15.
		if(scale != 1.0f) {
            curX = (int)(curX / scale);
            curY = (int)(curY / scale);
		}		
		
		int srcw = img.getWidth();
		int srch = img.getHeight();
		// The point is relative to the alignment anchor, so the anchor's offset inside the bitmap
		// is added back. With W_CENTER on a bitmap 100 wide, x -20 becomes 30.
		if (align != (Align.TOP&Align.LEFT)) {
			// 수평
			int walign = align & Align.W_MASK;
			if ( walign != (Align.TOP&Align.LEFT)) {
				if ( walign == Align.RIGHT ) {
					curX += srcw;
				}
				else if ( walign == Align.W_CENTER ) {
					curX += srcw/2;
				}
			}
			// 수직
			int halign = align & Align.H_MASK;
			if ( halign != (Align.TOP&Align.LEFT)) {
				if ( halign == Align.BOTTOM ) {
					curY += srch;
				}
				else if ( halign == Align.H_CENTER ) {
					curY += srch/2;
				}					
			}
		}
		// 회전은 고려하지 않음
		if( mirror ) {
			// 수직 대칭
			curX = srcw - curX;
		}

		// Just before this test, mirroring reflects x across the width, so x 30 in a bitmap 100
		// wide reads column 70. A point is a hit only inside the bitmap and only where the pixel's
		// alpha is above 0.
		if ( (0<=curX)&&(curX<srcw)&&(0<=curY)&&(curY<srch) ) {
			int pt = img.getPixel(curX,curY);
			int alpha = Color.alpha(pt);
			return alpha>0;
		}
		return false;
	}
	
	// 좌표가 사각형 안에 포함되는가?
	public boolean isInRect(int x, int y) {
        // Unlike isValidPixel, this undoes only the scale and ignores alignment, mirror and
        // transparency.
        int curX = x;
        int curY = y;
        
        if(scale != 1.0f) {
	        curX = (int)(curX / scale);
	        curY = (int)(curY / scale);
        }       
        
        if ( (0<=curX)&&(curX<img.getWidth())&&(0<=curY)&&(curY<img.getHeight()) ) {
            return true;
        }
        return false;
    }
	
	// Rect 생성
	public Rect makeRect(int basex, int basey) {
		// Uses the unscaled bitmap size, ignoring scale and alignment.
		int width = img.getWidth();
		int height = img.getHeight();
		return new Rect(basex, basey, basex+width, basey+height);
	}

	// 이미지 영역 그리기 함수 (함수 중에 가장 코어)
	private static void draw(Canvas canvas,
			Bitmap bmp, Rect src, Rect dst,
			Paint paint) {
        canvas.drawBitmap(bmp, src, dst, paint);
	}
	
	// Draw
	public void draw(Canvas canvas, int x, int y) {
		// Draws the whole bitmap anchored at (x, y). The drawn size is the bitmap size times
		// scale, truncated to int.
		int curX = x;
		int curY = y;
		
		int srcWidth = img.getWidth();
		int srcHeight = img.getHeight();
		// 이미지 Scale
		int dstWidth = (int) (srcWidth * scale);
		int dstHeight = (int) (srcHeight * scale);
		
		// 캔버스 저장
		canvas.save();

		// 좌우 반전
		if(mirror) {
			// Flipping the x axis means a rectangle from -x-width to -x appears on screen from x
			// to x+width. For example, x 40 and width 60 give curX -100, shown from 40 to 100.
			canvas.scale(-1, 1);
			curX = -x-dstWidth;
		}


		// Align 적용
		if ( align != (Align.TOP&Align.LEFT) ) {
			// 수평
			int walign = align & Align.W_MASK;
			if ( walign != (Align.TOP&Align.LEFT) ) {
				// In the flipped space the x axis runs the other way, so shifts are added rather
				// than subtracted. With RIGHT at x 40 and width 60, both branches put the image on
				// screen from -20 to 40.
				if ( mirror ) {
					if ( walign == Align.RIGHT )
						curX += dstWidth;
					else if ( walign == Align.W_CENTER )
						curX += dstWidth/2;
				}
				else {
					if ( walign == Align.RIGHT )
						curX -= dstWidth;
					else if ( walign == Align.W_CENTER )
						curX -= dstWidth/2;					
				}
			}
			// 수직
			int halign = align & Align.H_MASK;
			if ( halign != (Align.TOP&Align.LEFT)) {
				if ( halign == Align.BOTTOM )
					curY -= dstHeight;
				else if ( halign == Align.H_CENTER )
					curY -= dstHeight/2;					
			}
		}
		
		// 회전 (0이 아닐 때만...)
		if(degrees != 0.0f) {
			// Pivot (중심점)
			int dx = dstWidth / 2 + curX;
			int dy = dstHeight / 2 + curY;
			// Rotation pivots on the center of the destination rectangle set below, so the image
			// turns in place. With mirror on, the rotation happens in flipped space, so the
			// apparent turn direction is reversed.
			canvas.rotate( degrees, dx, dy);		// 회전
		}
		
		// Source Image Rect
		srcRect.set(0,0,srcWidth,srcHeight);
        
        // Dest Screen Rect
		int dx = curX;
		int dy = curY;
		dstRect.set(dx, dy, dx + dstWidth, dy + dstHeight);
		draw(canvas, img, srcRect, dstRect, paint);
		
		// 캔버스 복구
		canvas.restore();
	}
	
	// Draw
	public void draw(
			Canvas canvas,
			int srcx, int srcy, int srcw, int srch,
			int dstx, int dsty, int dstw, int dsth) {
		int curX = dstx;
		int curY = dsty;
		
		// -1 for srcw or srch means the full bitmap width or height.
		int srcWidth = (srcw == -1)?img.getWidth():srcw;
		int srcHeight = (srch == -1)?img.getHeight():srch;
		// 이미지 Scale
		int dstWidth = (int) (dstw * scale);
		int dstHeight = (int) (dsth * scale);
		
		// 캔버스 저장
		canvas.save();

		// 좌우반전
		if(mirror) {
			canvas.scale(-1, 1);
			curX = -dstx-dstWidth;
		}

		// Align 적용
		if ( align != (Align.TOP&Align.LEFT) ) {
			// 수평
			int walign = align & Align.W_MASK;
			if ( walign != (Align.TOP&Align.LEFT) ) {
				if ( mirror ) {
					if ( walign == Align.RIGHT )
						curX += dstWidth;
					else if ( walign == Align.W_CENTER )
						curX += dstWidth/2;
				}
				else {
					if ( walign == Align.RIGHT )
						curX -= dstWidth;
					else if ( walign == Align.W_CENTER )
						curX -= dstWidth/2;					
				}
			}
			// 수직
			int halign = align & Align.H_MASK;
			if ( halign != (Align.TOP&Align.LEFT)) {
				if ( halign == Align.BOTTOM )
					curY -= dstHeight;
				else if ( halign == Align.H_CENTER )
					curY -= dstHeight/2;					
			}
		}
		
		// 회전 (0이 아닐 때만...)
		if(degrees != 0.0f) {
			// Pivot (중심점)
			int dx = dstWidth / 2 + curX;
			int dy = dstHeight / 2 + curY;
			canvas.rotate( degrees, dx, dy);		// 회전
		}
		
		// Source Image Rect
		srcRect.set( srcx, srcy, srcx + srcWidth, srcy + srcHeight );
        
        // Dest Screen Rect
		int dx = curX;
		int dy = curY;
		dstRect.set(dx, dy, dx + dstWidth, dy + dstHeight);
		draw(canvas, img, srcRect, dstRect, paint);
		
		// 캔버스 복구
		canvas.restore();
	}
	
	// Draw to dest position
	public void drawToDest(Canvas canvas, int dstx, int dsty, int dstw, int dsth) {
		// Stretches the whole bitmap into the given destination size, still subject to scale,
		// mirror, rotation and alignment.
		draw(canvas, 0,0, img.getWidth(), img.getHeight(), dstx, dsty, dstw, dsth);
	}
	
	
	// Draw from src position
	public void drawFromSrc(
			Canvas canvas,
			int dstx, int dsty,
			int srcx, int srcy, int srcw, int srch) {
		// Source width and height are reused as the destination size, so the sub-rectangle is
		// drawn at its own size times scale.
		draw(canvas, srcx, srcy, srcw, srch, dstx, dsty, srcw, srch); 
	}
}
