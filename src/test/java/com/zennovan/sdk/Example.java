/*
 * Runs the extension from the command line in place of AIR and the game: for each name in the
 * comma-separated calls property it calls that function, lets four seconds of looper time pass,
 * and prints the texts over the content view and in any open dialog. texts() flattens a view tree
 * into bracketed visible lines and is also what AdsTest uses to read dialogs and banners. The
 * extension is disposed once at the end.
 */
package com.zennovan.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/**
 * The start, not a test: plays the AIR runtime and the game. It loads the extension, makes the ads
 * context, calls the functions named in -Dcalls in order and prints what each did.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		mainActivity extension = new mainActivity();
		extension.initialize();
		ads context = (ads) extension.createContext("");
		context.setActivity(activity);
		context.statusListener = (code, level) -> System.out.println("  status event: " + code + " / " + level);
		Map<String, FREFunction> functions = context.getFunctions();
		// With no property set, the split gives one empty name, which prints ":" and "no such
		// function"; -Dcalls=admobInit,cbInit gives two rounds.
		for (String name : System.getProperty("calls", "").split(",")) {
			System.out.println(name + ":");
			if (!functions.containsKey(name)) {
				System.out.println("  no such function");
				continue;
			}
			functions.get(name).call(context, new FREObject[0]);
			// Four seconds covers the three-second delayed interstitial that admobInit starts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			ViewGroup content = activity.findViewById(android.R.id.content);
			for (int i = 0; i < content.getChildCount(); i++) {
				System.out.println("  over the content: " + texts(content.getChildAt(i)));
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// getLatestDialog can return a dialog that is already dismissed, so only a showing
			// dialog is printed.
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
			}
		}
		extension.dispose();
		System.out.println("disposed");
	}

	/** The visible texts in a view and its children, each line joined by a space. */
	static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		// A hidden view adds nothing, and neither does anything beneath it; a visible group
		// recurses in child order.
		if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.append(texts(group.getChildAt(i)));
			}
		}
		else if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
			// For example, "Interstitial\nID" becomes "[Interstitial ID]".
			texts.append('[').append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
		}
		return texts.toString();
	}
}
