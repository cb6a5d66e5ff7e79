/*
 * Lists subjects from ChapterEntity objects. The row whose code equals AppSession.selectSubject
 * gets the selected icon, and all other rows get the plain icon. Tapping a row saves its code and
 * name in AppSession, stores the code through SharePreUtils.setSubjectNo, and finishes the
 * activity.
 */
package com.daldania.appexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.appexam.R;
import com.daldania.appexam.bean.ChapterEntity;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.util.SharePreUtils;

import java.util.List;

public class SelectChapterAdapter extends BaseAdapter {
	private Activity activity;
	List<ChapterEntity> clist;
	private static LayoutInflater inflater = null;

	public SelectChapterAdapter(Activity a, List<ChapterEntity> clist) {
		activity = a;
		this.clist = clist;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return clist.size();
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
			vi = inflater.inflate(R.layout.select_chapter_item, null);
		try{
		TextView text = (TextView) vi.findViewById(R.id.chapter_item_text);
		ChapterEntity chapter = this.clist.get(position);
		text.setText(chapter.getName());
		ImageView chapter_item_icon = (ImageView) vi
				.findViewById(R.id.chapter_item_icon);
		// The comparison starts from the row's code, so a null AppSession.selectSubject leaves
		// every row unselected. A null code throws, the catch prints it, and the view is returned
		// partly bound.
		if (chapter.getCode().equals(AppSession.selectSubject)) {
			chapter_item_icon.setImageResource(R.drawable.exercise_option_s);
		} else {
			chapter_item_icon.setImageResource(R.drawable.exercise_option_n);
		}
		// A new listener is set on each bind and replaces the one a recycled view held.
		vi.setOnClickListener(new SelectChapterClickListener(chapter
				.getCode(), chapter.getName()));
		}catch(Exception e){
			e.printStackTrace();
		}
		return vi;
	}

	// 点击选择科目
	class SelectChapterClickListener implements View.OnClickListener {
		String code, name;

		public SelectChapterClickListener(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public void onClick(View v) {
			AppSession.selectSubject = this.code;
			AppSession.selectSubjectName = this.name;
			// The code goes to both the session and SharePreUtils, but the name goes to the
			// session only.
			SharePreUtils.setSubjectNo(this.code);

			activity.finish();
		}
	}

}
