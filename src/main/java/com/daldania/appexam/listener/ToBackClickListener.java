/*
 * Finishes the held activity on click, and first starts another activity when a target class was
 * given. Constructing it with only the activity makes it a plain close.
 */
package com.daldania.appexam.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class ToBackClickListener implements android.view.View.OnClickListener {

	private Activity activity;
	Class toActivityClass;
	String applyid;
	
	public ToBackClickListener(Activity activity){
		this.activity = activity;
	}
	
	public ToBackClickListener(Activity activity,Class toActivityClass){
		this.activity = activity;
		this.toActivityClass = toActivityClass;
	}
	
	public ToBackClickListener(Activity activity,Class toActivityClass,String applyid){
		this.activity = activity;
		this.toActivityClass = toActivityClass;
		this.applyid = applyid;
	}
	
	@Override
	public void onClick(View v) {
		
		// The target is started before finish is called; with a null target only finish runs.
		if (toActivityClass != null) {
			Intent intent = new Intent(activity,toActivityClass);
			activity.startActivity(intent);
		}
		activity.finish();
	}

}
