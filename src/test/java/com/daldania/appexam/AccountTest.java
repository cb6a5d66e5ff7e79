/*
 * Drives the login and registration screens end to end against a local server. Activities are
 * chained with next(), and waitFor() pumps the main looper while network work runs in the
 * background. Every test starts from a cleared install, but the server is started once per JVM and
 * keeps its accounts, so new accounts carry a nanoTime suffix to stay unique. registrationForm
 * walks the city tree and the school list to reach the account form, and register fills that form
 * and returns the screen registration opens.
 */
package com.daldania.appexam;

import static com.daldania.appexam.AppTestSupport.click;
import static com.daldania.appexam.AppTestSupport.launch;
import static com.daldania.appexam.AppTestSupport.next;
import static com.daldania.appexam.AppTestSupport.rowWith;
import static com.daldania.appexam.AppTestSupport.toast;
import static com.daldania.appexam.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.appexam.activity.CityActivity;
import com.daldania.appexam.activity.HomeActivity;
import com.daldania.appexam.activity.RegActivity;
import com.daldania.appexam.activity.SchoolActivity;
import com.daldania.appexam.communication.CommunicationUtil;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.util.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with a saved user or through the server, and register, against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.newInstall();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** From the login screen through province, city and school to the account form. */
	private static Activity registrationForm(Activity login) throws Exception {
		click(login, R.id.btn_reg);
		Activity city = next(login);
		ListView tree = (ListView) city.findViewById(R.id.city_tree);
		// The tree gets its adapter only after the server's answer arrives, so the province count
		// is read after that.
		waitFor(() -> tree.getAdapter() != null);
		int provinces = tree.getCount();
		rowWith(tree, "广东省").performClick();
		// Expanding the province adds its two cities under it, so the row count grows by exactly
		// two.
		assertEquals(provinces + 2, tree.getCount());
		rowWith(tree, "广州市").performClick();
		// Tapping the city stores the province and city codes in AppSession before the school
		// screen opens.
		assertEquals("44", AppSession.sfbm);
		assertEquals("4401", AppSession.csbm);
		Activity school = next(city);
		ListView schools = (ListView) school.findViewById(R.id.school_list);
		waitFor(() -> schools.getAdapter() != null);
		rowWith(schools, "广州财经学校").performClick();
		assertEquals("X440101", AppSession.xxid);
		return next(school);
	}

	private static Activity register(Activity form, String account, String password) throws Exception {
		type(form, R.id.reg_user_text, account);
		type(form, R.id.reg_pwd_text, password);
		type(form, R.id.reg_sjh_text, "13800000000");
		type(form, R.id.reg_qq_text, "10000");
		click(form, R.id.btn_reg);
		// Registration answers asynchronously, so the next screen exists only once the form has
		// started an activity. peek leaves that intent for next() to take.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		return next(form);
	}

	private static void logIn(Activity login, String account, String password) {
		type(login, R.id.login_user_text, account);
		type(login, R.id.login_pwd_text, password);
		click(login, R.id.btn_enter);
	}

	/** An account registered through the screens, whose saved user is then forgotten again. */
	private static String newAccount(String password) throws Exception {
		String account = "user" + System.nanoTime();
		register(registrationForm(launch()), account, password);
		// Registration saves the user, and clearing it makes the next launch stop at the login
		// screen instead of going home.
		SharePreUtils.clearUserInfo();
		return account;
	}

	@Test
	public void aSavedUserGoesStraightHome() throws Exception {
		Activity form = registrationForm(launch());
		register(form, "saved" + System.nanoTime(), "pw");
		Activity login = launch();
		// With a saved user, the launcher finishes itself at once and starts the home screen.
		assertTrue(login.isFinishing());
		assertEquals(HomeActivity.class, next(login).getClass());
	}

	@Test
	public void registeredAccountLogsIn() throws Exception {
		String account = newAccount("secret");
		Activity login = launch();
		logIn(login, account, "secret");
		// The login screen finishes only after the server accepts, so the test waits for that
		// instead of using a fixed delay.
		waitFor(() -> login.isFinishing());
		assertEquals("登录成功", toast());
		assertEquals(HomeActivity.class, next(login).getClass());
		assertNotNull(SharePreUtils.getUserinfo());
	}

	@Test
	public void loginRefusesBlankFieldsAndAWrongPassword() throws Exception {
		String account = newAccount("right");
		Activity login = launch();
		// Blank fields are refused before any request is sent, so the toast is there without
		// waiting.
		logIn(login, "", "");
		assertEquals("请输入账号名！", toast());
		logIn(login, account, "");
		assertEquals("请输入密码！", toast());
		logIn(login, account, "wrong");
		// The server refuses a wrong password, so the test waits for the toast and then checks
		// that no user was saved.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertTrue(!login.isFinishing());
		assertNull(SharePreUtils.getUserinfo());
	}

	@Test
	public void cityTreeFoldsAndSchoolsGoBack() throws Exception {
		Activity login = launch();
		click(login, R.id.btn_reg);
		Activity city = next(login);
		assertEquals(CityActivity.class, city.getClass());
		ListView tree = (ListView) city.findViewById(R.id.city_tree);
		waitFor(() -> tree.getAdapter() != null);
		// Only the three provinces show at first, so every root starts folded.
		assertEquals(3, tree.getCount());
		rowWith(tree, "四川省").performClick();
		assertEquals(5, tree.getCount());
		rowWith(tree, "成都市");
		// A second tap folds the province and removes its two city rows again.
		rowWith(tree, "四川省").performClick();
		assertEquals(3, tree.getCount());
		rowWith(tree, "四川省").performClick();
		rowWith(tree, "绵阳市").performClick();
		Activity school = next(city);
		assertEquals(SchoolActivity.class, school.getClass());
		click(school, R.id.return_button);
		assertEquals(CityActivity.class, next(school).getClass());

		String server = CommunicationUtil.SUFFIX_URL;
		// Nothing accepts connections on port 1 of the loopback address, so the request fails
		// fast. The static field outlives this test, so it is restored in finally.
		CommunicationUtil.SUFFIX_URL = "http://127.0.0.1:1/appexam/";
		try {
			click(login, R.id.btn_reg);
			Activity offline = next(login);
			waitFor(() -> "无法连接到网络或当前网络不稳定，请检查！".equals(toast()));
			// After the failure, the tree never gets an adapter.
			assertNull(((ListView) offline.findViewById(R.id.city_tree)).getAdapter());
		} finally {
			CommunicationUtil.SUFFIX_URL = server;
		}
	}

	@Test
	public void registrationRefusesABlankFieldAndATakenAccount() throws Exception {
		String account = newAccount("pw");
		Activity form = registrationForm(launch());
		assertEquals(RegActivity.class, form.getClass());
		type(form, R.id.reg_user_text, account);
		type(form, R.id.reg_pwd_text, "pw");
		click(form, R.id.btn_reg);
		// The reg_sjh_text and reg_qq_text fields are still empty, so the form refuses locally and
		// sends nothing.
		assertEquals("请完善注册信息！", toast());
		type(form, R.id.reg_sjh_text, "13900000000");
		type(form, R.id.reg_qq_text, "20000");
		click(form, R.id.btn_reg);
		// The account already exists on the server, so registration fails with a toast, starts no
		// screen and saves no user.
		waitFor(() -> toast().startsWith("请求服务器失败！"));
		assertNull(shadowOf(form).peekNextStartedActivity());
		assertNull(SharePreUtils.getUserinfo());
	}

	@Test
	public void registrationSavesTheUserAndOpensHome() throws Exception {
		String account = "zhao" + System.nanoTime();
		Activity form = registrationForm(launch());
		Activity home = register(form, account, "pw");
		assertEquals("注册成功", toast());
		assertEquals(HomeActivity.class, home.getClass());
		assertNotNull(SharePreUtils.getUserinfo());
	}
}
