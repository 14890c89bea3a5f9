/*
 * Main screen that switches among five fragments with a bottom tab bar and shows a message badge.
 * doCreate takes the five fragments from the layout into the inherited `fragments` array and shows
 * index 0. It also shows a rules dialog on first run, requests message counts for the badge and
 * starts an update check. beforCreate fetches server configs over OkHttp into the static
 * `configs`. A tab click calls showFragment and ChangeBtnClick with the same index, so the visible
 * fragment and the highlighted tab stay in step. MassageFrag can also set the badge through
 * SendMessageValue.
 */
package com.valdenia.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.BaseActivity.FmhFragment;
import com.valdenia.analysis.MessageAnalysis;
import com.valdenia.analysis.entity.ConfigsAnalysis;
import com.valdenia.datebase.UserUtils;
import com.valdenia.task.Task;
import com.valdenia.utils.UpdateApk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.ui.dialog.DialogFactory;
import com.lannelor.fmh.util.file.SharedPreferenceUtil;
import com.lannelor.fmh.util.network.HHJsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述 主页
 */
@ContentView(R.layout.home_frag_act)
public class HomeFragAct extends BaseActivity implements MassageFrag.CallBackValue {

    @ViewInject(R.id.radio_button_one_img)
    private ImageView oneImg;

    @ViewInject(R.id.radio_button_two_img)
    private ImageView twoImg;

    @ViewInject(R.id.radio_button_three_img)
    private ImageView threeImg;

    @ViewInject(R.id.radio_button_four_img)
    private ImageView fourImg;

    @ViewInject(R.id.radio_button_five_img)
    private ImageView fiveImg;

    @ViewInject(R.id.radio_button_one_text)
    private TextView oneTxt;

    @ViewInject(R.id.radio_button_two_text)
    private TextView twoTxt;

    @ViewInject(R.id.radio_button_three_text1)
    private TextView threeTxt;

    @ViewInject(R.id.radio_button_four_text)
    private TextView fourTxt;

    @ViewInject(R.id.radio_button_five_text)
    private TextView fiveTxt;

    @ViewInject(R.id.msg_number)
    private TextView msg_number;
    /**
     * Per-type message counts kept across responses; requestBlock only overwrites a field when its
     * type reports a positive count, so a type that later reports 0 keeps its earlier value.
     */
    private int buiding, oldClient, newClient;
    /**
     * Static, so other classes can read it without holding this activity; it stays null until a
     * configs response with code "10000" arrives and parses.
     */
    public static ConfigsAnalysis.ResultBean configs;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Indices 0 to 4 match the five tabs and the ids used in radioOnClick and ChangeBtnClick;
        // the fragments are looked up in the inflated layout rather than created here.
        fragments = new FmhFragment[5];
        fragments[0] = (FmhFragment) getFragManager().findFragmentById(R.id.home_frag_house);
        fragments[1] = (FmhFragment) getFragManager().findFragmentById(R.id.home_frag_tookeen);
        fragments[2] = (FmhFragment) getFragManager().findFragmentById(R.id.home_frag_client);
        fragments[3] = (FmhFragment) getFragManager().findFragmentById(R.id.home_frag_massage);
        fragments[4] = (FmhFragment) getFragManager().findFragmentById(R.id.home_frag_my);
        showFragment(0);
        // The "first" preference acts as a shown-once flag for the rules dialog.
        String first = SharedPreferenceUtil.getValue(context, "first");

        // Fresh install: the value is empty, so it is set to "true" and the dialog shows; on later
        // launches it reads "true" and the dialog is skipped, unless the value is ever "false"
        // again.
        if (TextUtils.isEmpty(first) || "false".equals(first)) {
            SharedPreferenceUtil.setValue(context, "first", "true");
            // The dialog is inflated from R.layout.client_rule_act; the 0.9f argument goes to
            // DialogFactory as given.
            final Dialog dialog = DialogFactory.createOrignalDialog(context, R.layout.client_rule_act, 0.9f);
            // The dialog's own back image is the only close control wired here.
            ImageView close = (ImageView) dialog.findViewById(R.id.top_img_back);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        // The badge is first filled from this request; MassageFrag can later replace it through
        // SendMessageValue.
        Task.MessageTask(context, requestBlock);
        getUpdateAPK();
    }

