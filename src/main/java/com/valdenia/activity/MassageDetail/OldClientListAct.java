/*
 * Shows a paged, pull-to-refresh list of client updates. Pulling down resets page to 0, clears the
 * list and requests page 0 with a page size of "10". That reload also runs on every onResume and
 * after "mark all read" succeeds. Pulling up increments page and requests the next page. Both
 * directions share requestBlock, which reads the shared page field to decide whether to replace or
 * append, and rolls page back on failure. Tapping a row opens ReportDetailAct for that row's
 * reportId, and leaving by the back button or key returns result code 10.
 */
package com.valdenia.activity.MassageDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.reportClient.ReportDetailAct;
import com.valdenia.adapter.OldClientListAdapter;
import com.valdenia.analysis.OldClientAnalysis;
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
 * 客户动态列表
 */
@ContentView(R.layout.act_new_or_old_client_list_act)
public class OldClientListAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.new_client_ptr_lv)
    PullToRefreshListView mPullListView;

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_img_back)
    ImageView backImg;//返回按钮

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;  //标题

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt_right)
    TextView rightTxt;  //全部标示已读

    /**
     * The adapter holds this same list, so it is changed in place and the view updates after
     * notifyDataSetChanged.
     */
    private List<OldClientAnalysis> mList = new ArrayList<OldClientAnalysis>();
    private OldClientListAdapter adapter;
    /**
     * Zero-based page index, sent as a string and also read by the callbacks to tell a first load
     * from a load-more.
     */
    private int page = 0;

    private ListView mListView;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        showRequestDialog("正在加载");

        topTitle.setText("客户动态");
        rightTxt.setText("全部标为已读");
        // BOTH enables pulling in either direction, routing to onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setOnRefreshListener(this);
        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        mListView.setDivider(null);
        mListView.setDividerHeight(20);
        mListView.setHeaderDividersEnabled(false);
        adapter = new OldClientListAdapter(context, mList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OldClientListAct.this, ReportDetailAct.class);
                // The code treats list position 0 as a non-data row, so tapping position 1 opens
                // mList.get(0).
                intent.putExtra("reportId", mList.get(position - 1).getReportId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so returning from ReportDetailAct shows fresh data;
        // the first response also hides the dialog shown in doCreate.
        onPullDownToRefresh(mPullListView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        // The list is emptied immediately so the view clears before the new first page arrives.
        mList.clear();
        adapter.notifyDataSetChanged();
        Task.ClientListTask(context, Integer.toString(page), "10", requestBlock);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; doFailure decrements it so the next pull-up retries the
        // same page.
        page++;
        Task.ClientListTask(context, Integer.toString(page), "10", requestBlock);
    }

    @Event(value = {R.id.top_img_back, R.id.top_txt_right}, parentId = R.id.top_layout)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                // Result code 10 with an empty intent lets the calling screen know this list was
                // closed.
                setResult(10, new Intent());
                finish();
                break;
            case R.id.top_txt_right:
                Task.ClientReadTask(context, readRequestBlock);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A zero repeat count makes a held back key finish the screen only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(10, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    RequestBlock readRequestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String dataStr, Object... objs) {
            AbToastUtil.showToast(context, dataStr);
            // Reloading from page 0 after marking all read refreshes every row's read state.
            onPullDownToRefresh(mPullListView);
        }

        @Override
        public void doFailure(String arg0, Object... objs) {
            AbToastUtil.showToast(context, arg0);
        }
    };

    RequestBlock requestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String dataStr, Object... objs) {
            // A page-0 response replaces the list instead of appending to it.
            if (mList != null && page == 0) {
                mList.clear();
            }
            List<OldClientAnalysis> list = (List<OldClientAnalysis>) objs[0];
            // An empty first page toasts "暂无消息！" and an empty later page toasts "没有更多消息！"; only a
            // non-empty page is appended.
            if (list.size() == 0 && page == 0) {
                AbToastUtil.showToast(context, "暂无消息！");
            } else if (list.size() == 0 && page > 0) {
                AbToastUtil.showToast(context, "没有更多消息！");
            } else {
                mList.addAll(list);
            }
            adapter.notifyDataSetChanged();
            // Ends the refresh spinner for either pull direction.
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }

        @Override
        public void doFailure(String arg0, Object... objs) {
            // Steps back to the page last loaded, never below 0; e.g. a failed load of page 2
            // leaves page at 1.
            if (page > 0) {
                page--;
            }
            AbToastUtil.showToast(context, arg0);
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }
    };

}
