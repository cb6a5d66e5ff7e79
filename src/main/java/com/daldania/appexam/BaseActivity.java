/*
 * Provides activities with shared helpers for a title bar in their layout: setting the title and a
 * right-hand label, hiding the return icon and text, and wiring both return views to either open
 * another activity or close this one. Each helper looks its views up by id on every call, so a
 * content view holding those ids must be set first, or the lookup yields null and the call fails.
 */
package com.daldania.appexam;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.appexam.listener.CloseSelfClickListener;
import com.daldania.appexam.listener.ToBackClickListener;

public class BaseActivity extends Activity {

	/**
	 * 设置标题的右边
	 */
	public void setRightText(String text) {
		TextView righttext = (TextView) findViewById(R.id.right_text);
		righttext.setVisibility(View.VISIBLE);
		righttext.setText(text);
	}

	/**
	 * 隐藏左边的图标
	 */
	public void hiddenLeftImage() {
		ImageView return_button = (ImageView) findViewById(R.id.return_button);
		// INVISIBLE keeps the views' space, so the rest of the bar does not shift.
		return_button.setVisibility(View.INVISIBLE);
		TextView return_text = (TextView) findViewById(R.id.retrun_text);
		return_text.setVisibility(View.INVISIBLE);
	}

	public void setHeadTitle(String title) {
		TextView head = (TextView) findViewById(R.id.app_title);
		head.setText(title);
	}

	public void setHeadTitle(int restitle) {
		TextView head = (TextView) findViewById(R.id.app_title);
		// This overload takes a string resource id, not a number to display.
		head.setText(restitle);
	}

	/**
	 * 跳转到新的界面
	 */
	public void setReturnToNewActivity(Class clazz) {
		ImageView return_button = (ImageView) findViewById(R.id.return_button);
		return_button
				.setOnClickListener(new ToBackClickListener(this, clazz));
		TextView return_text = (TextView) findViewById(R.id.retrun_text);
		return_text.setOnClickListener(new ToBackClickListener(this, clazz));
	}

	/**
	 * 关闭自己
	 */
	public void setReturnToClose() {
		ImageView return_button = (ImageView) findViewById(R.id.return_button);
		return_button.setOnClickListener(new CloseSelfClickListener(this));
		TextView return_text = (TextView) findViewById(R.id.retrun_text);
		return_text.setOnClickListener(new CloseSelfClickListener(this));
	}
}
