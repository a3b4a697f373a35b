/*
 * Draws the game on a canvas scaled from the 480x800 game space to the view and converts touches
 * back into game coordinates. ingame picks whether the ingame or the pregame view renders, while
 * touches always go to PregameMgr.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.peltaria.galib.ui.GADialogMgr;

/**
 * 게임 화면 : 480x800 게임 좌표를 뷰 크기에 맞춰 그리고 터치를 게임 좌표로 돌려준다
 */
public class GameView extends View {
	private boolean ingame = false;

	public GameView(Context context) {
		super(context);
	}

	public void init() {
		ingame = false;
	}

	public void setPregame() { ingame = false; }
	public void setIngame() { ingame = true; }

	public boolean isDrawable() {
		return getWidth() > 0 && getHeight() > 0;
	}

	public void run() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isDrawable()) {
			return;
		}
		canvas.save();
		// Scaling once here lets both views draw in game coordinates; e.g. a 720x1200 view scales
		// by 1.5 on each axis.
		canvas.scale((float) getWidth() / GameDefine.ScreenSize.WIDTH, (float) getHeight() / GameDefine.ScreenSize.HEIGHT);
		canvas.drawColor(Color.BLACK);
		if (ingame) {
			IngameMgr.instance().getIngameView().render(canvas);
		} else {
			PregameMgr.instance().getPregameView().render(canvas);
		}
		// Dialogs are drawn last so they sit above either view.
		GADialogMgr.instance().render(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isDrawable()) {
			return false;
		}
		// The inverse of the drawing scale: on a 720-wide view a touch at x 360 becomes 360 * 480
		// / 720 = 240.
		int x = (int) (event.getX() * GameDefine.ScreenSize.WIDTH / getWidth());
		int y = (int) (event.getY() * GameDefine.ScreenSize.HEIGHT / getHeight());
		return PregameMgr.instance().onTouchEvent(event.getAction(), x, y);
	}
}
