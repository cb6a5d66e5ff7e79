/*
 * Signs the user in. If a stored CustomEntity exists, it goes to AppSession.custom and the screen
 * jumps straight to HomeActivity. Otherwise the enter button checks both fields and runs a SQL
 * text query on app_custom through LoginAsyncTask. Its handler stores the returned user and opens
 * HomeActivity. The register button starts the CityActivity flow instead.
 */
package com.daldania.appexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.bean.CustomEntity;
import com.daldania.appexam.communication.CommunBean;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.task.BaseAsyncTask;
import com.daldania.appexam.util.GsonUtils;
import com.daldania.appexam.util.SharePreUtils;
import com.daldania.appexam.util.StringUtils;
import com.daldania.appexam.util.ToastUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		try{
			
			if(SharePreUtils.getUserinfo() != null){
				CustomEntity custom = SharePreUtils.getUserinfo();
				AppSession.custom = custom;
				Intent intent = new Intent();
				intent.setClass(this, HomeActivity.class);
				// finish() only schedules closing, so onCreate still goes on to wire the buttons
				// below.
				startActivity(intent);
				
				finish();
			}
			
			
			
		}catch(Exception e){
			e.printStackTrace();
			// Any failure while reading stored user info shows the generic error and leaves the
			// login form usable.
			ToastUtils.show(R.string.system_error);
		}

		// 找到点击按钮
		TextView login_user_text = (TextView) findViewById(R.id.login_user_text);
		TextView login_pwd_text = (TextView) findViewById(R.id.login_pwd_text);
		TextView btn_enter = (TextView) findViewById(R.id.btn_enter);
		TextView btn_reg = (TextView) findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(new ToRegClickListener());
		btn_enter.setOnClickListener(new LoginBtnClickListener(login_user_text,
				login_pwd_text));

	}

	// 登录
	class LoginAsyncTask extends BaseAsyncTask {
		@Override
		protected void handler(String result) {
			CommunBean bean = GsonUtils.parseJsonRoot(result);
			// A non-empty body means a row matched. An empty body gets the same bad-credentials
			// message as a null parse result.
			if (StringUtils.isNotEmpty(bean.getBody())) {
				try {
					GsonUtils<CustomEntity> gson = new GsonUtils<CustomEntity>();
					CustomEntity custom = gson.fromJsonToEntity(
							bean.getBody(), CustomEntity.class);
					if(custom != null){
						SharePreUtils.setUserinfo(custom);
						ToastUtils.show("登录成功");
						Intent intent = new Intent();
						intent.setClass(LoginActivity.this, HomeActivity.class);
						startActivity(intent);
						
						finish();
					}else{
						ToastUtils.show("用户名或密码错误");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(R.string.system_error);
				}
			}else{
				ToastUtils.show("用户名或密码错误");
			}

		}
	}

	// 登录按钮
	class LoginBtnClickListener implements View.OnClickListener {

		TextView login;
		TextView pwd;

		public LoginBtnClickListener(TextView login, TextView pwd) {
			this.login = login;
			this.pwd = pwd;
		}

		@Override
		public void onClick(View v) {
			String loginname = login.getText().toString();
			String pwdname = pwd.getText().toString();
			// Checks run in order, so an empty account name is reported even when the password is
			// also empty.
			if (StringUtils.isEmpty(loginname)) {
				ToastUtils.show("请输入账号名！");
				return;
			}
			if (StringUtils.isEmpty(pwdname)) {
				ToastUtils.show("请输入密码！");
				return;
			}

			LoginAsyncTask task = new LoginAsyncTask();
			// Posts raw SQL with usesql true and islist false, as a single-row query. Doubling
			// quotes turns an input of O'Brien into the quoted value 'O''Brien'.
			task.method = HttpRequest.HttpMethod.POST;
			task.url = "appController.do?commonSql";
			task.islist = false;
			task.usesql = true;
			// 转义单引号，防止SQL注入
			task.sql = " select *  from app_custom  where  zh = '" + loginname.replace("'", "''")
					+ "' and mm = '"+pwdname.replace("'", "''") +"'";
			task.execute();
		}

	}

	// 注册
	class ToRegClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, CityActivity.class);
			startActivity(intent);
		}

	}

}
