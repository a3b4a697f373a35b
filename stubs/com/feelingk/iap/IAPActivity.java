// Stand-in for the T-store in-app billing library's base activity (com.feelingk.iap).
// No store exists here: a purchase answers unpaid (onDlgPurchaseCancel) through the
// setting's listener, posted to the main Looper. Only a test's setAnswerPaid(true)
// makes it answer paid (onItemPurchaseComplete).
package com.feelingk.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IAPActivity extends Activity {
	private static boolean answerPaid = false;

	private IAPLibSetting setting = null;

	// for tests only: make purchases answer paid (set it back to false after)
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public void IAPLibInit(IAPLibSetting setting) {
		this.setting = setting;
	}

	// no dialog is shown; the answer comes later on the main thread
	public void popPurchaseDlg(String pid) {
		if (setting == null || setting.ClientListener == null) {
			return;
		}
		final IAPLib.OnClientListener listener = setting.ClientListener;
		final boolean paid = answerPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					listener.onItemPurchaseComplete();
				} else {
					listener.onDlgPurchaseCancel();
				}
			}
		});
	}
}
