// Stand-in for the Chartboost SDK (no ad service here). A cache request answers later on the main
// looper: online the ad is cached, offline an interstitial fails with INTERNET_UNAVAILABLE. Showing
// a cached ad uses it up and opens a plain dialog with its kind and the app id; closing it tells
// the delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	public enum CBFramework {
		CBFrameworkAir
	}

	private static Activity activity;
	private static String appId, appSignature;
	private static ChartboostDelegate delegate;
	private static final Set<String> interstitials = new HashSet<>(), moreApps = new HashSet<>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Chartboost.activity = activity;
		Chartboost.appId = appId;
		Chartboost.appSignature = appSignature;
	}

	/**
	 * These settings are ignored in this stub, while the real SDK applies them.
	 */
	public static void setFramework(CBFramework framework) {
	}

	public static void setImpressionsUseActivities(boolean useActivities) {
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	/**
	 * The lifecycle calls do nothing in this stub; only onDestroy changes any state.
	 */
	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	/** Drops the cache, the delegate and the Activity. */
	public static void onDestroy(Activity activity) {
		interstitials.clear();
		moreApps.clear();
		delegate = null;
		Chartboost.activity = null;
	}

	public static void cacheInterstitial(String location) {
		cache(location, true);
	}

	public static void cacheMoreApps(String location) {
		cache(location, false);
	}

	private static void cache(String location, boolean interstitial) {
		Activity started = activity;
		if (started == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo network = ((ConnectivityManager) started.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			boolean online = network != null && network.isConnected();
			if (online) {
				(interstitial ? interstitials : moreApps).add(location);
			}
			if (interstitial && delegate != null) {
				if (online) {
					delegate.didCacheInterstitial(location);
				}
				else {
					delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE);
				}
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static boolean hasMoreApps(String location) {
		return moreApps.contains(location);
	}

	public static void showInterstitial(String location) {
		show(location, true);
	}

	public static void showMoreApps(String location) {
		show(location, false);
	}

	private static void show(String location, boolean interstitial) {
		if (!(interstitial ? interstitials : moreApps).remove(location)) {
			return;
		}
		TextView text = new TextView(activity);
		text.setText((interstitial ? "Interstitial\n" : "More apps\n") + appId);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(interstitial ? 0xFF2E7D32 : 0xFF6A1B9A);
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(text);
		dialog.setOnDismissListener(d -> {
			if (delegate == null) {
				return;
			}
			if (interstitial) {
				delegate.didDismissInterstitial(location);
			}
			else {
				delegate.didDismissMoreApps(location);
			}
		});
		dialog.show();
	}
}
