/*
 * Exercises chapter practice, the wrong-question and favourite lists, and the review groups
 * against the bundled question bank, starting each test from a saved user on home. Answers are
 * given by option index through AppTestSupport.answer. Results are checked both in the summary
 * dialog and in the bank's columns, read with column(). In section 会计法律制度 the six pages are
 * S0010101, S0010102, M0010101, M0010102, D0010101 and D0010102, in that order, and the option
 * indexes and column checks rely on that order.
 */
package com.daldania.appexam;

import static com.daldania.appexam.AppTestSupport.answer;
import static com.daldania.appexam.AppTestSupport.click;
import static com.daldania.appexam.AppTestSupport.column;
import static com.daldania.appexam.AppTestSupport.home;
import static com.daldania.appexam.AppTestSupport.idle;
import static com.daldania.appexam.AppTestSupport.leave;
import static com.daldania.appexam.AppTestSupport.message;
import static com.daldania.appexam.AppTestSupport.next;
import static com.daldania.appexam.AppTestSupport.page;
import static com.daldania.appexam.AppTestSupport.recycledHeaderOpens;
import static com.daldania.appexam.AppTestSupport.rowTexts;
import static com.daldania.appexam.AppTestSupport.rowWith;
import static com.daldania.appexam.AppTestSupport.start;
import static com.daldania.appexam.AppTestSupport.submit;
import static com.daldania.appexam.AppTestSupport.texts;
import static com.daldania.appexam.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.daldania.appexam.activity.HomeActivity;
import com.daldania.appexam.activity.SectionActivity;
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

