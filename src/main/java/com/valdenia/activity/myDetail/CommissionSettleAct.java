/*
 * Lists commission settlement records fetched by GetBankInfoTask, filtered by a status code chosen
 * through four tabs, with pull-down refresh. Loads start through doPullRefreshing.
 * onPullDownToRefresh clears data and fires the task with the current settle value. The shared
 * request callback appends the results, swaps in a placeholder adapter when nothing came back, and
 * ends both the refresh and the loading dialog. checkBtn remembers the selected tab, so tapping it
 * again does nothing.
 */
package com.valdenia.activity.myDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.CommissionFragAdapter;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.analysis.BankInfoAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.ui.third.pullTofresh.PullToRefreshBase;
import com.lannelor.fmh.ui.third.pullTofresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_commission_act)
public class CommissionSettleAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Status codes sent as the settle filter: tab 1 sends "", tab 2 sends unsettle "1", tab 3
     * sends settled "3" and tab 4 sends partSettled "2", so tab order does not follow code order.
     */
    private static final String partSettled = "2";
    private static final String settled = "3";
    private static final String unsettle = "1";
    /**
     * Filter passed to GetBankInfoTask on each refresh; it starts as "" to match the initially
     * selected tab 1.
     */
    private String settle = "";
    /**
     * Index, 1 to 4, of the highlighted tab; it starts at 1 so the first load uses settle ""
     * without any click.
     */
    private int checkBtn = 1;

    @ViewInject(R.id.act_commission_pull_to_refresh)
    PullToRefreshListView mPullListView;

    private List<BankInfoAnalysis> data = new ArrayList<>();

    private NonAdapter nonAdapter;

    private CommissionFragAdapter adapter;

    ListView listView;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // Only pull-down refresh is enabled; loading more by pulling up or scrolling is off, and
        // onPullUpToRefresh is left empty.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setOnRefreshListener(this);

        // Placeholder adapter shown in place of the list when a load returns no rows.
        nonAdapter = new NonAdapter(context, "抱歉，暂无匹配数据!", "");

        adapter = new CommissionFragAdapter(context, data);
        listView = mPullListView.getRefreshableView();
        listView.setDivider(null);
        listView.setAdapter(adapter);
        showRequestDialog("正在加载！");
        // Starts the first load; the dialog opened above is closed by request in both its success
        // and failure paths.
        mPullListView.doPullRefreshing(true, 200);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears before fetching because request only appends; without this, each refresh or tab
        // switch would stack new rows on top of the old ones.
        data.clear();
        adapter.notifyDataSetChanged();
        Task.GetBankInfoTask(context, settle, request);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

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

    /**
     * Each tab branch follows the same steps: skip if already selected, colour its text and
     * underline with title and reset the other three, set settle, then refresh. Changing the
     * colours in one branch without the others can leave two tabs highlighted.
     */
    @Event({R.id.top_img_back, R.id.act_commission_layout_change_1, R.id.act_commission_layout_change_2, R.id.act_commission_layout_change_4, R.id.act_commission_layout_change_3})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.act_commission_layout_change_1:
                if (checkBtn != 1) {
                    checkBtn = 1;
                    changeTxt1.setTextColor(resources.getColor(R.color.title));
                    changeTxt2.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt3.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt4.setTextColor(resources.getColor(R.color.choose_btn_color));

                    changeView1.setBackgroundColor(resources.getColor(R.color.title));
                    changeView2.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView3.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView4.setBackgroundColor(resources.getColor(R.color.halving_line_level1));

                    settle = "";
                    mPullListView.doPullRefreshing(true, 200);
                }
                break;
            case R.id.act_commission_layout_change_2:
                if (checkBtn != 2) {
                    checkBtn = 2;
                    changeTxt1.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt2.setTextColor(resources.getColor(R.color.title));
                    changeTxt3.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt4.setTextColor(resources.getColor(R.color.choose_btn_color));

                    changeView1.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView2.setBackgroundColor(resources.getColor(R.color.title));
                    changeView3.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView4.setBackgroundColor(resources.getColor(R.color.halving_line_level1));

                    settle = unsettle;
                    mPullListView.doPullRefreshing(true, 200);
                }
                break;
            case R.id.act_commission_layout_change_3:
                if (checkBtn != 3) {
                    checkBtn = 3;
                    changeTxt1.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt2.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt3.setTextColor(resources.getColor(R.color.title));
                    changeTxt4.setTextColor(resources.getColor(R.color.choose_btn_color));

                    changeView1.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView2.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView3.setBackgroundColor(resources.getColor(R.color.title));
                    changeView4.setBackgroundColor(resources.getColor(R.color.halving_line_level1));

                    settle = settled;
                    mPullListView.doPullRefreshing(true, 200);
                }
                break;
            case R.id.act_commission_layout_change_4:
                if (checkBtn != 4) {
                    checkBtn = 4;
                    changeTxt1.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt2.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt3.setTextColor(resources.getColor(R.color.choose_btn_color));
                    changeTxt4.setTextColor(resources.getColor(R.color.title));

                    changeView1.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView2.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView3.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                    changeView4.setBackgroundColor(resources.getColor(R.color.title));

                    settle = partSettled;
                    mPullListView.doPullRefreshing(true, 200);
                }
                break;
        }
    }

    /**
     * Shared callback for every fetch, created during field initialisation so it exists before
     * doCreate starts the first refresh.
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String msg, Object... obj) {

            List<BankInfoAnalysis> temp = (List<BankInfoAnalysis>) obj[0];
            data.addAll(temp);
            // An empty result replaces the list's adapter with nonAdapter; a later non-empty
            // result puts adapter back before notifying it.
            if (data.size() == 0) {
                listView.setAdapter(nonAdapter);
            } else {
                if (!listView.getAdapter().equals(adapter))
                    listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // Both completion calls run on success and on failure, so the refresh header and the
            // dialog close whatever the outcome.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            hideRequestDialog();

        }

        @Override
        public void doFailure(String msg, Object... obj) {
            AbToastUtil.showToast(context, msg);
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            hideRequestDialog();
        }
    };
}
