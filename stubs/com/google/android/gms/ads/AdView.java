// Stand-in for AdMob's banner view (no ad service here): once loaded, a plain solid bar with its
// ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * AdMob's AdView is a ViewGroup that holds the ad; this one is a TextView that shows text.
 */
public class AdView extends TextView {
	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setMinWidth((int) (size.width * density));
		setMinHeight((int) (size.height * density));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.answer(getContext(), () -> listener, () -> {
			setBackgroundColor(0xFF283593);
			setTextColor(Color.WHITE);
			setText(adUnitId);
		});
	}

	/** Empties the bar and ends its callbacks. */
	public void destroy() {
		listener = null;
		setBackground(null);
		setText("");
	}
}
