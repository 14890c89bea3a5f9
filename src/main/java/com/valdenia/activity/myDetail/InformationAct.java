/*
 * Shows a statistics screen with three switchable figures: reported, led-viewing and deal counts.
 * doCreate sets up the labels for the reported view, shows a loading dialog and starts
 * Task.InformationTask. On success it stores the InformationAnalysis result and renders it through
 * preShowInfo. Tapping a tab calls switchBtn, which relabels the hints, moves the highlight,
 * updates chooseBtn and renders again. The state shared between these methods is chooseBtn, which
 * says which figures to show, and analysis, which holds the loaded data; both are read on every
 * render.
 */
package com.valdenia.activity.myDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.myclient.MyChangerClientAct;
import com.valdenia.analysis.InformationAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.view.DrawableUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_information_act)
public class InformationAct extends BaseActivity {

    @ViewInject(value = R.id.top_txt, parentId = R.id.top_layout)
    TextView topTitle;//顶部标题
    @ViewInject(R.id.act_information_txt_today_hint)
    TextView todayHintTxt;//今日统计文本介绍

    @ViewInject(R.id.act_information_txt_today)
    TextView todayTxt;//今日统计数据文本

    @ViewInject(R.id.act_information_txt_pre_month)
    TextView preMonTxt;//本月

    @ViewInject(R.id.act_information_txt_pre_month_hint)
    TextView preMonHintTxt;//本月

    @ViewInject(R.id.act_information_txt_cur_month)
    TextView curMonTxt;//上月

    @ViewInject(R.id.act_information_txt_cur_month_hint)
    TextView curMonHintTxt;//上月

    @ViewInject(R.id.act_information_txt_pre_year)
    TextView preYearTxt;//本年

    @ViewInject(R.id.act_information_txt_pre_year_hint)
    TextView preYearHintTxt;//本年

    @ViewInject(R.id.act_information_txt_reported_num)
    TextView reportTxt;

    @ViewInject(R.id.act_information_view_reported_num)
    View reportView;

    @ViewInject(R.id.act_information_txt_leadsee_num)
    TextView leadseeTxt;

    @ViewInject(R.id.act_information_view_leadsee_num)
    View leadseeView;

    @ViewInject(R.id.act_information_txt_deal_num)
    TextView dealTxt;

    @ViewInject(R.id.act_information_view_deal_num)
    View dealView;

    @ViewInject(R.id.act_information_btn_continue)
    TextView confirmBtn;//跳转至带看界面

    /**
     * Any other value is never assigned, since switchBtn only sets 1, 2 or 3, and preShowInfo
     * matches nothing outside that range.
     */
    private int chooseBtn = 1;//1表示报备量 2表示带看量 3表示成交量
    private Intent intent;
    /**
     * Stays null until the request succeeds; preShowInfo checks it so that tab taps made before
     * loading only relabel the screen.
     */
    private InformationAnalysis analysis;
    @Override
    protected void doCreate(Bundle saveInstanceState) {
        super.doCreate(saveInstanceState);
        topTitle.setText("数据统计");
        // The header hint and the continue button share the same colour and 0.15F argument and
        // differ only in the last argument, 20 against 10.
        todayHintTxt.setBackgroundDrawable(DrawableUtils.createStateListDrawable(resources.getColor(R.color.tab_select_red),0.15F,20));
        confirmBtn.setBackgroundDrawable(DrawableUtils.createStateListDrawable(resources.getColor(R.color.tab_select_red),0.15F,10));
        // These labels match the default chooseBtn of 1, so the screen opens in the reported view
        // without calling switchBtn.
        todayHintTxt.setText("今日报备量");
        preMonHintTxt.setText("本月报备量");
        curMonHintTxt.setText("上月报备量");
        // Both callbacks hide this dialog, so it closes whether the request succeeds or fails.
        showRequestDialog("正在加载！");
        Task.InformationTask(context, new RequestBlock() {
            @Override
            public void doSuccess(String msg, Object... result) {
                AbToastUtil.showToast(context,msg);
                // The cast depends on the task putting its parsed InformationAnalysis first in the
                // result array.
                analysis = (InformationAnalysis) result[0];
                // Renders with whatever chooseBtn holds now, so a tab picked while loading gets
                // its own figures, not the reported ones.
                preShowInfo();
                hideRequestDialog();
            }

            @Override
            public void doFailure(String msg, Object... result) {
                AbToastUtil.showToast(context,msg);
                hideRequestDialog();
            }
        });
    }

