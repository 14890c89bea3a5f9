/*
 * Shows the supply request history in a pull-to-refresh list. Every SuppliesListTask result goes
 * through the single request callback, which appends to data. It shows a placeholder adapter when
 * data is empty and the real adapter otherwise. Pulling from the top clears data and requests
 * again.
 */
package com.valdenia.activity.myDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.adapter.SuppliesListAdapter;
import com.valdenia.analysis.SuppliesListAnalysis;
import com.valdenia.task.Task;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_supplies_list_act)
public class SuppliesListAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;

    @ViewInject(R.id.supplies_type_list)
    PullToRefreshListView mPullListView;

    ListView listView;
    private NonAdapter nonAdapter;
    private SuppliesListAdapter adapter;
    /**
     * Backing list shared with SuppliesListAdapter; it is changed in place so notifyDataSetChanged
     * picks up the changes.
     */
    private List<SuppliesListAnalysis> data = new ArrayList<>();

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("\u7533\u8bf7\u8bb0\u5f55");

        // Only a pull from the top is enabled, so onPullDownToRefresh is the refresh path.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullListView.setOnRefreshListener(this);
        listView = mPullListView.getRefreshableView();

        nonAdapter = new NonAdapter(context, "\u62b1\u6b49\uff0c\u6682\u65e0\u5339\u914d\u6570\u636e!", "");
        adapter = new SuppliesListAdapter(context, data);

        listView.setDivider(null);
        listView.setAdapter(adapter);

        // The first load uses the same callback as a refresh.
        Task.SuppliesListTask(context, request);
    }

    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... objResult) {
            List<SuppliesListAnalysis> list = (List<SuppliesListAnalysis>) objResult[0];
            // Results are appended, so the pull handler clears data first to avoid showing rows
            // twice.
            data.addAll(list);
            if (data.size() == 0) {
                listView.setAdapter(nonAdapter);
            } else {
                // Puts the real adapter back if an earlier empty result had set the placeholder.
                if (!listView.getAdapter().equals(adapter)) {
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
            // Ends the refresh indicator on both success and failure.
            mPullListView.onRefreshComplete();
        }

        @Override
        public void doFailure(String error, Object... objResult) {
            AbToastUtil.showToast(context, error);
            mPullListView.onRefreshComplete();
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing and notifying first empties the list on screen while the new request runs.
        data.clear();
        adapter.notifyDataSetChanged();
        Task.SuppliesListTask(context, request);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Event(parentId = R.id.top_layout, value = R.id.top_img_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }
}
