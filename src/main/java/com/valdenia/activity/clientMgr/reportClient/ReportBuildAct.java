/*
 * Shows a paged list of reported buildings with pull-to-refresh in both directions, loaded through
 * Task.ReportBuildingTask. The shared `page` counter drives every request: pull-down resets it to
 * 1 and clears `data`, and pull-up increments it. Every response, from the first load or from
 * either pull, goes to the one `request` callback. That callback replaces or appends rows and
 * switches between the empty-state NonAdapter and the real list adapter. On failure it steps
 * `page` back.
 */
package com.valdenia.activity.clientMgr.reportClient;

import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.adapter.ReportBuildAdapter;
import com.valdenia.analysis.ReportBuildingAnalysis;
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

/**
 * 说明:报备楼盘
 */
@ContentView(R.layout.report_build_act)
public class ReportBuildAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.report_build_pull_to_refresh)
    private PullToRefreshListView mPullListView;

    private ReportBuildAdapter adapter;
    private NonAdapter nonAdapter;
    private List<ReportBuildingAnalysis> data = new ArrayList<>();
    /**
     * One-based page index; the callback treats page 1 as a fresh load and higher pages as
     * appends.
     */
    private int page = 1;
    ListView list;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("报备楼盘");

        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setOnRefreshListener(this);

        // Placeholder adapter, installed only when the first page comes back empty.
        nonAdapter = new NonAdapter(context, "请报备客户!", "");
        adapter = new ReportBuildAdapter(context, data,mPullListView);
        list = mPullListView.getRefreshableView();
        list.setDivider(null);
        list.setAdapter(adapter);

        // First load always asks for page 1, and its result lands in `request` like the pulls do.
        Task.ReportBuildingTask(context, String.valueOf(page), request);

    }

    /**
     * The callback reads `page` when the response arrives, not when the request was sent, so it
     * relies on the page not changing while a request is in flight.
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... objects) {
            mPullListView.onRefreshComplete();
            hideRequestDialog();
            // Clearing on page 1 makes a pull-down replace the rows instead of adding duplicates
            // after them.
            if (data != null && page == 1) {
                data.clear();
            }
            List<ReportBuildingAnalysis> reportBuildingInfo = (List<ReportBuildingAnalysis>) objects[0];
            // For example, an empty page 1 shows the placeholder, while an empty page 3 only shows
            // a toast and keeps the rows already loaded.
            if (reportBuildingInfo.size() == 0 && page == 1) {
                mPullListView.setAdapter(nonAdapter);
            } else if (reportBuildingInfo.size() == 0 && page > 1) {
                AbToastUtil.showToast(context, "没有更多数据了！");
            } else {
                data.addAll(reportBuildingInfo);
                // The cast means the list view's adapter is expected to be wrapped in a
                // HeaderViewListAdapter. If the wrapped one is the placeholder, the real adapter
                // is put back before the refresh.
                if (!((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().equals(adapter)) {
                    mPullListView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFailure(String s, Object... objects) {
            AbToastUtil.showToast(context, s);
            // Undoing the increment from onPullUpToRefresh means the next pull-up asks for the
            // same page again; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }
    };

    @Event(parentId = R.id.top_layout, value = R.id.top_img_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Rows are cleared before the request, so the list empties at once instead of waiting for
        // the response.
        data.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        Task.ReportBuildingTask(context, String.valueOf(page), request);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        Task.ReportBuildingTask(context, String.valueOf(page), request);
    }
}
