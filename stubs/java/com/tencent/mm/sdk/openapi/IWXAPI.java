/*
 * Plain stand-in for the old WeChat SDK's IWXAPI, which no registry reached here serves and whose
 * app can't be reached: only the members the app calls (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
