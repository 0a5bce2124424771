/*
 * Hosts the game and loads the native library. onCreate builds the surface thread from the display
 * size and frame period, loads saved settings, chooses the language and sound volume, sets the
 * first surface and starts the ad modules. The surface view and the banner are stacked in the
 * banner module's RelativeLayout, which becomes the content view. Later lifecycle calls go to the
 * surface thread, music, ads, GameCenter and analytics. Key and touch events reach GameMain before
 * the Activity's own handling, and ResetFPS recomputes the frame-dependent speeds and the loop
 * period.
 */
package code;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceViewThread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import code.Advertisement.Admob_Banner;
import code.Advertisement.Admob_Interstitial;
import code.Advertisement.Chartboost_Manager;
import code.Share.ShareMessage;
import code.System.GameCenter;
import code.System.SaveGame;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Locale;

// MAIN
//-------------------------------------------------
public class activityMain extends Activity               
{
	private SurfaceViewThread 	mSurfaceViewThread	= null;
	private AudioManager 		mAudio				= null;
	//-------------------------------------------------
    static
	{
        // Runs once when the class is initialized, before any onCreate, so the native code is
        // loaded before the surface thread is built.
        System.loadLibrary("JaldaLio");
    }
	//-------------------------------------------------
	@Override 
    protected void onCreate(Bundle savedInstanceState) 	
    {
        super.onCreate(savedInstanceState);
        GameCenter.Init_Resources(this);
        DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
        byte ipType = 2;
    	int iWidth_Surface 	= dm.widthPixels;
    	int iHeight_Surface 	= dm.heightPixels;
    	// The last-but-one argument is 1000.0f / FPS milliseconds per frame, about 16.67 at 60 FPS
    	// or 33.33 at 30; ResetFPS passes the same expression to ResetGameLoop.
    	mSurfaceViewThread = new SurfaceViewThread(this, ipType, iWidth_Surface, iHeight_Surface, 
    				960, 640, 1000.0f/Definition.FPS, true);
    	// 讀store
    	SaveGame.LoadSystem();
    	// 聲音
    	String language = Locale.getDefault().getLanguage();
    	// getLanguage gives "zh" for any Chinese locale whatever the region; every other language
    	// falls back to English.
    	if (language.equals("zh"))
    		Definition.Language = Definition.kLANGUAGE_CHINESE;
    	else
    		Definition.Language = Definition.kLANGUAGE_ENGLISH;
        Sound.Init(this);
        // Needs LoadSystem to have run above; SoundValue is scaled by 0.1, e.g. 7 gives 0.7.
        Sound.SetVolume(SaveGame.SoundValue*0.1f);
        mAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // 換場
        SurfaceWelcome surfaceWelcome = new SurfaceWelcome();
        GameMain.SetCurrentSurface(surfaceWelcome);
        ShareMessage.Init_Resources(this, savedInstanceState);
        Exit.Init_Resources();
        // Each Init must come before its Request, since Request posts to the Handler that Init
        // creates; requesting right away skips the initial wait that Work would otherwise count
        // down.
        Admob_Banner.Init(this, "YOUR_ADMOB_BANNER_UNIT_ID");
        Admob_Interstitial.Init(this, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        Admob_Interstitial.Request();
        Chartboost_Manager.Init(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost_Manager.Request();
        mSurfaceViewThread.StartThread();
        // The surface view is added first and the ad view second, so the RelativeLayout draws the
        // banner on top of the game.
        Admob_Banner.addView(mSurfaceViewThread);
        Admob_Banner.addView(Admob_Banner.GetAdView());
        // Only queues the position, which is applied when the main thread handles the message
        // after setContentView; the banner stays invisible until a SHOW or slide status is sent.
        Admob_Banner.SetStatus( Admob_Banner.kADMOB_POSITION_CENTER_TOP );
        setContentView( Admob_Banner.GetRelativeLayout() );
    }
	@Override
	protected void onDestroy()
    {
		mSurfaceViewThread.recycle();
		mSurfaceViewThread = null;
		mAudio = null;
		Sound.recycle();
		Music.recycle();
		Exit.Free_Resources();
		ShareMessage.Free_Resources();
		GameCenter.Free_Resources();
		Admob_Banner.Free();
		Admob_Interstitial.Free();
		// Chartboost gets its onDestroy before its manager's Handler is cleared.
		Chartboost_Manager.onDestroy(this);
		Chartboost_Manager.Free();
		super.onDestroy();
    }
    @Override
	protected void onPause()
	{
    	super.onPause();
    	Admob_Banner.Pause();
    	Chartboost_Manager.onPause(this);
		if(mSurfaceViewThread!=null)
		{
			mSurfaceViewThread.onPause();
		}
		// Music pauses only when GetActive reports 1; onWindowFocusChanged resumes it when
		// GetActive reports 2.
		if (!Music.IsMediaPlayerNull() && Music.GetActive()==1)
		{
			Music.Pause();
		}	
	}
    @Override
	protected void onResume()
	{
    	super.onResume();
		if(mSurfaceViewThread!=null)
		{
			mSurfaceViewThread.onResume();
		}
    	Admob_Banner.Resume();
    	Chartboost_Manager.onResume(this);
	}
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean bHandled = false;
    	// GameMain sees every key, volume keys included, before the switch decides what counts as
    	// handled.
    	GameMain.onKeyDown(keyCode, event);
	    switch(keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
			bHandled = true;
			// Volume keys change the music stream with on-screen UI and a click, and are consumed,
			// so the default key handling does not also run.
			mAudio.adjustStreamVolume( AudioManager.STREAM_MUSIC, 
					AudioManager.ADJUST_RAISE, 
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND );
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			bHandled = true;
			mAudio.adjustStreamVolume( AudioManager.STREAM_MUSIC, 
					 AudioManager.ADJUST_LOWER, 
					 AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND );
			break;
		}
    	// Unhandled keys fall through to the default handling, which tracks Back for onKeyUp.
    	return bHandled || super.onKeyDown(keyCode, event);
    }
    @Override 
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
	    switch(keyCode)
		{
		    case KeyEvent.KEYCODE_VOLUME_UP:
		    case KeyEvent.KEYCODE_VOLUME_DOWN:
		        return true;
		    case KeyEvent.KEYCODE_BACK:
		        // While an interstitial is open, Back goes on to onBackPressed, where Chartboost
		        // closes it; otherwise the surfaces have handled Back on key-down.
		        if (Chartboost_Manager.IsShowing())
		        	return super.onKeyUp(keyCode, event);
		}
	    // Every other key-up, and Back while no interstitial is open, is reported handled and
	    // never reaches the default handling.
	    return true;
    }
    @Override 
    public boolean onTouchEvent(MotionEvent event)
    {
    	GameMain.onTouchEvent(event);
    	return super.onTouchEvent(event);
    }
    @Override 
	public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    	// Music comes back when the window regains focus, e.g. after a dialog closes, rather than
    	// in onResume.
    	if(hasFocus && !Music.IsMediaPlayerNull()
    			&& Music.GetActive()==2)
	    {
			Music.Resume();
	    }	
    }
    @Override
    protected void onStart() 
    {
    	super.onStart();
    	GameCenter.onStart(this);
    	EasyTracker.getInstance(this).activityStart(this);
    	Chartboost_Manager.onStart(this);
    }
    @Override
    protected void onStop() 
    {
       super.onStop();
       GameCenter.onStop();
       // Google Analytics
       EasyTracker.getInstance(this).activityStop(this);
       Chartboost_Manager.onStop(this);
    }
    @Override
    public void onBackPressed()
    {
    	// When Chartboost returns true it has used the Back press for its ad, and the default Back
    	// handling is skipped.
    	if (!Chartboost_Manager.onBackPressed())
    	{
    		super.onBackPressed();
    	}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // GameCenter receives every activity result after the default handling.
        GameCenter.onActivityResult(requestCode, resultCode, data);
    }
    //-------------------------------------------------
	public void ResetFPS(int iFPS)
	{
		Definition.FPS = iFPS;	
		// At 30 FPS, kSPEED_DOUBLE is 2.0, kSPEED_HALVE is
		// 0.5, kANIMATION_SPEED_1 is (int)0.5 = 0 and kANIMATION_SPEED_10 is 5; at 60 FPS they are
		// 1, 1, 1 and 10.
		Definition.kSPEED_DOUBLE 			= 60.0f / Definition.FPS;
		Definition.kSPEED_HALVE 			= Definition.FPS/60.0f;
		Definition.kANIMATION_SPEED_1 		= (int)(1 * Definition.kSPEED_HALVE);
		Definition.kANIMATION_SPEED_10		= (int)(10 * Definition.kSPEED_HALVE);
		// The ad managers' wait limits are static final and keep the FPS in force when their
		// classes were initialized; only the speeds above and this loop period follow, e.g. 33.33
		// at 30 FPS.
		mSurfaceViewThread.ResetGameLoop(1000.0f/Definition.FPS);
	}
}
