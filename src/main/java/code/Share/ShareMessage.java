/*
 * Routes social-sharing and store-review requests from static calls onto a Handler, then acts on
 * them in handleMessage. Each static entry point stores the share text in the singleton and posts
 * a Message. Its what code picks the target and its obj carries an optional file. The handler then
 * launches an ACTION_SEND intent to the first installed client of that network, sends a WeChat
 * timeline request, or opens the store page. Init_Resources must run before any other call, since
 * every static method dereferences the singleton it creates, and Free_Resources drops pending
 * messages before clearing it.
 */
package code.Share;

import Sources.GameMain;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrevex.tenfish.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class ShareMessage implements Handler.Callback
{
    /**
     * Single instance created by Init_Resources and cleared by Free_Resources; handleMessage and
     * __WeChat read mStrShare and mWXApi through it rather than through this.
     */
    private static ShareMessage mLOCAL_ShareMessage = null;
    
    /**
     * Codes placed in Message.what by the static entry points and matched in handleMessage; any
     * other code falls through the switch and is ignored.
     */
    private static final byte kFACEBOOK = 1;
    private static final byte kTWITTER = 2;
    private static final byte kWEIBO = 3;
    private static final byte kWECHAT = 4;
    private static final byte kREVIEW = 5;
    
    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so handleMessage runs on
     * the thread that called Init_Resources, not necessarily on the thread that calls Facebook or
     * WeChat.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Share text is kept here instead of in the Message, so it is read when the message is
     * handled: two calls posted before either is handled both use the second text.
     */
    private String mStrShare;
    private IWXAPI mWXApi;

    
    public static void Init_Resources(Context pContext, Bundle savedInstanceState)
    {
        mLOCAL_ShareMessage = new ShareMessage();
        mLOCAL_ShareMessage.__Init_WeChat(pContext);
    }
    
    private void __Init_WeChat(Context pContext)
    {
        mLOCAL_ShareMessage.mWXApi = WXAPIFactory.createWXAPI(pContext, "YOUR_WECHAT_APP_ID", true);
        mLOCAL_ShareMessage.mWXApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    
    public static void Free_Resources()
    {
        mLOCAL_ShareMessage.mWXApi = null;
        // Removing queued messages first means no share posted earlier runs after the singleton is
        // set to null below.
        mLOCAL_ShareMessage.mHandler.removeCallbacksAndMessages(null);
        mLOCAL_ShareMessage.mHandler = null;
    	mLOCAL_ShareMessage = null;
    }
    
    public static void Facebook(File pFile, String pShare)
    {
        mLOCAL_ShareMessage.mStrShare = pShare;
        // Only the file travels in the Message; a null file yields a text-only share in
        // __Facebook.
        Message msg = new Message();
        msg.what = kFACEBOOK;
        msg.obj = pFile;
        mLOCAL_ShareMessage.mHandler.sendMessage(msg);
    }
    
    public static void Twitter(File pFile, String pShare)
    {
        mLOCAL_ShareMessage.mStrShare = pShare;
        Message msg = new Message();
        msg.what = kTWITTER;
        msg.obj = pFile;
        mLOCAL_ShareMessage.mHandler.sendMessage(msg);
    }
    
    public static void Weibo(File pFile, String pShare)
    {
        mLOCAL_ShareMessage.mStrShare = pShare;
        Message msg = new Message();
        msg.what = kWEIBO;
        msg.obj = pFile;
        mLOCAL_ShareMessage.mHandler.sendMessage(msg);
    }
    
    public static void WeChat(File pFile, String pShare)
    {
        mLOCAL_ShareMessage.mStrShare = pShare;
        Message msg = new Message();
        msg.what = kWECHAT;
        msg.obj = pFile;
        mLOCAL_ShareMessage.mHandler.sendMessage(msg);
    }
    
    public static void Review()
    {
        // No file or text is needed, since __Review builds the store link from the package name.
        Message msg = new Message();
        msg.what = kREVIEW;
        mLOCAL_ShareMessage.mHandler.sendMessage(msg);
    }
    
	@Override
	public boolean handleMessage(Message msg)
	{
		switch( msg.what )
		{
		case kFACEBOOK:
			__Facebook( (File)msg.obj, mLOCAL_ShareMessage.mStrShare );
			break;
			
		case kTWITTER:
			__Twitter( (File)msg.obj, mLOCAL_ShareMessage.mStrShare );
			break;
			
		case kWEIBO:
			__Weibo( (File)msg.obj, mLOCAL_ShareMessage.mStrShare );
			break;
			
		case kWECHAT:
			__WeChat( (File)msg.obj, mLOCAL_ShareMessage.mStrShare );
			break;
			
		case kREVIEW:
			__Review();
			break;
		}
		// Returning false tells Handler the message was not fully handled, so Handler's own
		// handleMessage is invoked as well.
		return false;
	}
	
	private void __Facebook(File pFile, String StrShare)
	{
		String[] FacebookApps = 
		{
		    "com.facebook.android",  
		    "com.facebook.katana"
		};
		
		Intent shareIntent = __findClient(FacebookApps);
		if ( shareIntent != null)
		{
			shareIntent.putExtra(Intent.EXTRA_TEXT, StrShare);
			if( pFile != null )
			    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pFile));
			// The intent carries FLAG_ACTIVITY_NEW_TASK from __findClient, which lets
			// startActivity work even if GameMain.GetContext() is not an Activity.
			GameMain.GetContext().startActivity(shareIntent);
		}
		else
		{
		    __alertView("Facebook");
		}
	}
	
	private void __Twitter(File pFile, String StrShare)
	{
		// Listed in preference order: __findClient tries each prefix against all installed
		// receivers before moving to the next.
		String[] twitterApps = 
		{
		    "com.twitter.android",  
		    "com.twidroid",
		    "com.handmark.tweetcaster",
		    "com.thedeck.android"
		};
		
		Intent shareIntent = __findClient(twitterApps);

		if ( shareIntent != null)
		{
			shareIntent.putExtra(Intent.EXTRA_TEXT, StrShare);
			if( pFile != null )
			    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pFile));
            GameMain.GetContext().startActivity(shareIntent);
        }
        else
        {
            __alertView("Twitter");
        }
	}
    
    private void __Weibo(File pFile, String StrShare)
    {
        String[] WeiboApps = 
        {
            "com.sina.weibo",            
            "com.sina.mfweibo"
        };
        
        Intent shareIntent = __findClient(WeiboApps);

        if ( shareIntent != null)
        {
			shareIntent.putExtra(Intent.EXTRA_TEXT, StrShare);
			if( pFile != null )
			    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pFile));
            GameMain.GetContext().startActivity(shareIntent);
        }
        else
        {
            __alertView("Weibo");
        }
    }
	
	/**
	 * pFile is not used: WeChat receives a webpage card linking to this app's Play Store listing,
	 * with the share text as both title and description.
	 */
	private void __WeChat(File pFile, String StrShare)
    {
	    Bitmap bmp = BitmapFactory.decodeResource(GameMain.GetContext().getResources(), R.drawable.share_wechat);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://play.google.com/store/apps/details?id="+GameMain.GetContext().getPackageName();
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = StrShare;
        msg.description = StrShare;
        msg.mediaObject = webpage;

        Bitmap thumbBmp = null;
        // decodeResource returns null when the drawable cannot be decoded; the card is then sent
        // without a thumbnail.
        if( bmp != null )
        {
            // The image is scaled to an 80x80 thumbnail, the original is recycled once the copy
            // exists, and the thumbnail is encoded as PNG bytes for thumbData.
            thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
            bmp.recycle();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneTimeline posts to the user's Moments feed rather than to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        // sendReq returns false when the request could not be passed to WeChat, and the alert is
        // shown in that case.
        if( !mLOCAL_ShareMessage.mWXApi.sendReq(req) )
        {
            __alertView("WeChat");
        }
    }
	
	// Returns a share intent bound to the first installed package matching the list, in list order
	private Intent __findClient(String[] Apps)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // MATCH_DEFAULT_ONLY keeps only activities that handle the DEFAULT category, the ones
        // startActivity could launch with this implicit intent.
        List<ResolveInfo> resInfo = GameMain.GetContext().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // Preference order comes from this outer loop: with the Twitter list, if both com.twidroid
        // and com.twitter.android are installed, com.twitter.android is returned because it is at
        // index 0. An empty list returns null.
        for(int i = 0; i < Apps.length; i++ )
        {
			for ( ResolveInfo info : resInfo )
			{
		        String activityName = info.activityInfo.packageName;
		        // startsWith matches by prefix, so any package whose name begins with a listed
		        // entry counts.
		        if( activityName != null && activityName.startsWith(Apps[i]) )
		        {
		        	// Pinning the package makes the send go straight to that app with no chooser.
		        	shareIntent.setPackage(activityName);
		        	return shareIntent;
		        }
			}        	
        }
        return null;
	}
	
	private void __alertView(String pStrTitle)
	{
		new AlertDialog.Builder(GameMain.GetContext())
    	.setTitle(pStrTitle)
    	.setMessage(R.string.Share_Message)
    	.setPositiveButton("OK", null)
    	.show();
	}
	
	private void __Review()
	{
        String address = "market://details?id=" + GameMain.GetContext().getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(address));
        GameMain.GetContext().startActivity(marketIntent);
	}
}
