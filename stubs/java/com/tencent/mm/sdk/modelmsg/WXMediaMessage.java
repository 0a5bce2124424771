// Stand-in for the WeChat SDK media message: title, description, thumbnail and attached object as
// plain fields; nothing is sent by it.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage
{
	public interface IMediaObject {}

	public String title;
	public String description;
	public IMediaObject mediaObject;
	public byte[] thumbData;
}
