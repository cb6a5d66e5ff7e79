/*
 * Sends every toast through show(Context, String) with LENGTH_SHORT. The one-argument overloads
 * read the static application field, so show(int) needs that field set before it can resolve the
 * resource.
 */
package com.daldania.appexam.util;

import android.content.Context;
import android.widget.Toast;

import com.daldania.appexam.application.BusiApplication;

/**
 * Short toasts on the application's context, which BusiApplication hands in at start.
 */
public class ToastUtils {

	public static BusiApplication application;

	public static void show(String text) {
		show(application, text);
	}

	public static void show(int resId) {
		show(application.getString(resId));
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
