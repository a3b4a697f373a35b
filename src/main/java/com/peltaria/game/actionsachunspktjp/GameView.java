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
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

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
		canvas.scale((float) getWidth() / WIDTH, (float) getHeight() / HEIGHT);
		canvas.drawColor(Color.BLACK);
		if (ingame) {
			IngameMgr.instance().getIngameView().render(canvas);
		} else {
			PregameMgr.instance().getPregameView().render(canvas);
		}
		GADialogMgr.instance().render(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isDrawable()) {
			return false;
		}
		int x = (int) (event.getX() * WIDTH / getWidth());
		int y = (int) (event.getY() * HEIGHT / getHeight());
		return PregameMgr.instance().onTouchEvent(event.getAction(), x, y);
	}
}
