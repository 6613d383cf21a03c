/*
 * Requests an AdMob interstitial each time the AIR side calls this function and shows it as soon
 * as it reports loaded. The ad object is created once per function instance with its own unit ID
 * and is reused, while each call attaches a fresh listener that replaces the previous one.
 */
package com.zennovan.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class admobInterstitialAd implements FREFunction {
	protected ads cx;
	InterstitialAd interstitial;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		cx = (ads)context;
		// Lazy creation keeps one interstitial across calls, so repeat calls reload the same
		// object.
		if(interstitial == null){
			interstitial = new InterstitialAd(cx.getActivity());
			interstitial.setAdUnitId("YOUR_SECONDARY_INTERSTITIAL_AD_UNIT_ID");
        }
        if(interstitial != null){
        	AdRequest adRequest = new AdRequest.Builder().build();
        	interstitial.loadAd(adRequest);
        	
			AdListener admob_Listener = new AdListener() {
				@Override
        		public void onAdFailedToLoad(int errorCode) {
					
				}

				
				@Override
		        public void onAdLoaded() {
		        	
		        	if(interstitial.isLoaded()){
		        		
		        		interstitial.show();
		        	}
		        		
		        	
		        }
				
				@Override
				public void onAdClosed() {
			    	
			    }
			};
			interstitial.setAdListener(admob_Listener);
        }
		
		return null;
			
		
	}
	
	

}
