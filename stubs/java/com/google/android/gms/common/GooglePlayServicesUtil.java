// Stand-in for the Google Play services availability check: SUCCESS when the Play services package
// is installed on the device, else SERVICE_MISSING; no version or signature checks.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public final class GooglePlayServicesUtil
{
	private static final String TAG = "GooglePlayServicesUtil";

	private GooglePlayServicesUtil()	{}

	public static int isGooglePlayServicesAvailable(Context context)
	{
		int result;
		try
		{
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			result = ConnectionResult.SUCCESS;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			result = ConnectionResult.SERVICE_MISSING;
		}
		Log.i(TAG, "isGooglePlayServicesAvailable " + result);
		return result;
	}
}
