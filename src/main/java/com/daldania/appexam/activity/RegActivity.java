/*
 * Posts the account, password, phone and QQ fields, together with the province, city and school
 * ids held in AppSession, to appController.do?reg. On a non-empty reply, the returned CustomEntity
 * is saved via SharePreUtils and HomeActivity replaces this screen. SchoolActivity is the target
 * passed to setReturnToNewActivity.
 */
package com.daldania.appexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class RegActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		setHeadTitle("注册信息");
		setReturnToNewActivity(SchoolActivity.class);
		TextView reg = (TextView) findViewById(R.id.btn_reg);
		reg.setOnClickListener(new RegClickListener());
		
		reg_user_text = (EditText) findViewById(R.id.reg_user_text);
		reg_pwd_text = (EditText) findViewById(R.id.reg_pwd_text);
		reg_sjh_text = (EditText) findViewById(R.id.reg_sjh_text);
		reg_qq_text = (EditText) findViewById(R.id.reg_qq_text);
	}

	
	/**
	 * Assigned in onCreate and read by RegClickListener only at click time, so they are set before
	 * any click can arrive.
	 */
	EditText reg_user_text,reg_pwd_text,reg_sjh_text,reg_qq_text;
	
	//注册
	class RegClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// All four fields are required; any one blank stops the request with a single prompt.
			if(StringUtils.isEmpty(reg_user_text.getText().toString())  
					||StringUtils.isEmpty(reg_pwd_text.getText().toString()) 
					||StringUtils.isEmpty(reg_sjh_text.getText().toString()) 
					||StringUtils.isEmpty(reg_qq_text.getText().toString())){
				ToastUtils.show(RegActivity.this, "请完善注册信息！");
				return;
			}
			
			Map<String, Object> param = new HashMap<String, Object>();
			// sfbm, csbm and xxid are whatever earlier screens left in AppSession; this class
			// never sets them.
			param.put("sfid", AppSession.sfbm);
			param.put("csid", AppSession.csbm);
			param.put("xxid", AppSession.xxid);
			param.put("zh", reg_user_text.getText().toString());
			param.put("mm", reg_pwd_text.getText().toString());
			param.put("sjh", reg_sjh_text.getText().toString());
			param.put("qq", reg_qq_text.getText().toString());
			RegAsyncTask task = new RegAsyncTask();
			task.url = "appController.do?reg";
			task.method = HttpRequest.HttpMethod.POST;
			task.params = param;
			task.execute();
			
		}
		
	}

	// 注册
	class RegAsyncTask extends BaseAsyncTask {
		@Override
		protected void handler(String result) {
			CommunBean bean = GsonUtils.parseJsonRoot(result);
			// An empty body shows nothing and leaves the form as it was; only a parse or storage
			// failure shows the system error.
			if (StringUtils.isNotEmpty(bean.getBody())) {
				try {
					GsonUtils<CustomEntity> gson = new GsonUtils<CustomEntity>();
					CustomEntity custom = gson.fromJsonToEntity(
							bean.getBody(), CustomEntity.class);
					
					SharePreUtils.setUserinfo(custom);
					ToastUtils.show("注册成功");
					Intent intent = new Intent();
					intent.setClass(RegActivity.this, HomeActivity.class);
					startActivity(intent);
					
					// Removing this screen means going back from HomeActivity does not return to
					// the filled-in form.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(R.string.system_error);
				}
			}

		}
	}
	
	
}
