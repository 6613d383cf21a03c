// Stand-in for AdMob's AdListener (no ad service here): each callback does nothing by default.
package com.google.android.gms.ads;

/**
 * AdMob's AdListener also has onAdOpened and onAdClicked, which are missing here.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
