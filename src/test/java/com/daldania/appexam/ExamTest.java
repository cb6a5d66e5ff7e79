/*
 * Tests the subject list, the timed mock exam with its answer grid and result screen, and the
 * score records. Each test starts from home() with a saved user. The tests drive screens through
 * AppTestSupport and read the drawn questions back from AppSession.topicList to know which options
 * are right. Background drawables are identified by the resource they were created from.
 */
package com.daldania.appexam;

import static com.daldania.appexam.AppTestSupport.answer;
import static com.daldania.appexam.AppTestSupport.click;
import static com.daldania.appexam.AppTestSupport.home;
import static com.daldania.appexam.AppTestSupport.idle;
import static com.daldania.appexam.AppTestSupport.launch;
import static com.daldania.appexam.AppTestSupport.next;
import static com.daldania.appexam.AppTestSupport.page;
import static com.daldania.appexam.AppTestSupport.rowTexts;
import static com.daldania.appexam.AppTestSupport.rowWith;
import static com.daldania.appexam.AppTestSupport.start;
import static com.daldania.appexam.AppTestSupport.submit;
import static com.daldania.appexam.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.appexam.activity.ExamResultActivity;
import com.daldania.appexam.activity.SelectChapterActivity;
import com.daldania.appexam.bean.TopicEntity;
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.util.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** Subject switch, mock exam and its records. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.app_title)).getText().toString();
	}

	private static int background(Activity result) {
		// Reads the resource id the layout background was created from, which identifies the band
		// image.
		return shadowOf(result.findViewById(R.id.exam_result_layout).getBackground()).getCreatedFromResId();
	}

	@Test
	public void switchingSubjectChangesListsAndTheDraw() throws Exception {
		Activity home = home();
		click(home, R.id.right_text);
		Activity subjects = next(home);
		assertEquals(SelectChapterActivity.class, subjects.getClass());
		ListView list = (ListView) subjects.findViewById(R.id.chapter_list);
		assertEquals(3, list.getCount());
		View current = rowWith(list, "财经法规");
		assertEquals(R.drawable.exercise_option_s, shadowOf(((ImageView) current
				.findViewById(R.id.chapter_item_icon)).getDrawable()).getCreatedFromResId());
		rowWith(list, "会计基础").performClick();
		assertTrue(subjects.isFinishing());
		// Tapping another subject closes the list and stores that subject's number, 003, as the
		// saved subject.
		assertEquals("003", SharePreUtils.getSubjectNo());

		// A new launch with the saved user lands on home, so the lists and the draw are rebuilt
		// for the new subject.
		Activity again = next(launch());
		click(again, R.id.ll_zjlx);
		Activity sections = next(again);
		rowWith((ListView) sections.findViewById(R.id.chapter_list), "会计凭证与账簿");
		click(again, R.id.ll_mnks);
		next(again);
		for (TopicEntity topic : AppSession.topicList) {
			// Ids start with one letter followed by the subject number. For example, S0030101
			// gives 0030101 after its first character.
			assertTrue(topic.id, topic.id.substring(1).startsWith("003"));
		}
	}

	/** Taps the right options of the drawn question at position. */
	private static void answerRight(Activity exam, int position) {
		TopicEntity topic = AppSession.topicList.get(position);
		// The array is sized for every option and then trimmed to the count of right ones. A
		// multiple-choice question with A, B and C right gives {0, 1, 2}.
		int[] options = new int[topic.answers.size()];
		int count = 0;
		for (int i = 0; i < topic.answers.size(); i++) {
			if (topic.answers.get(i).isAnswer) {
				options[count++] = i;
			}
		}
		answer(exam, position, Arrays.copyOf(options, count));
	}

	@Test
	public void mockExamCountsDownJumpsScoresAndShowsTheResult() throws Exception {
		Activity home = home();
		click(home, R.id.ll_mnks);
		Activity exam = next(home);
		ViewPager pager = (ViewPager) exam.findViewById(R.id.vp_question_page);
		assertEquals(12, pager.getAdapter().getCount());
		idle();
		// After the first idle, the clock shows one second gone from the hour. Two more seconds of
		// looper time take it two seconds lower.
		assertEquals("59分59秒", title(exam));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("59分57秒", title(exam));

		page(exam, 0).findViewById(R.id.icon_set).performClick();
		// The grid is started for a result, so its intent comes from the for-result queue and its
		// result is handed back by hand.
		Intent gridIntent = shadowOf(exam).getNextStartedActivityForResult().intent;
		Activity grid = start(gridIntent);
		GridView items = (GridView) grid.findViewById(R.id.question_item_view);
		assertEquals(12, items.getCount());
		items.performItemClick(null, 6, 6);
		assertTrue(grid.isFinishing());
		// Delivering the grid's result makes the pager jump to the tapped cell, 6.
		shadowOf(exam).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		assertEquals(6, pager.getCurrentItem());

		for (int position = 0; position < 8; position++) {
			answerRight(exam, position);
		}
		// Picks option 1 when option 0 is right and option 0 otherwise. Positions 9 to 11 stay
		// unanswered.
		answer(exam, 8, AppSession.topicList.get(8).answers.get(0).isAnswer ? 1 : 0);
		submit(exam);
		Intent resultIntent = shadowOf(exam).getNextStartedActivity();
		// The score travels as a float extra, and the same 12 is stored as ksdf in app_score.
		assertEquals(12f, resultIntent.getFloatExtra("score", -1), 0);
		assertEquals("12", ExamDbManage.queryForSql("select ksdf from app_score").get(0).get("KSDF"));
		// After submission, the last page shows its answer view.
		assertEquals(View.VISIBLE, page(exam, 11).findViewById(R.id.answer_view).getVisibility());

		Activity result = start(resultIntent);
		assertEquals(ExamResultActivity.class, result.getClass());
		assertEquals("12", ((TextView) result.findViewById(R.id.score_label)).getText().toString());
		// A score of 12 falls in the lowest band.
		assertEquals(R.drawable.xuezha, background(result));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The result screen closes itself within five seconds.
		assertTrue(result.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
		// The exam clock stops at zero and does not go negative after more than an hour.
		assertEquals("0分0秒", title(exam));
	}

	@Test
	public void resultBackgroundFollowsTheScoreBand() throws Exception {
		home();
		// Scores either side of 60 and 80 show that each band starts at its lower bound. 59.5 is
		// in the lowest band, 60 and 79 share the middle band, and 80 is in the highest.
		float[] scores = {59.5f, 60f, 79f, 80f};
		int[] backgrounds = {R.drawable.xuezha, R.drawable.xueba, R.drawable.xueba, R.drawable.xueshen};
		for (int i = 0; i < scores.length; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
			intent.putExtra("score", scores[i]);
			assertEquals(backgrounds[i], background(start(intent)));
		}
	}

	@Test
	public void recordsListTheSubjectsScoresNewestFirst() throws Exception {
		Activity home = home();
		SQLiteDatabase db = ExamDbManage.openDb();
		String sql = "insert into app_score (id, ksdf, kssj, zbh) values (?, ?, ?, ?)";
		db.execSQL(sql, new Object[] {"a", 55, "2026-12-01 09:00:00", "001"});
		db.execSQL(sql, new Object[] {"b", 88, "2026-12-02 09:00:00", "001"});
		db.execSQL(sql, new Object[] {"c", 99, "2026-12-03 09:00:00", "002"});
		db.close();
		click(home, R.id.ll_ksjl);
		Activity records = next(home);
		ListView list = (ListView) records.findViewById(R.id.score_list);
		// Only the two rows whose zbh is 001 are listed; the 002 row belongs to another subject.
		assertEquals(2, list.getCount());
		assertEquals(Arrays.asList("考试得分：88分", "考试时间：2026-12-02 09:00:00"),
				rowTexts(records, R.id.score_list, "考试得分：88分"));
		// The later kssj comes first, so 88 leads and 55 follows.
		assertEquals("考试得分：88分", texts(AppTestSupport.row(list, 0)).get(0));
		assertEquals("考试得分：55分", texts(AppTestSupport.row(list, 1)).get(0));
	}
}
