/*
 * Builds a flat list of favourite sections for a list view, putting a chapter header row before
 * each run of rows that share a zbh. Header rows and section rows both use the chapter_item
 * layout. Tapping a section row writes its zbh, xjbh and xjmc into AppSession and sets examType to
 * "wdsc". It then starts ExamActivity and finishes the hosting activity. The input must be ordered
 * by zbh for each chapter to get a single header.
 */
package com.daldania.appexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.appexam.R;
import com.daldania.appexam.activity.ExamActivity;
import com.daldania.appexam.session.AppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavorAdapter extends BaseAdapter {
	private Activity activity;
	public List<Map<String, String>> array;
	/**
	 * This field is static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater=null;
	List<Map<String, String>> dataList;
	public FavorAdapter(Activity a,List<Map<String, String>> array) {
		activity = a;
		this.array=array;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 组装好章/节数据
		this.dataList = new ArrayList<Map<String, String>>();
		// This starts as null so the first row always opens a header. For example, rows with zbh
		// A, A, B give header A, row, row, header B, row, which is 5 items. Rows A, B, A give
		// three headers. A row without zbh throws NullPointerException here.
		String prezbh = null;
		for (Map<String, String> data : array) {
			String zbh = data.get("zbh");
			if(!zbh.equals(prezbh)) {
				Map<String, String> zMap = new HashMap<String, String>();
				zMap.put("type", "z");
				zMap.put("zbh", data.get("zbh"));
				zMap.put("zmc", data.get("zmc"));
				this.dataList.add(zMap);
			}
			// This changes the caller's own map; getView uses this key to tell section rows from
			// headers.
			data.put("type", "j");
			this.dataList.add(data);
			prezbh = zbh;
		}
	}

	public int getCount() {
		return this.dataList.size();
	}

	public Object getItem(int position) {
		// This returns the position itself, not the row map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.chapter_item, null);

		// Any exception during binding is printed, and the view is returned partly bound.
		try {
			TextView text = (TextView) vi.findViewById(R.id.chapter_item_text);
			Map<String, String> chapterMap = this.dataList.get(position);
			ImageView chapter_item_icon = (ImageView) vi
					.findViewById(R.id.chapter_item_icon);
			TextView numtext = (TextView) vi
					.findViewById(R.id.chapter_number_text);
			String zbh = chapterMap.get("zbh");
			if ("z".equals(chapterMap.get("type"))) {
				chapter_item_icon.setVisibility(View.VISIBLE);
				text.setText(chapterMap.get("zmc"));
				numtext.setText("");
				// Each branch sets the icon, the background and the listener, because a recycled
				// view keeps whatever its last row set.
				vi.setBackgroundColor(0xdcdcdcdc);
				vi.setOnClickListener(null);
			} else {
				chapter_item_icon.setVisibility(View.INVISIBLE);
				vi.setBackgroundColor(Color.WHITE);
				// 添加考试
				numtext.setText(chapterMap.get("tnum"));
				text.setText(chapterMap.get("xjmc"));
				vi.setOnClickListener(new FavorClickListener(zbh,chapterMap
						.get("xjbh"),chapterMap
						.get("xjmc")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	/**
	 * The listener takes the row's values when the row is bound, so a click never depends on where
	 * the view is later reused.
	 */
	class FavorClickListener implements View.OnClickListener {
		String zbh,xjbh,xjmc;
		public FavorClickListener(String zbh,String xjbh, String xjmc) {
			this.zbh=zbh;
			this.xjbh = xjbh;
			this.xjmc = xjmc;
		}

		public void onClick(View v) {
			AppSession.zbh = this.zbh;
			AppSession.xjbh = this.xjbh;
			AppSession.xjmc = this.xjmc;
			AppSession.examType = "wdsc";
			Intent intent = new Intent(activity, ExamActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
