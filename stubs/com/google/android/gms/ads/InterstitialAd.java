// Stand-in for the ad service's full-screen ad (not served by any registry here). No ad is ever
// served, so isLoaded() stays false; requests are logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		Log.d("InterstitialAd", "loadAd");
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Does nothing here, unlike the real show(), which displays a loaded ad.
	 */
	public void show() {
	}
}
