/*
 * Shared base for login screens: it starts push work on creation and offers one login routine,
 * which checks input according to the login kind before handing the credentials to the login task.
 * Normal login hides the keyboard and shows a progress dialog before checking the fields. Results
 * arrive through the caller's RequestBlock, which in LoginActivity closes that dialog.
 */
package com.valdenia.activity.welcome;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.baidu.android.pushservice.PushManager;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.network.NetworkUtils;

public abstract class LoginBaseActivity extends BaseActivity {

    /**
     * Values for login's loginparam; any other value skips both validation branches and goes
     * straight to the task.
     */
    protected static final int NORMALLOGIN = 1;
    protected static final int FASTLOGIN = 2;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.startWork(getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");
    }

    /**
     * 通用登录方法 ，普通登录，快捷登录都调这个
     *
     * @param loginparam  登录参数 1：正常登陆 2：快捷登录
     * @param account     登录账户
     * @param pwd         登录密码
     * @param deviceId    推送Id
     * @param channelType 推送渠道 Android 3
     * @param request     登录结果回调
     */
    protected boolean login(int loginparam, String account,
                            String pwd, String deviceId, String channelType, RequestBlock request) {
        if (loginparam == NORMALLOGIN) { // 正常登录
            // The keyboard is hidden only when a focused view with a window token exists;
            // otherwise this step is skipped.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The dialog is shown before validation, so each early return hides it again.
            showRequestDialog("正在登录中...");
            if (TextUtils.isEmpty(account)) {
                AbToastUtil.showToast(context, "请输入用户名");
                hideRequestDialog();
                return false;
            }
            if (TextUtils.isEmpty(pwd)) {
                AbToastUtil.showToast(context, "请输入密码");
                hideRequestDialog();
                return false;
            }
        } else if (loginparam == FASTLOGIN) { //快捷登录
            // Fast login needs a network connection; empty credentials make it return false
            // without any message.
            if (!NetworkUtils.isConnectInternet(context)) {
                hideRequestDialog();
                AbToastUtil.showToast(context, "未连接网络");
                return false;
            }
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd))
                return false;
        }
        // Returns true once the task is started; false means no request was sent.
        Task.LoginTask(context, account, pwd, deviceId, channelType, request);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
