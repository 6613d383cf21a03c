// Stand-in for Flurry's agent: no analytics service here. It keeps the API key and logs the
// session's start and end when logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static boolean logEnabled;
	private static String apiKey;

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	/**
	 * The context is ignored in this stub; only the key is kept.
	 */
	public static void init(Context context, String key) {
		apiKey = key;
	}

	public static void onStartSession(Context context) {
		log("session started for " + apiKey);
	}

	public static void onEndSession(Context context) {
		log("session ended for " + apiKey);
	}

	private static void log(String message) {
		if (logEnabled) {
			Log.i("FlurryAgent", message);
		}
	}
}
