/*
 * Loads a client statistics summary and shows it, and opens client and report screens on taps.
 * Every load goes through Task.ClientStatisticaltask with the one shared RequestBlock `request`.
 * On success that callback fills three value fields and three labels. On failure it shows a toast.
 * A load starts in doCreate, on pull-down refresh and on every onResume. Five clickable views each
 * start a different activity, and some of them pass string extras.
 */
package com.valdenia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.clientMgr.clientDetail.ClientListAct;
import com.valdenia.activity.clientMgr.myclient.MyChangerClientAct;
import com.valdenia.activity.clientMgr.reportClient.ReportBuildAct;
import com.valdenia.activity.clientMgr.reportClient.ReportRecordAct;
import com.valdenia.analysis.ClientStatisticalAnalysis;
import com.valdenia.task.Task;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.view.DrawableUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述 客户
 */
@ContentView(R.layout.home_clent_frg)
public class ClientFrag extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * The four TextViews below hold the statistic values; clientcountTxt is overwritten with a
     * label that embeds its count, while the other three take getter results unchanged.
     */
    @ViewInject(R.id.home_client_txt_clientcount)
    TextView clientcountTxt;
    @ViewInject(R.id.home_client_layout_monreported)
    TextView monreportedTxt;
    @ViewInject(R.id.home_client_layout_monleadSee)
    TextView monleadSeeTxt;
    @ViewInject(R.id.home_client_layout_dealcount)
    TextView dealcountTxt;

    @ViewInject(R.id.home_client_layout_clientcount)
    RelativeLayout clientCountLayout;
    @ViewInject(R.id.home_client_layout_reportrecord)
    RelativeLayout reportRecordLayout;
    @ViewInject(R.id.home_client_layout_reportbuild)
    RelativeLayout reportBuildLayout;

    @ViewInject(R.id.home_client_btn_reporting)
    TextView reportingBtn;
    @ViewInject(R.id.home_client_btn_leadsaw)
    TextView leadSawBtn;

    @ViewInject(R.id.home_client_txt_reportbuild)
    TextView reportbuildTxt;
    @ViewInject(R.id.home_client_txt_reportrecord)
    TextView reportrecordTxt;

    /**
     * Latest successful statistics result, written only in request.doSuccess and replaced on every
     * reload.
     */
    private ClientStatisticalAnalysis analysis;


    /**
     * A single callback instance serves the create, refresh and resume loads, so whichever
     * response arrives last decides what is shown.
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... object) {
            // Assumes the task passes a ClientStatisticalAnalysis as the first extra argument; any
            // other type there throws ClassCastException.
            analysis = (ClientStatisticalAnalysis) object[0];
            monreportedTxt.setText(analysis.getMonReported());
            monleadSeeTxt.setText(analysis.getMonLeadSee());
            dealcountTxt.setText(analysis.getDealcount());

            // Each entry label gets its count in parentheses; a client count of 12, for example,
            // renders as "客户管理(12)".
            clientcountTxt.setText("客户管理(" + analysis.getClientcount() + ")");
            reportrecordTxt.setText("报备记录(" + analysis.getReportRecord() + ")");
            reportbuildTxt.setText("报备楼盘(" + analysis.getReportBuild() + ")");
        }

        @Override
        public void doFailure(String message, Object... object) {
            // A failed load leaves the previously shown values in place and only reports the
            // message.
            AbToastUtil.showToast(context, message);
        }
    };


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        Task.ClientStatisticaltask(context, request);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down starts the same load as creation; pull-up below does nothing.
        Task.ClientStatisticaltask(context, request);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on each resume refreshes the counts after returning from any activity opened in
        // OnClick.
        Task.ClientStatisticaltask(context, request);
    }

    @Override
    protected void doActivityCreated() {
        //重新设置另外两个按钮的背景
        reportingBtn.setBackgroundDrawable(DrawableUtils.createStateListDrawable(context.getResources().getColor(R.color.halving_line_level2), 0.15f, 10));
        // Both buttons use the same colour and numeric arguments but different DrawableUtils
        // factories, so their backgrounds differ only by the factory used.
        leadSawBtn.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(context.getResources().getColor(R.color.halving_line_level2), 0.15f, 10));
    }

    @Event({R.id.home_client_layout_clientcount, R.id.home_client_layout_reportrecord, R.id.home_client_layout_reportbuild, R.id.home_client_btn_reporting, R.id.home_client_btn_leadsaw})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.home_client_btn_reporting:
                Intent intent = new Intent();
                intent.setClass(context, MyChangerClientAct.class);
                intent.putExtra("type", "clientFrag");
                startActivity(intent);

                break;
            case R.id.home_client_btn_leadsaw:
                // The lead-see button and the report-record layout open the same ReportRecordAct;
                // only the "reportRecord" extra differs ("reportRecordLeadsee" here,
                // "reportRecordNormal" below).
                Intent intent2 = new Intent(context, ReportRecordAct.class);
                intent2.putExtra("reportRecord", "reportRecordLeadsee");
                startActivity(intent2);

                break;
            case R.id.home_client_layout_clientcount:
                Intent intent3 =new Intent();
                intent3.setClass(context, ClientListAct.class);
                intent3.putExtra("chooseClientlist","chooseClientlistDetail");
                startActivity(intent3);
                break;

            case R.id.home_client_layout_reportbuild:
                // ReportBuildAct is the only target started without extras.
                Intent intent1 = new Intent();
                intent1.setClass(context, ReportBuildAct.class);
                startActivity(intent1);
                break;
            case R.id.home_client_layout_reportrecord:
                Intent intent4 = new Intent(context, ReportRecordAct.class);
                intent4.putExtra("reportRecord", "reportRecordNormal");
                startActivity(intent4);
                break;

        }
    }
}
