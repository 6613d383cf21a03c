// Stand-in for Chartboost's error kinds (no ad service here).
package com.chartboost.sdk.Model;

public class CBError {
	/**
	 * Only one of the SDK's many impression errors is defined.
	 */
	public enum CBImpressionError {
		INTERNET_UNAVAILABLE
	}
}
