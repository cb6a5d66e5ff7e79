/*
 * Helpers shared by the app tests. They start the local server, reset app state between tests,
 * build activities from the intents the app fires, pump the main looper, and read rows, pages,
 * dialogs and database columns. A test follows the same path as a user, because each next screen
 * is built from the intent the previous one started. The looper is idled after every tap, so
 * posted work and dialogs appear before assertions run.
 */
package com.daldania.appexam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import com.daldania.appexam.bean.CustomEntity;
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.util.SharePreUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Starts the app as its manifest says and follows the screens it opens. */
public class AppTestSupport {
	/**
	 * Kept across tests in this class loader, so the server start is tried once.
	 */
	private static boolean serverStarted;
	private static Path storage;

	/** The app server stand-in, on the port of the appexam.server setting. */
	public static void startServer() throws Exception {
		if (serverStarted) {
			return;
		}
		try {
			// Only the port is taken from the appexam.server URI. A missing property gives null,
			// and URI.create then fails.
			AppServer.start(URI.create(System.getProperty("appexam.server")).getPort());
		} catch (BindException alreadyServing) {
			// an earlier sandbox of this JVM started it
		}
		serverStarted = true;
	}

	/** The manifest's launcher activity, created, started and resumed, with no saved user. */
	public static Activity launch() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// The launcher intent is resolved from the manifest, so whichever activity it names is the
		// one started.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return start(intent);
	}

	/**
	 * As on a new install: no saved user or subject, and nothing on the external storage. The app
	 * keeps its first context and storage paths in static fields, which outlive a test here, so the
	 * storage stays in one folder and both are cleared through the app.
	 */
	public static void newInstall() throws Exception {
		if (storage == null) {
			storage = Files.createTempDirectory("appexam-storage");
		}
		ShadowEnvironment.setExternalStorageDirectory(storage);
		try (Stream<Path> files = Files.walk(storage)) {
			// Reverse order puts every path after its children, so files are deleted before the
			// folders that hold them. The root folder itself is kept.
			files.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(storage)).forEach(path -> path.toFile().delete());
		}
		SharePreUtils.clearUserInfo();
		SharePreUtils.setSubjectNo(null);
	}

	public static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume and makes the activity visible, so its views are
		// laid out and clickable on return.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity that from started last, running. */
	public static Activity next(Activity from) throws Exception {
		// getNextStartedActivity takes the intent off the queue, so each call follows the next
		// screen rather than the same one twice.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		return start(intent);
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Waits up to 15 seconds, sleeping 20 ms per round so background threads can post before
		// the looper runs what they posted.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idles after the tap so that handlers and dialogs posted by the click have run.
		idle();
	}

	/** The list's row at position, after laying the list out tall enough for every row. */
	public static View row(ListView list, int position) {
		// An exact 8000-pixel height lets every row be laid out as a child, which getChildAt
		// needs. A row beyond that height would come back null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 8000);
		// Children are indexed from the first visible position, so the position is shifted by it.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The first row of the list that shows text. */
	public static View rowWith(ListView list, String text) {
		// Each row lookup measures the list again, so the rows reflect the adapter's current
		// count, including rows added by an expand tap.
		for (int i = 0; i < list.getCount(); i++) {
			View row = row(list, i);
			if (texts(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/**
	 * Draws the list's first row, a chapter header, into the view of its second row, a section, as
	 * a scrolling list reuses views, and taps it; true when that opened anything.
	 */
	public static boolean recycledHeaderOpens(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.chapter_list);
		// Builds the section row fresh and then passes it as convertView for position 0. The
		// header is therefore bound into a view that still carries the section's state and
		// listener.
		View recycled = list.getAdapter().getView(1, null, list);
		list.getAdapter().getView(0, recycled, list).performClick();
		idle();
		return shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The home screen, reached from the app's start with a saved user. */
	public static Activity home() throws Exception {
		newInstall();
		// A fresh saved user makes the launcher go straight to home, skipping login.
		SharePreUtils.setUserinfo(new CustomEntity());
		return next(launch());
	}

	/** The exam page of the question at position, made current. */
	public static View page(Activity exam, int position) {
		ViewPager pager = (ViewPager) exam.findViewById(R.id.vp_question_page);
		pager.setCurrentItem(position);
		idle();
		// Pages are matched by their heading, because the pager holds only the pages near the
		// current one and not in question order. For example, position 0 looks for text starting
		// 第1题、.
		String heading = "第" + (position + 1) + "题、";
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView content = (TextView) pager.getChildAt(i).findViewById(R.id.topic_content);
			if (content.getText().toString().startsWith(heading)) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page for question " + (position + 1));
	}

	/** Taps the options of the question at position, by their index. */
	public static void answer(Activity exam, int position, int... options) {
		ViewGroup answers = (ViewGroup) page(exam, position).findViewById(R.id.topic_answer_layout);
		for (int option : options) {
			// Each index is tapped in turn, so repeating an index taps that option twice.
			answers.getChildAt(option).performClick();
		}
	}

	/** Submits the exam, confirming, and gives the summary dialog. */
	public static AlertDialog submit(Activity exam) {
		// The submit button is reached on page 0, which also makes the first question current.
		page(exam, 0).findViewById(R.id.topic_submit_button).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Presses the dialog's first button and follows to the screen it opens. */
	public static Activity leave(AlertDialog dialog, Activity from) throws Exception {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return next(from);
	}

	/** One column of one question row of the question bank. */
	public static String column(String table, String id, String column) {
		SQLiteDatabase db = ExamDbManage.openDb();
		// The table and column are joined into the SQL text, so they must be literal names; only
		// the id is bound.
		try (Cursor cursor = db.rawQuery("select " + column + " from " + table + " where id = ?", new String[] {id})) {
			cursor.moveToFirst();
			return cursor.getString(0);
		} finally {
			db.close();
		}
	}

	/** The texts of the list row that shows text. */
	public static List<String> rowTexts(Activity activity, int listId, String text) {
		return texts(rowWith((ListView) activity.findViewById(listId), text));
	}

	/** Every text shown in the view tree, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Skips invisible and gone views together with all their children, so texts the app hides
		// do not count.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
