package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.ui.OnResultListener;

/**
 * KT 결제 : 도전(52)은 호출한 쪽에서 쿠키로 이미 지불했으므로 상품만 적용한다
 */
public class AccountKtMgr {
	private boolean buying = false;

	public AccountKtMgr(GameAct act) {
	}

	public boolean buy(int stockID, OnResultListener listener) {
		if (buying) {
			L.w("AccountKt : buying...");
			return false;
		}
		buying = true;
		PregameUtil.instance().applyStock(stockID);
		if (listener != null) {
			listener.onResult(0, null);
		}
		buying = false;
		return true;
	}
}
