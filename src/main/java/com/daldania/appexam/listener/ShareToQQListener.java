/*
 * On each click, creates a fresh ShareToQQ and asks it to share using the activity and Tencent
 * instance supplied at construction; no state is kept between clicks.
 */
package com.daldania.appexam.listener;

import android.app.Activity;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.daldania.component.share.ShareToQQ;

public class ShareToQQListener implements View.OnClickListener {
    
    Tencent mTencent;
    Activity activity;
    
    public ShareToQQListener(Activity activity,Tencent tencent){
    	this.activity = activity;
    	this.mTencent = tencent;
    }
   
    @Override
    public void onClick(View v) {
    	ShareToQQ qqshare = new ShareToQQ();
    	qqshare.share(activity, mTencent);
    }
    
}
