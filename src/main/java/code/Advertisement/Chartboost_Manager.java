/*
 * Drives Chartboost interstitials through one shared instance. Init starts the SDK and attaches a
 * static delegate whose callbacks move the status. Request and Show post Handler messages that
 * call the SDK on the Handler's thread. On each call, Work retries requests after a failure and,
 * once the gap after the last show has passed, promotes a cached ad to BEGIN_SHOW so the next Show
 * succeeds. IsShowing reads an open flag that is set when the SDK asks to display and cleared on
 * dismiss, not the status. The remaining static methods forward Activity lifecycle and Back
 * presses to the SDK.
 */
package code.Advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import code.Definition;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

/**
 * Status moves NULL or FAIL, then REQUEST, REQUEST_OK, BEGIN_SHOW, SHOWING, and back to NULL when the
 * ad is dismissed. mWaitTime spaces shows
 * apart, and mWaitTime_Fail delays a retry. Both count Work calls, and their limits are fixed from
 * FPS at class initialization.
 */
public class Chartboost_Manager implements Handler.Callback
{
	private static final int kWAIT_TIME_FAIL		= (int)(Definition.FPS*60);		//1分
	private static final int kWAIT_TIME				= (int)(Definition.FPS*60);		//1分

	private static final byte kSTATUS_NULL			= 0;
	private static final byte kSTATUS_REQUEST		= 1;
	private static final byte kSTATUS_REQUEST_OK	= 2;
	private static final byte kSTATUS_REQUEST_FAIL	= 3;
	private static final byte kSTATUS_BEGIN_SHOW	= 4;
	private static final byte kSTATUS_SHOWING		= 5;

	private static final byte kSTATUS_MESSAGE_REQUEST		= 1;
	private static final byte kSTATUS_MESSAGE_SHOW			= 2;

