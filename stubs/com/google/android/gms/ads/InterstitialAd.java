// Stand-in for the Google Mobile Ads SDK's full-screen InterstitialAd. It loads and shows
// no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Ignores the request here; the SDK's loadAd fetches an interstitial ad.
	 */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Shows nothing here; the SDK displays a loaded ad full screen.
	 */
	public void show() {
	}
}
