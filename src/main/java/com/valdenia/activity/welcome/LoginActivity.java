/*
 * Runs the password login screen. It sets the input hints and the saved account, fetches the
 * service agreement in the background, and calls the shared login only while the read-agreement
 * box is checked. The push device id arrives as a String on EventBus and is stored for the login
 * call. On success the request callback opens either the home screen or, when a buildingId extra
 * was given, that building's detail screen, then finishes this activity. Registering with EventBus
 * in doCreate is paired with unregistering in onDestroy.
 */
package com.valdenia.activity.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenia.R;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.houseDetail.HouseDetailNewAct;
import com.valdenia.activity.myDetail.FindPwdAct;
import com.valdenia.activity.view.AgreementPopupWindow;
import com.valdenia.analysis.AgreementBean;
import com.valdenia.datebase.UserUtils;
import com.valdenia.task.Task;
import com.valdenia.utils.Utils;
import com.githang.statusbar.StatusBarCompat;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.view.DrawableUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @deprecation: 常规登录页
 */
@ContentView(R.layout.act_login_act)
public class LoginActivity extends LoginBaseActivity {


    @ViewInject(R.id.act_login_act_edit_act)
    EditText accountEdit;
    @ViewInject(R.id.act_login_act_edit_pwd)
    EditText pwdEdit;
    @ViewInject(R.id.act_login_act_img_eye)
    ImageView eyeImg;
    @ViewInject(R.id.act_login_act_txt_regits)
    TextView text_regit;
    @ViewInject(R.id.act_login_act_btn_lgn)
    Button loginBtn;
    @ViewInject(R.id.cbRead)
    CheckBox cbRead;
    @ViewInject(R.id.tvAgreement)
    TextView tvAgreement;

    private Intent intent = new Intent();
    /**
     * Stays empty until a String event arrives through getChannelId; login sends whatever value is
     * current, possibly the empty string.
     */
    private String deviceId = "";//推送信息更目标id
    /**
     * Empty means no building was requested; the success callback uses this to choose the next
     * screen.
     */
    private String buildingId = "";
    private TelephonyManager telephonyManager;
    /**
     * Agreement HTML from the server, empty until the fetch succeeds; the agreement tap uses
     * emptiness to decide between fetching and showing.
     */
    private String strAgreementConten = "";

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Only a non-null extra replaces the default, so buildingId never becomes null.
        if (getIntent().getStringExtra("buildingId") != null) {
            buildingId = getIntent().getStringExtra("buildingId");
        }
        loginBtn.setBackgroundDrawable(DrawableUtils.createStateListDrawable(resources.getColor(R.color.tab_select_red), 0.15f, 8));
        String hint1 = "请输入电话号码";
        SpannableString ss1 = new SpannableString(hint1);
        // One span object sizes both the phone and password hints, so they share a text size
        // derived from 30 px.
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(ConvertUtils.px2sp((float) 30), true);
        ss1.setSpan(ass1, 0, ss1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountEdit.setHint(new SpannedString(ss1));
        Utils.setEditTextInhibitInputSpaChat(accountEdit);
        String hint2 = "请输入密码";
        SpannableString ss2 = new SpannableString(hint2);
        ss2.setSpan(ass1, 0, ss2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdEdit.setHint(new SpannedString(ss2));
        // Prefills the account field with the stored login user's account.
        accountEdit.setText(UserUtils.getLoginUserInfo(this.context).getAct());
        //获取协议内容
        getAgreementContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bai), true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Event({R.id.act_login_act_btn_lgn, R.id.act_login_act_txt_regits, R.id.act_login_act_img_eye, R.id.act_login_act_txt_find, R.id.tvAgreement})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_login_act_txt_regits:
                startActivity(new Intent(context, RegitintentActivity.class));
                break;
            case R.id.act_login_act_btn_lgn://正常登录
                // The agreement checkbox gates login; while it is unchecked, only a toast is shown
                // and no request starts.
                if (cbRead.isChecked()) {
                    login(NORMALLOGIN, accountEdit.getText().toString(), pwdEdit.getText().toString(), deviceId, "3", request);
                } else {
                    ToastUtils.showShort("请先阅读《房盟用户服务协议》");
                }
                break;
            case R.id.act_login_act_img_eye:
                // 129 equals TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (128), the masked
                // type set in the else branch, so each tap toggles between masked and visible
                // text.
                if (pwdEdit.getInputType() == 129) {
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Places the cursor after the last character once the input type has changed.
                Editable etable = pwdEdit.getText();
                Selection.setSelection(etable, etable.length());
                break;
            case R.id.act_login_act_txt_find://找回密码
                startActivity(new Intent(context, FindPwdAct.class));
                break;
            case R.id.tvAgreement:
                // A tap while the content is empty only starts the fetch; the popup appears on a
                // later tap, after the fetch has stored the text.
                if (TextUtils.isEmpty(strAgreementConten)) {
                    getAgreementContent();
                } else {
                    showAgreementPopWindow();
                }
                break;
        }
    }

    /**
     * @Description: 获取协议内容
     */
    private void getAgreementContent() {
        Task.GetAgreementContent(this, new RequestBlock() {
            @Override
            public void doSuccess(String msg, Object... values) {
                // The task delivers the parsed AgreementBean as the first value, and its content
                // becomes the HTML the popup shows.
                AgreementBean bean = (AgreementBean) values[0];
                strAgreementConten = bean.getContent();
            }

            @Override
            public void doFailure(String msg, Object... values) {
                AbToastUtil.showToast(context, msg);
            }
        });
    }

    /**
     * @Description: 展示协议内容
     */
    private void showAgreementPopWindow() {
        AgreementPopupWindow agreementPopupWindow = new AgreementPopupWindow(this, strAgreementConten);
        // 设置layout在PopupWindow中显示的位置
        agreementPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Shared callback for the login task; field initialization gives it a value before any click
     * handler passes it to login.
     */
    RequestBlock request = new RequestBlock() {

        @Override
        public void doSuccess(String msg, Object... values) {
            // Closes the progress dialog that login showed before sending the request; the failure
            // branch does the same.
            hideRequestDialog();
            AbToastUtil.showToast(context, msg);
            // Without a buildingId the user goes to the home screen; with one, the detail screen
            // receives the id and this class name as extras.
            if ("".equals(buildingId)) {
                intent.setClass(LoginActivity.this, HomeFragAct.class);
            } else {
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("className", "LoginActivity");
                intent.setClass(LoginActivity.this, HouseDetailNewAct.class);
            }
            startActivity(intent);
            // Finishing removes the login screen from the back stack once the next screen starts.
            finish();
        }

        @Override
        public void doFailure(String msg, Object... values) {
            hideRequestDialog();
            AbToastUtil.showToast(context, msg);

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to exit() and reported as not handled, and super is skipped, so the
        // default back handling does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void getChannelId(String str) {
        deviceId = str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
