/*
 * Acts as the AIR context that drives AdMob, Chartboost and Flurry and hands the ActionScript side
 * its callable functions. admobInit must come first: it stores the context used for status events,
 * starts Flurry and Chartboost, and requests an AdMob interstitial three seconds later. A failed
 * AdMob interstitial falls back to Chartboost, and a failed Chartboost cache falls back to
 * more-apps. Static flags shared by every instance track whether an ad is still wanted and whether
 * an exit is waiting, which the closing or failing callbacks finish by dispatching "ondestroy".
 */
package com.zennovan.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ads extends FREContext {
	/**
	 * Context used to dispatch status events; only InitFunction assigns it, so notifyDestroyed
	 * relies on admobInit having run.
	 */
	protected ads ad;
	/**
	 * Created on the first showAdmobInterstitial and reused after that; once it is non-null, the
	 * exit dialog takes the AdMob path.
	 */
	public InterstitialAd interstitial;
	
	/**
	 * Banner this context currently owns, whether it is still loading or on screen; null when
	 * there is none.
	 */
	private AdView bannerView = null;
	// Set while a Chartboost interstitial is being cached so it is shown once ready
	public static boolean cb = false;
	/**
	 * True from an AdMob request until its first load result; either callback clears it, so a
	 * repeated load never shows and a failure falls back only once.
	 */
	public static boolean show_ads = false;
	// Set when an ad is shown on exit; the destroy event is sent once it is dismissed
	public static boolean exitPending = false;
	
	/**
	 * Starts Chartboost with this activity, forwards the create, start and resume lifecycle calls
	 * by hand, and pre-caches the "Default" location so later has-checks can succeed.
	 */
	public void new_chartboost(){
		Chartboost.startWithAppId(getActivity(), "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkAir);
		Chartboost.setImpressionsUseActivities(true);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(getActivity());
		Chartboost.onStart(getActivity());
		Chartboost.onResume(getActivity());
		Chartboost.cacheMoreApps("Default");
		Chartboost.cacheInterstitial("Default");
	}
	
	/**
	 * When nothing is cached yet, cb makes didCacheInterstitial show the ad once caching finishes,
	 * or makes didFailToLoadInterstitial fall back to more-apps.
	 */
	public void showOrCacheInterstitial(){
		if(Chartboost.hasInterstitial("Default")){
			Chartboost.showInterstitial("Default");
		}
		else{
			cb = true;
			Chartboost.cacheInterstitial("Default");
		}
	}
	
	/**
	 * Falls back to a cached interstitial when the more-apps page is not ready. If neither is
	 * cached, nothing is shown or requested, and a waiting exit completes so the game still closes.
	 */
	public void showMoreApps(){
		if(Chartboost.hasMoreApps("Default")){
			Chartboost.showMoreApps("Default");
		}
		else{
			if(Chartboost.hasInterstitial("Default")){
				Chartboost.showInterstitial("Default");
			}
			else if(exitPending){
				exitPending = false;
				notifyDestroyed();
			}
		}
	}
	
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		public void didCacheInterstitial(String location) {
			// Only caches requested through showOrCacheInterstitial pop up; the pre-cache from
			// new_chartboost just stays ready.
			if(cb){
				cb = false;
				Chartboost.showInterstitial("Default");
			}
	    }
	    
	    public void didDismissInterstitial(String location) {
	    	// An exit waits for the ad to close, then sends the destroy event.
	    	if(exitPending){
	    		exitPending = false;
	    		notifyDestroyed();
	    	}
	    }

	    public void didDismissMoreApps(String location) {
	    	if(exitPending){
	    		exitPending = false;
	    		notifyDestroyed();
	    	}
	    }
	    
	    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	    	// A wanted interstitial failed. For example, an AdMob failure calls
	    	// showOrCacheInterstitial, its cache fails here, and showMoreApps then shows more-apps
	    	// or ends a pending exit.
	    	if(cb){
	    		cb = false;
				showMoreApps();
			}
	        super.didFailToLoadInterstitial(location, error);
	    }
	};
	
    /**
     * Detaches the banner from the content root and destroys it; clearing bannerShown as well lets
     * the next banner be added when it loads.
     */
    public void removeBanner() {
        if( bannerView!=null ) {
    			((ViewGroup) getActivity().findViewById(android.R.id.content)).removeView(bannerView);
    			bannerView.destroy();
                bannerView = null;
                bannerShown = null;
        }	
    }	     	
	
    /**
     * Banner already added to the view tree; null until the current banner first loads.
     */
    private View bannerShown = null;
    /**
     * Replaces any earlier banner, shown or still loading, then builds and loads a new one.
     */
    public void showBanner() {
        if( bannerView!=null ) {
        	removeBanner();
        }
        bannerView = new AdView(getActivity());
        bannerView.setAdSize(AdSize.FULL_BANNER);
        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);

		AdListener admob_listener = new AdListener() {
			@Override
        	public void onAdFailedToLoad(int errorCode) {
			}

			@Override
	        public void onAdLoaded() {
	            // Guards against adding the same banner twice if onAdLoaded fires again.
	            if(bannerShown == null){
	                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
	                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	                	bannerView.setAlpha(0.7f);
	                }
	                getActivity().addContentView(bannerView, layoutParams);
	                bannerView.setVisibility(View.VISIBLE);
	                bannerShown = bannerView;
	            }
	        }
		};
		bannerView.setAdListener(admob_listener);
    }
    
    /**
     * Each call requests a new AdMob interstitial and replaces the listener; a failed load falls
     * back to Chartboost through showOrCacheInterstitial.
     */
    public void showAdmobInterstitial(){
    	show_ads = true;
    	if(interstitial == null){
    		interstitial = new InterstitialAd(getActivity());
    		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }
        if(interstitial != null){
        	AdRequest adRequest = new AdRequest.Builder().build();
        	interstitial.loadAd(adRequest);
			AdListener admob_Listener = new AdListener() {		
				@Override
        		public void onAdFailedToLoad(int errorCode) {
					// show_ads is still true on the first failure, so Chartboost is tried; the
					// else branch runs only once the flag has been cleared, and it just ends a
					// pending exit.
					if(show_ads){
						showOrCacheInterstitial();
					}
					else{
						if(exitPending){
				    		exitPending = false;
				    		notifyDestroyed();
				    	}
					}
		    		show_ads = false;
				}

				
				@Override
		        public void onAdLoaded() {
		        	if(interstitial.isLoaded() && show_ads){
		        		interstitial.show();
		        	}
		        	show_ads = false;
		        }
				
				@Override
				public void onAdClosed() {
					if(exitPending){
			    		exitPending = false;
			    		notifyDestroyed();
			    	}
			    }
			};
			interstitial.setAdListener(admob_Listener);
        }
    }
	
	/**
	 * Builds the table of names the ActionScript side calls. For example, "admobInit" runs
	 * InitFunction, "cbInit" opens the exit dialog and "cbdispose" shows a random interstitial.
	 * Each call creates fresh instances.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> hashMap = new HashMap<String, FREFunction>();
		hashMap.put("admobBanner", new admobbanner());
		hashMap.put("admobInterstitial", new admobInterstitialAd());
		hashMap.put("cbHide", new chartboost());
		hashMap.put("admobInit", new InitFunction());
		hashMap.put("admobReady", new BannerFunction());
		hashMap.put("admobShow", new MoreAppsFunction());
		hashMap.put("cbInit", new ExitDialogFunction());
		hashMap.put("cbReady", new InterstitialFunction());
		hashMap.put("cbdispose", new RandomAdFunction());
		return hashMap;
	}
	
	/**
	 * Sends the pause, stop and destroy lifecycle calls to Chartboost, matching the ones
	 * new_chartboost sends.
	 */
	@Override
	public void dispose() {	
		Chartboost.onPause(getActivity());
		Chartboost.onStop(getActivity());
		Chartboost.onDestroy(getActivity());
	}
	
	/**
	 * Dispatches the "GameStatus"/"ondestroy" status event asynchronously through the stored
	 * context.
	 */
	public void notifyDestroyed(){
    	ad.dispatchStatusEventAsync("GameStatus", "ondestroy");
    }
    
    public void showExitDialog(){
    	new AlertDialog.Builder(getActivity())
            .setTitle("Message")
            .setMessage("Are you sure to exit game?")
            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
            	// YES ends the Flurry session, then shows the first ad available (AdMob, a cached
            	// Chartboost interstitial, or a cached more-apps page) and sets exitPending so
            	// that the ad's dismissal finishes the exit. If none is available, the exit event
            	// goes out at once.
            	public void onClick(DialogInterface dialog, int which) { 
            		FlurryAgent.onEndSession(getActivity());
              	  	if(interstitial != null){
              	  		exitPending = true;
          	    		showAdmobInterstitial();
          	        }
              	  	else if(Chartboost.hasInterstitial("Default")){
              		  exitPending = true;
              		  Chartboost.showInterstitial("Default");
              	  	}
              	  	else if(Chartboost.hasMoreApps("Default")){
              		  exitPending = true;
              		  Chartboost.showMoreApps("Default");
              	  	}
              	  	else{
              		  notifyDestroyed();
              	  	}
            	}
            })
            .setNeutralButton("More", new DialogInterface.OnClickListener() { 
            	 // More shows ads without setting exitPending, so the game keeps running after
            	 // they close.
            	 public void onClick(DialogInterface dialog, int which) { 
            		 showMoreApps();
            	 }
            })
            .setNegativeButton("NO", null)
            .show();
    }
	
	public class InitFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			ad = (ads)context;
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.init(getActivity(), "YOUR_FLURRY_API_KEY");
			FlurryAgent.onStartSession(getActivity());
			new_chartboost();
			// new Handler() binds to the calling thread's looper, so the request runs on that
			// thread about 3000 ms after init.
			Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                	showAdmobInterstitial();
                }
            };
            handler.postDelayed(runnable, 3000);
			return null;
		}	
	}
	
	public class BannerFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			
			showBanner();
			return null;
		}	
	}
	
	public class MoreAppsFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			showMoreApps();
			return null;
		}	
	}
	
	public class ExitDialogFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			showExitDialog();
			return null;
		}	
	}
	
	public class InterstitialFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			showAdmobInterstitial();
			return null;
		}	
	}
	
	public class RandomAdFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			Random rand = new Random();
			// nextInt(2) yields 0 or 1 with equal chance, so AdMob and Chartboost are each picked
			// about half the time.
			int idx = rand.nextInt(2);
			if(idx == 0){
				showAdmobInterstitial();
			}
			else{
				showOrCacheInterstitial();
			}
			return null;
		}	
	}
	
}
