/*
 * Lists three fixed ChapterEntity entries, coded "001" to "003", through ChapterWordAdapter under
 * the title held in AppSession.menuname. No database is read; onCreate builds the list in code and
 * then hands it to loadData.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.ChapterWordAdapter;
import com.daldania.appexam.bean.ChapterEntity;
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.session.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件知识点列表页面
 */
public class ChapterWordActivity extends BaseActivity {
    ListView listView;

    ExamDbManage manage;

    List<ChapterEntity> clist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chapter);

        // The title is whatever AppSession.menuname holds when this screen opens, so the value
        // must be set before the screen starts.
        setHeadTitle(AppSession.menuname);

        setReturnToClose();
        listView = (ListView) findViewById(R.id.chapter_list);

        // mock data
        clist = new ArrayList<ChapterEntity>(3);
        clist.add(new ChapterEntity("001", "财经法规"));
        clist.add(new ChapterEntity("002", "初级会计电算化"));
        clist.add(new ChapterEntity("003", "会计基础"));

        loadData();
    }

    /**
     * This depends on clist being filled first; calling it before the three entries are added
     * would bind an empty list or null.
     */
    public void loadData() {
        listView.setAdapter(new ChapterWordAdapter(this, clist));
    }
}