    /**
     * The empty callback means this activity does nothing further when UpdateApk reports back.
     */
    private void getUpdateAPK() {
        new UpdateApk(this, context, new UpdateApk.UpdateBack() {
            @Override
            public void callback() {
            }
        }).Update();

    }
    @Override
    protected void beforCreate() {
        super.beforCreate();
        getConfigs();
    }

    /**
     * Posts the logged-in user's sid plus a fixed extra parameter and, on success, stores only the
     * result part of the response in the static configs.
     */
    private void getConfigs() {
        OkHttpUtils.post()
                .url("https://api.example/index.php/Agent2/Catesearch/configs")
                .addParams("sid",UserUtils.getLoginUserInfo(context).getSid())
                .addParams("testuu", "debug")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged, so configs keeps whatever value it had
                        // before.
                        LogUtils.d("配置：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.d("配置：" + response);
                        // A body that cannot be read as a JSON map is ignored without any message.
                        Map<String, Object> map = HHJsonUtil.getMapForJson(response);
                        if (map != null) {
                            String code = (String) map.get("code");
                            String message = (String) map.get("message");
                            // Only code "10000" counts as success; any other code shows the
                            // server's message as a long toast and leaves configs unchanged.
                            if (code.equals("10000")) {
                                // The full body is parsed a second time with Gson, this time into
                                // the typed ConfigsAnalysis.
                                ConfigsAnalysis configsAnalysis = gson.fromJson(response,
                                        new TypeToken<ConfigsAnalysis>() {
                                        }.getType());
                                if (configsAnalysis != null) {
                                    configs = configsAnalysis.getResult();
                                }
                            } else {
                                ToastUtils.showLong(message);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the badge from the message-list response by summing counts for types 1, 2 and 3; list
     * entries of any other type are ignored.
     */
    RequestBlock requestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... object) {
            MessageAnalysis analysis = (MessageAnalysis) object[0];
            if (analysis != null) {
                List<MessageAnalysis.ListBean> list = analysis.getList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MessageAnalysis.ListBean bean = list.get(i);
                        // Entries with a count of 0 or less are skipped and do not reset the
                        // matching field.
                        if (bean.getDynamicCount() > 0) {
                            if (bean.getType() == 1) { //楼盘
                                buiding = bean.getDynamicCount();
                            } else if (bean.getType() == 2) {
                                oldClient = bean.getDynamicCount();
                            } else if (bean.getType() == 3) {
                                newClient = bean.getDynamicCount();
                            }
                        }
                    }
                }
            }
            // Example: type 1 reports 3 and type 3 reports 2 with no type 2 entry, giving 3 + 0 +
            // 2 = 5 and a badge of "5"; a total of 0 hides the badge.
            int number = buiding + newClient + oldClient;
            if (number == 0) {
                msg_number.setVisibility(View.GONE);
            } else {
                msg_number.setText(String.valueOf(number));
                msg_number.setVisibility(View.VISIBLE);
            }
        }

        // A failed request leaves the badge as it was.
        @Override
        public void doFailure(String message, Object... object) {

        }
    };

    /**
     * Each tab id maps to one index, used both to show the fragment and to recolour the tab bar.
     */
    @Event({R.id.radio_button_one, R.id.radio_button_two, R.id.radio_button_three1, R.id.radio_button_four, R.id.radio_button_five})
    private void radioOnClick(View v) {
        /**
         * 切换并上色
         */
        switch (v.getId()) {
            case R.id.radio_button_one:
                showFragment(0);
                ChangeBtnClick(0);
                break;
            case R.id.radio_button_two:
                showFragment(1);
                ChangeBtnClick(1);
                break;
            case R.id.radio_button_three1:
                showFragment(2);
                ChangeBtnClick(2);
                break;
            case R.id.radio_button_four:
                showFragment(3);
                ChangeBtnClick(3);
                break;
            case R.id.radio_button_five:
                showFragment(4);
                ChangeBtnClick(4);
                break;
        }
    }

