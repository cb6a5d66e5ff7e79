/*
 * Lists practice sections under chapter headers and starts a practice exam when a section row is
 * tapped. A tap stores the section in AppSession with examType "lianxi". It then asks ExamDbManage
 * whether saved practice answers exist for that xjbh. If they do, a dialog lets the user continue
 * or restart; if not, ExamActivity starts at once. Every path finishes the hosting activity after
 * it launches the exam.
 */
package com.daldania.appexam.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.session.AppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionAdapter extends BaseAdapter {
	private Activity activity;
	public List<Map<String, String>> array;
	private static LayoutInflater inflater = null;
	List<Map<String, String>> dataList;

	public SectionAdapter(Activity a, List<Map<String, String>> array) {
		activity = a;
		this.array = array;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 组装好章/节数据
		this.dataList = new ArrayList<Map<String, String>>();
		// A header is added at each change of zbh, not once for each distinct zbh, so the input
		// must be sorted by chapter. For example, rows A, B, A give three headers. A row without
		// zbh throws NullPointerException.
		String prezbh = null;
		for (Map<String, String> data : array) {
			String zbh = data.get("zbh");
			if (!zbh.equals(prezbh)) {
				Map<String, String> zMap = new HashMap<String, String>();
				zMap.put("type", "z");
				zMap.put("zbh", data.get("zbh"));
				zMap.put("zmc", data.get("zmc"));
				this.dataList.add(zMap);
			}
			// This adds the type key to the caller's own map.
			data.put("type", "j");
			this.dataList.add(data);
			prezbh = zbh;
		}
	}

	public int getCount() {
		return this.dataList.size();
	}

	/**
	 * This returns the position, not the row.
	 */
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
			Map<String, String> chapterMap = this.dataList.get(position);
			ImageView chapter_item_icon = (ImageView) vi
					.findViewById(R.id.chapter_item_icon);
			TextView numtext = (TextView) vi
					.findViewById(R.id.chapter_number_text);
			// Header rows clear the listener that a recycled section row left. Only section rows
			// open an exam.
			String zbh = chapterMap.get("zbh");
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
				vi.setOnClickListener(new SectionClickListener(zbh,chapterMap
						.get("xjbh"),chapterMap
						.get("xjmc")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	// 点击节进行考试
	class SectionClickListener implements View.OnClickListener {
		String zbh,xjbh,xjmc;
		public SectionClickListener(String zbh,String xjbh, String xjmc) {
			this.zbh=zbh;
			this.xjbh = xjbh;
			this.xjmc = xjmc;
		}

		public void onClick(View v) {
			AppSession.zbh = this.zbh;
			AppSession.xjbh = this.xjbh;
			AppSession.xjmc = this.xjmc;
			AppSession.examType = "lianxi";
			// The database is checked on every tap, before any dialog, so the choice matches the
			// stored state at the moment of the click.
			boolean hasRe = ExamDbManage.hasPracticeQuestion(this.xjbh);
			// 跳转到考试
			final Intent intent = new Intent(activity, ExamActivity.class);
			if (hasRe) {
				new AlertDialog.Builder(activity)
						.setTitle("是否要继续答题？")
						.setPositiveButton("继续答题",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {
										activity.startActivityForResult(
												intent, 0);
										activity.finish();
									}
								})
						.setNegativeButton("重新开始",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {
										// This runs before the launch, so on the restart path the
										// exam opens with the saved practice answers for this
										// section already cleared. Here xjbh is the listener's
										// field.
										ExamDbManage.cleanPracticeQuestion(xjbh);
										activity.startActivityForResult(intent,
												0);
										activity.finish();
									}
								}).show();
			} else {
				// With no saved answers no dialog is shown. Unlike the dialog paths, this call
				// uses startActivity and no request code.
				activity.startActivity(intent);
				activity.finish();
			}

		}
	}

}
