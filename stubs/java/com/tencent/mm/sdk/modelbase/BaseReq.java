// Stand-in for the WeChat SDK request base: carries the request id only; nothing is sent anywhere.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq
{
	public String transaction;
}
