/*
 * Draws text wrapped to a pixel width on an Android Canvas and returns the total height used, so
 * callers can place content below it.
 */
package com.peltaria.galib.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 스트링에 관련된 처리 루틴모음
 */
public class GAString 
{
    public static int drawMultyLineText(Canvas canvas, String text, int dx, int dy, int width, Paint paint)
    {
        // Line pitch is the text size plus ten percent plus one, truncated; for example, size 20
        // gives 23.
        final int fontHeight = (int) (paint.getTextSize() * 1.1f + 1);
        
        return drawMultyLineText(canvas, text, dx, dy, width, fontHeight, paint);
    }    
    
    
    public static int drawMultyLineText(Canvas canvas, String text, int dx, int dy, int width, int fontHeight, Paint paint)
    {
        final int offsety = (int) paint.getTextSize();
        
        final int len = text.length();
        
        int loc = 0;
        int height = 0;
        while (loc < len) 
        {           
            // breakText counts how many characters from loc fit in width, so each pass draws one
            // line and moves loc past it.
            int next = loc + paint.breakText(text, loc, len, true, width, null);
            // drawText positions the baseline, so adding the text size puts the first baseline one
            // text size below dy.
            canvas.drawText(text, loc, next, dx, dy + height + offsety, paint);
            
            loc = next;
            height += fontHeight;
        }
        
        return height;
    }
    
    
    
    public static int drawMultyLineText2(Canvas canvas, String text, int dx, int dy, int width, Paint paint, String delimiter)
    {
        final int fontHeight = (int) (paint.getTextSize() * 1.1f + 1);
        
        return drawMultyLineText2(canvas, text, dx, dy, width, fontHeight, paint, delimiter);
    }
    
    
    public static int drawMultyLineText2(Canvas canvas, String text, int dx, int dy, int width, int fontHeight, Paint paint, String delimiter)
    {
        // split takes a regular expression and drops trailing empty pieces. An empty piece between
        // delimiters still costs one fontHeight as a blank line, so "a", empty, "b" takes three
        // lines.
        final String[] values = text.split(delimiter);
        final int size  = values.length;
        
        int height = 0;
        int dsty = dy;
        
        for (int i = 0; i < size; i++)
        {
            if (values[i].length() > 0)
            {
                height += drawMultyLineText(canvas, values[i], dx, dsty, width, fontHeight, paint);
            }
            else
            {
                height += fontHeight;
            }
            
            dsty = dy + height;
        }
        
        return height;
    }
    
    
}
