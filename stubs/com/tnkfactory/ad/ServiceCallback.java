// Stand-in for the Tnk offerwall SDK's ServiceCallback (com.tnkfactory.ad).
package com.tnkfactory.ad;

import android.content.Context;

public interface ServiceCallback {
	// rets: what the call answers (TnkSession.purchaseItem: long[] {points left, result})
	void onReturn(Context context, Object rets);
}
