/*
 * Lists schools from a JSON array and shows each object's XXMC value. Tapping a row stores that
 * object's ID in AppSession.xxid, starts RegActivity and finishes the current activity. Rows are
 * built straight from the array, with no copy.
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
import com.daldania.appexam.activity.RegActivity;
import com.daldania.appexam.session.AppSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolAdapter extends BaseAdapter {
    private Activity activity;
    public JSONArray array;
    private static LayoutInflater inflater=null;

    public SchoolAdapter(Activity a, JSONArray array) {
        activity = a;
        this.array=array;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Every array element counts as a row, including elements that are not objects; getView
        // then fails on those and returns the view unbound.
        return array.length();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.school_item, null);

        // If XXMC or ID is missing, a JSONException is thrown and printed. A recycled view then
        // keeps its earlier text and listener.
        try {
            JSONObject obj = array.getJSONObject(position);

            TextView text_name = (TextView)vi.findViewById(R.id.text_name);
            text_name.setText(obj.getString("XXMC"));
            vi.setOnClickListener(new SchoolClickListener(obj.getString("ID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }

    class SchoolClickListener implements View.OnClickListener {
        /**
         * The ID is read as a string when the row is bound.
         */
        String xxid;
        public SchoolClickListener(String xxid) {
            this.xxid = xxid;
        }

        public void onClick(View v) {
            AppSession.xxid=this.xxid;
            Intent intent = new Intent(activity, RegActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
