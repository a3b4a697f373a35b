package com.peltaria.galib.util;

import java.util.Calendar;

/**
 * 시간 및 날짜 관련 정보 모음
 */
public class GATimeUtil 
{
    public static long MS_SECOND = 1000;
    public static long MS_MINUTE = MS_SECOND * 60;
    public static long MS_HOUR   = MS_MINUTE * 60;
    public static long MS_DAY    = MS_HOUR * 24;
    public static long MS_WEEK   = MS_DAY * 7;
    
    
    private static Calendar srcTime  = Calendar.getInstance();
    private static Calendar destTime = Calendar.getInstance();
    
    
    
    /**
     * 두 시간이 같은 주인지(일요일 시작~)
     */
    public static boolean isSameWeek(long src, long dest)
    {
    	boolean result = false;
    	
    	// 동일 주차가 넘어가지 않았다면..
    	final long term = dest - src;
        if (term >= 0 && term <= MS_WEEK)
        {
        	srcTime.setTimeInMillis(src);
        	destTime.setTimeInMillis(dest);
        	// 각자 그 주의 일요일로 옮겨서 같은 날인지 비교
        	srcTime.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - srcTime.get(Calendar.DAY_OF_WEEK));
        	destTime.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - destTime.get(Calendar.DAY_OF_WEEK));
        	
    		if (isSameDay(srcTime.getTimeInMillis(), destTime.getTimeInMillis()))
        	{
        		result = true;
        	}
        }

        return result;
    }
    
    
    
    
    
    /**
     * 두 시간이 같은 일자인지
     */
    public static boolean isSameDay(long src, long dest)
    {
    	srcTime.setTimeInMillis(src);
    	destTime.setTimeInMillis(dest);
    	
        // year가 같고, day of start~끝으로 부터 계산된 것이다.
        return (srcTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR) &&
        		srcTime.get(Calendar.DAY_OF_YEAR) == destTime.get(Calendar.DAY_OF_YEAR));
    }
    
    
    /**
     * 두 시간이 같은 시간 인지
     */
    public static boolean isSameHour(long src, long dest)
    {
    	srcTime.setTimeInMillis(src);
    	destTime.setTimeInMillis(dest);
    	
        return (isSameDay(src, dest) && srcTime.get(Calendar.HOUR_OF_DAY) == destTime.get(Calendar.HOUR_OF_DAY));
    }    
    
    
    
    public static boolean isIn(long src, long start, long end)
    {
        return (start <= src && src < end);
    }    
    
}
