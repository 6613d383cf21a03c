// Stand-in for AdMob's AdRequest (no ad service here). A load answers later on the main looper:
// online onAdLoaded(), offline onAdFailedToLoad(2), AdMob's network error.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
	/**
	 * This builder takes no keywords or test devices, unlike AdMob's.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** Answers the listener that is set when the answer comes; none, as after destroy(), hears nothing. */
	static void answer(Context context, Supplier<AdListener> listener, Runnable loaded) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AdListener l = listener.get();
			if (l == null) {
				return;
			}
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (network != null && network.isConnected()) {
				loaded.run();
				l.onAdLoaded();
			}
			else {
				l.onAdFailedToLoad(2);
			}
		});
	}
}
