package com.peltaria.game.actionsachunspktjp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: the host's part of the start, as the launcher does it; prints the stage reached
 * and what the screen drew.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		GameStartTest.startToMainMenu();
		GameView view = PregameMgr.instance().getView();
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		int drawn = 0;
		for (int y = 0; y < screen.getHeight(); y++) {
			for (int x = 0; x < screen.getWidth(); x++) {
				// Only exact opaque black counts as undrawn; a transparent pixel (0) differs from
				// Color.BLACK and is counted as drawn.
				if (screen.getPixel(x, y) != Color.BLACK) {
					drawn++;
				}
			}
		}
		System.out.println("stage " + PregameMgr.instance().getCurrentStage() + " ("
				+ PregameMgr.instance().getCurrStage().getClass().getSimpleName() + "), screen "
				+ screen.getWidth() + "x" + screen.getHeight() + ", " + drawn + " pixels drawn over black");
	}
}
