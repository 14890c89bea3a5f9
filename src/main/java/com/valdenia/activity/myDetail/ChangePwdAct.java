/*
 * Lets the signed-in user change their password using three fields: the current password, the new
 * one and the new one repeated. Pressing confirm runs local checks in order and stops at the first
 * failure with a toast: the new password is empty, the new password equals the stored one, or the
 * two new entries differ. When all checks pass, UpdatePwdTask sends the three values. On success
 * the user is logged out and sent to the login screen, and on failure the error text is shown.
 */
package com.valdenia.activity.myDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.welcome.LoginActivity;
import com.valdenia.datebase.UserUtils;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_change_pwd_act)
public class ChangePwdAct extends BaseActivity {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.act_change_pwd_edit_cur)
    EditText curEdit;
    @ViewInject(R.id.act_change_pwd_edit_reset)
    EditText resetEdit;
    @ViewInject(R.id.act_change_pwd_edit_verify)
    EditText verifyEdit;
    @ViewInject(R.id.act_change_pwd_btn_confirm)
    Button confirmBtn;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("修改密码");
    }

    @Event(parentId = R.id.top_layout, value = {R.id.top_img_back, R.id.act_change_pwd_btn_confirm})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.act_change_pwd_btn_confirm:
                // Only the new-password field is checked for emptiness, and the current-password
                // field is sent as typed.
                if (TextUtils.isEmpty(resetEdit.getText().toString())) {
                    AbToastUtil.showToast(context, "请输入密码！");
                    return;
                }
                // Compares the new password with the password stored for the logged-in user and
                // stops when they are equal.
                if (resetEdit.getText().toString().equals(UserUtils.getLoginUserInfo(context).getPwd())) {
                    AbToastUtil.showToast(context, "密码不正确！");
                    return;
                }
                // The new password and its repetition must match exactly, case included, before
                // any request is made.
                if (!resetEdit.getText().toString().equals(verifyEdit.getText().toString())) {
                    AbToastUtil.showToast(context, "密码不一致，请重新输入密码！");
                    return;
                }
                Task.UpdatePwdTask(context, curEdit.getText().toString(), resetEdit.getText().toString(), verifyEdit.getText().toString(), new RequestBlock() {
                    @Override
                    public void doSuccess(String message, Object... args) {
                        // Logging out before opening LoginActivity and finishing this screen means
                        // the user must sign in again.
                        UserUtils.logout(context);
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void doFailure(String error, Object... args) {
                        AbToastUtil.showToast(context, error);
                    }
                });
                break;
        }
    }
}