    /**
     * xUtils wires this method to the back button in top_layout, the continue button and the three
     * tab layouts.
     */
    @Event(parentId = R.id.top_layout, value = {R.id.top_img_back, R.id.act_information_btn_continue,
            R.id.act_information_layout_reported_num, R.id.act_information_layout_leadsee_num,
            R.id.act_information_layout_deal_num})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.act_information_layout_reported_num:
                switchBtn(1);
                break;
            case R.id.act_information_layout_leadsee_num:
                switchBtn(2);
                break;
            case R.id.act_information_layout_deal_num:
                switchBtn(3);
                break;
            // Opens the client list without finishing this screen, so going back returns here.
            case R.id.act_information_btn_continue://前往我的带看客户
                startActivity(new Intent(InformationAct.this,MyChangerClientAct.class));
                break;
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    /**
     * Each branch relabels the four hints and colours the chosen tab's text and underline view
     * with tab_select_color. The other two tabs get detail_txt_color and halving_line_level1. It
     * then stores the choice and redraws the figures. An argument outside 1 to 3 changes nothing.
     */
    private void switchBtn(int btn){
        switch (btn){
            case 1://选报备量
                todayHintTxt.setText("今日报备量");
                preMonHintTxt.setText("本月报备量");
                curMonHintTxt.setText("上月报备量");
                preYearHintTxt.setText("本年报备量");
                reportTxt.setTextColor(resources.getColor(R.color.tab_select_color));
                reportView.setBackgroundResource(R.color.tab_select_color);
                leadseeTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                leadseeView.setBackgroundResource(R.color.halving_line_level1);
                dealTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                dealView.setBackgroundResource(R.color.halving_line_level1);
                chooseBtn = 1;
                preShowInfo();
                break;
            case 2:
                todayHintTxt.setText("今日带客量");
                preMonHintTxt.setText("本月带客量");
                curMonHintTxt.setText("上月带客量");
                preYearHintTxt.setText("本年带看量");
                reportTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportView.setBackgroundResource(R.color.halving_line_level1);
                leadseeTxt.setTextColor(resources.getColor(R.color.tab_select_color));
                leadseeView.setBackgroundResource(R.color.tab_select_color);
                dealTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                dealView.setBackgroundResource(R.color.halving_line_level1);
                chooseBtn = 2;
                preShowInfo();
                break;
            case 3:
                todayHintTxt.setText("今日成交量");
                preMonHintTxt.setText("本月成交量");
                curMonHintTxt.setText("上月成交量");
                preYearHintTxt.setText("本年成交量");
                reportTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                reportView.setBackgroundResource(R.color.halving_line_level1);
                leadseeTxt.setTextColor(resources.getColor(R.color.detail_txt_color));
                leadseeView.setBackgroundResource(R.color.halving_line_level1);
                dealTxt.setTextColor(resources.getColor(R.color.tab_select_color));
                dealView.setBackgroundResource(R.color.tab_select_color);
                chooseBtn = 3;
                preShowInfo();
                break;
        }
    }

    /**
     * Maps chooseBtn to three getters: today to the Day value, the current-month text to the Mon
     * value and the last-month text to the After value. For example, chooseBtn 3 shows getDaydeal,
     * getMondeal and getAfterdeal.
     */
    private void preShowInfo(){
        if(analysis==null){
            return;
        }
        switch (chooseBtn){
            case 1:
                todayTxt.setText(analysis.getDayReported());
                preMonTxt.setText(analysis.getMonReported());
                curMonTxt.setText(analysis.getAfterReported());
                break;
            case 2:
                todayTxt.setText(analysis.getDayLeadSee());
                preMonTxt.setText(analysis.getMonLeadSee());
                curMonTxt.setText(analysis.getAfterLeadSee());
                break;
            case 3:
                todayTxt.setText(analysis.getDaydeal());
                preMonTxt.setText(analysis.getMondeal());
                curMonTxt.setText(analysis.getAfterdeal());
                break;
        }
    }
}
