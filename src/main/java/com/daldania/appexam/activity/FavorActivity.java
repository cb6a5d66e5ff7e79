/*
 * Lists the rows returned by ExamDbManage.queryFavorCourse in a list through FavorAdapter.
 * onCreate sets the header and back behaviour, finds the list, opens the database manager, then
 * calls loadData.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.FavorAdapter;
import com.daldania.appexam.db.ExamDbManage;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏页面
 */
public class FavorActivity extends BaseActivity {

    ListView listView;
    ExamDbManage manage;
    List<Map<String, String>> datalist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor);
        setHeadTitle(R.string.favor_label);
        setReturnToClose();
        listView = (ListView) findViewById(R.id.chapter_list);
        manage = new ExamDbManage(this);

        loadData();
    }

    /**
     * Each call runs the query again and installs a new adapter, so the whole list is rebuilt from
     * the database.
     */
    public void loadData() {
        datalist = manage.queryFavorCourse();
        listView.setAdapter(new FavorAdapter(this, datalist));
    }
}
