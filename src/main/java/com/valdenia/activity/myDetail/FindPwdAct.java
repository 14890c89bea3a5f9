/*
 * Runs the reset-password flow: entering a phone number, requesting an SMS code, and submitting
 * that code with a new password. The phone field's watcher keeps checkAvailable true only for
 * exactly 11 characters, which the code request requires. A successful code request starts a Timer
 * that ticks each second and posts messages to WelBtnHandler, which shows the remaining seconds on
 * the get-code text and restores its label when the countdown ends. Both the back button and the
 * end of the countdown cancel the timer through removeTimer.
 */
package com.valdenia.activity.myDetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.event.KeyboardUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_find_pwd_act)
public class FindPwdAct extends BaseActivity {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;

    @ViewInject(R.id.act_find_pwd_edit_tel)
    EditText telEdit;
    @ViewInject(R.id.act_find_pwd_edit_verify)
    EditText verifyEdit;
    @ViewInject(R.id.act_find_pwd_edit_reset)
    EditText resetEdit;
    @ViewInject(R.id.act_find_pwd_edit_auth)
    EditText authEdit;
    @ViewInject(R.id.act_find_pwd_txt_tel_hint)
    TextView telHintTxt;
    @ViewInject(R.id.act_find_pwd_txt_auth_get)
    TextView authGetTxt;
    @ViewInject(R.id.act_find_pwd_btn_confirm)
    Button confirmBtn;

    /**
     * Set by the phone watcher and read before a code request; true only for exactly 11
     * characters.
     */
    private boolean checkAvailable = false;

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so
     * messages are handled on the looper of that thread.
     */
    WelBtnHandler welBtnHandler = new WelBtnHandler();
    /**
     * createTimer replaces this for each countdown, because a cancelled Timer accepts no new
     * tasks.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left in the countdown; each tick sends the current value and then decrements it.
     */
    private int countDown = 60;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("找回密码");

        telEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An entry of 11 characters clears the hint, while 10 or 12 characters leave
                // checkAvailable false and show the length hint.
                checkAvailable = (s.length() == 11);
                if (count == 0) {
                    telHintTxt.setText("");
                }
                if (checkAvailable) {
                    telHintTxt.setText("");
                } else {
                    telHintTxt.setText("位数不正确");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Event(parentId = R.id.top_layout, value = {R.id.top_img_back, R.id.act_find_pwd_txt_auth_get, R.id.act_find_pwd_btn_confirm})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                // The timer is cancelled before finish so no further ticks are posted after the
                // screen closes.
                KeyboardUtils.hideInputMethod(context, view);
                removeTimer();
                finish();
                break;
            case R.id.act_find_pwd_txt_auth_get:
                // The empty check runs first, so an empty field gets its own message before the
                // length check.
                if (TextUtils.isEmpty(telEdit.getText().toString())) {
                    AbToastUtil.showToast(context, "请输入电话号码！");
                    return;
                }
                if (!checkAvailable) {
                    AbToastUtil.showToast(context, "请填写正确的手机号码");
                    return;
                }
                Task.GetTelCertTask(context, telEdit.getText().toString(), new RequestBlock() {
                    @Override
                    public void doSuccess(String message, Object... data) {
                        AbToastUtil.showToast(context, message);
                        // The countdown starts only after the server accepts the request, and
                        // making the text unclickable blocks repeat requests until the countdown
                        // ends.
                        createTimer();
                        authGetTxt.setClickable(false);
                    }

                    @Override
                    public void doFailure(String message, Object... data) {
                        AbToastUtil.showToast(context, message);
                        authGetTxt.setClickable(true);
                    }
                });
                break;
            case R.id.act_find_pwd_btn_confirm:
                // The password is checked before the code; the phone number is sent as typed,
                // without the 11-character check used for the code request.
                if (TextUtils.isEmpty(resetEdit.getText().toString())) {
                    AbToastUtil.showToast(context, "请输入密码！");
                } else if (TextUtils.isEmpty(authEdit.getText().toString())) {
                    AbToastUtil.showToast(context, "请输入验证码！");
                } else {
                    // Arguments are the phone number, then the code, then the new password.
                    Task.ResetPwdTask(context, telEdit.getText().toString(), authEdit.getText().toString(), resetEdit.getText().toString(), new RequestBlock() {
                        @Override
                        public void doSuccess(String message, Object... data) {
                            AbToastUtil.showToast(context, message);
                            finish();
                        }

                        @Override
                        public void doFailure(String message, Object... data) {
                            AbToastUtil.showToast(context, message);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Tick body run by the wrapper task that createTimer schedules, so it runs on the Timer
     * thread; the label text is updated by posting messages to welBtnHandler.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Starting from 60, the ticks send 60 down to 0; the tick after 0 finds -1, sends the
            // end message and stops the timer, so the label resets on the 62nd tick, about 62
            // seconds after the code request.
            if (countDown < 0) {
                // 发送消息，更改按钮的状态
                Message message = Message.obtain();
                message.what = 2;
                welBtnHandler.sendMessage(message);

                // 倒计时归位，按钮可点击状态
                countDown = 60;
                authGetTxt.setClickable(true);
                removeTimer();

            } else {
                // 发送消息，更改按钮的状态
                Message message = Message.obtain();
                // The value is sent before the decrement, so the first tick shows 60.
                message.arg1 = countDown--;
                message.what = 1;
                welBtnHandler.sendMessage(message);
            }

        }
    };

    private void createTimer() {
        // Cancels any running countdown first, so another successful request restarts from 60
        // instead of running two timers at once.
        removeTimer();
        countDown = 60;
        // The first tick comes after one second, then one tick every second.
        this.timer = new Timer();
        // 每次调度一个新的包装任务，同一个 TimerTask 不能被重复调度
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        }, 1000, 1000);
    }

    private void removeTimer() {
        // cancel stops the timer and drops its scheduled tasks; purge removes cancelled tasks from
        // the timer's queue.
        timer.cancel();
        timer.purge();
    }

    // 用于获取验证码按钮的更改
    private class WelBtnHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 1 carries the seconds left in arg1, and what 2 marks the end of the countdown.
            switch (msg.what) {
                case 1:
                    // 当前倒计时秒数
                    int restTime = msg.arg1;
                    // Shows the number followed by the seconds suffix; for example, arg1 45
                    // displays as 45 with the suffix, in the gray text color.
                    authGetTxt.setText(Integer.toString(restTime) + "秒");
                    authGetTxt.setTextColor(resources.getColor(R.color.text_gray));
                    break;

                case 2:
                    // 倒计时结束
                    authGetTxt.setText("获取验证码");
                    // Restores the original label and the title color once the countdown is over.
                    authGetTxt.setTextColor(resources.getColor(R.color.title));
                    break;
            }
        }
    }
}
