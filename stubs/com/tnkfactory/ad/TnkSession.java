// Stand-in for the Tnk offerwall SDK's TnkSession (com.tnkfactory.ad).
// No offerwall exists here: there are never any points, the ad list shows nothing
// and a purchase fails.
package com.tnkfactory.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TnkSession {
	private TnkSession() {
	}

	// points earned on the offerwall: always none
	public static int queryPoint(Activity activity) {
		return 0;
	}

	// nothing is shown
	public static void showAdList(Activity activity, String title) {
	}

	// answers on the main thread with long[] {0 points left, -1 = failed}
	public static void purchaseItem(final Activity activity, int point, String itemName,
			boolean confirm, final ServiceCallback callback) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onReturn(activity, new long[] { 0, -1 });
			}
		});
	}
}
