// Stand-in for the WeChat SDK send-message request: the message and the target scene, as plain
// fields; nothing is sent by it.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX
{
	private SendMessageToWX()	{}

	public static class Req extends BaseReq
	{
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
