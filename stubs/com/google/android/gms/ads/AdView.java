// Stand-in for the ad service's banner (not the real library): there is no ad network, so it is a
// View that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignored here; the library's banner needs it to load.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		// no ad network: nothing is loaded and nothing is shown
	}
}
