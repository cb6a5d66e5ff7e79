/*
 * Applies a fixed visibility flag to a target view on any click, so one listener can show or hide
 * another view.
 */
package com.daldania.appexam.listener;

import android.view.View;

public class SetViewListener implements android.view.View.OnClickListener {

	View view;
	int viewFlag;
	
	
	
	public SetViewListener(View view, int viewFlag) {
		super();
		this.view = view;
		this.viewFlag = viewFlag;
	}

	@Override
	public void onClick(View v) {
	  view.setVisibility(viewFlag);
	}

}
