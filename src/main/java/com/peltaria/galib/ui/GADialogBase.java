/*
 * Base for modal dialogs. start pushes the dialog onto the shared GADialogMgr, which pauses its
 * timer and sends proc, render and touch input to the top dialog. end pops it and then reports the
 * outcome to the listener.
 */
package com.peltaria.galib.ui;

import android.graphics.Canvas;

import com.peltaria.galib.util.GATimer;

public abstract class GADialogBase
{
	public static final int BUTTON_PUSH   = 0;
	public static final int BUTTON_NORMAL = 1;
	public static final int BUTTON_BG_WIDTH = 111;
    
    public static final long KEY_DELAY  = 500;
    
	
	protected long startTime;
    protected OnResultListener callBack;
    
    protected int dlgType = 0;
    
    protected boolean ended;
    protected Object result = null;
    
    protected GATimer timer = new GATimer();

    
    public boolean isEnded() { return ended; }
     
     
     
     
     /**
      * Values other than TYPE_AFTER or TYPE_BEFORE become TYPE_NORMAL. Set the type before start,
      * because start reads dlgType to choose the stack.
      */
     public void setDialogType(int type) { if (type == GADialogMgr.TYPE_AFTER || type == GADialogMgr.TYPE_BEFORE) { dlgType = type; } else { dlgType = GADialogMgr.TYPE_NORMAL; } }
     
     
     
    public void start() { start(null); }
     
    
    public void start(OnResultListener listener)
    {
    	ended    = false;
    	callBack = listener;
        
        startTime = timer.getCurrentTime();
    	
        GADialogMgr.instance().pushDialogAuto(this, dlgType);
    }

    
    protected void end(int result)
    {
        ended = true;
        
        GADialogMgr.instance().popDialog();

        // The listener runs after the pop, so any dialog it starts goes onto the updated stacks.
        // It receives the int code together with the result field.
        if (callBack != null)
        {
            callBack.onResult(result, this.result);                
        }
    }

    
    
    public void proc(long currTime) { }
    
    public abstract void render(Canvas canv);
    
    public abstract boolean onTouchEvent(int type, int tx, int ty);
}
