package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.ui.OnResultListener;

/**
 * LGT 결제 : 여기에는 LGT 과금이 없으므로 항상 미결제로 답한다 (KT 빌드에서는 닿지 않는다)
 */
public class AccountLgtMgr {
	public AccountLgtMgr(GameAct act) {
	}

	public boolean buy(int stockID, OnResultListener listener) {
		L.w("AccountLgt : no billing, stockID : " + stockID);
		if (listener != null) {
			listener.onResult(-1, null);
		}
		return false;
	}
}
