/*
 * Closes the held activity whenever the bound view is clicked, by calling finish on it and doing
 * nothing else.
 */
package com.daldania.appexam.listener;

import android.app.Activity;
import android.view.View;

public class CloseSelfClickListener implements android.view.View.OnClickListener {

	private Activity activity;
	
	public CloseSelfClickListener(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
