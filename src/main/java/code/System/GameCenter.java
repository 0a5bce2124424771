/*
 * Connects the game to Google Play Games leaderboards through a single static GameCenter instance
 * that Init_Resources creates and that every public static method uses. ShowLeaderboard opens a
 * leaderboard right away if the player is signed in. Otherwise it marks the request as pending and
 * posts a sign-in message to the Handler. ReportScore submits right away when signed in, or else
 * saves the score with a flag in preferences. The sign-in listener then opens any pending
 * leaderboard and submits the saved score. Activity lifecycle events and results must be forwarded
 * through onStart, onStop and onActivityResult.
 */
package code.System;

import Sources.GameMain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.ralrevex.tenfish.R;

//Google Play Game Serviceシスコン
public class GameCenter implements Handler.Callback {

	//リーダーボードの種類
	public static final byte			kGC_ALL							= 1;
	/**
	 * kGC_ALL opens the list of all leaderboards and kGC_BEST opens the one named by
	 * R.string.leaderboard_best; any other value is stored in mCurrentType but shows nothing.
	 */
	public static final byte			kGC_BEST						= 2;

	/**
	 * Message codes read by handleMessage: kALERT shows the unavailable dialog, kLOGIN starts a
	 * user sign-in.
	 */
	private static final byte			kALERT							= 1;
	private static final byte			kLOGIN							= 2;

	private GameHelper				mHelper						= null;
	/**
	 * Set by Init_Resources and cleared by Free_Resources; while it is null the public static
	 * methods do nothing.
	 */
	private static GameCenter		mLOCAL_GameCenter			= null;
	/**
	 * Holds a score waiting for sign-in; created from the same context as mLOCAL_GameCenter.
	 */
	private static Reportscore		mLOCAL_Reportscore			= null;				//スコア一時保存
	/**
	 * True when Play services were found usable. Only the four failure results
	 * below set it to false.
	 */
	private boolean					mService_Valid;									//先にtrueを代入
	/**
	 * Set while a leaderboard request waits for sign-in; either sign-in outcome clears it.
	 */
	private boolean					mIsShowLeaderboard;									//ショー指令
	private byte					mCurrentType;
	private Handler					mHandler;

	/**
	 * Keeps the pending score and its flag in the activity's preferences, so a score reported
	 * while signed out is still there after a restart; the constructor loads the saved values at
	 * once.
	 */
	private static class Reportscore
	{
		public boolean	mIsReport							= false;				//スコア提出指令
		public long		mScore								= 0;
		private Context mContext							= null;

		//-------------------------------------------------------------------------
		public Reportscore(Context context)	{ mContext = context; Load(); }
		//-------------------------------------------------------------------------

		//-------------------------------------------------------------------------
		public void	Load() {
			// The context must be an Activity; getPreferences reads that activity's own private
			// file, so Save and Load must go through the same activity.
			SharedPreferences settings = ((Activity) mContext).getPreferences(Activity.MODE_PRIVATE);
			mIsReport = settings.getBoolean("GCIsReport", false);
			mScore = settings.getLong("GCScore", 0);
		}
		//-------------------------------------------------------------------------

		//-------------------------------------------------------------------------
		public void	Save()	{
			SharedPreferences settings = ((Activity) mContext).getPreferences(Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("GCIsReport", mIsReport);
			editor.putLong("GCScore", mScore);
			// commit writes synchronously, so the pending score is stored before the method
			// returns.
			editor.commit();
		}
		//-------------------------------------------------------------------------
	}

