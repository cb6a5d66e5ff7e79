/*
 * Shows a fixed list of three subjects through SelectChapterAdapter, titled with
 * AppSession.menuname; nothing is read from storage or the network.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.SelectChapterAdapter;
import com.daldania.appexam.bean.ChapterEntity;
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.session.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选的章节列表界面
 */
public class SelectChapterActivity extends BaseActivity {

	ExamDbManage manage;
	ListView listView;
	List<ChapterEntity> clist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_chapter);
		setHeadTitle(AppSession.menuname);
		setReturnToClose();
		listView = (ListView) findViewById(R.id.chapter_list);
		clist = new ArrayList<ChapterEntity>();
		// The codes 001 to 003 follow the same scheme as the default subject "001" set in
		// HomeActivity.
		clist.add(new ChapterEntity("001", "财经法规"));
		clist.add(new ChapterEntity("002", "初级会计电算化"));
		clist.add(new ChapterEntity("003", "会计基础"));
		loadData();
	}

	/**
	 * Only rebinds the clist prepared in onCreate, so changing the choices means editing onCreate.
	 */
	public void loadData() {
		
		listView.setAdapter(new SelectChapterAdapter(this, clist));
	}

}
