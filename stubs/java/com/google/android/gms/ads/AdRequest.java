// Stand-in for the Google Mobile Ads SDK ad request: an empty request built by its Builder; no
// targeting and no network.
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest
{
	private static final String TAG = "AdRequest";

	private AdRequest()	{}

	public static class Builder
	{
		public AdRequest build()	{ Log.i(TAG, "build"); return new AdRequest(); }
	}
}
