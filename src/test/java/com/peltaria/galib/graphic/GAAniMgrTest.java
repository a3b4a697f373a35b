/*
 * Checks the data sharing of GAAniMgr: two animations of one resource share a single loaded
 * GAAniData, deleting one leaves the other drawable, and only the last delete clears the data so
 * the next makeAnimation loads anew.
 */
package com.peltaria.galib.graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.peltaria.game.actionsachunspktjp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GAAniMgrTest {

	@Test
	public void sharedDataIsClearedByTheLastDelete() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		GAAniMgr aniMgr = new GAAniMgr(act, "com.peltaria.game.actionsachunspktjp");
		int id = R.raw.ani_obs_slime_01;
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

		// 두 애니메이션이 한 데이터를 공유
		GAAni first = aniMgr.makeAnimation(id);
		GAAni second = aniMgr.makeAnimation(id);
		GAAniData data = first.getAniData();
		assertSame(data, second.getAniData());
		assertEquals(96, data.getWidth());
		assertEquals(48, data.getCenterX());
		// Frames cover every tick below maxTick, so the last tick has a frame.
		assertNotNull(data.GetFrame(data.getMaxTick() - 1));

		// 첫번째를 끝까지 실행
		first.start(false);
		second.start(true);
		int ticks = 0;
		// first, started with false, ends after exactly maxTick proc calls; second, started with
		// true, is still drawing afterwards.
		while (!first.isEnded()) {
			first.proc();
			second.proc();
			ticks++;
		}
		assertEquals(data.getMaxTick(), ticks);
		assertFalse(first.isDrawing());

		// 첫번째 삭제, 모르는 id 무시: 두번째는 그대로 그려짐
		aniMgr.delete(id);
		// An id with no count is ignored.
		aniMgr.delete(0x7f7f7f7f);
		assertTrue(second.isDrawing());
		second.draw(canvas, 240, 440);

		// 마지막 삭제 후 새 데이터
		aniMgr.delete(second.getAniData());
		aniMgr.delete(id);
		GAAni third = aniMgr.makeAnimation(id);
		assertNotSame(data, third.getAniData());
		// The cache now holds third's data, so the stale instance is ignored.
		aniMgr.delete(data);		// 정리된 데이터는 무시
		third.start(false);
		third.draw(canvas, 240, 440);
		assertTrue(third.isDrawing());
	}
}
