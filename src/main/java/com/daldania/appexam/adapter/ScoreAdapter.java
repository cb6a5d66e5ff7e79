/*
 * Shows one row per exam result map. Each row gives the KSDF value as the score and the KSSJ value
 * as the time, each after a fixed label.
 */
package com.daldania.appexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldania.appexam.R;

import java.util.List;
import java.util.Map;

public class ScoreAdapter extends BaseAdapter {
	private Activity activity;
	public List<Map<String, String>> dataList;
	private static LayoutInflater inflater=null;

	public ScoreAdapter(Activity a,List<Map<String, String>> dataList) {
		activity = a;
		// The list is kept by reference, not copied; getCount reads its current size on every
		// call.
		this.dataList=dataList;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return this.dataList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.score_item, null);

		try {
			Map<String, String> data = this.dataList.get(position);
			TextView score_text = (TextView) vi.findViewById(R.id.score_text);
			TextView time_text = (TextView) vi.findViewById(R.id.time_text);
			// String concatenation writes a missing key as the text "null" instead of failing.
			score_text.setText("考试得分："+data.get("KSDF")+"分");
			time_text.setText("考试时间："+data.get("KSSJ"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

}
