/*
 * Binds a total-deal text view and tab click ids, sets the status bar colour on API 19 and above,
 * and closes the screen from the back button.
 */
package com.valdenia.activity.myDetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_find_pwd_act)
public class LineChartAct extends BaseActivity {

    @ViewInject(R.id.act_chart_txt_total)
    TextView totalTxt;//累计成交
    private Intent intent;

    @Override
    protected void doCreate(Bundle saveInstanceState) {
        // setStatusBarColor is only called from API level 19 upward.
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarColor(R.color.title);
        }
    }

    /**
     * Registered ids without a matching case, or whose case is empty, do nothing when clicked.
     */
    @Event({R.id.top_img_back, R.id.act_information_layout_reported_num, R.id.act_information_layout_leadsee_num, R.id.act_information_layout_deal_num})
    private void onClick(View view) {
        int id=view.getId();
        switch (id){
            case  R.id.act_information_layout_reported_num://选择报备量

                break;
            case R.id.act_information_layout_leadsee_num:

                break;

            case R.id.top_img_back:
                finish();
                break;
        }
    }
}
