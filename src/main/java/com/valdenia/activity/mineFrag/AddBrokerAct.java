/*
 * Screen for adding a new broker or editing an existing one, chosen by the "type" intent extra:
 * "0" means add and "1" means edit. Each resume loads the position choices from a configs request
 * into parallel key and label lists that back the spinner. Submitting checks the form and then
 * posts either an insert or an update request. The edit form can send an SMS verification code,
 * after which a shared timer task counts down on the button through a main-thread Handler before
 * the button can be pressed again.
 */
package com.valdenia.activity.mineFrag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.entity.ConfigsAnalysis;
import com.valdenia.datebase.UserUtils;
import com.valdenia.task.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.data.StrCheckUtils;
import com.lannelor.fmh.util.event.KeyboardUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加/修改经纪人
 */
@ContentView(R.layout.act_add_broker_layout)
public class AddBrokerAct extends BaseActivity {

    /**
     * Title text inside the included top bar; it is set to the add or the edit title in doCreate.
     */
    @ViewInject(value = R.id.top_txt, parentId = R.id.add_broker_top)
    TextView topTitle;
    /**
     * Top-bar right text that acts as the submit button; it is hidden by default and shown in
     * doCreate.
     */
    @ViewInject(value = R.id.top_right_text, parentId = R.id.add_broker_top)
    TextView rightTxt;
    @ViewInject(R.id.edit_real_name)
    EditText realName;
    @ViewInject(R.id.edit_phone_number)
    EditText phoneNumb;
    @ViewInject(R.id.get_msg_code)
    TextView getMsgCode;
    @ViewInject(R.id.msg_code_edit)
    EditText editMsgCode;
    @ViewInject(R.id.spinner_position_select)
    Spinner spinner;
    @ViewInject(R.id.edit_affirm_password)
    EditText affirmPassword;
    @ViewInject(R.id.edit_login_password)
    EditText loginPassword;
    @ViewInject(R.id.change_password_no)
    CheckBox noChangePassword;
    @ViewInject(R.id.change_password_yes)
    CheckBox changePassword;
    @ViewInject(R.id.affirm_password_layout)
    RelativeLayout affirmLayout;
    @ViewInject(R.id.login_password_layout)
    RelativeLayout loginLayout;
    @ViewInject(R.id.get_msg_code_layout)
    RelativeLayout msgCodeLayout;
    @ViewInject(R.id.change_password_layout)
    LinearLayout changePasswordLayout;

    /**
     * Position keys sent to the server, in the same order as positionTypesValues, so a spinner
     * index picks the key for the label shown.
     */
    private List<String> positionTypesKey = new ArrayList<>();
    /**
     * Position labels shown by the spinner adapter; it must stay the same length as
     * positionTypesKey for the index lookup in onItemSelected to work.
     */
    private List<String> positionTypesValues = new ArrayList<>();
    /**
     * "0" sets up the add form and "1" the edit form; any other value leaves the default layout
     * and submits through the edit branch.
     */
    private String type = "";
    private String brokerId = "";
    private String brokerName = "";
    private String brokerTel = "";
    private String positionT = "";
    /**
     * Position key passed in for editing; when it is non-empty it is used to preselect the spinner
     * after the configs arrive.
     */
    private String brokerPosition = "";

