// Stand-in for AdMob's AdSize (no ad service here): a banner's size in dp.
package com.google.android.gms.ads;

/**
 * Only FULL_BANNER exists here, unlike AdMob, which also defines BANNER, SMART_BANNER and more.
 */
public class AdSize {
	public static final AdSize FULL_BANNER = new AdSize(468, 60);
	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
