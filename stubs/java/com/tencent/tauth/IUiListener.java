/*
 * Stand-in for the QQ open SDK's IUiListener (see Tencent): how a share ends.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
