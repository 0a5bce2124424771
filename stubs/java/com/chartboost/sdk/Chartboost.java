// Stand-in for the Chartboost SDK: no network and no ads drawn; caching asks the delegate and
// reports the ad cached at once, and showing asks the delegate and reports the ad displayed,
// dismissed and closed at once.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost
{
	private static final String TAG = "Chartboost";

	private static ChartboostDelegate sDelegate;

	private Chartboost()	{}

	public static void startWithAppId(Activity activity, String appId, String appSignature)	{ Log.i(TAG, "startWithAppId " + appId); }
	public static void setDelegate(ChartboostDelegate delegate)	{ Log.i(TAG, "setDelegate"); sDelegate = delegate; }
	public static void onCreate(Activity activity)	{ Log.i(TAG, "onCreate"); }
	public static void onStart(Activity activity)	{ Log.i(TAG, "onStart"); }
	public static void onResume(Activity activity)	{ Log.i(TAG, "onResume"); }
	public static void onPause(Activity activity)	{ Log.i(TAG, "onPause"); }
	public static void onStop(Activity activity)	{ Log.i(TAG, "onStop"); }
	public static void onDestroy(Activity activity)	{ Log.i(TAG, "onDestroy"); }
	public static boolean onBackPressed()	{ Log.i(TAG, "onBackPressed nothing open"); return false; }

	public static void cacheInterstitial(String location)
	{
		Log.i(TAG, "cacheInterstitial " + location);
		if (sDelegate != null && sDelegate.shouldRequestInterstitial(location))
			sDelegate.didCacheInterstitial(location);
	}
	public static void showInterstitial(String location)
	{
		Log.i(TAG, "showInterstitial " + location);
		if (sDelegate != null && sDelegate.shouldDisplayInterstitial(location))
		{
			sDelegate.didDisplayInterstitial(location);
			sDelegate.didDismissInterstitial(location);
			sDelegate.didCloseInterstitial(location);
		}
	}
}
