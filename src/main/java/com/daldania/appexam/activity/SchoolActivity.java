/*
 * Lists schools for the province and city codes in AppSession.sfbm and AppSession.csbm. onCreate
 * calls query, whose SQL text selects the matching app_school rows. The async handler parses the
 * reply body as a JSONArray and binds it through SchoolAdapter.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.SchoolAdapter;
import com.daldania.appexam.communication.CommunBean;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.task.BaseAsyncTask;
import com.daldania.appexam.util.GsonUtils;
import com.daldania.appexam.util.StringUtils;

import org.json.JSONArray;

/**
 * 选择学校页面
 */
public class SchoolActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);
		setHeadTitle("选择学校");
		setReturnToNewActivity(CityActivity.class);
		
		query();
		
	}
	
	
	void query(){
		SchoolAsyncTask task = new SchoolAsyncTask();
		task.method = HttpRequest.HttpMethod.POST;
		task.url = "appController.do?commonSql";
		// islist is true here, unlike the single-row login query.
		task.islist = true;
		task.usesql = true;
		task.sql = " select * from app_school where sfbm = '"+AppSession.sfbm +"' and csbm = '"+AppSession.csbm +"'" ;
		task.execute();
	}
	
	class SchoolAsyncTask extends BaseAsyncTask{
		
		@Override
		protected void handler(String result) {
			
			CommunBean bean = GsonUtils.parseJsonRoot(result);
			// With an empty body or a parse failure, the ListView never gets an adapter and stays
			// blank.
			if (StringUtils.isNotEmpty(bean.getBody())) {
				try {
					JSONArray schools = new JSONArray(bean.getBody());
					school_list = (ListView) findViewById(R.id.school_list);
					adapter = new SchoolAdapter(SchoolActivity.this, schools);
					school_list.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}

			
		}
	}
	ListView school_list;
	SchoolAdapter adapter;
	
}
