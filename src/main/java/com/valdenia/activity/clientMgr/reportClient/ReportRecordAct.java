/*
 * Shows a paged list of report records that the user can filter by status tab, optionally limited
 * to one building passed in the launching intent. Each tab click, pull-down or pull-up sets the
 * shared page and curStatus fields and then calls StartTask, which sends them with the building id
 * to Task.ReportRecordTask. The RequestBlock callback then replaces or extends the shared data
 * list that the record adapter renders. An empty first page swaps in a placeholder adapter, and a
 * later non-empty result swaps the record adapter back. Item taps open ReportDetailAct with the
 * tapped record's id.
 */
package com.valdenia.activity.clientMgr.reportClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.adapter.ReportRecordAdapter;
import com.valdenia.analysis.ReportRecordAnalysis;
import com.valdenia.task.Task;
import com.valdenia.utils.Utils;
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
 * xUtils injects the layout from report_record_act and binds the annotated fields and the onClick
 * method to views in it; the class is also the pull-to-refresh listener for both directions.
 */
@ContentView(R.layout.report_record_act)
public class ReportRecordAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.report_record_list)
    PullToRefreshListView mPullListView;

    /**
     * Each status tab has a label and an indicator view; showDropBtn recolours all seven pairs to
     * mark one tab.
     */
    @ViewInject(R.id.report_record_txt_all)
    TextView allTxt;
    @ViewInject(R.id.report_record_view_all)
    View allView;
    @ViewInject(R.id.report_recording_txt)
    TextView reportingTxt;
    @ViewInject(R.id.report_recording_view)
    View reportingView;
    @ViewInject(R.id.report_record_txt_reported)
    TextView reportedTxt;
    @ViewInject(R.id.report_record_view_reported)
    View reportedView;
    @ViewInject(R.id.report_record_txt_leadsaw)
    TextView leadsawTxt;
    @ViewInject(R.id.report_record_view_leadsaw)
    View leadsawView;
    @ViewInject(R.id.report_record_txt_dealed)
    TextView dealedTxt;
    @ViewInject(R.id.report_record_view_dealed)
    View dealedView;
    @ViewInject(R.id.report_record_txt_invalid_client)
    TextView invalidTxt;
    @ViewInject(R.id.report_record_view_invalid_client)
    View invalidView;
    @ViewInject(R.id.report_record_txt_back_client)
    TextView backTxt;
    @ViewInject(R.id.report_record_view_back_client)
    View backView;


    /**
     * Inner ListView of the pull view. doSuccess declares a local of the same name, so it refers
     * to this field as ReportRecordAct.this.list.
     */
    ListView list;
    /**
     * Shared backing list of the record adapter. It is cleared on pull-down and on any first-page
     * success, and appended to on later pages.
     */
    private List<ReportRecordAnalysis> data = new ArrayList<>();
    private ReportRecordAdapter adapter;
    /**
     * Placeholder adapter shown instead of the record adapter when the first page comes back
     * empty.
     */
    private NonAdapter nonAdapter;

    /**
     * Launch mode read from the intent extra reportRecord; only reportRecordLeadsee and
     * reportRecordNormal are acted on.
     */
    private String chooseStr;
    /**
     * Status codes for the tabs. The same values are also written as literals in doCreate and
     * onClick, so a change here must be made there too.
     */
    private final String reported = "3";
    private final String leadsaw = "4,5";
    private final String dealed = "6,7";
    private final String invalid = "1,10";
    private final String backHouse = "9";
    private final String reporting = "101";
    /**
     * Status filter sent with each request. It is empty for the All tab and after the adapter's
     * daikan callback; otherwise it is one code or a comma-separated pair such as 4,5.
     */
    private String curStatus = "";

    private String buildIdStr;
    /**
     * One-based page number of the next request. Pull-up increments it before the request, and a
     * failure rolls the increment back.
     */
    private int page = 1;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("报备记录");
        // A missing extra becomes an empty string, so the request always gets a non-null building
        // id.
        buildIdStr = getIntent().getStringExtra("buildingId");
        if(TextUtils.isEmpty(buildIdStr)){
            buildIdStr = "";
        }
        chooseStr = getIntent().getStringExtra("reportRecord");
        //已报
        if(chooseStr.equals("reportRecordLeadsee")){
            showDropBtn(4);
            curStatus = "4,5";
            // StartTask runs before the adapter is built below, which is why it checks adapter for
            // null. The request callback is already available because it is set in a field
            // initialiser, which runs at construction.
            StartTask();
        //普通用户
        }else if(chooseStr.equals("reportRecordNormal")){
            showDropBtn(1);
            curStatus = "";
            StartTask();
        }
        // Either RequestBlock callback hides this dialog when the reply arrives.
        showRequestDialog("正在加载！");
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page; both
        // are routed to this activity's listener methods.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setOnRefreshListener(this);
        nonAdapter = new NonAdapter(context, "很抱歉，暂无匹配数据!", "");
        // Callback handed to the record adapter. It clears the status filter and puts the pull
        // view into its refreshing state, leaving the tab highlight unchanged.
        reportRecord = new ReportRecordAdapter.ReportRecord() {
            @Override
            public void daikan() {
                curStatus = "";
                mPullListView.setRefreshing();
            }
        };
        adapter = new ReportRecordAdapter(context,data,reportRecord);
        list = mPullListView.getRefreshableView();
        // Removing the divider drawable and then setting a 10 dp height leaves blank space between
        // items instead of a drawn line.
        list.setDivider(null);
        list.setDividerHeight(Utils.dp2px(context, 10));
        list.setVerticalScrollBarEnabled(false);
        mPullListView.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while data is empty, for example while the placeholder adapter is
                // shown.
                if (data == null || data.size() == 0) {
                    return;
                }
                Intent intent = new Intent(context,ReportDetailAct.class);
                // The position is taken as one more than the data index, matching the header row
                // the pull-to-refresh list places above the items, so position 1 maps to data
                // index 0.
                intent.putExtra("reportId",data.get(position-1).getId());
                startActivity(intent);
            }
        });
    }


    private ReportRecordAdapter.ReportRecord reportRecord;

    /**
     * Only defers to the base class; the screen setup lives in doCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing here, together with the notify in StartTask, empties the list on screen at once
        // instead of waiting for the response.
        data.clear();
        page = 1;
        StartTask();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is incremented before the request so that doSuccess sees a page above 1 and
        // appends; doFailure undoes it.
        page++;
        StartTask();
    }

    @Event(parentId = R.id.report_record_drop, value = {R.id.report_record_layout_all,R.id.report_recording_layout,R.id.report_record_layout_reported,R.id.report_record_layout_leadsaw,
                                            R.id.report_record_layout_dealed,R.id.report_record_layout_invalid_client,R.id.report_record_layout_back_client,R.id.top_img_back})
    private void onClick(View view) {
        // Each tab resets page to 1, highlights its tab and sets its status code before
        // requesting. The data list is not cleared here but in doSuccess, which clears it on any
        // page-1 success. For example, choosing Dealed sends page 1 with status 6,7 and replaces
        // the current list when the reply arrives.
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.report_record_layout_all:
                page = 1;
                showDropBtn(1);
                curStatus = "";
                StartTask();
                break;
            case R.id.report_recording_layout:
                page = 1;
                showDropBtn(2);
                curStatus = "101";
                StartTask();
                break;
            case R.id.report_record_layout_reported:
                page = 1;
                showDropBtn(3);
                curStatus = "3";
                StartTask();
                break;
            case R.id.report_record_layout_leadsaw:
                page = 1;
                showDropBtn(4);
                curStatus = "4,5";
                StartTask();
                break;
            case R.id.report_record_layout_dealed:
                page = 1;
                showDropBtn(5);
                curStatus = "6,7";
                StartTask();
                break;
            case R.id.report_record_layout_invalid_client:
                page = 1;
                showDropBtn(6);
                curStatus = "1,10";
                StartTask();
                break;
            case R.id.report_record_layout_back_client:
                page = 1;
                showDropBtn(7);
                curStatus = "9";
                StartTask();
                break;
        }
    }

    /**
     * Notifies the adapter first so any clearing done by the caller shows immediately. It then
     * sends the current page as text, the status filter and the building id, with request
     * receiving the result.
     */
    private void StartTask() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Task.ReportRecordTask(context,String.valueOf(page),curStatus,buildIdStr,request);
    }

    /**
     * Callback for every record request; both of its paths end the pull animation and hide the
     * loading dialog.
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String msg, Object... result) {
            // Page 1 replaces the list, which covers tab switches that set page to 1 without
            // clearing data.
            if(data != null && page == 1){
                data.clear();
            }
            // result[0] is expected to hold the parsed records for the requested page.
            List<ReportRecordAnalysis> list = (List<ReportRecordAnalysis>) result[0];
            // There are three outcomes. An empty first page shows the placeholder, an empty later
            // page only shows a toast and keeps the loaded items, and any returned items are
            // appended.
            if (list.size() == 0 && page == 1) {
                mPullListView.setAdapter(nonAdapter);
            } else if (list.size() == 0 && page > 1) {
                AbToastUtil.showToast(context, "没有更多数据了！");
            } else {
                data.addAll(list);
                // The list view wraps its adapter in a HeaderViewListAdapter, so the wrapped
                // adapter is compared. If the placeholder is showing, the record adapter is put
                // back before notifying.
                if (!((HeaderViewListAdapter) ReportRecordAct.this.list.getAdapter()).getWrappedAdapter().equals(adapter)) {
                    mPullListView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }

        @Override
        public void doFailure(String error, Object... result) {
            // Undoes the pull-up increment so the next pull-up asks for the same page again. For
            // example, a failed page 3 sets page back to 2, and the next pull-up requests 3 again.
            // Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            mPullListView.onRefreshComplete();
            AbToastUtil.showToast(context, error);
            hideRequestDialog();
            mPullListView.onRefreshComplete();
        }


    };

    /**
     * Type 1 to 7 selects All, reporting, reported, leadsaw, dealed, invalid and back, in that
     * order. The chosen pair gets text_item text and a tab_select_red indicator, and every other
     * pair gets detail_txt_color and white. Any other value changes nothing. Callers pair each
     * index with a status: 1 with empty, 2 with 101, 3 with 3, 4 with 4,5, 5 with 6,7, 6 with 1,10
     * and 7 with 9.
     */
    public void showDropBtn(int Type) {
        switch (Type){
            case 1:
                allTxt.setTextColor(resources.getColor(R.color.text_item));
                allView.setBackgroundResource(R.color.tab_select_red);
                reportingTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportingView.setBackgroundResource(R.color.white);
                reportedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportedView.setBackgroundResource(R.color.white);
                leadsawTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                leadsawView.setBackgroundResource(R.color.white);
                dealedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                dealedView.setBackgroundResource(R.color.white);
                invalidTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                invalidView.setBackgroundResource(R.color.white);
                backTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                backView.setBackgroundResource(R.color.white);
                break;
            case 2:
                allTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                allView.setBackgroundResource(R.color.white);
                reportingTxt.setTextColor(resources.getColor(R.color.text_item));
                reportingView.setBackgroundResource(R.color.tab_select_red);
                reportedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportedView.setBackgroundResource(R.color.white);
                leadsawTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                leadsawView.setBackgroundResource(R.color.white);
                dealedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                dealedView.setBackgroundResource(R.color.white);
                invalidTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                invalidView.setBackgroundResource(R.color.white);
                backTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                backView.setBackgroundResource(R.color.white);
                break;
            case 3:
                allTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                allView.setBackgroundResource(R.color.white);
                reportingTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportingView.setBackgroundResource(R.color.white);
                reportedTxt.setTextColor(resources.getColor(R.color.text_item));
                reportedView.setBackgroundResource(R.color.tab_select_red);
                leadsawTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                leadsawView.setBackgroundResource(R.color.white);
                dealedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                dealedView.setBackgroundResource(R.color.white);
                invalidTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                invalidView.setBackgroundResource(R.color.white);
                backTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                backView.setBackgroundResource(R.color.white);
                break;
            case 4:
                allTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                allView.setBackgroundResource(R.color.white);
                reportingTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportingView.setBackgroundResource(R.color.white);
                reportedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportedView.setBackgroundResource(R.color.white);
                leadsawTxt.setTextColor(resources.getColor(R.color.text_item));
                leadsawView.setBackgroundResource(R.color.tab_select_red);
                dealedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                dealedView.setBackgroundResource(R.color.white);
                invalidTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                invalidView.setBackgroundResource(R.color.white);
                backTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                backView.setBackgroundResource(R.color.white);
                break;
            case 5:
                allTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                allView.setBackgroundResource(R.color.white);
                reportingTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportingView.setBackgroundResource(R.color.white);
                reportedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportedView.setBackgroundResource(R.color.white);
                leadsawTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                leadsawView.setBackgroundResource(R.color.white);
                dealedTxt.setTextColor(resources.getColor(R.color.text_item));
                dealedView.setBackgroundResource(R.color.tab_select_red);
                invalidTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                invalidView.setBackgroundResource(R.color.white);
                backTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                backView.setBackgroundResource(R.color.white);
                break;
            case 6:
                allTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                allView.setBackgroundResource(R.color.white);
                reportingTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportingView.setBackgroundResource(R.color.white);
                reportedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportedView.setBackgroundResource(R.color.white);
                leadsawTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                leadsawView.setBackgroundResource(R.color.white);
                dealedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                dealedView.setBackgroundResource(R.color.white);
                invalidTxt.setTextColor(resources.getColor(R.color.text_item));
                invalidView.setBackgroundResource(R.color.tab_select_red);
                backTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                backView.setBackgroundResource(R.color.white);
                break;
            // The back tab; onClick pairs it with status 9.
            case 7:
                allTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                allView.setBackgroundResource(R.color.white);
                reportingTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportingView.setBackgroundResource(R.color.white);
                reportedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportedView.setBackgroundResource(R.color.white);
                leadsawTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                leadsawView.setBackgroundResource(R.color.white);
                dealedTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                dealedView.setBackgroundResource(R.color.white);
                invalidTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                invalidView.setBackgroundResource(R.color.white);
                backTxt.setTextColor(resources.getColor(R.color.text_item));
                backView.setBackgroundResource(R.color.tab_select_red);
                break;
        }
    }


}
