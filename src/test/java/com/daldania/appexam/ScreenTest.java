/*
 * Exercises three app pieces under Robolectric, each opened from the activity that home() gives.
 * The text viewer is started with a path extra and takes its title from the static
 * AppSession.menuname, so that field has to be set before it starts. The subject popup is shown at
 * a view on the home screen, and its rows are clicked one by one. The SQL batch task needs the app
 * server started first and reports the server's answer as a toast.
 */
package com.daldania.appexam;

import static com.daldania.appexam.AppTestSupport.home;
import static com.daldania.appexam.AppTestSupport.row;
import static com.daldania.appexam.AppTestSupport.start;
import static com.daldania.appexam.AppTestSupport.texts;
import static com.daldania.appexam.AppTestSupport.toast;
import static com.daldania.appexam.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.appexam.activity.TxtViewActivity;
import com.daldania.appexam.popup.DictPopupSelectWindow;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.task.BaseExecAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

/** The text viewer, the subject popup and the SQL batch. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

	@Test
	public void textViewerShowsAGbkFileUnderTheMenuName() throws Exception {
		Activity home = home();
		File file = File.createTempFile("guide", ".txt");
		// The file is written as GBK, so the test passes only if the viewer decodes it with that
		// charset.
		Files.write(file.toPath(), "第一行\n第二行\n".getBytes(Charset.forName("GBK")));
		// Set before the viewer starts, because the title assertion below expects exactly this
		// value.
		AppSession.menuname = "拿证指南";
		Intent intent = new Intent(home, TxtViewActivity.class).putExtra("path", file.getPath());
		Activity viewer = start(intent);
		// The two lines of the file are expected as one run of text with no line break, so the
		// viewer must join the lines it reads without a separator.
		assertEquals("第一行第二行", ((TextView) viewer.findViewById(R.id.txt_view)).getText().toString());
		assertEquals("拿证指南", ((TextView) viewer.findViewById(R.id.app_title)).getText().toString());
	}

	@Test
	public void subjectPopupTogglesItsRows() throws Exception {
		Activity home = home();
		View anchor = home.findViewById(R.id.ll_zjlx);
		DictPopupSelectWindow popup = new DictPopupSelectWindow(home, anchor);
		popup.showPopupWindow(anchor);
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_dict);
		assertEquals(Arrays.asList("财经法规", "初级会计电算化", "会计基础"),
				Arrays.asList(texts(row(list, 0)).get(0), texts(row(list, 1)).get(0), texts(row(list, 2)).get(0)));
		// A click checks only the clicked row's box and leaves the others clear; a second click on
		// the same row clears it again.
		row(list, 1).performClick();
		assertTrue(((CheckBox) row(list, 1).findViewById(R.id.dict_check)).isChecked());
		assertFalse(((CheckBox) row(list, 0).findViewById(R.id.dict_check)).isChecked());
		row(list, 1).performClick();
		assertFalse(((CheckBox) row(list, 1).findViewById(R.id.dict_check)).isChecked());
		// Calling showPopupWindow on a popup that is already shown closes it, so the same call
		// toggles the popup.
		popup.showPopupWindow(anchor);
		assertFalse(popup.isShowing());
	}

	@Test
	public void sqlBatchRunsOnTheServerAndItsAnswerIsShown() throws Exception {
		// The batch goes to the server over HTTP, so the server is started before the task runs.
		AppTestSupport.startServer();
		Activity home = home();
		// Inserts and then deletes the same ID T1, so the seeded app_school table ends the test as
		// it began.
		new BaseExecAsyncTask(Arrays.asList(
				"insert into app_school values ('T1', '测试学校', '44', '4403')",
				"delete from app_school where ID = 'T1'"), (BaseActivity) home, false, null, false).execute();
		// The task runs asynchronously, so the test waits for the toast instead of checking at
		// once. AppServer's execSql adds up each statement's update count, so one row inserted
		// plus one row deleted gives 2.
		waitFor(() -> "2".equals(toast()));
	}
}