	private static Chartboost_Manager Local_pChartboost		= null;
	/**
	 * The delegate is static and writes to Local_pChartboost, so its callbacks rely on Init having
	 * run and Free not yet.
	 */
	private static ChartboostDelegate delegate 				= new ChartboostDelegate() 
	{
		// 當廣告初始化成功時被呼叫
        @Override
		public void didCacheInterstitial(String location) 
        {
        	Local_pChartboost.mStatus = kSTATUS_REQUEST_OK;
        	// If the gap after the last show has already run out, the ad goes straight to
        	// BEGIN_SHOW instead of waiting for the next Work call.
        	if (Local_pChartboost.mWaitTime<=0)
        	{
        		Local_pChartboost.mStatus = kSTATUS_BEGIN_SHOW;
        	}
        }
        @Override
		public boolean shouldDisplayInterstitial(String location) 
        {
        	// Returning true lets the SDK display the ad; mIsOpen stays true until
        	// didDismissInterstitial, and onKeyUp reads it through IsShowing.
        	Local_pChartboost.mIsOpen = true;
            return true;
        }
        @Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) 
        {
        	// Work counts this down while the status is FAIL before requesting again.
        	Local_pChartboost.mWaitTime_Fail 	= kWAIT_TIME_FAIL;
        	Local_pChartboost.mStatus 			= kSTATUS_REQUEST_FAIL;
        }
        @Override
		public void didDismissInterstitial(String location) 
        {
        	Local_pChartboost.mIsOpen = false;
        	// Unless a load failed meanwhile, mWaitTime_Fail is still at or below 0, so the next
        	// Work call requests a new ad at once.
        	Local_pChartboost.mStatus = kSTATUS_NULL;
        }
        @Override
		public void didCloseInterstitial(String location) 
        {
        }
        @Override
		public void didClickInterstitial(String location) 
        {
        }
        @Override
		public void didDisplayInterstitial(String location) 
        {
        }
        @Override
		public boolean shouldRequestInterstitial(String location) 
        {
            // Returning true lets every cache request go ahead.
            return true;
        }
	};

	/**
	 * Built with the instance, so Init must run on a thread with a Looper; __Request and __Show
	 * run there.
	 */
	private Handler mHandler		= new Handler(this);
	private byte mStatus			= kSTATUS_NULL;
	private boolean mIsOpen			= false;
	/**
	 * Starts at 0, so the first cached ad can reach BEGIN_SHOW as soon as it loads.
	 */
	private int mWaitTime			= 0;
	/**
	 * Starts at the full fail delay, so Work alone would wait that long before a first request;
	 * activityMain calls Request right after Init instead.
	 */
	private int mWaitTime_Fail		= kWAIT_TIME_FAIL;
	//-----------------------------------------------------
    public static void Init(Context context, String appID, String appSignature)
    {
    	Local_pChartboost = new Chartboost_Manager();
    	if (Local_pChartboost!=null)
    	{
    		// The context must be an Activity; the SDK is started and the delegate attached before
    		// onCreate is forwarded.
    		Chartboost.startWithAppId((Activity)context, appID, appSignature);
    		Chartboost.setDelegate(delegate);
    		Chartboost.onCreate((Activity)context);
    		Local_pChartboost.mStatus = kSTATUS_NULL;
    	}
    }
    public static void Free()
    {
    	if (Local_pChartboost!=null)
    	{
    		Local_pChartboost.mHandler.removeCallbacksAndMessages(null);
    		Local_pChartboost.mHandler = null;
    		Local_pChartboost = null;
    	}
    }
    //-----------------------------------------------------
    public static void Request()		
    { 
    	if (Local_pChartboost!=null)
    	{
    		// Set in the caller's thread before the cache call runs, so Work stops retrying at
    		// once.
    		Local_pChartboost.mStatus = kSTATUS_REQUEST;
    		Message message = new Message();
    		message.what = kSTATUS_MESSAGE_REQUEST;
    		Local_pChartboost.mHandler.sendMessage(message);
    	}
    }
    /**
     * Uses the same location name as __Show.
     */
    private void __Request(){ Chartboost.cacheInterstitial("Default"); }
    /**
     * Shows only from BEGIN_SHOW. The result tells whether a show was posted.
     */
    public static boolean Show()
    {
    	if (Local_pChartboost!=null && Local_pChartboost.mStatus==kSTATUS_BEGIN_SHOW)
    	{
    		// Restarts the gap, e.g. at 60 FPS the next ad can reach BEGIN_SHOW only after 3600
    		// more Work calls.
    		Local_pChartboost.mWaitTime = kWAIT_TIME;
    		Local_pChartboost.mStatus = kSTATUS_SHOWING;
    		Message message = new Message();
    		message.what = kSTATUS_MESSAGE_SHOW;
    		Local_pChartboost.mHandler.sendMessage(message);
    		return true;
    	}
    	return false;
    }
    private void __Show()				
    { 
    	Chartboost.showInterstitial("Default"); 
    }
    public static boolean IsShowing()
    {
    	return Local_pChartboost!=null && Local_pChartboost.mIsOpen;
    }
    public static void Work()
    {
    	if (Local_pChartboost!=null)
    	{
    		if (Local_pChartboost.mStatus==kSTATUS_NULL 
    				|| Local_pChartboost.mStatus==kSTATUS_REQUEST_FAIL)
    		{
				// 失敗就重做
    			if (Local_pChartboost.mWaitTime_Fail<=0)
				{
    				Request();
				}
				else
				{
					Local_pChartboost.mWaitTime_Fail--;
				}
    		}
    		// The gap counts down on every call whatever the status, so it can run out while an ad
    		// is still loading; didCacheInterstitial then does the promotion.
    		if (Local_pChartboost.mWaitTime<=0)
    		{
    			if (Local_pChartboost.mStatus==kSTATUS_REQUEST_OK)
    			{
    				Local_pChartboost.mStatus = kSTATUS_BEGIN_SHOW;
    			}
    		}
    		else
    		{
    			Local_pChartboost.mWaitTime--;
    		}
    	}
    }
    //-----------------------------------------------------
    public static void onStart(Context context)		{ Chartboost.onStart((Activity)context); }
    public static void onResume(Context context)	{ Chartboost.onResume((Activity)context); }
    public static void onPause(Context context)		{ Chartboost.onPause((Activity)context); }
    public static void onStop(Context context)		{ Chartboost.onStop((Activity)context); }
    public static void onDestroy(Context context)	{ Chartboost.onDestroy((Activity)context); }
    /**
     * Returns the SDK's answer; activityMain skips the default Back handling when it is true.
     */
    public static boolean onBackPressed() 			{ return Chartboost.onBackPressed(); }
    //-----------------------------------------------------
	@Override
	public boolean handleMessage(Message msg) 
	{
		// Stuff you want to execute on the UI thread goes here
		switch (msg.what)
		{
		case kSTATUS_MESSAGE_REQUEST:
			__Request();
			break;
		case kSTATUS_MESSAGE_SHOW:
			__Show();
			break;
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
