/*
 * Lists the courses that have wrong answers. onCreate sets up the layout and an ExamDbManage, then
 * loadData queries that manager and binds the resulting rows to a WrongAdapter.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.WrongAdapter;
import com.daldania.appexam.db.ExamDbManage;

import java.util.List;
import java.util.Map;

public class WrongActivity extends BaseActivity {

	ListView listView;
	ExamDbManage manage;
	
	List<Map<String,String>> datalist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrong);
		setHeadTitle(R.string.error_label);
		setReturnToClose();
		
		listView = (ListView)findViewById(R.id.chapter_list);
		manage  = new ExamDbManage(this);
		loadData();
	}
	
	/**
	 * Each call re-queries the database and installs a new WrongAdapter, so the previous data list
	 * is replaced rather than updated in place.
	 */
	public void loadData(){
		datalist = manage.queryErrorCourse();
		listView.setAdapter(new WrongAdapter(this, datalist));
	}
}
