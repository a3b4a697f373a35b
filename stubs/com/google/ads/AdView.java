// Stand-in for the AdMob SDK's banner AdView (com.google.ads): a blank View that can be
// added to a layout and shown or hidden; it takes no touch. No ad is loaded.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	// nothing to load: the view stays blank
	public void loadAd(AdRequest request) {
	}
}
