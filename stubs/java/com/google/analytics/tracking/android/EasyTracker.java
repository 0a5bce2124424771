// Stand-in for the Google Analytics activity tracker: one instance that only logs the activity
// start and stop it is told of; nothing is recorded or sent.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class EasyTracker
{
	private static final String TAG = "EasyTracker";
	private static EasyTracker sInstance;

	private EasyTracker()	{}

	public static synchronized EasyTracker getInstance(Context context)
	{
		Log.i(TAG, "getInstance");
		if (sInstance == null)	sInstance = new EasyTracker();
		return sInstance;
	}
	public void activityStart(Activity activity)	{ Log.i(TAG, "activityStart " + activity.getClass().getSimpleName()); }
	public void activityStop(Activity activity)	{ Log.i(TAG, "activityStop " + activity.getClass().getSimpleName()); }
}
