/*
 * Binds analysis rows to list items and starts an exam when a row is tapped. Each row map supplies
 * "tnum" for the number label and "analysisName" for the text. Only rows whose "num" is not "0"
 * get a click listener. The listener writes the analysis key, exam type "tjfx" and the name into
 * AppSession, opens ExamActivity and finishes the host activity, so the exam setup travels through
 * AppSession rather than through intent extras.
 */
package com.daldania.appexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldania.appexam.R;
import com.daldania.appexam.activity.ExamActivity;
import com.daldania.appexam.session.AppSession;

import java.util.List;
import java.util.Map;

public class AnalysisAdapter  extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so all instances share it, and each constructor overwrites it using the newest
	 * activity.
	 */
	private static LayoutInflater inflater=null;
	
	public List<Map<String,String>> array;
	
	/**
	 * Refers to the same list as array, so a change made through one is seen through the other.
	 */
	List<Map<String,String>> dataList;

	public AnalysisAdapter (Activity a,List<Map<String,String>> array){
		activity = a;
		this.array = array;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = array;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the row map; code that needs the row data must read dataList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.chapter_item, null);
		
		// Any exception while binding is only logged, and the row view is returned as far as it
		// was filled.
		try {
			
			TextView text = (TextView) vi.findViewById(R.id.chapter_item_text);
			Map<String,String> chapterMap = dataList.get(position);
			TextView numtext = (TextView) vi.findViewById(R.id.chapter_number_text);
			
			String analysis = chapterMap.get("analysis");
			String analysisName = chapterMap.get("analysisName");
			String tnum = chapterMap.get("tnum");
			String num = chapterMap.get("num");
			numtext.setText(tnum);
			text.setText(analysisName);
			// A missing "num" also passes this test, since "0".equals(null) is false, so such rows
			// stay clickable.
			if(!"0".equals(num)){
				vi.setOnClickListener(new AnalysisClickListener(analysis,analysisName));
			}else{
				// recycled rows must not keep a listener from an earlier item
				vi.setOnClickListener(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}
	
	class AnalysisClickListener implements View.OnClickListener{

		String analysis;
		
		String analysisName;
		
		public AnalysisClickListener(String analysis,String analysisName){
			this.analysis = analysis;
			this.analysisName = analysisName;
		}
		
		@Override
		public void onClick(View v) {
			AppSession.analysis = analysis;
			AppSession.examType = "tjfx";
			AppSession.xjmc = analysisName;
			Intent intent = new Intent(activity,ExamActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		
	}
}
