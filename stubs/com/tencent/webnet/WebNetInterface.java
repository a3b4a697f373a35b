// Stand-in for the SMS billing SDK (com.tencent.webnet) used by the KT build.
// No SMS is sent: each billing answers unpaid, posted to the main Looper to the
// registered listener. Only a test's setAnswerPaid(true) makes it answer paid.
package com.tencent.webnet;

import android.os.Handler;
import android.os.Looper;

public class WebNetInterface {
	// hears the answer of each SMSBillingPoint call
	public interface SMSBillingListener {
		void onSMSBillingResult(int point, boolean paid);
	}

	private static SMSBillingListener listener = null;
	private static boolean answerPaid = false;

	private WebNetInterface() {
	}

	public static void setSMSBillingListener(SMSBillingListener l) {
		listener = l;
	}

	// callers set their flags after this call: the answer comes later, on the main thread,
	// to whichever listener is registered then
	public static void SMSBillingPoint(final int point, String values) {
		final boolean paid = answerPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				SMSBillingListener l = listener;
				if (l != null) {
					l.onSMSBillingResult(point, paid);
				}
			}
		});
	}

	// for tests only: make billings answer paid (set it back to false after)
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}
}
