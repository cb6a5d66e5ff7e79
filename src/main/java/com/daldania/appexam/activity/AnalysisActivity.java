/*
 * Shows the rows returned by ExamDbManage.queryAnalysisItem in a list through AnalysisAdapter.
 * onCreate sets the header and back behaviour, finds the list and opens the database manager, then
 * prepares the data with setDtcs before calling loadData.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.AnalysisAdapter;
import com.daldania.appexam.db.ExamDbManage;

import java.util.List;
import java.util.Map;

/**
 * function:统计分析模块
 */
public class AnalysisActivity extends BaseActivity {
    ListView listView;

    ExamDbManage manage;

    List<Map<String, String>> datalist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        setHeadTitle(R.string.analysis_label);
        setReturnToClose();
        listView = (ListView) findViewById(R.id.analysis_list);
        manage = new ExamDbManage(this);

        // loadData counts questions by dtcs, which this sets to 0 where it is null, so it runs first.
        ExamDbManage.setDtcs();

        loadData();
    }

    /**
     * Each call runs the query again and replaces the adapter with a new one, so calling it after
     * the data changes redraws the whole list rather than single rows.
     */
    public void loadData() {
        datalist = manage.queryAnalysisItem();
        listView.setAdapter(new AnalysisAdapter(this, datalist));
    }
}
