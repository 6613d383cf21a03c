// Stand-in for the AIR runtime's FREContext. The host hands it the AIR app's Activity, and status
// events reach the host's listener later on the main looper.
package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {
	private Activity activity;
	/** The host's side: receives each status event as (code, level). */
	public BiConsumer<String, String> statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** The host's side: the AIR app's Activity. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		// In this stub the event goes to the Java statusListener rather than to ActionScript, and
		// it is dropped while no listener is set.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (statusListener != null) {
				statusListener.accept(code, level);
			}
		});
	}
}
