/*
 * Loads and shows one AdMob interstitial through a single shared instance that is also the ad's
 * listener. Request and Show only post Handler messages, and handleMessage then calls __Request or
 * __Show on the Handler's thread. The status goes from NULL to REQUEST when a load starts and to
 * REQUEST_OK in onAdLoaded. It becomes SHOWING in Show and returns to NULL on close or load
 * failure. Work counts down a static wait on each call and asks for a new ad once it reaches zero.
 */
package code.Advertisement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import code.Definition;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Admob_Interstitial extends AdListener implements Handler.Callback 
{
	private static final byte kSTATUS_NULL			= 0;
	private static final byte kSTATUS_REQUEST		= 1;
	private static final byte kSTATUS_REQUEST_OK	= 2;
	private static final byte kSTATUS_SHOWING		= 3;
	/**
	 * Both waits count Work calls, e.g. 3600 at 60 FPS; they are fixed from FPS when the class is
	 * initialized, so a later ResetFPS does not change them.
	 */
	private static final int  kWAIT_TIME_FAIL		= (int)(Definition.FPS*60);		//1分
	private static final int  kWAIT_TIME			= (int)(Definition.FPS*60);		//1分

	private static Handler Local_mHandler			= null;
	private static Admob_Interstitial Local_pAdmob	= null;
	private InterstitialAd pInterstitial 			= null;
	private Context 	mContext 					= null;
	private String 		pAdUnitID					= "";
	private byte 		mStatus						= kSTATUS_NULL;
	private static int	mLocal_WaitTime				= kWAIT_TIME_FAIL;
	//-----------------------------------------------------
	public Admob_Interstitial()
	{
		pInterstitial 	= null;
		mContext 		= null;
		pAdUnitID		= "";
		mStatus			= kSTATUS_NULL;
		// The Handler is static and rebuilt by each construction, so it follows the latest Init
		// and binds to that thread's Looper.
		Local_mHandler	= new Handler(this);
	}
	private void release()
	{
		if (Local_pAdmob.pInterstitial!=null)
		{
			Local_pAdmob.pInterstitial.setAdListener(null);
			Local_pAdmob.pInterstitial = null;
		}
	}
	public static void Init(Context context, String UnitID)
	{
		Local_pAdmob = new Admob_Interstitial();
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.mContext 	= context;
			Local_pAdmob.pAdUnitID	= UnitID;
		}
	}
	public static void Free()
	{
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.release();
			Local_pAdmob = null;
			Local_mHandler.removeCallbacksAndMessages(null);
			Local_mHandler = null;
		}
	}
	public static boolean IsRequest()
	{
		// True while loading and while a loaded ad waits; in NULL or SHOWING, Work keeps counting
		// down.
		return 	( 
				Local_pAdmob!=null && 
				(Local_pAdmob.mStatus==kSTATUS_REQUEST 
				|| Local_pAdmob.mStatus==kSTATUS_REQUEST_OK) 
				);
	}
	public static void Request()
	{	
		Message message = new Message();
		message.what = kSTATUS_REQUEST;
		Local_mHandler.sendMessage(message);
	}
	private static void __Request()
	{	
		// Acts only from NULL, so extra Request messages queued before this one runs are ignored;
		// a new InterstitialAd is built each time and the old one's listener detached first.
		if (Local_pAdmob!=null && (Local_pAdmob.mStatus==kSTATUS_NULL))
		{
			Local_pAdmob.mStatus = kSTATUS_REQUEST;
			if (Local_pAdmob.pInterstitial!=null)
			{
				Local_pAdmob.pInterstitial.setAdListener(null);
				Local_pAdmob.pInterstitial = null;
			}
			Local_pAdmob.pInterstitial = new InterstitialAd(Local_pAdmob.mContext);  
			Local_pAdmob.pInterstitial.setAdUnitId(Local_pAdmob.pAdUnitID);
			Local_pAdmob.pInterstitial.setAdListener(Local_pAdmob);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			Local_pAdmob.pInterstitial.loadAd(adRequest);
		}
	}
	public static boolean Show()
	{
		boolean bIsOK = false;
		if (Local_pAdmob!=null && Local_pAdmob.mStatus==kSTATUS_REQUEST_OK)
		{
			Message message = new Message();
			// The show command reuses the REQUEST_OK code as Message.what, which handleMessage
			// maps to __Show.
			message.what = kSTATUS_REQUEST_OK;
			Local_mHandler.sendMessage(message);
			// Set in the caller's thread right away, so a second Show before the message runs
			// returns false.
			Local_pAdmob.mStatus = kSTATUS_SHOWING;
			bIsOK = true;
		}
		return bIsOK;
	}
	private static void __Show()
	{
		Local_pAdmob.pInterstitial.show();
	}
	public static boolean IsShowing()
	{
		return (Local_pAdmob!=null && Local_pAdmob.mStatus==kSTATUS_SHOWING);
	}
	public static void Work()
	{
		// Once the wait is 0, every call posts a Request until __Request moves the status to
		// REQUEST; the wait is reset only by onAdLoaded or onAdFailedToLoad, so after a load it
		// counts again from Show onward.
		if (!IsRequest())
		{
			if (mLocal_WaitTime<=0)
				Request();
			else
				mLocal_WaitTime--;
		}
	}
	@Override 
	public void onAdClosed() 
	{
		super.onAdClosed();
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.mStatus = kSTATUS_NULL;
		}
	}
	@Override 
	public void onAdFailedToLoad(int errorCode) 
	{
		super.onAdFailedToLoad(errorCode);
		// A failed load waits the full fail delay before Work asks again.
		mLocal_WaitTime = kWAIT_TIME_FAIL;
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.mStatus = kSTATUS_NULL;
		}
	}
	@Override 
	public void onAdLeftApplication() 
	{
		super.onAdLeftApplication();
	}
	@Override 
	public void onAdLoaded() 
	{
		super.onAdLoaded();
		// Sets the gap that Work counts down after this ad is shown, before the next load.
		mLocal_WaitTime = kWAIT_TIME;                          
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.mStatus = kSTATUS_REQUEST_OK;
		}
	}
	@Override 
	public void onAdOpened() 
	{
		super.onAdOpened();
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg.what==kSTATUS_REQUEST)
		{
			__Request();
		}
		else if (msg.what==kSTATUS_REQUEST_OK)
		{
			__Show();
		}
		return false;
	}
}
