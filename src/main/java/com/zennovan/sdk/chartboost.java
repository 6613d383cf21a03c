/*
 * Holds a second Chartboost setup with its own app credentials. The function call only records the
 * ads context, and new_chartboost uses that context to start the SDK with a delegate whose
 * callbacks only pass failures on to the base delegate.
 */
package com.zennovan.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class chartboost implements FREFunction {
	protected ads cx;
	private static String id = "YOUR_SECONDARY_CHARTBOOST_APP_ID";
	private static String key = "YOUR_SECONDARY_CHARTBOOST_APP_SIGNATURE";

	public FREObject call(FREContext context, FREObject[] args) {
		// new_chartboost reads cx, so this function must be called before it.
		cx = (ads)context;
		
		return null;
			
		
	}
	
	/**
	 * Unlike the version in ads, this sends no lifecycle calls and only pre-caches the "Default"
	 * more-apps page and interstitial.
	 */
	public void new_chartboost(){
		Chartboost.startWithAppId(cx.getActivity(), id, key);
		Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkAir);
		Chartboost.setImpressionsUseActivities(true);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(delegate);
		Chartboost.cacheMoreApps("Default");
		Chartboost.cacheInterstitial("Default");
	}
	
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public void didCacheInterstitial(String location) {		
	    }
	    
		@Override
		public void didDismissInterstitial(String location) {
	    }

		@Override
	    public void didDismissMoreApps(String location) {
	    }
	    
		@Override
	    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	        super.didFailToLoadInterstitial(location, error);
	    }
	};

}
