// Stand-in for the Google Mobile Ads SDK interstitial: loading succeeds at once with no network,
// and showing reports the ad opened and then closed at once, as no ad is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
	private static final String TAG = "InterstitialAd";

	private AdListener mListener;

	public InterstitialAd(Context context)	{ Log.i(TAG, "new"); }
	public void setAdUnitId(String adUnitId)	{ Log.i(TAG, "setAdUnitId " + adUnitId); }
	public void setAdListener(AdListener listener)
	{
		Log.i(TAG, "setAdListener " + (listener != null ? "set" : "cleared"));
		mListener = listener;
	}
	public void loadAd(AdRequest request)
	{
		Log.i(TAG, "loadAd loaded at once");
		if (mListener != null)	mListener.onAdLoaded();
	}
	public void show()
	{
		Log.i(TAG, "show opened and closed at once");
		if (mListener != null)	mListener.onAdOpened();
		if (mListener != null)	mListener.onAdClosed();
	}
}
