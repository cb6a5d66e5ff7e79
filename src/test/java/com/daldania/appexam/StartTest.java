/*
 * Checks that a fresh install launches LoginActivity and that the texts on its window include both
 * 登录 and 注册.
 */
package com.daldania.appexam;

import static com.daldania.appexam.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daldania.appexam.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheLoginScreen() throws Exception {
		AppTestSupport.newInstall();
		Activity first = launch();
		assertEquals(LoginActivity.class, first.getClass());
		// containsAll allows other texts and any order, so the check fails only if one of the two
		// is missing.
		assertTrue(AppTestSupport.texts(first.getWindow().getDecorView()).containsAll(
				Arrays.asList("登录", "注册")));
	}
}
