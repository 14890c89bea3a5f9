/*
 * Shows a pull-to-refresh list of commission entries with four filter tabs and two summary totals
 * above it. Each load calls Task.CommListTask with the page counter p and the filter string
 * settle. The shared request callback appends the returned page to data, switches between the list
 * adapter and an empty-state adapter, and fills both totals from the HeadBeam. A tab click
 * recolors the tabs, sets settle and calls onPullDownToRefresh, which resets p and clears data
 * before reloading, so every filter starts again from page 0. Tapping a row opens MyDetails with
 * that row's deal id, and the right-hand title opens CommRecordListAct.
 */
package com.valdenia.activity.myDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.CommListAdapter;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.analysis.CommListAnalysis;
import com.valdenia.analysis.HeadBeam;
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
 * Implements OnRefreshListener2 so the pull-to-refresh list calls back into this activity;
 * doCreate enables only pulling from the start of the list.
 */
@ContentView(R.layout.act_comm_act)
public class CommListAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt_right)
    TextView topRightTitle;
    @ViewInject(R.id.act_commission_pull_to_refresh)
    PullToRefreshListView mPullListView;
    private CommListAdapter adapter;
    private NonAdapter nonAdapter;
    ListView listView;
    /**
     * Backing list handed to CommListAdapter in doCreate, so the adapter reads this same instance;
     * after any clear or addAll here, notifyDataSetChanged must be called for the rows to update.
     */
    private List<CommListAnalysis> data = new ArrayList<>();

    private static final String partSettled = "2";
    private static final String settled = "3";
    private static final String unsettle = "1";
    /**
     * Filter sent with every list request. The first tab sends the empty string, and the other
     * tabs send "1", "3" or "2", the same strings as unsettle, settled and partSettled.
     */
    private String settle = "";

    @ViewInject(R.id.act_commission_layout_change_1_txt)
    TextView changeTxt1;
    @ViewInject(R.id.act_commission_layout_change_2_txt)
    TextView changeTxt2;
    @ViewInject(R.id.act_commission_layout_change_3_txt)
    TextView changeTxt3;
    @ViewInject(R.id.act_commission_layout_change_4_txt)
    TextView changeTxt4;
    @ViewInject(R.id.act_commission_layout_change_1_view)
    View changeView1;
    @ViewInject(R.id.act_commission_layout_change_2_view)
    View changeView2;
    @ViewInject(R.id.act_commission_layout_change_3_view)
    View changeView3;
    @ViewInject(R.id.act_commission_layout_change_4_view)
    View changeView4;
    @ViewInject(R.id.text_money)
    TextView text_money;
    @ViewInject(R.id.text_money_s)
    TextView text_money_s;
    /**
     * Selected tab, 1 to 4; starts at 1 to match the unfiltered settle value sent by the first
     * load.
     */
    private int checkBtn = 1;
    /**
     * Page index passed to CommListTask, where 0 is the first page; onPullDownToRefresh sets it
     * back to 0.
     */
    private int p = 0;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("结佣情况");
        topRightTitle.setText("结佣记录");
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullListView.setOnRefreshListener(this);
        // Empty-state adapter that doSuccess swaps in when no rows exist at all.
        nonAdapter = new NonAdapter(context, "抱歉，暂无匹配数据!", "");
        adapter = new CommListAdapter(context, data);
        listView = mPullListView.getRefreshableView();
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (data != null && data.size() != 0) {
                    Intent intent = new Intent(context, MyDetails.class);
                    // List positions run one ahead of data indexes, so position - 1 picks the
                    // entry; tapping position 1 reads data.get(0).
                    intent.putExtra("agentId", data.get(position - 1).getAgentDealId());
                    startActivity(intent);
                }
            }
        });
        // First load uses page 0 and the empty filter of the first tab.
        Task.CommListTask(context, p, settle, request);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the page and emptying data before the request means the response fills an
        // empty list, and notifying right away clears the visible rows while the request is
        // pending.
        p = 0;
        data.clear();
        adapter.notifyDataSetChanged();
        Task.CommListTask(context, p, settle, request);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        p++;
    }

    // 前两个 id 位于 top_layout 内，其余在整个页面中查找
    @Event(parentId = {R.id.top_layout, R.id.top_layout}, value = {R.id.top_img_back, R.id.top_txt_right, R.id.act_commission_layout_change_1, R.id.act_commission_layout_change_2, R.id.act_commission_layout_change_3, R.id.act_commission_layout_change_4})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_commission_layout_change_1:
                // Tapping the already selected tab returns here, before any recoloring or reload.
                if (checkBtn == 1) {
                    return;
                }
                checkBtn = 1;
                // The selected tab gets tab_select_color on both its text and its underline view,
                // and the other three go back to the idle colors.
                changeTxt1.setTextColor(resources.getColor(R.color.tab_select_color));
                changeTxt2.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt3.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt4.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeView1.setBackgroundColor(resources.getColor(R.color.tab_select_color));
                changeView2.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView3.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView4.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                settle = "";
                // Reuses the pull-down path so the new filter loads from page 0 into an empty
                // list.
                onPullDownToRefresh(mPullListView);
                break;
            case R.id.act_commission_layout_change_2:
                if (checkBtn == 2) {
                    return;
                }
                checkBtn = 2;
                changeTxt1.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt2.setTextColor(resources.getColor(R.color.tab_select_color));
                changeTxt3.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt4.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeView1.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView2.setBackgroundColor(resources.getColor(R.color.tab_select_color));
                changeView3.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView4.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                settle = "1";
                onPullDownToRefresh(mPullListView);
                break;
            case R.id.act_commission_layout_change_3:
                if (checkBtn == 3) {
                    return;
                }
                checkBtn = 3;
                changeTxt1.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt2.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt3.setTextColor(resources.getColor(R.color.tab_select_color));
                changeTxt4.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeView1.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView2.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView3.setBackgroundColor(resources.getColor(R.color.tab_select_color));
                changeView4.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                // The third tab sends "3" and the fourth sends "2", so tab order differs from the
                // numeric order of the filter values.
                settle = "3";
                onPullDownToRefresh(mPullListView);
                break;
            case R.id.act_commission_layout_change_4:
                if (checkBtn == 4) {
                    return;
                }
                checkBtn = 4;
                changeTxt1.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt2.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt3.setTextColor(resources.getColor(R.color.choose_btn_color));
                changeTxt4.setTextColor(resources.getColor(R.color.tab_select_color));
                changeView1.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView2.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView3.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                changeView4.setBackgroundColor(resources.getColor(R.color.tab_select_color));
                settle = "2";
                onPullDownToRefresh(mPullListView);
                break;
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_txt_right:
                startActivity(new Intent(context, CommRecordListAct.class));
                break;
        }
    }

    /**
     * Shared callback for every list request; it is created with the activity, before doCreate
     * sends the first request.
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... data) {
            // data[0] holds the page of entries and data[1] holds the header totals; the vararg
            // named data hides the field, which is why the field is reached through
            // CommListAct.this.data.
            List<CommListAnalysis> temp = (List<CommListAnalysis>) data[0];
            HeadBeam headBeam = (HeadBeam) data[1];
            CommListAct.this.data.addAll(temp);
            // The check runs after appending, so an empty later page keeps the rows already shown;
            // the empty-state adapter appears only when the whole list is empty.
            if (CommListAct.this.data.size() == 0) {
                listView.setAdapter(nonAdapter);
            } else {
                // Restores the real adapter after the empty-state one was showing, for example
                // when a filter with no rows is followed by one with results.
                if (!listView.getAdapter().equals(adapter)) {
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
            // Ends the pull animation whether or not any rows came back.
            mPullListView.onRefreshComplete();
            // The server sends an empty string when there is no amount, and that is shown as "0";
            // the same rule applies to the second total below.
            if ("".equals(headBeam.getUnback())) {
                text_money.setText("0");
            } else {
                text_money.setText(headBeam.getUnback());
            }
            if ("".equals(headBeam.getBack())) {
                text_money_s.setText("0");
            } else {
                text_money_s.setText(headBeam.getBack());
            }
            hideRequestDialog();
        }

        @Override
        public void doFailure(String message, Object... data) {
            AbToastUtil.showToast(context, message);
            // Stops the pull animation so the list can be pulled again after a failed load.
            mPullListView.onRefreshComplete();
        }
    };
}
