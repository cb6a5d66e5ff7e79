/*
 * Lists chapters by name and opens a chapter's text file in another app when its row is tapped.
 * The path is HomeActivity.DB_PATH followed by the chapter code and ".txt". openword sends an
 * ACTION_VIEW intent typed text/plain. If startActivity throws, for example when no app can handle
 * the intent, the exception is caught and a long toast is shown instead.
 */
package com.daldania.appexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldania.appexam.R;
import com.daldania.appexam.activity.HomeActivity;
import com.daldania.appexam.bean.ChapterEntity;

import java.io.File;
import java.util.List;

public class ChapterWordAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static and shared across instances; each constructor replaces it.
	 */
	private static LayoutInflater inflater=null;
	
	List<ChapterEntity> clist;
	
	public ChapterWordAdapter(Activity a,List<ChapterEntity> clist){
		activity = a;
		this.clist = clist;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return clist.size();
	}

	@Override
	public Object getItem(int position) {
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
			vi = inflater.inflate(R.layout.select_chapter_item, null);
		try {
			TextView text = (TextView) vi.findViewById(R.id.chapter_item_text);
			// Declared final so the anonymous listener can capture it. The listener is set anew on
			// every bind, so a recycled row opens the chapter it currently shows.
			final ChapterEntity chapter = clist.get(position);
			text.setText(chapter.getName());
			ImageView icon = (ImageView) vi.findViewById(R.id.chapter_item_icon);
			// The icon is hidden on every row, whichever chapter the row shows.
			icon.setVisibility(View.GONE);
			vi.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// For a chapter whose code is 12, this opens DB_PATH + "12.txt".
					openword(HomeActivity.DB_PATH+chapter.getCode()+".txt");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}
	
	void openword(String path) {
		try {
			File dfile = new File(path);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Starts the viewer in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(dfile), "text/plain");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "请安装手机office软件！", Toast.LENGTH_LONG).show();
		}

	}
}
