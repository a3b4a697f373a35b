// Stand-in for the T-store in-app billing library (com.feelingk.iap): the listener type only.
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib {
	private IAPLib() {
	}

	// what the billing answers with; the stand-in only ever calls
	// onDlgPurchaseCancel (unpaid) and onItemPurchaseComplete (paid, tests only)
	public interface OnClientListener {
		void onWholeQuery(ItemAuth[] itemAuths);

		void onItemUseQuery(ItemUse itemUse);

		void onItemAuthInfo(ItemAuthInfo itemAuthInfo);

		void onItemPurchaseComplete();

		Boolean onItemQueryComplete();

		void onDlgError();

		void onDlgPurchaseCancel();

		void onError(int type, int vCode);

		void onJuminNumberDlgCancel();
	}
}
