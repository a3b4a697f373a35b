/*
 * Clears the canvas to black. When the current stage is shown, it draws the background, the stage,
 * the top animation and the touch cursor in that order, so the cursor ends up on top.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

public class PregameView {

	public PregameView(Context context) {

	}

	public void init() {

	}

	public void render(Canvas canvas) {

		canvas.drawColor(Color.BLACK);

		int basex = 0;
		int basey = 0;

		StageBase stage = PregameMgr.instance().getCurrStage();
		if (stage != null && stage.isShow()) {
			PregameUtil.instance().drawBg(canvas, basex, basey);
			stage.render(canvas, basex, basey);
			PregameUtil.instance().drawTopAni(canvas, basex, basey);
			PregameUtil.instance().drawTouchCursor(canvas, basex, basey);
		}
	}
}