    /**
     * Seconds shown on the code button; the timer task counts it down from 60 and resets it to 60
     * when the countdown ends.
     */
    private int countDown = 60;
    /**
     * Replaced by createTimer for each countdown, because a java.util.Timer cannot schedule
     * anything after it has been cancelled.
     */
    private Timer timer = new Timer();
    /**
     * Sent as is_updpasswd: 1 asks the server to change the password and 0 keeps it. It starts at
     * 1 to match the "yes" box that edit mode checks.
     */
    private int is_updpasswd = 1;
    private ConfigsAnalysis.ResultBean configs;
    private ArrayAdapter<String> adapter;
    /**
     * Runs on the main thread so the timer thread never touches the views directly: what=1 shows
     * arg1 seconds in gray, and what=2 restores the prompt text and its normal color.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int restTime = msg.arg1;
                    getMsgCode.setText(restTime + resources.getString(R.string.second_str));
                    getMsgCode.setTextColor(resources.getColor(R.color.text_gray));
                    break;
                case 2:
                    getMsgCode.setText(resources.getString(R.string.get_msg_code_str));
                    getMsgCode.setTextColor(resources.getColor(R.color.top_title_color));
                    break;
            }
        }
    };
    /**
     * Countdown tick, run once a second through createTimer. It sends 60, 59 and so on down to 0.
     * When countDown reaches -1 it posts the reset message, restores 60, makes the button
     * clickable again and cancels the timer. From the first tick to the reset takes about 62
     * seconds.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (countDown < 0) {
                Message message = mHandler.obtainMessage();
                message.what = 2;
                mHandler.sendMessage(message);
                countDown = 60;
                getMsgCode.setClickable(true);
                removeTimer();
                return;
            }
            Message message = mHandler.obtainMessage();
            message.arg1 = countDown--;
            message.what = 1;
            mHandler.sendMessage(message);
        }
    };
    /**
     * Cancelling is allowed from inside the running task; purge then drops the cancelled tasks
     * from the timer's queue.
     */
    private void removeTimer() {
        timer.cancel();
        timer.purge();
    }
    private Gson gson = new Gson();
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        type = getIntent().getStringExtra("type");
        rightTxt.setVisibility(View.VISIBLE);
        // Adapter backed by the label list, so after labels are added, calling
        // notifyDataSetChanged is enough to show them.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, positionTypesValues) {
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                return setCentered(super.getView(position, convertView, parent));
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                return setCentered(super.getDropDownView(position, convertView, parent));
            }

            // Centers the text1 view of the stock spinner layouts, in both the closed spinner and
            // its drop-down rows.
            private View setCentered(View view) {
                TextView txt = (TextView) view.findViewById(android.R.id.text1);
                txt.setGravity(Gravity.CENTER);
                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // In add mode, both fields are made focusable and phoneNumb requests focus last, so it
        // ends up focused. The code and change-password rows are hidden because a new broker sets
        // both passwords directly.
        if ("0".equals(type)) {
            topTitle.setText(R.string.add_broker_title);
            realName.setFocusable(true);
            realName.setFocusableInTouchMode(true);
            realName.requestFocus();
            phoneNumb.setFocusable(true);
            phoneNumb.setFocusableInTouchMode(true);
            phoneNumb.requestFocus();
            affirmLayout.setVisibility(View.VISIBLE);
            getMsgCode.setVisibility(View.GONE);
            msgCodeLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
        } else if ("1".equals(type)) {
            topTitle.setText(R.string.edit_broker_title);
            getMsgCode.setVisibility(View.VISIBLE);
            msgCodeLayout.setVisibility(View.VISIBLE);
            affirmLayout.setVisibility(View.GONE);

            brokerId = getIntent().getStringExtra("brokerId");
            brokerName = getIntent().getStringExtra("brokerName");
            brokerTel = getIntent().getStringExtra("brokerTel");
            brokerPosition = getIntent().getStringExtra("brokerPosition");

            realName.setText(brokerName);
            phoneNumb.setText(brokerTel);
            realName.setFocusable(false);
            realName.setFocusableInTouchMode(false);
            phoneNumb.setFocusable(false);
            phoneNumb.setFocusableInTouchMode(false);
            changePasswordLayout.setVisibility(View.VISIBLE);
            // This runs before the checkbox listeners are attached, so it does not fire them; the
            // visible rows and is_updpasswd=1 are set by hand instead.
            changePassword.setChecked(true);
        }


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen label index to its key; positionT stays "" until the spinner
                // reports a selection.
                positionT = positionTypesKey.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The two boxes act as a radio pair: checking one unchecks the other and sets
        // is_updpasswd. Unchecking a box does nothing on its own, so the state follows the box
        // checked last.
        changePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows the code and new-password rows and sets the flag to 1.
                if (isChecked) {
                    msgCodeLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.VISIBLE);
                    noChangePassword.setChecked(false);
                    getMsgCode.setVisibility(View.VISIBLE);
                    is_updpasswd = 1;
                }
            }
        });

        noChangePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hides the code and password rows and sets the flag to 0, so the update keeps the
                // existing password.
                if (isChecked) {
                    msgCodeLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.GONE);
                    changePassword.setChecked(false);
                    getMsgCode.setVisibility(View.GONE);
                    is_updpasswd = 0;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the position configs each time the screen comes to the foreground.
        getConfigs();
    }


    /**
     * Posts the session sid and parses the reply with Gson into ConfigsAnalysis. If the parse
     * yields nothing or has no result, the lists are left unchanged. Otherwise keyposition and
     * valueposition are appended in step and the adapter is refreshed.
     */
    private void getConfigs() {
        OkHttpUtils.post().url("https://app.example/index.php/Agent2/Catesearch/configs")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ConfigsAnalysis configsAnalysis = gson.fromJson(response, new TypeToken<ConfigsAnalysis>() {
                }.getType());
                if (configsAnalysis != null) {
                    configs = configsAnalysis.getResult();
                }
                if (configs == null) {
                    return;
                }
                positionTypesValues.addAll(configs.getValueposition());
                positionTypesKey.addAll(configs.getKeyposition());
                adapter.notifyDataSetChanged();

                // For example, with keys [a,b,c] and brokerPosition "b", this selects index 1.
                // Selecting fires onItemSelected, which sets positionT to "b".
                if (!"".equals(brokerPosition)) {
                    spinner.setSelection(positionTypesKey.indexOf(brokerPosition));
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the screen goes away.
        KeyboardUtils.closeSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * xUtils binds these three view ids to this handler; the method may stay private.
     */
    @Event(value = {R.id.top_img_back, R.id.top_right_text, R.id.get_msg_code})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                KeyboardUtils.closeSoftInput(this);
                finish();
                break;
            case R.id.top_right_text:
                KeyboardUtils.closeSoftInput(this);
                commitData();
                break;
            // Checks the phone number with checkMobileNo, whose empty result means invalid, before
            // asking for a code for that number.
            case R.id.get_msg_code://获取验证码
                String tels = phoneNumb.getText().toString();
                String result = StrCheckUtils.checkMobileNo(tels);
                if (TextUtils.isEmpty(result)) {
                    AbToastUtil.showToast(context, "请输入正确的手机号码！");
                    return;
                }
                Task.GetTelCertTask(context, phoneNumb.getText().toString(), new RequestBlock() {
                    @Override
                    public void doSuccess(String message, Object... extr) {
                        AbToastUtil.showToast(context, message);
                        // The countdown starts only after the request succeeds, and the button
                        // stays unclickable until the timer task restores it.
                        createTimer();
                        getMsgCode.setClickable(false);//设置不能点击
                    }

                    @Override
                    public void doFailure(String message, Object... extr) {
                        AbToastUtil.showToast(context, message);
                        getMsgCode.setClickable(true);//设置可以点击
                    }
                });
                break;
        }
    }

    /**
     * 提交经纪人数据到服务器
     */
    private void commitData() {
        // Validation stops at the first problem found: name, then phone number, then the checks
        // for the mode. Each failure shows one toast and sends nothing.
        String newPwd = loginPassword.getText().toString();
        String confirmPwd = affirmPassword.getText().toString();

        if (TextUtils.isEmpty(realName.getText().toString())) {
            AbToastUtil.showToast(context, "请输入真实姓名！");
            return;
        }
        String result = StrCheckUtils.checkMobileNo(phoneNumb.getText().toString());
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(context, "请输入正确的手机号码！");
            return;
        }

        if ("0".equals(type)) {
            if (TextUtils.isEmpty(newPwd)) {
                AbToastUtil.showToast(context, "新密码不能为空！");
                return;
            }
            if (TextUtils.isEmpty(confirmPwd)) {
                AbToastUtil.showToast(context, "确认密码不能为空！");
                return;
            }
            // Length must be from 6 to 16 inclusive: 5 characters are rejected and 16 are
            // accepted.
            if (newPwd.length() < 6 || newPwd.length() > 16 ) {
                AbToastUtil.showToast(context, "密码长度必须是大于等于6且小于等于16！");
                return;
            }
            if (confirmPwd.length() < 6 || confirmPwd.length() > 16 ) {
                AbToastUtil.showToast(context, "密码长度必须是大于等于6且小于等于16！");
                return;
            }
            if (!newPwd.equals(confirmPwd)) {
                AbToastUtil.showToast(context, "密码不一致，请重新输入密码！");
                return;
            }

            // Insert request carrying the sid, name, phone, both password fields and the chosen
            // position key.
            OkHttpUtils.post().url("https://app.example/index.php/Agent2/AgentInfo/insert")
                    .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                    .addParams("trueName", realName.getText().toString())
                    .addParams("tel", phoneNumb.getText().toString())
                    .addParams("password", loginPassword.getText().toString())
                    .addParams("repassword", affirmPassword.getText().toString())
                    .addParams("position", positionT)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AbToastUtil.showToast(context, e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The message is shown whatever the outcome; only code "10000" closes the
                    // screen. A reply that is not JSON is only logged.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        AbToastUtil.showToast(context, message);
                        if ("10000".equals(code)) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {

            // A new password and a code are required only when changing the password; unlike add
            // mode, no length or confirm check is made here.
            if (changePassword.isChecked()) {
                if (TextUtils.isEmpty(newPwd)) {
                    AbToastUtil.showToast(context, "新密码不能为空！");
                    return;
                }
                String verCode = editMsgCode.getText().toString();
                if (TextUtils.isEmpty(verCode)) {
                    AbToastUtil.showToast(context, "请输入验证码！");
                    return;
                }

            }

            // Update request: password and telCertNo are sent even when is_updpasswd is 0, and the
            // server is left to use the flag to decide.
            OkHttpUtils.post().url("https://app.example/index.php/Agent2/AgentInfo/reClientPwd")
                    .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                    .addParams("id", brokerId)
                    .addParams("tel", brokerTel)
                    .addParams("position", positionT)
                    .addParams("is_updpasswd", String.valueOf(is_updpasswd))
                    .addParams("password", loginPassword.getText().toString())
                    .addParams("telCertNo", editMsgCode.getText().toString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AbToastUtil.showToast(context, e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // Same handling as insert: show the message, and close only on code "10000".
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        AbToastUtil.showToast(context, message);
                        if ("10000".equals(code)) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }


    }


    /**
     * Wraps the shared timerTask in a fresh TimerTask, because one TimerTask instance can be
     * scheduled only once. The first tick comes after 1 s and the rest every 1 s.
     */
    private void createTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        }, 1000, 1000);
    }

}
