/*
 * Shows chapters as checkbox rows and tracks which ones are selected. checkList holds the codes of
 * the selected chapters. Tapping a row toggles its code in that list and updates its checkbox.
 * getView sets each box from the list, so rows keep their state as they are scrolled and reused. A
 * ViewHolder stored in each row's tag caches the row's views.
 */
package com.daldania.appexam.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daldania.appexam.R;
import com.daldania.appexam.bean.ChapterEntity;

import java.util.ArrayList;
import java.util.List;

public class DictCheckboxAdapter extends BaseAdapter {

	private static final String TAG = DictCheckboxAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Activity activity;
    
    List<ChapterEntity> list;
    
    /**
     * Holds chapter codes, not positions, and starts empty. Two chapters with the same code
     * therefore share one checked state.
     */
    List<String>  checkList;
    
    public DictCheckboxAdapter(Activity a, List<ChapterEntity> list){
    	 mInflater = a.getLayoutInflater();
    	 this.activity = a;
    	 this.list = list;
    	 checkList = new ArrayList<String>();
    }
    
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other adapters, this returns the ChapterEntity itself.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
        if (null == convertView) {
            // The row is inflated with no parent, which is why the InflateParams lint is
            // suppressed. A holder is built only for a newly inflated view; reused views give
            // theirs back through getTag.
            convertView = mInflater.inflate(R.layout.item_dict_checkbox, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        ChapterEntity item = list.get(position);
		holder.dict_value.setText(item.getName());
		// recycled rows must show this item's checked state
		holder.dict_check.setChecked(checkList.contains(item.getCode()));
		
		// A new listener is created on each bind, tied to this row's checkbox and current code, so
		// a recycled row toggles the item it now displays. onClick uses only the key.
		convertView.setOnClickListener(new CheckboxItemClickListener(holder.dict_check,item.getCode(),item.getName()));
        return convertView;
	}
	
	
	
	class CheckboxItemClickListener implements View.OnClickListener{

		CheckBox  check;
		
		String key;
		
		String value;
		
		public CheckboxItemClickListener(CheckBox check,String key,String value){
			this.check = check;
			this.key = key;
			this.value = value;
		}
		
		@Override
		public void onClick(View v) {
			// With checkList empty, tapping the row for code "A" adds "A" and checks the box;
			// tapping it again removes "A" and clears the box.
			if(checkList.contains(key)){
				checkList.remove(key);
				check.setChecked(false);
			}else{
				checkList.add(key);
				check.setChecked(true);
			}
		}
		
	}

	private static class ViewHolder {

        public TextView dict_key;
        
        public TextView dict_value;
        
        public CheckBox dict_check;

        ViewHolder(View view) {
            this.dict_key =(TextView) view.findViewById(R.id.dict_key);
            this.dict_value =(TextView) view.findViewById(R.id.dict_value);
            this.dict_check = (CheckBox) view.findViewById(R.id.dict_check);
        }
    }
}
