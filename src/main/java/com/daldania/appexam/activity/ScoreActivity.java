/*
 * Shows past exam results for the subject in AppSession.selectSubject, reading score and time
 * columns from app_score through ExamDbManage.queryForSql.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.ScoreAdapter;
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.session.AppSession;

import java.util.List;
import java.util.Map;

public class ScoreActivity extends BaseActivity {

	ScoreAdapter adapter;
	ListView score_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_score);
		
		setHeadTitle("考试记录");
		setReturnToClose();
		
		loadData();
		
	}
	
	public void loadData(){
		// Sorting on kssj descending puts the most recent attempt at the top of the list.
		List<Map<String, String>> dataList = ExamDbManage.queryForSql(" select ksdf , kssj from app_score where zbh = '"+ AppSession.selectSubject +"' order by kssj desc ");
		score_list = (ListView) findViewById(R.id.score_list);
		adapter = new ScoreAdapter(this, dataList);
		score_list.setAdapter(adapter);
	}
	
}
