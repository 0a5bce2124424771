// Stand-in for the Google Mobile Ads SDK banner view: an empty View that logs each call; it fetches
// and draws no ads and uses no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
	private static final String TAG = "AdView";

	public AdView(Context context)			{ super(context); Log.i(TAG, "new"); }
	public void setAdUnitId(String adUnitId)	{ Log.i(TAG, "setAdUnitId " + adUnitId); }
	public void setAdSize(AdSize adSize)		{ Log.i(TAG, "setAdSize " + adSize.width + "x" + adSize.height); }
	public void loadAd(AdRequest request)		{ Log.i(TAG, "loadAd no network"); }
	public void pause()					{ Log.i(TAG, "pause"); }
	public void resume()					{ Log.i(TAG, "resume"); }
	public void destroy()					{ Log.i(TAG, "destroy"); }
}
