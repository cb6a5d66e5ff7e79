/*
 * Stand-in for the old WeChat SDK's WXMediaMessage (see WXAPIFactory).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public Object mediaObject;
	public String title;
	public String description;

	public WXMediaMessage(Object mediaObject) {
		this.mediaObject = mediaObject;
	}
}
