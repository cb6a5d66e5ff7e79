/*
 * Keeps the running Application in a static field when onCreate runs and copies it into
 * ToastUtils. This lets code without a Context reach it through getInstance.
 */
package com.daldania.appexam.application;

import android.app.Application;

import com.daldania.appexam.util.ToastUtils;

public class BusiApplication extends Application {
	public static BusiApplication application;
	// 调试考虑
	@SuppressWarnings("unused")
	private final static String TAG = BusiApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		// This must be set before setApplication4Bean, which copies this field into ToastUtils.
		application = this;

		// 统一为各个bean对象注入实例
		this.setApplication4Bean();

		super.onCreate();
	}

	// 用于为Bean对象注入Application对象
	void setApplication4Bean() {
		ToastUtils.application = application;
	}

	/**
	 * 来用获取Application实例，与当前应用同工程的实例都可调用此方法获取
	 */
	public static BusiApplication getInstance() {
		if (application == null) {
			application = new BusiApplication();
		}
		return application;
	}
}
