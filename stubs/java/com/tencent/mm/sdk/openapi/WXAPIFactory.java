// Stand-in for the WeChat SDK API factory: the handle it gives out passes a message to the WeChat
// app, when installed, as a plain ACTION_SEND Intent (text = title and webpage link); no SDK
// handshake, no network.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * createWXAPI ignores checkSignature, which the SDK uses to verify the WeChat app; registerApp
 * always returns true, and sendReq returns false when the WeChat package is absent or the request
 * is not SendMessageToWX.Req.
 */
public final class WXAPIFactory
{
	private static final String TAG = "WXAPIFactory";

	private WXAPIFactory()	{}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		Log.i(TAG, "createWXAPI " + appId);
		return new Api(context);
	}

	private static final class Api implements IWXAPI
	{
		private static final String TAG = "IWXAPI";
		private final Context mContext;

		Api(Context context)	{ mContext = context; }

		@Override
		public boolean registerApp(String appId)	{ Log.i(TAG, "registerApp " + appId); return true; }

		@Override
		public boolean sendReq(BaseReq req)
		{
			try
			{
				mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Log.i(TAG, "sendReq app not installed");
				return false;
			}
			if (!(req instanceof SendMessageToWX.Req))
			{
				Log.i(TAG, "sendReq unsupported request");
				return false;
			}
			WXMediaMessage msg = ((SendMessageToWX.Req) req).message;
			String url = msg.mediaObject instanceof WXWebpageObject page ? " " + page.webpageUrl : "";
			Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra(Intent.EXTRA_TEXT, msg.title + url)
					.putExtra(Intent.EXTRA_SUBJECT, msg.title)
					.putExtra("thumbData", msg.thumbData);
			Log.i(TAG, "sendReq " + req.transaction);
			mContext.startActivity(intent);
			return true;
		}
	}
}
