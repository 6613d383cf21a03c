// Stand-in for Chartboost's logging levels (no ad service here).
package com.chartboost.sdk.Libraries;

public class CBLogging {
	/**
	 * Only ALL exists here, unlike the real enum's several levels.
	 */
	public enum Level {
		ALL
	}
}
