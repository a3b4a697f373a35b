/*
 * Two-button in-game menu that is drawn only while open. initGame works out both button images'
 * positions and touch rectangles, start and end open or close it while pausing or resuming sound,
 * and onTouchUP passes a hit button index to excute.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;

import com.peltaria.galib.ui.OnResultListener;
import com.peltaria.galib.util.GAField;

public class IngameMenu {
	private final static int MENU_BTN_COUNT = 2;
	/**
	 * Index matches the button index that excute switches on.
	 */
	private GAField[] touchFields = {null, null}; 
	private int startx;
	private int starty;
	private int termy;
	private boolean opened;
	
	public IngameMenu() {
		touchFields[0] = new GAField();
		touchFields[1] = new GAField();
	}
	
	public void initGame() {
		final int srcw = IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().imgMenuFont01.getBmp().getWidth();
		final int srch = IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().imgMenuFont01.getBmp().getHeight();
				
		// Centres the image on a 480-wide layout; a 200-wide image gives startx 140.
		startx = (480 - srcw) / 2;
		starty = 100;
		termy = 150;
		final int MARGIN_X = 30;
		final int MARGIN_Y = 10;
		// Touch areas reach 30 px past each side and 10 px above and below the image; a 200x40
		// image gives 260x60 at (110, 90), and the second area sits 150 px lower at (110, 240).
		int sx = startx - MARGIN_X;
		int sy = starty - MARGIN_Y;
		int w = srcw + (MARGIN_X * 2);
		int h = srch + (MARGIN_Y * 2);
		int t = termy;
		touchFields[0].set(sx, sy, w, h);
		sy += t;
		touchFields[1].set(sx, sy, w, h);
		
		opened = false;
	}
	
	public void start() {
		opened = true;
		PregameMgr.instance().getSoundMgr().pause();
	}
	
	public void end() {
		opened = false;
		PregameMgr.instance().getSoundMgr().resume();
	}
	
	public void excute(int btnIdx) {
		switch( btnIdx ) {
		case 0:
			IngameMgr.instance().getIngameProc().closeMenu();
			break;
			
		case 1:
			// Leaving only happens after confirmation: result code 0 closes the menu, resuming
			// sound, before the game is forced to end, and any other code leaves the menu open.
			final DialogOKCancel dlg = new DialogOKCancel();
			String explain = "返回到主菜单将会失去获得的曲奇和游戏进度。确认返回吗？";
			dlg.start(explain, new OnResultListener() {
				@Override
				public void onResult(int resultCode, Object etcData) {
					if( resultCode == 0 ) {
						IngameMenu.this.end();
						IngameMgr.instance().getIngameProc().forceEnd();
					}
				}
			});	
			break;
		}
	}
	
	public void proc() {
		
	}
	
	/**
	 * Both images share startx and sit termy apart, matching the touch areas set in initGame.
	 */
	public void render(Canvas canvas, int basex, int basey) {
		if(opened) {
			int dstx = basex + startx;
			int dsty = basey + starty;
			IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().imgMenuFont01.draw(canvas, dstx, dsty);
			dsty += termy;
			IngameMgr.instance().getIngameRscMgr().getIngameProcRsc().imgMenuFont02.draw(canvas, dstx, dsty);
		}
	}
	
	/**
	 * Reports the touch as handled even when the menu is closed or no button was hit.
	 */
	public boolean onTouchUP(int x, int y) {
		boolean result = true;
		if( opened ) {
			for(int i = 0; i < MENU_BTN_COUNT; i++) {
				if( touchFields[i].isIn(x, y) ) {
					excute(i);
					break;
				}
			}
		}
		
		result = true;
		return result;
	}
}
