/*
 * Shows the commission details for one building from string extras supplied by the launching
 * screen, filling every text view once in doCreate. Each value falls back to placeholder text, or
 * is hidden, when it is missing. The back button simply finishes the screen.
 */
package com.valdenia.activity.houseDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.house_detail_rebate_act)
public class HouseDetailRebateAct extends BaseActivity {
    //top
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;

    @ViewInject(R.id.house_detail_rebate_txt_rebate_point)
    TextView rebatePointTxt;

    @ViewInject(R.id.house_detail_rebate_txt_rebate_detail)
    TextView rebateDetailTxt;

    @ViewInject(R.id.house_detail_rebate_txt_see_detail)
    TextView seeDetailTxt;

    @ViewInject(R.id.house_detail_rebate_txt_deal_detail)
    TextView dealDetailTxt;

    @ViewInject(R.id.house_detail_rebate_txt_deal_remark)
    TextView remarkDetailTxt;

    @ViewInject(R.id.house_detail_rebate_txt_deal_require)
    TextView requireDetailTxt;

    @ViewInject(R.id.house_detail_rebate_txt_rebote)
    TextView rebateTxt;

    @ViewInject(R.id.house_detail_rebate_txt_see)
    TextView seeTxt;

    @ViewInject(R.id.house_detail_rebate_txt_deal)
    TextView dealTxt;

    @ViewInject(R.id.house_detail_rebate_txt_remark)
    TextView remarkTxt;

    @ViewInject(R.id.house_detail_rebate_txt_require)
    TextView requireTxt;

    /**
     * Filled once from the intent. The "require_detail" extra is stored in developersNote and
     * shown in requireDetailTxt.
     */
    private String rebate, rebateDetail, see, seeDetail, deal, dealDetail, remarkDetail, developersNote;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("佣金详情");
        rebate = getIntent().getStringExtra("rebate");
        rebateDetail = getIntent().getStringExtra("rebate_detail");
        see = getIntent().getStringExtra("see");
        seeDetail = getIntent().getStringExtra("see_detail");
        deal = getIntent().getStringExtra("deal");
        dealDetail = getIntent().getStringExtra("deal_detail");
        remarkDetail = getIntent().getStringExtra("remark_detail");
        developersNote = getIntent().getStringExtra("require_detail");
        rebateTxt.setText("楼盘返点");
        seeTxt.setText("带看奖");
        dealTxt.setText("个人成交奖");
        remarkTxt.setText("开发商说明");
        // A null or empty rebate shows the no-rebate text instead.
        if (!TextUtils.isEmpty(rebate)) {
            rebatePointTxt.setText(rebate);
        } else {
            rebatePointTxt.setText("暂无返点");
        }


        // The rebate detail line is hidden entirely when empty, not replaced with placeholder
        // text.
        if (!TextUtils.isEmpty(rebateDetail)) rebateDetailTxt.setText(rebateDetail);
        else rebateDetailTxt.setVisibility(View.GONE);


        // Only an exact empty string gets the placeholder here. A null extra falls to
        // setText(null), which shows blank text, unlike the TextUtils.isEmpty checks below that
        // catch null as well.
        if ("".equals(seeDetail)) seeDetailTxt.setText("暂无");
        else seeDetailTxt.setText(seeDetail);

        if ("".equals(dealDetail)) dealDetailTxt.setText("暂无");
        else dealDetailTxt.setText(dealDetail);


        if (TextUtils.isEmpty(remarkDetail)) remarkDetailTxt.setText("暂无");
        else remarkDetailTxt.setText(remarkDetail);

        if (TextUtils.isEmpty(developersNote)) requireDetailTxt.setText("暂无");
        else requireDetailTxt.setText(developersNote);

    }

    @Event(value = {R.id.top_img_back}, parentId = R.id.top_layout)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
