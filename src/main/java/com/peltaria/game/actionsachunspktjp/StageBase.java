/*
 * Base for every screen: defines the numeric stage types that getStageType returns, keeps running
 * and show flags that start sets and end clears, and gives each stage its own timer built from the
 * PregameMgr timer. Subclasses supply per-frame logic, drawing, touch handling and their type; key
 * handlers return false by default.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.peltaria.galib.util.GATimer;

public abstract class StageBase 
{
	/**
	 * Each subclass returns one of these from getStageType; for example, the character shop
	 * returns 12.
	 */
	public static final int TYPE_NONE		 	= 0;
	public static final int TYPE_LOGO			= 1;
	public static final int TYPE_INTRO			= 2;
	public static final int TYPE_MAINMENU		= 3;
	public static final int TYPE_SEL_MAP		= 4;
	public static final int TYPE_LOBBY			= 5;
	public static final int TYPE_GAMESTART		= 6;
	public static final int TYPE_INGAME			= 7;
	public static final int TYPE_GAMEEND_SUCCESS= 8;
	public static final int TYPE_GAMEEND_FAIL 	= 9;
	public static final int TYPE_SKIN_BG      	= 10;
	public static final int TYPE_SKIN_TIME      = 11;
	public static final int TYPE_CHARACTER_SHOP = 12;	
	public static final int TYPE_ITEM_SHOP		= 13;
	public static final int TYPE_COOKIE_CHARGE	= 14;
	public static final int TYPE_COOKIE_GIVE    = 15;	
	public static final int TYPE_COOKIE_RECEIVE	= 16;
	public static final int TYPE_GAME_HELP 		= 17;	
	public static final int TYPE_OPTION 		= 18;	
	public static final int TYPE_MISSION		= 19;
	public static final int TYPE_RANK			= 20;	
	public static final int TYPE_GAMEEND_ONE_MINUTE		= 21;
	public static final int TYPE_TUTORIAL		= 22;
	public static final int TYPE_FREE_CHARGE_COOKIE = 23;	

	
	/**
	 * Both flags are true only between start and end; subclasses that override these must call
	 * super.
	 */
	protected boolean running;
	protected boolean show;
	protected GATimer timer;
	
	public StageBase()
	{
		// The timer is built from PregameMgr's timer, so PregameMgr must be set up before any
		// stage is made.
		timer = new GATimer( PregameMgr.instance().getTimer() );
	}
	
	public GATimer getTimer(){ return timer; }
	public boolean isRunning(){ return running; }
	public boolean isShow(){ return show; }
	
	public void start()
	{
		running = true;
		show = true;
	}
	public void end()
	{
		running = false;
		show = false;
	}

	public abstract void proc();
	public abstract void render(Canvas canvas, int posX, int posY);
	
	public abstract boolean onTouchDown( int px, int py );
	public abstract boolean onTouchMove( int px, int py );
	public abstract boolean onTouchUp( int px, int py );
	
	/**
	 * Returning false reports the key as not handled; stages override to consume it.
	 */
	public boolean onKeyUpBack( KeyEvent event )
	{
		return false;
	}
	public boolean onKeyUpMenu( KeyEvent event ){ return false;}
	public boolean onKeyUpNumber( int key, KeyEvent event ){ return false; }

	public abstract int getStageType();
	public void onPaues(){}
	public void onResume(){}
	public void onDestory(){}
	
}
