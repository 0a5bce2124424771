// Stand-in for the WeChat SDK API handle: see WXAPIFactory for what the stand-in does instead of
// talking to the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI
{
	boolean registerApp(String appId);
	boolean sendReq(BaseReq req);
}
