/*
 * Settings screen that shows the app version, keeps a checkbox in step with the Baidu push
 * service, opens password-change and feedback screens, shows the agreement text and logs the user
 * out. The agreement text is fetched on demand, kept in strAgreementConten, and shown in a popup
 * on a later tap.
 */
package com.valdenia.activity.mineFrag;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.myDetail.ChangePwdAct;
import com.valdenia.activity.myDetail.SuggestAct;
import com.valdenia.activity.view.AgreementPopupWindow;
import com.valdenia.activity.welcome.LoginActivity;
import com.valdenia.analysis.AgreementBean;
import com.valdenia.datebase.UserUtils;
import com.valdenia.global.AppData;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.activity.ActivityManagerUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_my_setting)
public class SettingAct extends BaseActivity {
    @ViewInject(R.id.current_version_code)
    TextView versionCode;
    @ViewInject(R.id.tvAgreement)
    TextView tvAgreement;
    @ViewInject(R.id.is_get_msg)
    CheckBox isGetMsg;


    NotificationManagerCompat managerCopat;
    /**
     * Cached agreement text, empty until a fetch succeeds.
     */
    private String strAgreementConten = "";

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        managerCopat = NotificationManagerCompat.from(getApplicationContext());
        // The push state is read once here to set the checkbox's starting state.
        isPush = PushManager.isPushEnabled(getApplicationContext());
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgreement.getPaint().setAntiAlias(true);
        if (isPush) {
            isGetMsg.setChecked(true);
        } else {
            isGetMsg.setChecked(false);
        }
        versionCode.setText("V" + AppData.PACKAGE_INFO.versionName);
    }

    /**
     * Callback for the logout request, in which only a failure gives feedback through a toast.
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doFailure(String error, Object... failObjs) {
            AbToastUtil.showToast(context, error);
        }

        @Override
        public void doSuccess(String T, Object... successObjs) {
        }
    };

    @Event(value = {R.id.back, R.id.home_my_layout_change_pwd, R.id.home_my_layout_suggest,
            R.id.tvAgreement, R.id.is_get_msg})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_my_layout_change_pwd://修改密码
                startActivity(new Intent(context, ChangePwdAct.class));
                break;
            case R.id.tvAgreement:
                // The first tap only fetches; doSuccess stores the text without showing it, so the
                // popup appears on the next tap.
                if (TextUtils.isEmpty(strAgreementConten)) {
                    getAgreementContent();
                } else {
                    showAgreementPopWindow();
                }
                break;
            case R.id.is_get_msg:
                // The checkbox has already toggled when the click arrives, so checked resumes push
                // work and unchecked stops it.
                if (isGetMsg.isChecked()) {
                    PushManager.resumeWork(getApplicationContext());
                } else {
                    PushManager.stopWork(getApplicationContext());
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.home_my_layout_suggest:  //意见反馈
                startActivity(new Intent(context, SuggestAct.class));
                break;
        }
    }

    private void getAgreementContent() {
        Task.GetAgreementContent(this, new RequestBlock() {
            @Override
            public void doSuccess(String message, Object... successObjs) {
                // Expects an AgreementBean as the first result; if its content is empty, later
                // taps fetch again.
                AgreementBean bean = (AgreementBean) successObjs[0];
                strAgreementConten = bean.getContent();
            }

            @Override
            public void doFailure(String error, Object... failObjs) {
                AbToastUtil.showToast(context, error);
            }
        });
    }

    private void showAgreementPopWindow() {
        AgreementPopupWindow menuWindow = new AgreementPopupWindow(this, strAgreementConten);
        menuWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the server logout without waiting for its answer, clears the local login at once,
     * opens the login screen and finishes the home activity.
     */
    public void logout(View v) {
        Task.LogoutTask(context, request);
        UserUtils.logout(context);
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        startActivity(intent);
        ActivityManagerUtil.sharedInstance().finishActivity(HomeFragAct.class);
        AbToastUtil.showToast(this, "退出成功！");
    }

    private boolean isPush = false;
}
