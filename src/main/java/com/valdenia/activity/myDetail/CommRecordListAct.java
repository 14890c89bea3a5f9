/*
 * Shows the commission record list with a search box, paging through Task.CommRecordTask with the
 * page counter p and the current search text. Pull-down resets p and clears data before reloading,
 * while pull-up increments p and appends the next page. The shared request callback adds the
 * results to data and chooses between the list adapter and an empty-state adapter. On failure the
 * page counter steps back, so the same page is requested again. Tapping a row opens CommDetailAct
 * with that row's deal id.
 */
package com.valdenia.activity.myDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.CommRecordListAdapter;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.analysis.CommRecordListAnalysis;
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

@ContentView(R.layout.act_comm_record_act)
public class CommRecordListAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.act_comm_record_pull_to_refresh)
    PullToRefreshListView mPullListView;
    private CommRecordListAdapter adapter;
    private NonAdapter nonAdapter;
    ListView listView;
    /**
     * Same instance the adapter reads, so it needs notifyDataSetChanged after every change.
     */
    private List<CommRecordListAnalysis> data = new ArrayList<>();

    private static final String partSettled = "2";
    private static final String settled = "3";
    private static final String unsettle = "1";
    private static String settle = "";

    @ViewInject(R.id.act_comm_record_img_del)
    ImageView delImg;
    @ViewInject(R.id.act_comm_record_edit_search)
    EditText searchEdit;
    @ViewInject(R.id.act_comm_record_layout_search)
    RelativeLayout searchLayout;

    /**
     * Page index sent with each request: 0 on the first load and after a pull-down, then 1 higher
     * on each pull-up.
     */
    private int p = 0;

    private static int checkBtn = 1;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("结佣记录");
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullListView.setOnRefreshListener(this);
        nonAdapter = new NonAdapter(context, "抱歉，暂无匹配数据!", "");
        adapter = new CommRecordListAdapter(context, data);
        listView = mPullListView.getRefreshableView();
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (data != null && data.size() != 0) {
                    Intent intent = new Intent(context, CommDetailAct.class);
                    // Positions run one ahead of data indexes, so tapping position 1 opens
                    // data.get(0).
                    intent.putExtra("agentId", data.get(position - 1).getAgentDealId());
                    startActivity(intent);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the box holds text; clearing the box through
                // the icon fires this watcher again and hides the icon.
                if (TextUtils.isEmpty(s.toString())) {
                    delImg.setVisibility(View.GONE);
                } else {
                    delImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go key starts a search; returning true consumes every editor action,
                // including keys other than Go.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method is active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Puts the list into its refreshing state for the text now in the search box.
                    mPullListView.setRefreshing();
                }
                return true;
            }
        });
        // Loading dialog for the first request; both doSuccess and doFailure hide it.
        showRequestDialog("正在加载！");
        // First load uses page 0 with whatever text the search box holds at creation.
        Task.CommRecordTask(context, p, searchEdit.getText().toString(), request);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        p = 0;
        data.clear();
        adapter.notifyDataSetChanged();
        // The search text is read when the request is built, so every reload uses what is
        // currently typed.
        Task.CommRecordTask(context, p, searchEdit.getText().toString(), request);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        p++;
        // Requests the next page with the same search text; the results are appended to data by
        // doSuccess.
        Task.CommRecordTask(context, p, searchEdit.getText().toString(), request);
    }

    @Event(parentId = R.id.top_layout, value = {R.id.top_img_back, R.id.act_comm_record_img_del})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_comm_record_img_del:
                // Clearing the text fires the watcher, which hides the delete icon; the list
                // itself is not reloaded here.
                searchEdit.setText("");
                break;
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... data) {
            // Any exception while reading the result, such as a failed cast of data[0], ends in a
            // toast that shows the exception text.
            try {
                List<CommRecordListAnalysis> temp = (List<CommRecordListAnalysis>) data[0];
                CommRecordListAct.this.data.addAll(temp);
                // Checked after appending, so only an empty list overall switches to the
                // empty-state adapter.
                if (CommRecordListAct.this.data.size() == 0)
                    listView.setAdapter(nonAdapter);
                else {
                    if (!listView.getAdapter().equals(adapter))
                        listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                mPullListView.onRefreshComplete();
                hideRequestDialog();
            } catch (Exception e) {
                Toast.makeText(context, "后台数据异常：" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void doFailure(String message, Object... data) {
            // Undoes the increment from a failed pull-up, so the next pull-up asks for the same
            // page again; for example, p at 3 after a failed request drops back to 2. The guard
            // keeps p at 0 when the first page fails.
            if (p > 0) {
                p--;
            }
            AbToastUtil.showToast(context, message);
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }
    };
}
