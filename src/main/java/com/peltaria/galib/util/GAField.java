package com.peltaria.galib.util;

import android.graphics.Rect;

/**
 * 필드(영역)를 정의하는 데이터 클래스<br>
 * 좌표는 시작 위치이고 크기는 오른쪽과 아래쪽의 경계면을 저장한다.
 */
public class GAField
{
	/**
	 * Fields are public. Changing left or width directly does not update right or bottom; use
	 * set().
	 */
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int width;
	public int height;
	
	
	public GAField()
	{
		left = 0;
		top  = 0;
		width = 0;
		height = 0;
		right = 0;
		bottom = 0;
	}
	
	
	public GAField(int sx, int sy, int width, int height)
	{
		set(sx, sy, width, height);
	}
	
	
	/**
	 * 영역을 설정한다.
	 * @param sx 시작 x좌표
	 * @param sy 시작 y좌표
	 * @param width  영역의 가로 크기
	 * @param height 영역의 세로 크기
	 */
	public void set(int sx, int sy, int width, int height)
	{
		left = sx;
		top  = sy;
		this.width = width;
		this.height = height;
		
		// right and bottom are exclusive. Example: set(10, 20, 5, 5) gives right 15 and bottom 25.
		right = left + width;
		bottom = top + height;
	}
	
	
	/**
	 * (x, y) 좌표가 영역안에 포함되어 있다면 true, 아니면 false
	 * NOTE :오른쪽과 아래쪽 경계면은 포함하지 않음
	 * @param x
	 * @param y
	 * @return true/false
	 */
    public boolean isIn(int x, int y)
	{
		// A field with width or height 0 contains no point.
		return (left <= x && x < right && top <= y && y < bottom);
	}

	
    /**
     * Rect 객체를 생성하여 반환한다.
     * @return Rect 객체
     */
	public Rect makeRect()
	{
		return new Rect(left, top, right, bottom);
	}
	
	
	/**
     * Rect 객체를 생성하여 반환한다.
     * @return Rect 객체
	 * @param offsetX x Offset
	 * @param offsetY y Offset
     */
	public Rect makeRect(int offsetX, int offsetY)
	{
		return new Rect(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
	}
}
