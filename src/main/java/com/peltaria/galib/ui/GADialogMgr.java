/*
 * Singleton that keeps active dialogs on three stacks, ranked before, normal and after. It
 * forwards each frame's proc and render, and each touch, only to the top dialog of the
 * highest-ranked non-empty stack. Pushing a dialog pauses the shared GATimer, and emptying every
 * stack resumes it, so init must run before the first push. destory drops the singleton, so the
 * next instance() call builds a fresh manager that needs init again.
 */
package com.peltaria.galib.ui;

import android.graphics.Canvas;

import com.peltaria.galib.util.GATimer;

import java.util.Stack;

/**
 * 다이얼로그 관리자
 * 실제 다이얼로그의 생성과 소멸, 이벤트를 관리한다.
 */
public class GADialogMgr
{
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_AFTER  = 1;
    public static final int TYPE_BEFORE  = -1;
	
	private static GADialogMgr mgr;
	
    
    private Stack<GADialogBase> dlgsBefore = new Stack<GADialogBase>();
	private Stack<GADialogBase> dlgs = new Stack<GADialogBase>();
	private Stack<GADialogBase> dlgsAfter  = new Stack<GADialogBase>();
	
    private GATimer timer;

    
    
	public static GADialogMgr instance()
	{
		if (mgr == null)
		{
			mgr = new GADialogMgr();
		}
		
		return mgr;
	}

	
    public void init(GATimer timer)
    {
        if (timer != null)
        {
            this.timer = timer;
        } 
        else
        {
            this.timer = new GATimer();
        }
    }
    
    public boolean isEnded()
	{
		return (dlgsBefore.empty() && dlgs.empty() && dlgsAfter.empty());
	}

	
	
	
	public void pushDialogAuto(GADialogBase dlg, int type)
	{
		switch (type)
		{
        case TYPE_BEFORE:
            dlgsBefore.push(dlg);
            break;
		case TYPE_AFTER:
			dlgsAfter.push(dlg);
			break;
		case TYPE_NORMAL:
			dlgs.push(dlg);
			break;
		default:
			dlgs.push(dlg);
		}
    	// Pause is called on every push, but GATimer.pause ignores calls while it is already
    	// paused, so nested dialogs keep the first pause point.
    	timer.pause();
	}	
	
	
	
	/**
	 * Pops by rank, not by identity: the removed dialog is the top of the first non-empty stack
	 * among before, normal and after.
	 */
	public void popDialog()
	{
        if (dlgsBefore.empty() == false)
        {
            dlgsBefore.pop();
        }
        else if (dlgs.empty() == false)
		{
			dlgs.pop();
		} 
		else if (dlgsAfter.empty() == false)
		{
			dlgsAfter.pop();
		}
        
        // The timer resumes only once every stack is empty, so time stays frozen while any dialog
        // remains.
        if (isEnded())
        {
            timer.resume();
        }
	}

	
	
	
	public void destory()
	{
        dlgsBefore.clear();
		dlgs.clear();
		dlgsAfter.clear();		
        
        dlgsBefore = null;
        dlgs = null;
        dlgsAfter  = null;
        
        timer = null;
        
		mgr = null;
	}


    
    public boolean proc(long currTime)
	{
        if (dlgsBefore.empty() == false)
        {
            dlgsBefore.peek().proc(currTime);
            return true;
        }
        else if (dlgs.empty() == false)
		{
			dlgs.peek().proc(currTime);
			return true;
		} 
		else if (dlgsAfter.empty() == false)
		{
			dlgsAfter.peek().proc(currTime);
			return true;
		}
		
		return false;
	}

	
	
	
	public boolean render(Canvas canvas)
	{
        if (dlgsBefore.empty() == false)
        {
            dlgsBefore.peek().render(canvas);
            return true;
        }
        else if (dlgs.empty() == false)
		{
			dlgs.peek().render(canvas);
			return true;
		} 
		else if (dlgsAfter.empty() == false)
		{
			dlgsAfter.peek().render(canvas);
			return true;
		}
		
		return false;
	}

	
	
	
	
	/**
	 * Returns true whenever a dialog is shown, whatever the dialog's own return value is, so the
	 * caller treats the touch as consumed.
	 */
	public boolean onTouchEvent(int type, int tx, int ty)
	{
        if (dlgsBefore.empty() == false)
        {
            dlgsBefore.peek().onTouchEvent(type, tx, ty);
            return true;
        }
        else if (dlgs.empty() == false)
		{
			dlgs.peek().onTouchEvent(type, tx, ty);
			return true;
		} 
		else if (dlgsAfter.empty() == false)
		{
			dlgsAfter.peek().onTouchEvent(type, tx, ty);
			return true;
		}
		
		return false;
	}
}
