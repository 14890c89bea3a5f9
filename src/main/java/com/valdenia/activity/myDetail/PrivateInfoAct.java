/*
 * Shows the signed-in agent's profile as a read-only page. doCreate sets the status bar colour on
 * API 19 and above and sets the title. It then reads the stored login info from UserUtils and
 * copies the name, phone, city and company into four text views. The back button in the top bar
 * closes the screen.
 */
package com.valdenia.activity.myDetail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.valdenia.datebase.UserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_private_info_act)
public class PrivateInfoAct extends BaseActivity {

    @ViewInject(value = R.id.top_txt, parentId = R.id.top_layout)
    TextView topTitle;

    @ViewInject(R.id.act_private_info_txt_name)
    TextView nameTxt;//姓名
    @ViewInject(R.id.act_private_info_txt_tel)
    TextView telTxt;//手机
    @ViewInject(R.id.act_private_info_txt_company)
    TextView companyTxt;//公司
    @ViewInject(R.id.act_private_info_txt_area)
    TextView areaTxt;//所在地区

    @Override
    protected void doCreate(Bundle saveInstanceState) {
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarColor(R.color.title);
        }

        topTitle.setText("个人信息");
        // The data comes from the local UserUtils store, not the network, and is read once, so
        // later changes appear only when the screen is reopened.
        LoginUserInfoAnalysis analysis=UserUtils.getLoginUserInfo(context);
        nameTxt.setText(analysis.getAgentName());
        telTxt.setText(analysis.getAgentTel());
        areaTxt.setText(analysis.getCity());
        companyTxt.setText(analysis.getCompany());
    }

    /**
     * xUtils binds only the back image inside top_layout to this handler.
     */
    @Event(parentId = R.id.top_layout, value = {R.id.top_img_back})
    private void onClick(View view) {
        switch (view.getId()){
            case  R.id.top_img_back:
                finish();
                break;

        }
    }
}
