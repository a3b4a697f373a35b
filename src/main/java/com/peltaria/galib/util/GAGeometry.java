package com.peltaria.galib.util;

public class GAGeometry
{
	public static class GAPoint
	{
		public int x;
		public int y;
		
		public GAPoint()
		{
			this(0, 0);
		}
		
		
		public GAPoint(int x, int y)
		{
			this.x = x;
			this.y = y;
		}	
		
		
		public GAPoint(GAPoint pnt)
		{
			x = pnt.x;
			y = pnt.y;
		}
	}
	
	
	public static class GALine
	{
		public int x1;
		public int y1;
		public int x2;
		public int y2;
	
		public GALine()
		{
			this(0, 0, 0, 0);
		}
		
		
		public GALine(int x1, int y1, int x2, int y2)
		{
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}	
		
		
		public GALine(GALine line)
		{
			x1 = line.x1;
			y1 = line.y1;
			x2 = line.x2;
			y2 = line.y2;
		}
	}
	
	
	public static boolean isCross(GALine l1, GALine l2)
	{
		return isCross(l1.x1, l1.y1, l1.x2, l1.y2, 
				       l2.x1, l2.y1, l2.x2, l2.y2);
	}
	
	
	public static boolean isCross(int l1x1, int l1y1, int l1x2, int l1y2, 
								  int l2x1, int l2y1, int l2x2, int l2y2)
	{
		// Coordinates above 2^24 lose precision when converted to float.
		final float x1 = l1x1;
		final float x2 = l1x2;
		final float x3 = l2x1;
		final float x4 = l2x2;
		final float y1 = l1y1;
		final float y2 = l1y2;
		final float y3 = l2y1;
		final float y4 = l2y2;
		
		// 두 직선이 평행이면 교차점이 없거나 계산 불능이다.
		final float d = ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4));
		
		// Parallel and collinear segments both return false, even when collinear segments overlap.
		if (d == 0)
		{
			return false;
		}
		
		// 교차점을 구한다.
		final float pre  = (x1 * y2 - y1 * x2);
		final float post = (x3 * y4 - y3 * x4);
		
		// Example: (0,0)-(4,4) and (0,4)-(4,0) give d = -32, pre = 0, post = -16, so x = -64 / -32
		// = 2 and y = 2.
		final float x = ((x3 - x4) * pre - (x1 - x2) * post) / d;
		final float y = ((y3 - y4) * pre - (y1 - y2) * post) / d;

		
		// linesegment (x1,y1) --> (x2,y2) 위에 있는가?
		// 풀이는 간단하다. 선의 각 방향에 따라 연산하면 된다.
		if (x < Math.min(x1, x2) || x > Math.max(x1, x2))
		{
			return false;
		}
		
		// linesegment (x3,y3) --> (x4,y4) 위에 있는가?
		if (x < Math.min(x3, x4) || x > Math.max(x3, x4))
		{
			return false;
		}
		
		// linesegment (x1,y1) --> (x2,y2) 위에 있는가?
		// 풀이는 간단하다. 선의 각 방향에 따라 연산하면 된다.
		if (y < Math.min(y1, y2) || y > Math.max(y1, y2))
		{
			return false;
		}
		
		// linesegment (x3,y3) --> (x4,y4) 위에 있는가?
		if (y < Math.min(y3, y4) || y > Math.max(y3, y4))
		{
			return false;
		}
		
		return true;
	}

	
	public static GAPoint getCrossPoint(GALine l1, GALine l2)
	{
		return getCrossPoint(l1.x1, l1.y1, l1.x2, l1.y2, 
				       		 l2.x1, l2.y1, l2.x2, l2.y2);
	}	
	
	
	/**
	 * Same test as isCross, but it returns the point, or null when there is no crossing.
	 */
	public static GAPoint getCrossPoint(int l1x1, int l1y1, int l1x2, int l1y2, 
										int l2x1, int l2y1, int l2x2, int l2y2)
	{
		final float x1 = l1x1;
		final float x2 = l1x2;
		final float x3 = l2x1;
		final float x4 = l2x2;
		final float y1 = l1y1;
		final float y2 = l1y2;
		final float y3 = l2y1;
		final float y4 = l2y2;
		
		// 두 직선이 평행이면 교차점이 없거나 계산 불능이다.
		final float d = ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4));
		
		if (d == 0)
		{
			return null;
		}
		
		// 교차점을 구한다.
		final float pre  = (x1 * y2 - y1 * x2);
		final float post = (x3 * y4 - y3 * x4);
		
		final float x = ((x3 - x4) * pre - (x1 - x2) * post) / d;
		final float y = ((y3 - y4) * pre - (y1 - y2) * post) / d;

		
		// linesegment (x1,y1) --> (x2,y2) 위에 있는가?
		// 풀이는 간단하다. 선의 각 방향에 따라 연산하면 된다.
		if (x < Math.min(x1, x2) || x > Math.max(x1, x2))
		{
			return null;
		}
		
		// linesegment (x3,y3) --> (x4,y4) 위에 있는가?
		if (x < Math.min(x3, x4) || x > Math.max(x3, x4))
		{
			return null;
		}
		
		// linesegment (x1,y1) --> (x2,y2) 위에 있는가?
		// 풀이는 간단하다. 선의 각 방향에 따라 연산하면 된다.
		if (y < Math.min(y1, y2) || y > Math.max(y1, y2))
		{
			return null;
		}
		
		// linesegment (x3,y3) --> (x4,y4) 위에 있는가?
		if (y < Math.min(y3, y4) || y > Math.max(y3, y4))
		{
			return null;
		}
		
		// Truncated toward zero: 2.7 becomes 2 and -2.7 becomes -2.
		return new GAPoint((int) x, (int) y);
	}
}