	//-------------------------------------------------------------------------
	public static void	Init_Resources(Context context) {
		// Both objects must exist before sign-in callbacks arrive, because the listener reads
		// mLOCAL_Reportscore without a null check.
		mLOCAL_GameCenter = new GameCenter(context);
		mLOCAL_Reportscore = new Reportscore(context);
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	public static void	Free_Resources() {
		// Does not stop the GameHelper; it only makes the static entry points return without
		// effect.
		mLOCAL_GameCenter = null;
		mLOCAL_Reportscore = null;
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	public GameCenter(Context context)	{

		// The context is cast to Activity, so a non-Activity context fails here.
		mHelper = new GameHelper((Activity) context, GameHelper.CLIENT_GAMES);
		mService_Valid = true;
		mIsShowLeaderboard = false;
		mCurrentType = 0;

		//サービス有効？
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (result == ConnectionResult.SERVICE_INVALID || result == ConnectionResult.SERVICE_MISSING || result == ConnectionResult.SERVICE_DISABLED || result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)	mService_Valid = false;

		GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener()
		{
		    @Override
		    public void onSignInSucceeded() {
		    	// Replays the leaderboard request deferred by ShowLeaderboard, using the type it
		    	// stored in mCurrentType.
		    	if (mIsShowLeaderboard)	{
			    	switch (mLOCAL_GameCenter.mCurrentType)
			    	{
			    		case kGC_ALL:
			    			mLOCAL_GameCenter.__ShowLeaderboardAll();
			    			break;

			    		case kGC_BEST:
			    			mLOCAL_GameCenter.__ShowLeaderboard();
			    			break;

			    		default:
			    			break;
			    	}
			    	mIsShowLeaderboard = false;
		    	}

		    	//スコア提出指令あり？
		    	boolean IsSave = false;
		    	// The pending score is submitted once, then reset to 0 with its flag cleared and
		    	// saved, so a later sign-in does not send it again.
		    	if (mLOCAL_Reportscore.mIsReport)	{
		    		mLOCAL_GameCenter.__ReportScore(mLOCAL_Reportscore.mScore);
		    		mLOCAL_Reportscore.mScore = 0;
		    		mLOCAL_Reportscore.mIsReport = false;

		    		IsSave = true;
		    	}
				if (IsSave)	mLOCAL_Reportscore.Save();
		    }

		    @Override
		    public void onSignInFailed() {
		    	// A failed sign-in drops the deferred leaderboard request but keeps any pending
		    	// score for the next successful sign-in.
		    	mIsShowLeaderboard = false;
		    }
		};


		mHelper.setup(gameHelperListener);
		mHelper.setMaxAutoSignInAttempts(0);				//自動にログインを試さない、リーダーボードタップ時に開始。

		// A Handler built without a Looper binds to the constructing thread's looper, so the alert
		// and the sign-in both run on that thread.
		mHandler = new Handler(this);

	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	public static void onStart(Context context)	{
		// GameHelper needs these lifecycle calls to connect and disconnect its API client.
		if (mLOCAL_GameCenter != null)	mLOCAL_GameCenter.mHelper.onStart((Activity) context);
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	public static void onStop()	{
		if (mLOCAL_GameCenter != null)	mLOCAL_GameCenter.mHelper.onStop();
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	public static void onActivityResult(int request, int response, Intent data)	{
		// Leaderboard screens are started with request code 1; passing the activity's results here
		// hands them to GameHelper.
		if (mLOCAL_GameCenter != null)	mLOCAL_GameCenter.mHelper.onActivityResult(request, response, data);
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	public static void	ShowLeaderboard(byte type) {
		if (mLOCAL_GameCenter != null)	{
			// The type is stored before any check, so onSignInSucceeded can use it after a
			// deferred sign-in.
			mLOCAL_GameCenter.mCurrentType = type;

			// If Play services were found unusable, the player sees the "not signed in" alert
			// instead.
			if (mLOCAL_GameCenter.mService_Valid)	{
				if (mLOCAL_GameCenter.mHelper.isSignedIn())	{

					switch (mLOCAL_GameCenter.mCurrentType)
			    	{
			    		case kGC_ALL:
			    			mLOCAL_GameCenter.__ShowLeaderboardAll();
			    			break;

			    		case kGC_BEST:
			    			mLOCAL_GameCenter.__ShowLeaderboard();
			    			break;

			    		default:
			    			break;
			    	}
				}
				else	{
					// The actual sign-in is posted through the Handler rather than started inline.
					mLOCAL_GameCenter.mIsShowLeaderboard = true;

					__ReSignedIn();
				}
			}
			else	__AlertDialog();
		}
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	public static void	ReportScore(long score)	{
		// When the service is unusable, the score is dropped and nothing is saved.
		if (mLOCAL_GameCenter != null && mLOCAL_GameCenter.mService_Valid)	{

			// When signed out, only the highest pending score is kept: with 120 stored, reporting
			// 90 leaves 120 and reporting 150 replaces it; the flag is then saved for submission
			// after the next sign-in.
			if (mLOCAL_GameCenter.mHelper.isSignedIn())	mLOCAL_GameCenter.__ReportScore(score);

			//ログインなし、スコア提出指令する
			else	{
				//ハイスコアを比較
				if (score > mLOCAL_Reportscore.mScore)	mLOCAL_Reportscore.mScore = score;
				mLOCAL_Reportscore.mIsReport = true;

				mLOCAL_Reportscore.Save();
			}
		}
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	private void	__ShowLeaderboardAll() {
		//リーダーボードトップ画面
		((Activity) GameMain.GetContext()).startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mLOCAL_GameCenter.mHelper.getApiClient()), 1);
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	private void	__ShowLeaderboard() {
		//リーダーボード画面
		((Activity) GameMain.GetContext()).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mLOCAL_GameCenter.mHelper.getApiClient(),
				GameMain.GetContext().getString(R.string.leaderboard_best)), 1);
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	private void	__ReportScore(long score) {
		// Submits to the same leaderboard ID that __ShowLeaderboard opens.
		Games.Leaderboards.submitScore(mLOCAL_GameCenter.mHelper.getApiClient(), GameMain.GetContext().getString(R.string.leaderboard_best), score);
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	private static void	__AlertDialog()	{
		if (mLOCAL_GameCenter != null)	{
			// Queued to the Handler rather than shown inline, so the dialog is built on the
			// Handler's thread.
			Message message = new Message();
			message.what = kALERT;
			mLOCAL_GameCenter.mHandler.sendMessage(message);
		}
	}
	//-------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	private static void __ReSignedIn()	{
		if (mLOCAL_GameCenter != null)	{
			Message message = new Message();
			message.what = kLOGIN;
			mLOCAL_GameCenter.mHandler.sendMessage(message);
		}
	}
	//-------------------------------------------------------------------------

	//---------------------------------------------------------------------------
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what)	{
			case kALERT:
			{
		        // The single OK button has no listener and only dismisses the dialog.
		        new AlertDialog.Builder( GameMain.GetContext() )
	            .setTitle("Unavailable")
	            .setMessage("Player is not signed in")
	            .setPositiveButton("OK", null)
	            .show();
			}
				break;

			// Checks sign-in again, because a login may have completed between posting the message
			// and handling it.
			case kLOGIN:
				//再ログイン
				if (!mHelper.isSignedIn())	mHelper.beginUserInitiatedSignIn();
				break;
		}

		// Returning false lets Handler also call its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}
	//---------------------------------------------------------------------------
}
