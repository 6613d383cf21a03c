/*
 * Drives the extension the way AIR would: each test builds a Robolectric Activity, loads
 * mainActivity, takes its ads context and calls FREFunctions by name, then drains the main looper
 * so every posted answer runs (ad loads, cache results, status events). Results are read off the
 * screen and the logs: the newest dialog's texts through Example.texts, the views added over
 * android.R.id.content, the FlurryAgent log and the status events collected in events. online()
 * switches connectivity, which picks the loaded or the failed branch of each ad answer. The flags
 * on ads and mainActivity.context are static, so setup resets the flags and teardown disposes only
 * while a context is still set.
 */
package com.zennovan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The jobs as AIR runs them: through mainActivity, the ads context and getFunctions(). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Expected dialog texts: each ad writes its kind, a newline and its id, and Example.texts puts
	 * the line in brackets with the newline turned into a space, so "More
	 * apps\nYOUR_CHARTBOOST_APP_ID" becomes the value below.
	 */
	private static final String MORE_APPS = "[More apps YOUR_CHARTBOOST_APP_ID]";
	private static final String CHARTBOOST_AD = "[Interstitial YOUR_CHARTBOOST_APP_ID]";
	private static final String ADMOB_AD = "[Ad YOUR_INTERSTITIAL_AD_UNIT_ID]";
	private Activity activity;
	private ConnectivityManager connectivity;
	private NetworkInfo network;
	private mainActivity extension;
	private ads context;
	private Map<String, FREFunction> functions;
	/**
	 * Each status event as "code/level", in arrival order; it is filled only when the looper runs
	 * the task posted by dispatchStatusEventAsync.
	 */
	private final List<String> events = new ArrayList<>();

	@Before
	public void loadExtension() {
		// These are static fields, so they are reset so that a test does not start from the flags
		// an earlier test left behind.
		ads.cb = ads.show_ads = ads.exitPending = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that online(true) can restore this connection after online(false) has cleared
		// it.
		network = connectivity.getActiveNetworkInfo();
		extension = new mainActivity();
		extension.initialize();
		context = (ads) extension.createContext("");
		// Must come before any function call, because the Activity reaches the ad code only
		// through the context.
		context.setActivity(activity);
		// Runs on the main looper, so an event shows up in events only after an idle.
		context.statusListener = (code, level) -> events.add(code + "/" + level);
		functions = context.getFunctions();
	}

	@After
	public void disposeExtension() {
		// The first test disposes on its own and leaves mainActivity.context null; this guard
		// keeps dispose from running a second time.
		if (mainActivity.context != null) {
			extension.dispose();
		}
	}

	private void call(String name) {
		functions.get(name).call(context, new FREObject[0]);
		// idle() runs only the tasks due now. A delayed task, such as the interstitial that
		// appears three seconds after admobInit, needs idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void online(boolean online) {
		// A null active network makes every later ad answer take its offline branch; answers
		// already posted read the network only when they run.
		shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
	}

	/** The open dialog's texts, or "" with none open. */
	private String shown() {
		// The latest dialog may already be dismissed, hence the isShowing check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? Example.texts(dialog.getWindow().getDecorView()) : "";
	}

	private void close() {
		// Dismissing fires the ad's dismiss listener, and idle then runs whatever the extension
		// posts in reply, such as a status event.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int button) {
		// The latest alert dialog is the exit question that cbInit opens.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	@Test
	public void extensionMakesContextWithNineFunctionsAndDisposeStopsChartboost() {
		assertEquals(new HashSet<>(Arrays.asList("admobInit", "admobReady", "admobBanner", "admobInterstitial",
				"cbReady", "admobShow", "cbInit", "cbdispose", "cbHide")), functions.keySet());
		call("admobInit");
		// The More apps cache request posted by admobInit was answered during call's idle.
		assertTrue(Chartboost.hasMoreApps("Default"));
		extension.dispose();
		assertNull(mainActivity.context);
		// After dispose, neither Chartboost cache is held any longer.
		assertFalse(Chartboost.hasMoreApps("Default") || Chartboost.hasInterstitial("Default"));
	}

	@Test
	public void admobInitStartsFlurryAndChartboostThenShowsInterstitialAfterThreeSeconds() {
		call("admobInit");
		// Index 0 is the first FlurryAgent line, which is logged only if logging was turned on
		// before the session started.
		assertEquals("session started for YOUR_FLURRY_API_KEY", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		assertTrue(Chartboost.hasMoreApps("Default") && Chartboost.hasInterstitial("Default"));
		assertEquals("", shown());
		// Nothing shows until three seconds of looper time have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(ADMOB_AD, shown());
	}

	/** A banner spans the width at its own height, whatever the screen's density. */
	private void assertFullWidth(ViewGroup.LayoutParams banner) {
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, banner.width);
		assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, banner.height);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void admobReadyAddsBannerThenReplacesItAndAddsNoneOffline() {
		call("admobReady");
		AdView banner = (AdView) content().getChildAt(0);
		assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.getText().toString());
		// The banner is drawn at 70% opacity.
		assertEquals(0.7f, banner.getAlpha(), 0);
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertFullWidth(banner.getLayoutParams());
		call("admobReady");
		// The second call destroys the first banner, which empties its text and detaches it, so
		// only the new one remains.
		assertEquals("", banner.getText().toString());
		assertNull(banner.getParent());
		assertEquals(1, content().getChildCount());
		assertEquals("YOUR_BANNER_AD_UNIT_ID", ((AdView) content().getChildAt(0)).getText().toString());
		online(false);
		call("admobReady");
		// Offline, the old banner is still removed and no new one stays.
		assertEquals(0, content().getChildCount());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void admobBannerAddsSecondaryBannerOnEveryCall() {
		// The second call comes before the first banner has loaded.
		functions.get("admobBanner").call(context, new FREObject[0]);
		// This call's idle answers both loads, and only then are the children counted.
		call("admobBanner");
		assertEquals(2, content().getChildCount());
		// Child 0 holds the first banner's loaded text; the layout check below runs on child 1.
		assertEquals("[YOUR_SECONDARY_BANNER_AD_UNIT_ID]", Example.texts(content().getChildAt(0)));
		assertFullWidth(content().getChildAt(1).getLayoutParams());
	}

	@Test
	public void admobInterstitialShowsOnceLoadedAndNothingOffline() {
		online(false);
		// Offline, the load fails and nothing opens.
		call("admobInterstitial");
		assertEquals("", shown());
		online(true);
		// Online, the load and the show both finish within the same idle.
		call("admobInterstitial");
		assertEquals("[Ad YOUR_SECONDARY_INTERSTITIAL_AD_UNIT_ID]", shown());
	}

	@Test
	public void cbReadyShowsAdmobInterstitial() {
		call("cbReady");
		assertEquals(ADMOB_AD, shown());
	}

	@Test
	public void cbReadyOfflineFallsBackToChartboostThenMoreAppsThenNothing() {
		// Online, admobInit caches both the Chartboost interstitial and More apps, which the
		// offline calls below then use up.
		call("admobInit");
		online(false);
		call("cbReady");
		// The AdMob load fails offline, so the cached Chartboost interstitial is shown and the
		// cache is used up.
		assertEquals(CHARTBOOST_AD, shown());
		close();
		call("cbReady");
		// With the interstitial used up, More apps is next.
		assertEquals(MORE_APPS, shown());
		close();
		call("cbReady");
		// Both caches are empty and offline nothing new gets cached, so nothing opens.
		assertEquals("", shown());
		// Chartboost is back before its interstitial answers: it is cached, then shown.
		functions.get("cbReady").call(context, new FREObject[0]);
		// Runs just one posted task; the rest stay queued until after online(true), so they see
		// the connection.
		shadowOf(Looper.getMainLooper()).runOneTask();
		online(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CHARTBOOST_AD, shown());
	}

	@Test
	public void admobShowShowsMoreAppsThenInterstitialThenNothing() {
		call("admobInit");
		call("admobShow");
		// admobShow tries More apps before the interstitial, the reverse of cbReady's fallback.
		assertEquals(MORE_APPS, shown());
		close();
		call("admobShow");
		assertEquals(CHARTBOOST_AD, shown());
		close();
		call("admobShow");
		assertEquals("", shown());
	}

	@Test
	public void cbInitAsksBeforeExitAndMoreShowsMoreAppsAndNoOnlyCloses() {
		call("admobInit");
		call("cbInit");
		// The texts read in view order: title, message, then the neutral, negative and positive
		// buttons.
		assertEquals("[Message][Are you sure to exit game?][More][NO][YES]", shown());
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(MORE_APPS, shown());
		close();
		call("cbInit");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", shown());
		// Neither More nor NO sends a status event.
		assertTrue(events.isEmpty());
	}

	@Test
	public void exitEndsFlurrySessionAndSendsDestroyOnceAdmobAdIsClosed() {
		call("admobInit");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Closes the interstitial from admobInit so that the exit can show another.
		close();
		call("cbInit");
		click(DialogInterface.BUTTON_POSITIVE);
		// Index 1 follows the start line that admobInit logged.
		assertEquals("session ended for YOUR_FLURRY_API_KEY", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
		assertEquals(ADMOB_AD, shown());
		// The destroy event waits until the ad is closed.
		assertTrue(events.isEmpty());
		close();
		assertEquals(Arrays.asList("GameStatus/ondestroy"), events);
	}

	@Test
	public void exitWithoutAdmobSendsDestroyOnceChartboostAdIsClosed() {
		call("admobInit");
		call("cbInit");
		click(DialogInterface.BUTTON_POSITIVE);
		// Without the three-second wait, the exit falls back to the Chartboost interstitial that
		// admobInit cached.
		assertEquals(CHARTBOOST_AD, shown());
		assertTrue(events.isEmpty());
		close();
		assertEquals(Arrays.asList("GameStatus/ondestroy"), events);
	}

	@Test
	public void exitWithNoAdSendsDestroyAtOnce() {
		online(false);
		call("admobInit");
		call("cbInit");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", shown());
		// Offline, nothing is cached or loaded, so the destroy event comes during the click's own
		// idle.
		assertEquals(Arrays.asList("GameStatus/ondestroy"), events);
		// Once the AdMob interstitial exists, its failed load and Chartboost's end the same way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		call("cbInit");
		click(DialogInterface.BUTTON_POSITIVE);
		// Each confirmed exit adds exactly one destroy event.
		assertEquals(Arrays.asList("GameStatus/ondestroy", "GameStatus/ondestroy"), events);
	}

	@Test
	public void cbdisposeShowsOneOfTheTwoInterstitials() {
		call("admobInit");
		call("cbdispose");
		// Either interstitial passes, since the test does not fix which one is chosen.
		assertTrue(shown().equals(ADMOB_AD) || shown().equals(CHARTBOOST_AD));
	}

	@Test
	public void cbHideThenNewChartboostStartsChartboostWithSecondaryIds() {
		call("cbHide");
		((chartboost) functions.get("cbHide")).new_chartboost();
		// Runs the cache requests that the restart posted before admobShow looks for More apps.
		shadowOf(Looper.getMainLooper()).idle();
		call("admobShow");
		// The secondary app id in the dialog shows that Chartboost was started again and cached
		// again under the new id.
		assertEquals("[More apps YOUR_SECONDARY_CHARTBOOST_APP_ID]", shown());
	}
}
