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

	// cookie charge: the first pack (stock 47) at (60, 320), OK of both dialogs at (210, 400)
	// (places of the 96x96 placeholder art), then the SMS billing's answer
	private static int buyCookiePack() {
		PregameMgr.instance().goNextStage(14);
		GameStartTest.idle(300);
		GameStartTest.tap(60, 320);
		GameStartTest.idle(600);
		GameStartTest.tap(210, 400);
		GameStartTest.idle(600);
		GameStartTest.tap(210, 400);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());
		return PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);
	}

	@Test
	public void unpaidGrantsNothingAndPaidAppliesTheStock() {
		GameStartTest.startToMainMenu();
		int cookies = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);

		assertEquals(cookies, buyCookiePack());
		assertEquals(0, GameAct.moneyIndex);
		assertFalse(GADialogMgr.instance().isEnded());	// the failure is shown

		// close the failure message, then a paid answer (only this test's call makes it so)
		GameStartTest.idle(600);
		GameStartTest.tap(240, 400);
		WebNetInterface.setAnswerPaid(true);
		int count = PregameMgr.instance().getGameRscMgr().getStockRsc(47).getCount();
		assertEquals(cookies + count, buyCookiePack());
		assertFalse(GameAct.util.getBoolean(Contexts.IS_STATE_7, false));
	}
}
