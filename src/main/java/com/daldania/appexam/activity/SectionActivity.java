/*
 * Lists chapters from ExamDbManage.queryCourse and binds them to the chapter_list view through
 * SectionAdapter.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.SectionAdapter;
import com.daldania.appexam.db.ExamDbManage;

import java.util.List;
import java.util.Map;

/**
 * 章节列表界面
 */
public class SectionActivity extends BaseActivity {

	ExamDbManage manage;
	ListView listView;
	List<Map<String, String>> datalist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_section);
		setHeadTitle(R.string.section_label);
		setReturnToClose();
		listView = (ListView) findViewById(R.id.chapter_list);
		// Created with this activity as context before loadData, which depends on it.
		manage = new ExamDbManage(this);
		loadData();
	}

	/**
	 * Public so it can be called again to requery and rebind; each call replaces datalist and sets
	 * a new adapter.
	 */
	public void loadData() {
		datalist = manage.queryCourse();
		listView.setAdapter(new SectionAdapter(this, datalist));
	}

}
