/*
 * Shows a grid of question numbers and hands the chosen one back to the caller. onCreate reads the
 * "itemnum" extra and builds a QuestionItemAdapter for it. A tap stores the grid position in
 * AppSession.questionPosition, sets result code 1001 and finishes. The result intent carries no
 * extras, so the choice reaches the caller only through AppSession.
 */
package com.daldania.appexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.QuestionItemAdapter;
import com.daldania.appexam.session.AppSession;

import java.util.ArrayList;
import java.util.List;

public class SelectItemActivity extends BaseActivity{

	private GridView gridview;
	QuestionItemAdapter itemAdapter;
	public  int itemnum;
	
	
	public static List<Integer> nolist = new ArrayList<Integer>();
	
	public static List<Integer> rightlist = new ArrayList<Integer>();
	
	public static List<Integer> errorlist = new ArrayList<Integer>();
	
	public SelectItemActivity(){
	}

	/**
	 * Any value set here is replaced in onCreate by the "itemnum" intent extra.
	 */
	public SelectItemActivity(int itemnum) {
		super();
		this.itemnum = itemnum;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_select_item);
		((TextView)findViewById(R.id.app_title)).setText("选择题目");
		setReturnToClose();
		
		// Falls back to 0 when the extra is absent, and that 0 is what the adapter receives.
		itemnum = this.getIntent().getIntExtra("itemnum",0);
		gridview = (GridView) findViewById(R.id.question_item_view);
		itemAdapter = new QuestionItemAdapter(this,itemnum);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
				// This is the zero-based index of the tapped cell in the grid.
				AppSession.questionPosition = pos;
				Intent intent = new Intent();
				setResult(1001,intent);
				finish();
			}
		});
		gridview.setAdapter(itemAdapter);
	}
	
	

}
