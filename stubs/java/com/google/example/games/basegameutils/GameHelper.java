// Stand-in for the Play Games sign-in helper: no account or server; signing in succeeds when the
// Play services package is installed on the device, and the API client only keeps scores locally.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in runs once per remaining auto attempt at onStart, or on demand, and reports to the
 * listener at once; onStop and onActivityResult only log, whereas the library helper disconnects
 * on stop and finishes sign-in from activity results.
 */
public class GameHelper
{
	private static final String TAG = "GameHelper";

	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener
	{
		void onSignInSucceeded();
		void onSignInFailed();
	}

	private final Activity mActivity;
	private final GoogleApiClient mApiClient = new GoogleApiClient();
	private GameHelperListener mListener;
	private int mAutoSignInAttempts = 1;
	private boolean mSignedIn;

	public GameHelper(Activity activity, int clients)
	{
		Log.i(TAG, "new clients " + clients);
		mActivity = activity;
	}
	public void setup(GameHelperListener listener)	{ Log.i(TAG, "setup"); mListener = listener; }
	public void setMaxAutoSignInAttempts(int max)	{ Log.i(TAG, "setMaxAutoSignInAttempts " + max); mAutoSignInAttempts = max; }
	public void onStart(Activity activity)
	{
		Log.i(TAG, "onStart auto attempts left " + mAutoSignInAttempts);
		if (!mSignedIn && mAutoSignInAttempts > 0)
		{
			mAutoSignInAttempts--;
			signIn();
		}
	}
	public void onStop()	{ Log.i(TAG, "onStop"); }
	public void onActivityResult(int request, int response, Intent data)	{ Log.i(TAG, "onActivityResult " + request + " " + response); }
	public boolean isSignedIn()	{ Log.i(TAG, "isSignedIn " + mSignedIn); return mSignedIn; }
	public void beginUserInitiatedSignIn()	{ Log.i(TAG, "beginUserInitiatedSignIn"); signIn(); }
	public GoogleApiClient getApiClient()	{ Log.i(TAG, "getApiClient"); return mApiClient; }

	private void signIn()
	{
		mSignedIn = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS;
		Log.i(TAG, "signIn " + (mSignedIn ? "succeeded" : "failed"));
		if (mListener == null)	return;
		if (mSignedIn)	mListener.onSignInSucceeded();
		else			mListener.onSignInFailed();
	}
}
