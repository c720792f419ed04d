// Stand-in for the ad service's full-screen ad (not the real library): there is no ad network, so
// every load fails at once and no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** The error code passed on a failed load: no ad could be had. */
	private static final int NO_AD = 3;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Tells the listener set at this moment, if any, that the load failed. */
	public void loadAd(AdRequest request) {
		// Fails at once, unlike the library, which reports a load later.
		if (listener != null)
			listener.onAdFailedToLoad(NO_AD);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
