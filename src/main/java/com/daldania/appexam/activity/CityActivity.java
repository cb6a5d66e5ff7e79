/*
 * Loads a two-level tree over HTTP and shows it as an expandable list; tapping a second-level
 * entry moves on to SchoolActivity. onCreate starts a GET task for appController.do?getCityTree.
 * When the answer arrives, its body is parsed into CmsBean records and turned into TreeElement
 * roots, and the children receive a CityListener. The listener writes both ids into AppSession
 * before it starts the next screen, then closes this one. The root list and its adapter are
 * static, so every instance shares them and each successful load replaces them.
 */
package com.daldania.appexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.bean.CmsBean;
import com.daldania.appexam.communication.CommunBean;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.task.BaseAsyncTask;
import com.daldania.appexam.util.GsonUtils;
import com.daldania.appexam.util.StringUtils;
import com.daldania.appexam.util.ToastUtils;
import com.daldania.component.tree.TreeElement;
import com.daldania.component.tree.TreeViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {
    private ListView city_tree;
    /**
     * This field is static, so it outlives the activity instance that filled it and is overwritten
     * on every successful load.
     */
    static ArrayList<TreeElement> mRootList;
    static TreeViewAdapter treeViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        setHeadTitle("选择省市");
        setReturnToClose();
        city_tree = (ListView) findViewById(R.id.city_tree);
        CityListAsyncTask task = new CityListAsyncTask();
        task.url = "appController.do?getCityTree";
        task.method = HttpRequest.HttpMethod.GET;
        task.execute();
    }

    /**
     * The request runs through BaseAsyncTask; only the handling of the result is defined here, and
     * it runs on the UI thread, where it can touch city_tree.
     */
    class CityListAsyncTask extends BaseAsyncTask {
        @Override
        protected void onPostExecute(String result) {
            // Shows BaseAsyncTask's toast when the server can't be reached or refuses.
            super.onPostExecute(result);
            CommunBean bean = GsonUtils.parseJsonRoot(result);
            // No answer or an empty body skips the build entirely, and the list is left with no
            // adapter.
            boolean notEmpty = bean != null && StringUtils.isNotEmpty(bean.getBody());
            try {
                if (notEmpty) {
                    GsonUtils<CmsBean> gsc = new GsonUtils<CmsBean>();
                    List<CmsBean> cmslist = gsc.fromJsonToList(bean.getBody(), new TypeToken<List<CmsBean>>() {
                    }.getType());
                    mRootList = new ArrayList<TreeElement>();
                    // Only root nodes receive a position; children are built without one. For
                    // example, with two roots the first gets 0 and the second gets 1, however many
                    // children each has.
                    int position = 0;
                    for (CmsBean cms : cmslist) {
                        boolean hasChild;
                        // A record whose beanList is null throws here, which lands in the catch
                        // below and shows the system-error toast.
                        if (cms.beanList.size() > 0) {
                            hasChild = true;
                        } else {
                            hasChild = false;
                        }
                        if (hasChild) {
                            // A parent node carries no click listener of its own. Only its leaves
                            // below are wired to move on to the next screen.
                            TreeElement tree = new TreeElement(cms.id, cms.name, cms.id, true, false, null, position++);
                            for (int j = 0; j < cms.beanList.size(); j++) {
                                CmsBean cmsChild = cms.beanList.get(j);
                                // The parent's id becomes sfbm and the child's id becomes csbm.
                                // For instance, parent "11" with child "1101" stores the pair 11
                                // and 1101.
                                CityListener listener = new CityListener(cms.id, cmsChild.id);
                                tree.addChild(new TreeElement(cmsChild.id, cmsChild.name, cmsChild.id, false, false, listener));
                            }
                            mRootList.add(tree);
                        } else {
                            // A root with no children gets no listener, so tapping it does nothing
                            // in this code.
                            mRootList.add(new TreeElement(cms.id, cms.name, cms.id, false, false, null, position++));
                        }
                    }
                    treeViewAdapter = new TreeViewAdapter(CityActivity.this, R.layout.tree_item, mRootList);
                    city_tree.setAdapter(treeViewAdapter);
                    treeViewAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // The screen stays empty, so the failure is told as well as logged.
                e.printStackTrace();
                ToastUtils.show(R.string.system_error);
            }
        }
    }

    /**
     * Holds the pair of ids picked for one leaf. Each leaf gets its own instance, created while
     * the tree is built.
     */
    class CityListener implements View.OnClickListener {
        String sfbm, csbm;

        public CityListener(String sfbm, String csbm) {
            this.sfbm = sfbm;
            this.csbm = csbm;
        }

        @Override
        public void onClick(View v) {
            // Both values are stored in the shared session before SchoolActivity starts, so they
            // are already set when that screen is created.
            AppSession.sfbm = sfbm;
            AppSession.csbm = csbm;
            Intent intent = new Intent(CityActivity.this, SchoolActivity.class);
            CityActivity.this.startActivity(intent);
            // Finishing removes the picker from the back stack, so pressing back in SchoolActivity
            // does not return here.
            CityActivity.this.finish();
        }
    }


}
