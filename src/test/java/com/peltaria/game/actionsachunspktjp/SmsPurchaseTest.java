package com.peltaria.game.actionsachunspktjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.peltaria.galib.ui.GADialogMgr;
import com.tencent.webnet.WebNetInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmsPurchaseTest {

	@After
	public void unpaid() {
		WebNetInterface.setAnswerPaid(false);
		GameStartTest.game.pause().stop().destroy();
	}

	// cookie charge: the first pack (stock 47), both dialogs OK, then the SMS billing's answer
	private static int buyCookiePack(GameAct act) {
		PregameMgr.instance().goNextStage(14);
		GameStartTest.idle(300);
		GameStartTest.tap(act, 60, 320);
		GameStartTest.idle(600);
		GameStartTest.tap(act, 210, 400);
		GameStartTest.idle(600);
		GameStartTest.tap(act, 210, 400);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());
		return PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
	}

	@Test
	public void unpaidGrantsNothingAndPaidAppliesTheStock() {
		GameAct act = GameStartTest.startToMainMenu();
		int cookies = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);

		assertEquals(cookies, buyCookiePack(act));
		assertEquals(0, GameAct.moneyIndex);
		assertFalse(GADialogMgr.instance().isEnded());	// the failure is shown

		// close the failure message, then a paid answer (only this test's call makes it so)
		GameStartTest.idle(600);
		GameStartTest.tap(act, 240, 400);
		WebNetInterface.setAnswerPaid(true);
		int count = PregameMgr.instance().getGameRscMgr().getStockRsc(47).getCount();
		assertEquals(cookies + count, buyCookiePack(act));
		assertFalse(GameAct.util.getBoolean(Contexts.IS_STATE_7, false));
	}
}
