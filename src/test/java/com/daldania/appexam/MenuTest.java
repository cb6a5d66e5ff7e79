/*
 * Checks the intents that home's menu tiles fire, reading them from the shadow's started-activity
 * queues without running the target apps. Text files open as plain-text views of files under
 * HomeActivity.DB_PATH, which home() has already copied there.
 */
package com.daldania.appexam;

import static com.daldania.appexam.AppTestSupport.click;
import static com.daldania.appexam.AppTestSupport.home;
import static com.daldania.appexam.AppTestSupport.next;
import static com.daldania.appexam.AppTestSupport.rowWith;
import static com.daldania.appexam.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.daldania.appexam.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Outlines, guides, the shop and sharing from home. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static void assertOpensText(Intent intent, String file) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("text/plain", intent.getType());
		// The data URI must point at the copied file, and the length check proves that file was
		// written.
		assertEquals(Uri.fromFile(new File(HomeActivity.DB_PATH + file)), intent.getData());
		assertTrue(new File(intent.getData().getPath()).length() > 0);
	}

	@Test
	public void outlineOfTheTappedSubjectOpens() throws Exception {
		Activity home = home();
		click(home, R.id.ll_ksdg);
		Activity outlines = next(home);
		ListView list = (ListView) outlines.findViewById(R.id.chapter_list);
		assertEquals(3, list.getCount());
		rowWith(list, "初级会计电算化").performClick();
		// The outline row opens its subject's numbered text file, here 002.txt.
		assertOpensText(shadowOf(outlines).getNextStartedActivity(), "002.txt");
	}

	@Test
	public void guidesOpenTheirTexts() throws Exception {
		Activity home = home();
		click(home, R.id.ll_nzzn);
		assertOpensText(shadowOf(home).getNextStartedActivity(), "nzzn.txt");
		// Both guide tiles leave home open, so the second tap is read from the next queued intent.
		click(home, R.id.ll_ggmj);
		assertOpensText(shadowOf(home).getNextStartedActivity(), "ggmj.txt");
	}

	@Test
	public void textbookOpensTheShop() throws Exception {
		Activity home = home();
		click(home, R.id.ll_jcgm);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The ll_jcgm tile opens a web address through ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://weidian.com/?userid=000000000", intent.getDataString());
	}

	@Test
	public void shareToQqHandsOverTheShareAndToastsOnCompletion() throws Exception {
		Activity home = home();
		click(home, R.id.ll_qq);
		// This share is started for a result, and its toast appears only when that result comes
		// back.
		Intent share = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("com.tencent.mobileqq", share.getPackage());
		assertEquals(home.getString(R.string.share_app_title), share.getStringExtra("title"));
		assertEquals(home.getString(R.string.share_app_url), share.getStringExtra("targetUrl"));
		assertEquals(home.getString(R.string.share_app_summary), share.getStringExtra("summary"));
		// An empty result intent with RESULT_OK is enough to show the completion toast.
		shadowOf(home).receiveResult(share, Activity.RESULT_OK, new Intent());
		assertEquals("分享成功", toast());
	}

	@Test
	public void shareToWechatSendsAWebPageToMoments() throws Exception {
		Activity home = home();
		click(home, R.id.ll_wx);
		Intent sent = shadowOf(home).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		// scene 1 and the fixed title, description and page address are sent as extras on a plain
		// started activity.
		assertEquals(1, sent.getIntExtra("scene", -1));
		assertEquals("这里填写标题", sent.getStringExtra("title"));
		assertEquals("这里填写内容", sent.getStringExtra("description"));
		assertEquals("http://www.baidu.com", sent.getStringExtra("webpageUrl"));
	}
}
