/*
 * Splash screen that starts location and then tries a quick login with the stored account and
 * password. If login returns false, it opens the login screen at once. Otherwise the request
 * callback decides where to go: success opens the home screen, and failure shows the message and
 * then opens the login screen. Every route starts the next screen and finishes this one.
 */
package com.valdenia.activity.welcome;

import android.content.Intent;
import android.os.Bundle;

import com.valdenia.R;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.BDLocationUtils;
import com.lannelor.fmh.global.FmhAppCfg;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.file.SharedPreferenceUtil;

import org.xutils.view.annotation.ContentView;

/**
 * @描述 闪屏页：有保存的账号密码时快捷登录进主页，否则进登录页
 */
@ContentView(R.layout.welcome_act)
public class WelcomeActivity extends LoginBaseActivity {

    //应用已从闪屏页启动，其它页面不再跳回闪屏页
    @Override
    protected void beforCreate() {
        FmhAppCfg.recyclerKill = 0;
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        //定位当前城市
        BDLocationUtils location = new BDLocationUtils(context);
        location.doLocation();
        location.mLocationClient.start();
        LoginUserInfoAnalysis user = UserUtils.getLoginUserInfo(context);
        // A false return sends the user to the login page directly; a true return leaves
        // navigation to the request callbacks.
        if (!login(FASTLOGIN, user.getAct(), user.getPwd(), SharedPreferenceUtil.getValue(context, "channelId"), "3", request)) {
            open(LoginActivity.class);
        }
    }

    /**
     * Field initialisers run during construction, before doCreate, so request is already set when
     * it is passed to login.
     */
    RequestBlock request = new RequestBlock() {

        @Override
        public void doSuccess(String msg, Object... values) {
            open(HomeFragAct.class);
        }

        @Override
        public void doFailure(String msg, Object... values) {
            AbToastUtil.showToast(context, msg);
            open(LoginActivity.class);
        }
    };

    private void open(Class<?> cls) {
        startActivity(new Intent(context, cls));
        // Finishing removes the splash screen from the back stack, so pressing Back does not
        // return to it.
        finish();
    }
}