    /**
     * Resets all five tabs on each call: the chosen index gets its selected icon and colour
     * fm_004EA2, the others their plain icon and fm_999999; an index outside 0 to 4 changes
     * nothing.
     */
    public void ChangeBtnClick(int id) {
        switch (id) {
            case 0:
                oneImg.setImageResource(R.drawable.img_homes_new);
                oneTxt.setTextColor(resources.getColor(R.color.fm_004EA2));

                twoImg.setImageResource(R.drawable.img_stroe_new);
                twoTxt.setTextColor(resources.getColor(R.color.fm_999999));

                // Tab three sets text before image, unlike the other tabs; the result is the same.
                threeTxt.setTextColor(resources.getColor(R.color.fm_999999));
                threeImg.setImageResource(R.drawable.img_home_report_new);

                fourImg.setImageResource(R.drawable.img_nomessage_new);
                fourTxt.setTextColor(resources.getColor(R.color.fm_999999));

                fiveImg.setImageResource(R.drawable.img_nomy_new);
                fiveTxt.setTextColor(resources.getColor(R.color.fm_999999));
                break;
            case 1:
                oneImg.setImageResource(R.drawable.img_nohome_new);
                oneTxt.setTextColor(resources.getColor(R.color.fm_999999));

                twoImg.setImageResource(R.drawable.img_store_select_new);
                twoTxt.setTextColor(resources.getColor(R.color.fm_004EA2));

                threeTxt.setTextColor(resources.getColor(R.color.fm_999999));
                threeImg.setImageResource(R.drawable.img_home_report_new);


                fourImg.setImageResource(R.drawable.img_nomessage_new);
                fourTxt.setTextColor(resources.getColor(R.color.fm_999999));

                fiveImg.setImageResource(R.drawable.img_nomy_new);
                fiveTxt.setTextColor(resources.getColor(R.color.fm_999999));
                break;
            case 2:
                oneImg.setImageResource(R.drawable.img_nohome_new);
                oneTxt.setTextColor(resources.getColor(R.color.fm_999999));

                twoImg.setImageResource(R.drawable.img_stroe_new);
                twoTxt.setTextColor(resources.getColor(R.color.fm_999999));

                threeTxt.setTextColor(resources.getColor(R.color.fm_004EA2));
                // Only this case uses the selected icon for tab three; the other four cases give
                // it the plain report icon.
                threeImg.setImageResource(R.drawable.img_home_reported_new);

                fourImg.setImageResource(R.drawable.img_nomessage_new);
                fourTxt.setTextColor(resources.getColor(R.color.fm_999999));

                fiveImg.setImageResource(R.drawable.img_nomy_new);
                fiveTxt.setTextColor(resources.getColor(R.color.fm_999999));
                break;

            case 3:
                oneImg.setImageResource(R.drawable.img_nohome_new);
                oneTxt.setTextColor(resources.getColor(R.color.fm_999999));

                twoImg.setImageResource(R.drawable.img_stroe_new);
                twoTxt.setTextColor(resources.getColor(R.color.fm_999999));

                threeTxt.setTextColor(resources.getColor(R.color.fm_999999));
                threeImg.setImageResource(R.drawable.img_home_report_new);

                fourImg.setImageResource(R.drawable.img_message_select_new);
                fourTxt.setTextColor(resources.getColor(R.color.fm_004EA2));

                fiveImg.setImageResource(R.drawable.img_nomy_new);
                fiveTxt.setTextColor(resources.getColor(R.color.fm_999999));
                break;

            case 4:
                oneImg.setImageResource(R.drawable.img_nohome_new);
                oneTxt.setTextColor(resources.getColor(R.color.fm_999999));

                twoImg.setImageResource(R.drawable.img_stroe_new);
                twoTxt.setTextColor(resources.getColor(R.color.fm_999999));

                threeTxt.setTextColor(resources.getColor(R.color.fm_999999));
                threeImg.setImageResource(R.drawable.img_home_report_new);

                fourImg.setImageResource(R.drawable.img_nomessage_new);
                fourTxt.setTextColor(resources.getColor(R.color.fm_999999));

                fiveImg.setImageResource(R.drawable.img_my_select_new);
                fiveTxt.setTextColor(resources.getColor(R.color.fm_004EA2));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // curFrag is inherited; when it is a HouseFrag, fragments[0] is asked, so this relies
            // on the house fragment being at index 0.
            if (curFrag instanceof HouseFrag) {
                // ifExit decides whether back leaves the app; when it returns false, nothing
                // happens here.
                boolean b = ((HouseFrag) fragments[0]).ifExit();
                if (b) {
                    exit();
                }
            } else {
                exit();
            }
            // Returning false for back in every branch bypasses super.onKeyDown, so the default
            // back handling never runs for this key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void SendMessageValue(String values) {
        // Only the exact string "0" hides the badge; any other value, including an empty string,
        // is shown as given.
        if ("0".equals(values)) {
            msg_number.setVisibility(View.GONE);
        } else {
            msg_number.setText(values);
            msg_number.setVisibility(View.VISIBLE);
        }
    }

}
