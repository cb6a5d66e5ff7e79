/*
 * Prints the app's first screen as text. It starts the app server, launches the first activity and
 * prints that activity's class name after "== ". Then it walks the window's view tree depth first
 * and prints the text of each visible view.
 */
package com.daldania.appexam;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app server stand-in, opens the manifest's launcher activity
 * under Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppTestSupport.startServer();
		Activity first = AppTestSupport.launch();
		System.out.println("== " + first.getClass().getSimpleName());
		print(first.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Returning here also skips the view's children, so nothing inside a hidden group is
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Tested before TextView, which EditText extends. An empty field prints its hint in
		// brackets, as in [hint], while a field with text falls through and prints that text.
		if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
			System.out.println("[" + ((EditText) view).getHint() + "]");
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		// Children are visited in child-index order, so the printed lines follow the layout's
		// order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
