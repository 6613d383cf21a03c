/*
 * Builds a full-size AdMob banner on each call and, once it loads, pins it across the top of the
 * activity's content, centred and partly transparent. Each call makes a separate AdView, and this
 * class keeps no reference to banners from earlier calls, so it never removes them.
 */
package com.zennovan.sdk;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class admobbanner implements FREFunction {
	protected ads cx;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		cx = (ads)context;
		// Declared final so the anonymous listener below can reach the same view.
		final AdView adView = new AdView(cx.getActivity());
		adView.setAdSize(AdSize.FULL_BANNER);
		adView.setAdUnitId("YOUR_SECONDARY_BANNER_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		
		AdListener admob_listener = new AdListener() {
			@Override
        	public void onAdFailedToLoad(int errorCode) {
			}

			@Override
	        public void onAdLoaded() {
	        	
	            // Keeps the view from being added twice when it reports another load.
	            if(adView.getParent() == null){
	                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
	                // View.setAlpha exists only from API 11, so older devices show the banner
	                // fully opaque.
	                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	                	adView.setAlpha(0.7f);
	                }
	                // addContentView layers the banner over the existing content rather than
	                // replacing it.
	                cx.getActivity().addContentView(adView, layoutParams);
	                adView.setVisibility(View.VISIBLE);
	                
	            }
	        }
		};
		adView.setAdListener(admob_listener);
	    return null;
	}
	
	

}
