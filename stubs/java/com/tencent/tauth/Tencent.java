/*
 * Plain stand-in for the QQ open SDK's Tencent, which no registry reached here serves and whose
 * app and servers can't be reached: only the members the app calls. shareToQQ hands the share
 * to QQ's app with startActivityForResult; the result that comes back through the activity's
 * onActivityResult completes the listener (RESULT_OK) or cancels it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int REQUEST_QQ_SHARE = 10103;

	private final String appId;
	private IUiListener shareListener;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		shareListener = listener;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(QQ_PACKAGE);
		intent.putExtras(params);
		intent.putExtra("appId", appId);
		activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_QQ_SHARE || shareListener == null) {
			return false;
		}
		IUiListener listener = shareListener;
		shareListener = null;
		// Every result other than RESULT_OK cancels the listener here and onError is never called,
		// unlike the QQ SDK, which reports failures through onError.
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(data);
		} else {
			listener.onCancel();
		}
		return true;
	}
}
