/*
 * Builds a focusable popup that lists three fixed ChapterEntity items through a
 * DictCheckboxAdapter inside the inflated dict_popup_check layout. All setup happens in the
 * constructor, so the list is fixed once the window exists. showPopupWindow then toggles the
 * window, centring it over the given parent when it is hidden and dismissing it when it is shown.
 */
package com.daldania.appexam.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldania.appexam.R;
import com.daldania.appexam.adapter.DictCheckboxAdapter;
import com.daldania.appexam.bean.ChapterEntity;

import java.util.ArrayList;
import java.util.List;

public class DictPopupSelectWindow extends PopupWindow {
	Activity activity;
	TextView text;
	View parentView;
	DictCheckboxAdapter adapter;
	List<ChapterEntity> clist;
	
	ListView listview;
	
	View contentView;

	public DictPopupSelectWindow(Activity activity,View v) {
		this.activity = activity;
		this.parentView = v;
		
		// The chapter codes and names are hard-coded, so changing what the list shows means
		// changing these entries.
		clist = new ArrayList<ChapterEntity>();
		clist.add(new ChapterEntity("001","财经法规"));
		clist.add(new ChapterEntity("002","初级会计电算化"));
		clist.add(new ChapterEntity("003","会计基础"));
		
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dict_popup_check, null);
		
		WindowManager wm = activity.getWindowManager();
		// The width is the default display width minus 100 pixels, for example 980 on a
		// 1080-pixel-wide screen. The height is a fixed 1000 pixels whatever the screen size.
		int width = wm.getDefaultDisplay().getWidth();
		// 设置view
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(width-100);
		// 设置弹出窗体的高
		this.setHeight(1000);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		
		// Outside touch is enabled and a transparent background drawable is set, so the window can
		// be closed by touching outside it.
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.AnimationPreview);

		listview = (ListView) contentView.findViewById(R.id.lv_dict);
		
		adapter = new DictCheckboxAdapter(activity, clist);
		listview.setAdapter(adapter);
		
	}

	/**
	 * Two calls in a row therefore open the window and then close it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

}
