// Stand-in for the ad service's banner sizes (not the real library): the sizes Preferences picks from.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Unlike the library's, these sizes carry no width or height.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
	public static final AdSize LEADERBOARD = new AdSize();

	private AdSize() {
	}
}
