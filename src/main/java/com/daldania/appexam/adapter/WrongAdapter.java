/*
 * Lists wrong-answer sections under chapter headers built from rows that share a zbh. Tapping a
 * section row stores its zbh, xjbh and xjmc in AppSession and sets examType to "cuoti". It then
 * opens ExamActivity and finishes the hosting activity right after the launch.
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

public class WrongAdapter extends BaseAdapter {
	private Activity activity;
	public List<Map<String, String>> array;
	private static LayoutInflater inflater = null;
	List<Map<String, String>> dataList;

	public WrongAdapter(Activity a, List<Map<String, String>> array) {
		activity = a;
		this.array = array;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 组装好章/节数据
		this.dataList = new ArrayList<Map<String, String>>();
		// A null start makes the first row open a header, and each later change of zbh opens
		// another. For example, sorted input A, A, B becomes five items, while unsorted A, B, A
		// repeats header A. A row without zbh makes the constructor throw NullPointerException.
		String prezbh = null;
		for (Map<String, String> data : array) {
			String zbh = data.get("zbh");
			if (!zbh.equals(prezbh)) {
				Map<String, String> zMap = new HashMap<String, String>();
				zMap.put("type", "z");
				zMap.put("zbh", data.get("zbh"));
				zMap.put("zmc", data.get("zmc"));
				dataList.add(zMap);
			}
			// This tags the caller's map in place, so the same object sits in both array and
			// dataList.
			data.put("type", "j");
			dataList.add(data);
			prezbh = zbh;
		}
	}

	public int getCount() {
		// Header rows count as items, so this is larger than array.size() by the number of
		// headers.
		return dataList.size();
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
			vi = inflater.inflate(R.layout.chapter_item, null);

		try {
			TextView text = (TextView) vi.findViewById(R.id.chapter_item_text);
			Map<String, String> chapterMap = dataList.get(position);
			ImageView chapter_item_icon = (ImageView) vi
					.findViewById(R.id.chapter_item_icon);
			TextView numtext = (TextView) vi
					.findViewById(R.id.chapter_number_text);
			String zbh = chapterMap.get("zbh");
			// Header rows get no listener, so tapping them does nothing. Every field is set again
			// in each branch because views are recycled.
			if ("z".equals(chapterMap.get("type"))) {
				chapter_item_icon.setVisibility(View.VISIBLE);
				text.setText(chapterMap.get("zmc"));
				numtext.setText("");
				vi.setBackgroundColor(0xdcdcdcdc);
				vi.setOnClickListener(null);
			} else {
				chapter_item_icon.setVisibility(View.INVISIBLE);
				vi.setBackgroundColor(Color.WHITE);
				// 添加考试
				numtext.setText(chapterMap.get("tnum"));
				text.setText(chapterMap.get("xjmc"));
				vi.setOnClickListener(new WrongClickListener(zbh, chapterMap
						.get("xjbh"), chapterMap.get("xjmc")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	// 点击进行考试
	class WrongClickListener implements View.OnClickListener {
		/**
		 * These values are taken when the row is bound, not when it is clicked.
		 */
		String zbh, xjbh, xjmc;

		public WrongClickListener(String zbh, String xjbh, String xjmc) {
			this.zbh = zbh;
			this.xjbh = xjbh;
			this.xjmc = xjmc;
		}

		public void onClick(View v) {
			AppSession.zbh = this.zbh;
			AppSession.xjbh = this.xjbh;
			AppSession.xjmc = this.xjmc;
			AppSession.examType = "cuoti";
			// 跳转到考试
			final Intent intent = new Intent(activity, ExamActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
