/*
 * Reads the share text from the activity's string resources into a Bundle and hands it to the
 * Tencent SDK's shareToQQ, with a listener that shows a success toast once the SDK reports
 * completion.
 */
package com.daldania.component.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.daldania.appexam.R;
import com.daldania.appexam.util.ToastUtils;

import org.json.JSONObject;

/**
 * 内容分享
 */
public class ShareToQQ {

    public class BaseUiListener implements IUiListener {

        /**
         * Shows the toast for any completion, whatever the response object contains.
         */
        @Override
        public void onComplete(Object response) {
            ToastUtils.show("分享成功");
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * The activity supplies the string resources and hosts the share; mTencent must be non-null,
     * or the call at the end throws.
     */
    public void share(Activity activity, Tencent mTencent) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", activity.getString(R.string.share_app_title));// 标题

        params.putString("targetUrl", activity.getString(R.string.share_app_url));// 目标Url
        params.putString("appName", activity.getString(R.string.share_app_name));// 应用名称

        params.putString("summary", activity.getString(R.string.share_app_summary));// 摘要

        params.putInt("cflag", 2);
        BaseUiListener listener = new BaseUiListener();
        // Each share gets its own listener.
        mTencent.shareToQQ(activity, params, listener);
    }
}
