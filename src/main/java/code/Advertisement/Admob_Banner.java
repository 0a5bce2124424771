/*
 * Keeps one AdMob smart banner and a RelativeLayout that the caller fills with views and uses as
 * its content view. Init builds the single shared instance and starts loading an ad, and the
 * static methods then act on that instance. Visibility and placement changes are sent as Handler
 * messages through SetStatus. handleMessage applies them on the thread whose Looper the Handler
 * was built on, so callers on other threads never touch the view directly. The banner starts
 * invisible and appears only after a SHOW or slide message. Pause, Resume and Free pass the host's
 * lifecycle on to the AdView.
 */
package code.Advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Admob_Banner implements Handler.Callback
{
	/**
	 * Each constant is a Message.what code for SetStatus, matched exactly in handleMessage; they
	 * are distinct powers of two, but a combined value such as 4|8 = 12 matches no case and does
	 * nothing.
	 */
	public static final int kADMOB_POSITION_RIGHT_TOP		= 32;
	public static final int kADMOB_POSITION_CENTER_TOP		= 4;
	public static final int kADMOB_POSITION_CENTER_BOTTOM	= 8;
	public static final int kADMOB_POSITION_LEFT_BOTTOM		= 16;
	public static final int kADMOB_SHOW						= 1;
	public static final int kADMOB_HIDE						= 2;
	public static final int kADMOB_SLIDE_TOP				= 64;
	public static final int kADMOB_SLIDE_BOTTOM				= 128;

	/**
	 * Single shared instance that Init replaces; GetAdView and GetRelativeLayout need Init to have
	 * run first, while the other static methods do nothing when it is null.
	 */
	private static Admob_Banner Local_pAdmob				= null;
	private AdView adView;
	private Handler mHandler;
	private RelativeLayout mRelativeLayout					= null;
	//---------------------------------------------------------------------
	public Admob_Banner(Context context, String adUnitId)
	{
		// The context must be an Activity, or this cast throws ClassCastException.
		adView = new AdView((Activity)context);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		// Starts invisible, so GetIsHidden reports true until a SHOW, SLIDE_TOP or SLIDE_BOTTOM
		// message is handled.
		adView.setVisibility(View.INVISIBLE);
		mRelativeLayout	= new RelativeLayout(context);
		// Handler(Callback) binds to the calling thread's Looper, so the constructor, and Init,
		// must run on a thread that has one; handleMessage later runs there.
		mHandler 		= new Handler(this);
	}
	public static void Init(Context context, String adUnitId)
	{
		Local_pAdmob = new Admob_Banner(context, adUnitId);
		// Loading begins at once, before the view is attached or shown.
		AdRequest adRequest = new AdRequest.Builder().build();
		Local_pAdmob.adView.loadAd(adRequest);
		return;
	}
	public static void Pause()
	{
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.adView.pause();
		}
		return;
	}
	public static void Resume()
	{
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.adView.resume();
		}
		return;
	}
	public static void Free()
	{
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.adView.destroy();
			Local_pAdmob.adView = null;
			Local_pAdmob.mRelativeLayout.removeAllViews();
			Local_pAdmob.mRelativeLayout = null;
			// Drops any SetStatus messages still queued so handleMessage does not run against the
			// destroyed AdView.
			Local_pAdmob.mHandler.removeCallbacksAndMessages(null);
			Local_pAdmob.mHandler = null;
		}
		return;
	}
	public static View GetAdView()
	{
		return Local_pAdmob.adView;
	}
	public static View GetRelativeLayout()
	{
		return Local_pAdmob.mRelativeLayout;
	}
	public static void addView(View view)
	{
		if (Local_pAdmob!=null)
		{
			Local_pAdmob.mRelativeLayout.addView(view);
		}
	}
	public static void SetStatus(int iStatus)	
	{
		if (Local_pAdmob!=null)
		{
			// Only queues iStatus; the change happens when the Handler's thread handles the
			// message, so GetIsHidden straight after SetStatus(kADMOB_SHOW) can still return true.
			Local_pAdmob.mHandler.sendEmptyMessage(iStatus);
		}
		return; 
	}
	public static boolean GetIsHidden()	
	{ 
		// Any visibility other than VISIBLE, INVISIBLE or GONE alike, counts as hidden, as does
		// having no instance.
		if (Local_pAdmob==null || Local_pAdmob.adView.getVisibility()!=View.VISIBLE)
			return true;
		else
			return false;
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		// Each case builds fresh WRAP_CONTENT params, so rules from an earlier position are not
		// kept; the position-only cases leave visibility as it was.
		switch (msg.what)
		{
			case kADMOB_SHOW:
			{
				adView.setVisibility(View.VISIBLE);
				break;
			}
			case kADMOB_HIDE:
			{
				adView.setVisibility(View.INVISIBLE);
				break;
			}
			case kADMOB_SLIDE_TOP:
			{
				adView.setVisibility(View.VISIBLE);
 	    	    RelativeLayout.LayoutParams rlp =
 	    	    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
 	    	    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
 	    	    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
 	    	    adView.setLayoutParams(rlp);
 	    	    
				// Layout params are set before the slide so the animation runs toward the new
				// top-aligned place.
				__ShowSlideTop();
				break;
			}
			case kADMOB_SLIDE_BOTTOM:
			{
				adView.setVisibility(View.VISIBLE);
 	    	    RelativeLayout.LayoutParams rlp =
 	    	    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
 	    	    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
 	    	    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
 	    	    adView.setLayoutParams(rlp);
 	    	    
				__ShowSlideBottom();
				break;
			}
			case kADMOB_POSITION_CENTER_TOP:
			{
 	    	    RelativeLayout.LayoutParams rlp =
 	    	    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
 	    	    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
 	    	    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
 	    	    adView.setLayoutParams(rlp);
 	    	    
				break;
			}
			case kADMOB_POSITION_CENTER_BOTTOM:
			{
	    	    RelativeLayout.LayoutParams rlp =
	    	    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    	    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
 	    	    adView.setLayoutParams(rlp);
 	    	    
				break;
			}
			case kADMOB_POSITION_LEFT_BOTTOM:
			{
	    	    RelativeLayout.LayoutParams rlp =
	    	    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	    	    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
 	    	    adView.setLayoutParams(rlp);
 	    	    
				break;
			}
			case kADMOB_POSITION_RIGHT_TOP:
			{
	    	    RelativeLayout.LayoutParams rlp =
	    	    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	    	    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
 	    	    adView.setLayoutParams(rlp);
 	    	    
				break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
	//---------------------------------------------------------------------
	private void __ShowSlideTop()
	{
		// Stops any slide still running so the new one starts from its beginning.
		adView.clearAnimation();
		// Starts one view height above its place and moves to 0 over 300 ms, e.g. a 50 px banner
		// begins at y offset -50; before layout getHeight is 0 and nothing visibly slides.
		Animation mAnimationTranslate = new TranslateAnimation(0, 0, -adView.getHeight(), 0);
		mAnimationTranslate.setDuration(300);
		adView.startAnimation(mAnimationTranslate);
	}
	private void __ShowSlideBottom()
	{
		adView.clearAnimation();
		// Mirror of the top slide: starts one height below, e.g. +50 px for a 50 px banner, and
		// rises to 0.
		Animation mAnimationTranslate = new TranslateAnimation(0, 0, adView.getHeight(), 0);
		mAnimationTranslate.setDuration(300);
		adView.startAnimation(mAnimationTranslate);
	}
}
