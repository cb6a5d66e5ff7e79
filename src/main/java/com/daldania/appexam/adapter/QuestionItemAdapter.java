/*
 * Shows one numbered cell for each index from 0 to itemnum-1. Each cell is coloured by whether its
 * index is in SelectItemActivity's static errorlist or rightlist.
 */
package com.daldania.appexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldania.appexam.R;
import com.daldania.appexam.activity.SelectItemActivity;

public class QuestionItemAdapter extends BaseAdapter {
	private Activity activity;
	private static LayoutInflater inflater = null;
	int itemnum;

	public QuestionItemAdapter(Activity a, int itemnum) {
		activity = a;
		this.itemnum = itemnum;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return itemnum;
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
			vi = inflater.inflate(R.layout.question_item, null);
		TextView tx = (TextView) vi.findViewById(R.id.item_text);
		// Position 0 shows "1"; adding the empty string turns the int into text.
		tx.setText((position + 1) + "");
		// errorlist is checked first, so an index in both lists gets the error colour. An index in
		// neither list is set back to white, because a recycled view may still hold another
		// colour.
		if (SelectItemActivity.errorlist.contains(position)) {
			vi.setBackgroundColor(Color.parseColor("#FFC0CB"));
		} else if (SelectItemActivity.rightlist.contains(position)) {
			vi.setBackgroundColor(Color.parseColor("#90EE90"));
		} else {
			vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		return vi;
	}
}