/** Home and practice on the question bank. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/** The practice exam of a section of the current subject. */
	private static Activity practice(Activity home, String section) throws Exception {
		click(home, R.id.ll_zjlx);
		Activity sections = next(home);
		// A section with saved answers first asks whether to continue, so this helper fits only
		// sections with nothing saved.
		rowWith((ListView) sections.findViewById(R.id.chapter_list), section).performClick();
		return next(sections);
	}

	@Test
	public void homeShowsEveryMenuAndCopiesTheBank() throws Exception {
		Activity home = home();
		assertEquals(HomeActivity.class, home.getClass());
		// The decor view covers the whole window, so every menu label is collected in one pass.
		assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("切换科目", "章节练习",
				"错题练习", "我的收藏", "统计分析", "模拟考试", "考试记录", "考试大纲", "拿证指南", "过关秘籍",
				"购买教材", "QQ", "微信")));
		for (int id : new int[] {R.id.ll_zjlx, R.id.ll_ctlx, R.id.ll_wdsc, R.id.ll_tjfx, R.id.ll_mnks,
				R.id.ll_ksjl, R.id.ll_ksdg, R.id.ll_nzzn, R.id.ll_ggmj, R.id.ll_jcgm, R.id.ll_qq, R.id.ll_wx}) {
			assertTrue(home.findViewById(id).hasOnClickListeners());
		}
		// Home copies the bank and the text files into DB_PATH, and each must exist with content.
		for (String file : new String[] {"exam.db", "nzzn.txt", "ggmj.txt", "001.txt", "002.txt", "003.txt"}) {
			assertTrue(file, new File(HomeActivity.DB_PATH + file).length() > 0);
		}
	}

	@Test
	public void chapterPracticeGradesEachKindAndUpdatesTheSection() throws Exception {
		Activity home = home();
		click(home, R.id.ll_zjlx);
		Activity sections = next(home);
		// A fresh section shows six questions, none done, with a 0.0% rate.
		assertTrue(rowTexts(sections, R.id.chapter_list, "会计法律制度").contains("共6题  已完成：0/6  正确率：0.0%"));
		// A header drawn into a recycled section row must open nothing.
		assertFalse(recycledHeaderOpens(sections));
		Activity exam = practice(home, "会计法律制度");
		// right answers: singles A, C; multiples A,B,C and A,B; judges Y, N. The second of each kind is missed.
		answer(exam, 0, 0);
		answer(exam, 1, 1);
		answer(exam, 2, 0, 1, 2);
		answer(exam, 3, 0);
		answer(exam, 4, 0);
		answer(exam, 5, 0);
		AlertDialog summary = submit(exam);
		// Three right out of six: positions 0, 2 and 4.
		assertEquals("总题目数量：6，正确：3题，错误：3题。", message(summary));
		assertEquals("1", column("app_single_selector", "S0010101", "zq"));
		// The chosen letter is stored in xsda, and zq records a right answer as 1 and a wrong one
		// as 0.
		assertEquals("B", column("app_single_selector", "S0010102", "xsda"));
		assertEquals("0", column("app_single_selector", "S0010102", "zq"));
		// A multiple-choice answer is stored as its letters joined by commas.
		assertEquals("A,B,C", column("app_multi_selector", "M0010101", "xsda"));
		assertEquals("1", column("app_multi_selector", "M0010101", "zq"));
		assertEquals("0", column("app_multi_selector", "M0010102", "zq"));
		// Judge answers are stored as Y or N.
		assertEquals("Y", column("app_judge", "D0010101", "xsda"));
		assertEquals("0", column("app_judge", "D0010102", "zq"));
		Activity back = leave(summary, exam);
		assertEquals(SectionActivity.class, back.getClass());
		// On return the section counts all six as done, and 3 right of 6 gives 50.0%.
		assertTrue(rowTexts(back, R.id.chapter_list, "会计法律制度").contains("共6题  已完成：6/6  正确率：50.0%"));
	}

	@Test
	public void pagesStepWithinTheExamAndShowTheirAnswer() throws Exception {
		Activity exam = practice(home(), "会计法律制度");
		ViewPager pager = (ViewPager) exam.findViewById(R.id.vp_question_page);
		// Stepping back from the first page stays put and only shows a toast.
		page(exam, 0).findViewById(R.id.pre_topic_button).performClick();
		assertEquals("已经是第一题了", toast());
		page(exam, 0).findViewById(R.id.next_topic_button).performClick();
		assertEquals(1, pager.getCurrentItem());
		View second = page(exam, 1);
		second.findViewById(R.id.pre_topic_button).performClick();
		assertEquals(0, pager.getCurrentItem());
		for (int position = 0; position < 5; position++) {
			// Five steps from position 0 reach the last page, 5.
			page(exam, position).findViewById(R.id.next_topic_button).performClick();
		}
		page(exam, 5).findViewById(R.id.next_topic_button).performClick();
		assertEquals("已经是最后一题了", toast());
		assertEquals(5, pager.getCurrentItem());
		// The pager keeps only the current page and its neighbour, so at the last page it holds
		// two.
		assertEquals(2, pager.getChildCount());
		second = page(exam, 1);
		TextView answer = (TextView) second.findViewById(R.id.answer_view);
		// The answer view stays gone until icon_view is tapped on that page.
		assertEquals(View.GONE, answer.getVisibility());
		second.findViewById(R.id.icon_view).performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		assertEquals("答案：C。会计凭证保管30年。", answer.getText().toString());
	}

	@Test
	public void newExamGridShowsNoColourFromAnEarlierPractice() throws Exception {
		Activity home = home();
		Activity exam = practice(home, "会计法律制度");
		answer(exam, 0, 0);
		answer(exam, 1, 0);
		leave(submit(exam), exam);
		click(home, R.id.ll_mnks);
		Activity mock = next(home);
		page(mock, 0).findViewById(R.id.icon_set).performClick();
		Intent gridIntent = shadowOf(mock).getNextStartedActivityForResult().intent;
		GridView items = (GridView) start(gridIntent).findViewById(R.id.question_item_view);
		for (int position : new int[] {0, 1}) {
			View cell = items.getAdapter().getView(position, null, items);
			// Cells of the new mock exam start white, even though the first two practice questions
			// were answered.
			assertEquals(Color.WHITE, ((ColorDrawable) cell.getBackground()).getColor());
		}
	}

	@Test
	public void blankAndOverChosenAnswersAreWrongAndBlanksAreNotStored() throws Exception {
		Activity exam = practice(home(), "支付结算法律制度");
		// Two taps on a single-choice question keep the last one: B, which is right.
		answer(exam, 0, 0, 1);
		answer(exam, 2, 0, 1, 2, 3);
		// Tapping the same option twice clears it, leaving these questions blank.
		answer(exam, 3, 0, 0);
		answer(exam, 4, 0, 0);
		answer(exam, 5, 0, 1);
		// Only positions 0 and 5 are right. The skipped single, the over-chosen multiple and both
		// cleared answers count as wrong.
		assertEquals("总题目数量：6，正确：2题，错误：4题。", message(submit(exam)));
		assertEquals("B", column("app_single_selector", "S0010201", "xsda"));
		assertEquals("1", column("app_single_selector", "S0010201", "zq"));
		// A skipped question leaves zq empty, so a blank counts as wrong in the summary but writes
		// nothing.
		assertEquals("", column("app_single_selector", "S0010202", "zq"));
		assertEquals("A,B,C,D", column("app_multi_selector", "M0010201", "xsda"));
		assertEquals("0", column("app_multi_selector", "M0010201", "zq"));
		// A cleared answer stores an empty xsda, as if it had never been answered.
		assertEquals("", column("app_multi_selector", "M0010202", "xsda"));
		assertEquals("", column("app_judge", "D0010201", "xsda"));
		// A judge question answered Y then N keeps N.
		assertEquals("N", column("app_judge", "D0010202", "xsda"));
		assertEquals("1", column("app_judge", "D0010202", "zq"));
	}

	private static int checkedIcon(Activity exam, int position, int option) {
		ViewGroup answers = (ViewGroup) page(exam, position).findViewById(R.id.topic_answer_layout);
		ImageView icon = (ImageView) answers.getChildAt(option).findViewById(R.id.answer_icon);
		// The drawable's source resource tells the checked icon from the unchecked one.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void savedAnswersContinueOrRestart() throws Exception {
		Activity home = home();
		Activity exam = practice(home, "会计法律制度");
		answer(exam, 0, 0);
		// Position 1 gets C, its right answer, and positions 2 to 5 stay blank.
		answer(exam, 1, 2);
		Activity sections = leave(submit(exam), exam);
		rowWith((ListView) sections.findViewById(R.id.chapter_list), "会计法律制度").performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Reopening a section with saved answers asks whether to continue.
		assertEquals("是否要继续答题？", shadowOf(choice).getTitle().toString());
		Activity continued = leave(choice, sections);
		// Continuing opens at position 2, past the two answered questions, with option A of
		// position 0 still checked and B not.
		assertEquals(2, ((ViewPager) continued.findViewById(R.id.vp_question_page)).getCurrentItem());
		assertEquals(R.drawable.exercise_option_s, checkedIcon(continued, 0, 0));
		assertEquals(R.drawable.exercise_option_n, checkedIcon(continued, 0, 1));

		click(continued, R.id.return_button);
		Activity again = next(continued);
		rowWith((ListView) again.findViewById(R.id.chapter_list), "会计法律制度").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Activity restarted = next(again);
		assertEquals(0, ((ViewPager) restarted.findViewById(R.id.vp_question_page)).getCurrentItem());
		assertEquals(R.drawable.exercise_option_n, checkedIcon(restarted, 0, 0));
		assertEquals("", column("app_single_selector", "S0010101", "xsda"));
		assertEquals("", column("app_single_selector", "S0010102", "zq"));
	}

	@Test
	public void wrongQuestionsListAndExam() throws Exception {
		Activity home = home();
		Activity exam = practice(home, "会计法律制度");
		// Wrong answers at positions 0 and 2 put two questions of this section on the wrong list.
		answer(exam, 0, 1);
		answer(exam, 2, 0);
		leave(submit(exam), exam);
		click(home, R.id.ll_ctlx);
		Activity wrong = next(home);
		assertTrue(rowTexts(wrong, R.id.chapter_list, "会计法律制度").contains("共2题"));
		assertFalse(recycledHeaderOpens(wrong));
		// A section with no wrong questions shows only its name, with no count.
		assertEquals(Arrays.asList("支付结算法律制度"), rowTexts(wrong, R.id.chapter_list, "支付结算法律制度"));
		rowWith((ListView) wrong.findViewById(R.id.chapter_list), "会计法律制度").performClick();
		Activity retry = next(wrong);
		assertEquals(2, ((ViewPager) retry.findViewById(R.id.vp_question_page)).getAdapter().getCount());
		answer(retry, 0, 0);
		// Answering both right on retry takes them off the list, leaving the section row with just
		// its name.
		answer(retry, 1, 0, 1, 2);
		AlertDialog summary = submit(retry);
		assertEquals("总题目数量：2，正确：2题，错误：0题。", message(summary));
		Activity after = leave(summary, retry);
		assertEquals(Arrays.asList("会计法律制度"), rowTexts(after, R.id.chapter_list, "会计法律制度"));
	}

	@Test
	public void favouritesAreMarkedListedAndRemoved() throws Exception {
		Activity home = home();
		Activity exam = practice(home, "会计法律制度");
		View first = page(exam, 0);
		// Favouring a question changes its label at once.
		first.findViewById(R.id.icon_favor).performClick();
		assertEquals("已收藏", ((TextView) first.findViewById(R.id.favor_text)).getText().toString());
		// A second favourite goes on position 4, a judge question.
		page(exam, 4).findViewById(R.id.icon_favor).performClick();
		click(home, R.id.ll_wdsc);
		Activity favours = next(home);
		assertTrue(rowTexts(favours, R.id.chapter_list, "会计法律制度").contains("共2题"));
		assertFalse(recycledHeaderOpens(favours));
		rowWith((ListView) favours.findViewById(R.id.chapter_list), "会计法律制度").performClick();
		Activity favoured = next(favours);
		assertEquals(2, ((ViewPager) favoured.findViewById(R.id.vp_question_page)).getAdapter().getCount());
		View kept = page(favoured, 0);
		kept.findViewById(R.id.icon_remove).performClick();
		assertEquals("已移出", ((TextView) kept.findViewById(R.id.remove_text)).getText().toString());
		// Removing a favourite writes 0 to sc, and the list then counts one favourite.
		assertEquals("0", column("app_single_selector", "S0010101", "sc"));
		click(favoured, R.id.return_button);
		assertTrue(rowTexts(next(favoured), R.id.chapter_list, "会计法律制度").contains("共1题"));
	}

	@Test
	public void reviewGroupsCountAndTheirExamCountsAnswers() throws Exception {
		Activity home = home();
		click(home, R.id.ll_tjfx);
		Activity analysis = next(home);
		// Seven review groups are listed, and with nothing practised all 12 questions sit in the
		// never-practised group.
		assertEquals(7, ((ListView) analysis.findViewById(R.id.analysis_list)).getCount());
		assertTrue(rowTexts(analysis, R.id.analysis_list, "从未练习过").contains("12题"));
		assertTrue(rowTexts(analysis, R.id.analysis_list, "6天后").contains("0题"));
		rowWith((ListView) analysis.findViewById(R.id.analysis_list), "从未练习过").performClick();
		Activity review = next(analysis);
		// The review exam holds every question of its group.
		assertEquals(12, ((ViewPager) review.findViewById(R.id.vp_question_page)).getAdapter().getCount());
		answer(review, 0, 0);
		answer(review, 1, 0);
		AlertDialog summary = submit(review);
		// Only position 0 is right, and the ten blank pages count as wrong too.
		assertEquals("总题目数量：12，正确：1题，错误：11题。", message(summary));
		// A wrong answer still raises dtcs to 1.
		assertEquals("1", column("app_single_selector", "S0010102", "dtcs"));
		assertTrue(column("app_single_selector", "S0010101", "dtsj").startsWith("20"));
		Activity after = leave(summary, review);
		// The two answered questions leave the group, 12 minus 2 giving 10, while the ten blank
		// ones stay.
		assertTrue(rowTexts(after, R.id.analysis_list, "从未练习过").contains("10题"));
	}

	private static String minutesAgo(long now, int minutes) {
		// Multiplies in long, so 61 minutes gives an offset of 3,660,000 ms before now.
		return StringUtils.getDateStr(new Date(now - minutes * 60000L));
	}

	@Test
	public void answeredQuestionsComeBackAfterTheirInterval() throws Exception {
		Activity home = home();
		long now = System.currentTimeMillis();
		String sql = "update %s set dtcs = ?, dtsj = ? where id = ?";
		SQLiteDatabase db = ExamDbManage.openDb();
		// S0010101 has one attempt 21 minutes ago and S0010102 one 19 minutes ago, either side of
		// twenty minutes.
		db.execSQL(String.format(sql, "app_single_selector"), new Object[] {1, minutesAgo(now, 21), "S0010101"});
		db.execSQL(String.format(sql, "app_single_selector"), new Object[] {1, minutesAgo(now, 19), "S0010102"});
		// Two attempts 61 minutes ago place D0010101 just past one hour.
		db.execSQL(String.format(sql, "app_judge"), new Object[] {2, minutesAgo(now, 61), "D0010101"});
		db.close();
		click(home, R.id.ll_tjfx);
		Activity analysis = next(home);
		// Only one of the two single-attempt questions is counted in the 20-minute group, so their
		// answer times split them.
		assertTrue(rowTexts(analysis, R.id.analysis_list, "20分钟后").contains("1题"));
		assertTrue(rowTexts(analysis, R.id.analysis_list, "1小时后").contains("1题"));
		// The three rows given attempts leave nine never practised.
		assertTrue(rowTexts(analysis, R.id.analysis_list, "从未练习过").contains("9题"));
		rowWith((ListView) analysis.findViewById(R.id.analysis_list), "8-9小时后").performClick();
		// An empty group opens nothing.
		assertEquals(null, shadowOf(analysis).peekNextStartedActivity());
		rowWith((ListView) analysis.findViewById(R.id.analysis_list), "20分钟后").performClick();
		Activity review = next(analysis);
		// The 20-minute group's exam holds exactly its one question.
		assertEquals(1, ((ViewPager) review.findViewById(R.id.vp_question_page)).getAdapter().getCount());
	}
}
