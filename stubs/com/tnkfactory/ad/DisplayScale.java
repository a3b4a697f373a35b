// Stand-in for the Tnk offerwall SDK's DisplayScale (com.tnkfactory.ad), used by TnkStyle:
// the context's display density.
package com.tnkfactory.ad;

import android.content.Context;

public class DisplayScale {
	public static class DisplayInfo {
		// display density (1.0 = 160 dpi)
		public final float scale;

		DisplayInfo(float scale) {
			this.scale = scale;
		}
	}

	private final DisplayInfo info;

	private DisplayScale(Context context) {
		info = new DisplayInfo(context.getResources().getDisplayMetrics().density);
	}

	// a fresh reading each time: the context decides
	public static DisplayScale getInstance(Context context) {
		return new DisplayScale(context);
	}

	public DisplayInfo getDisplayInfo() {
		return info;
	}
}
