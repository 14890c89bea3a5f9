/*
 * Drives an account-application form: it collects an area, a name, a mobile number and optional
 * company and referee fields, then posts them to the server. On creation it requests the province
 * list. Tapping the area row opens a popup where picking a province fetches its cities, and
 * picking a city writes "province city" into the area text. getData routes each response to
 * initData by level, and every HTTP status code is passed through mHandler so that 404 and 502
 * show a toast. The isCilck flag blocks a second submission while one is pending.
 */
package com.valdenia.activity.welcome;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.adapter.ListParentAdapter;
import com.valdenia.adapter.ListSubclassAdapter;
import com.valdenia.adapter.ListgrandsonAdapter;
import com.valdenia.analysis.RegitBean;
import com.valdenia.analysis.RegitBeans;
import com.valdenia.analysis.RegitBeanss;
import com.valdenia.utils.Utils;
import com.lannelor.fmh.ui.third.dropDownMenu.DropdownEndAdapter;
import com.lannelor.fmh.ui.third.dropDownMenu.DropdownStartAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.event.KeyboardUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen; the click listener handles the back arrow, the area row and the submit
 * button, switching on the view id.
 */
public class RegitintentActivity extends LoginBaseActivity implements View.OnClickListener {
    private ImageView top_img_back;
    private EditText edit_company, edit_name, edit_phome;
    private LinearLayout proviceLayout;
    private TextView selectProvice, top_txt;
    private EditText edit_inviter;
    private Button submitBtn;

    private PopupWindow pw;
    /**
     * province and city hold the keys of the chosen entries, not their display text, and are sent
     * as-is by submitData.
     */
    private String province, city, joinWay;
    /**
     * Parallel lists: index i of a keys list and index i of its values list come from the same
     * result entry, with keys used for requests and values shown in the lists.
     */
    private List<String> proviceKeys, proviceValues, cityKeys, cityValues;
    private DropdownStartAdapter provinceAda;
    private DropdownEndAdapter cityAda;
    /**
     * Accumulates the area label shown in selectProvice; a province pick starts it fresh and a
     * city pick appends to it.
     */
    private StringBuffer sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_regit_new_layout);
        proviceKeys = new ArrayList<>();
        proviceValues = new ArrayList<>();
        cityKeys = new ArrayList<>();
        cityValues = new ArrayList<>();
        // Fetches provinces early so the list is usually filled before the user opens the picker.
        getData("", 0);
        initView();
    }

    RegitBean regitbean;
    RegitBeans regitbeans;
    RegitBeanss regitbeanss;
    Gson gson = new Gson();
    List<String> data = new ArrayList<>();

    /**
     * 参数 不同的地址请求 0 省 1地市 2 地区
     *
     * @param decode
     * @param num
     */
    private void getData(final String decode, final int num) {
        // Sends pid as the parent key (empty for the top level) and hands the body to initData
        // together with num, so the same endpoint serves every level.
        OkHttpUtils.get().url("http://service.example/index.php/Agent2/Login/getCity")
                .addParams("pid", decode)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only timeouts are reported here; other failures pass silently apart from the
                // status toast from validateReponse.
                if (e instanceof SocketTimeoutException) {
                    AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                initData(response, num);
            }

            @Override
            public boolean validateReponse(Response response, int id) {
                // Posting the status through mHandler lets the toast run on the thread that
                // created the activity rather than in the HTTP callback; the default validation
                // still decides success.
                int code = response.networkResponse().code();
                Message msg = mHandler.obtainMessage();
                msg.arg1 = code;
                mHandler.sendMessage(msg);
                return super.validateReponse(response, id);
            }

        });
    }

    private boolean isnochoose;

    private void initView() {
        edit_company = findViewById(R.id.act_regit_company);
        edit_name = findViewById(R.id.act_regit_name);
        edit_phome = findViewById(R.id.act_regit_tel);
        proviceLayout = findViewById(R.id.city_select_layout);
        selectProvice = findViewById(R.id.provice_city_text);

        edit_inviter = findViewById(R.id.act_regist_referee);
        submitBtn = findViewById(R.id.act_regit_btn_confirm);
        //top
        top_txt = findViewById(R.id.top_txt);
        top_txt.setText("申请账号");
        top_img_back = findViewById(R.id.top_img_back);

        top_img_back.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        proviceLayout.setOnClickListener(this);

    }

    private boolean ischoose = true;

    /**
     * Picks the bean type by num: 0 refills the province lists, 1 refills the city lists and
     * refreshes the city adapter, and 2 hands off to setData3.
     */
    private void initData(String response, int num) {

        if (num == 0) {
            regitbean = gson.fromJson(response, new TypeToken<RegitBean>() {
            }.getType());
            if (regitbean != null) {
                // Clearing before the loop keeps repeated responses from appending duplicate
                // entries to the lists.
                if (proviceValues != null) {
                    proviceValues.clear();
                    proviceKeys.clear();
                }
                for (int i = 0; i < regitbean.result.size(); i++) {
                    proviceKeys.add(regitbean.result.get(i).name);
                    proviceValues.add(regitbean.result.get(i).value);
                }
            }

        }
        if (num == 1) {
            regitbeans = gson.fromJson(response, new TypeToken<RegitBeans>() {
            }.getType());
            if (regitbeans != null) {
                if (cityValues != null) {
                    cityKeys.clear();
                    cityValues.clear();
                }
                for (int i = 0; i < regitbeans.result.size(); i++) {
                    cityKeys.add(regitbeans.result.get(i).name);
                    cityValues.add(regitbeans.result.get(i).value);
                }
                // cityAda is created in showProviceView, which issues the level-1 requests that
                // reach this line, so it is set by the time a city response arrives from there.
                cityAda.notifyDataSetChanged();
            }

        }
        if (num == 2) {
            regitbeanss = gson.fromJson(response, new TypeToken<RegitBeanss>() {
            }.getType());
            setData3();
        }

    }

    Dialog imgdialong;
    private ListSubclassAdapter subclassadapter;
    private ListParentAdapter parentadapter;
    private ListgrandsonAdapter grandsonadapter;
    private ListView  lit_parent, lit_subclass, lit_grandson;
    private ImageView shut;

    /**
     * Binds the third-level results to lit_grandson; lit_grandson is assigned only in lookCity, so
     * that must run before a level-2 response lands here.
     */
    public void setData3() {

        grandsonadapter = new ListgrandsonAdapter(RegitintentActivity.this, regitbeanss.result);
        lit_grandson.setAdapter(grandsonadapter);
        lit_grandson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imgdialong.dismiss();


            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                KeyboardUtils.hideInputMethod(context, v);
                finish();
                break;
            case R.id.city_select_layout:
                KeyboardUtils.hideInputMethod(context, v);
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                // The popup is dismissed first so that showProviceView builds a new one against
                // the current lists.
                showProviceView(proviceLayout, proviceValues, cityValues);
                break;
            case R.id.act_regit_btn_confirm:
                // isCilck is false while a submission is in flight, so repeated taps do nothing
                // until submitData or its callback restores it.
                if (isCilck) {
                    submitData();
                }
                break;
        }
    }

    /**
     * 省份城市选择框
     *
     * @param selectProvice
     * @param proviceValues
     * @param cityValues
     */
    private void showProviceView(View selectProvice, List<String> proviceValues, List<String> cityValues) {
        View popuView = LayoutInflater.from(this).inflate(R.layout.popuwindow_list_layout, null);
        // A popup that is already showing is dismissed and reused; otherwise a new one is created,
        // so only one picker is on screen at a time.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        } else {
            pw = new PopupWindow(this);
        }
        pw.setContentView(popuView);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // Matches the popup width to the anchor row and uses half the screen height, anchored to
        // the bottom of the window.
        pw.setWidth(selectProvice.getWidth());
        pw.setHeight(Utils.getScreenHeight(this) / 2);
        pw.showAtLocation(selectProvice, Gravity.BOTTOM, 0, 0);
        ListView list_provice = popuView.findViewById(R.id.list_city);
        ListView list_city = popuView.findViewById(R.id.list_city_area);
        /**收缩菜单**/
        (popuView.findViewById(R.id.delect_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        provinceAda = new DropdownStartAdapter(context, proviceValues);
        list_provice.setAdapter(provinceAda);
        list_provice.setDivider(null);
        provinceAda.notifyDataSetChanged();
        cityAda = new DropdownEndAdapter(context, cityValues);
        list_city.setAdapter(cityAda);
        list_city.setDivider(null);
        cityAda.notifyDataSetChanged();
        addListViewAnima(list_city);
        addListViewAnima(list_provice);
        sb = new StringBuffer();
        // Preselects the first province: it loads that province's cities and seeds the label with
        // its display value. With no provinces yet, it requests the city list with an empty pid.
        if (proviceKeys.size() > 0) {
            getData(proviceKeys.get(0), 1);
            province = proviceKeys.get(0);
            sb.append(proviceValues.get(0));
        } else {
            getData("", 1);
        }
        list_provice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh buffer drops any earlier province, so the label always starts with the
                // latest pick.
                sb = new StringBuffer();
                provinceAda.setCurItem(position);
                getData(proviceKeys.get(position), 1);
                province = proviceKeys.get(position);
                provinceAda.notifyDataSetChanged();
                sb.append(proviceValues.get(position));
            }
        });
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAda.setCurItem(position);
                city = cityKeys.get(position);
                // Produces labels such as "ProvinceA CityB"; the popup closes right after, and
                // reopening it rebuilds sb, so a second city is not appended to the old label.
                sb.append(" ").append(cityValues.get(position));
                RegitintentActivity.this.selectProvice.setText(sb.toString());
                pw.dismiss();
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // Dims the activity behind the popup to alpha 0.3 until the dismiss listener resets it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private boolean isCilck = true;

    /**
     * 提交注册申请数据
     */
    private void submitData() {
        // The flag is cleared up front, and every validation failure and server rejection sets it
        // back so the user can try again.
        isCilck = false;
        // joinWay is derived from ischoose; it is not among the parameters posted below.
        if (ischoose) {
            joinWay = "1";
        } else {
            joinWay = "2";
        }
        // The label still showing the placeholder "省份 城市" counts as no area chosen, the same as
        // empty text.
        if (TextUtils.isEmpty(selectProvice.getText()) || "省份 城市".equals(selectProvice.getText())) {
            isCilck = true;
            Toast.makeText(RegitintentActivity.this, "所在区域不能为空", Toast.LENGTH_LONG).show();
        } else if ("".equals(edit_name.getText().toString())) {
            isCilck = true;
            Toast.makeText(RegitintentActivity.this, "申请姓名不能为空", Toast.LENGTH_LONG).show();
        } else if (!isMobileNum(edit_phome.getText().toString())) {
            isCilck = true;
            Toast.makeText(RegitintentActivity.this, "手机格式不正确", Toast.LENGTH_LONG).show();
        } else {
            showRequestDialog("正在提交。。。");
            OkHttpUtils.post().url("http://service.example/index.php/Agent2/Login/newRegister")
                    .addParams("province", province)
                    .addParams("city", city)
                    .addParams("name", edit_name.getText().toString().trim())
                    .addParams("tel", edit_phome.getText().toString())
                    .addParams("companyName", edit_company.getText().toString().trim())
                    .addParams("referee", edit_inviter.getText().toString().trim())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    isCilck = true;
                    Toast.makeText(RegitintentActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    hideRequestDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        String code = jo.optString("code");
                        String message = jo.optString("message");
                        // The server signals success with code "10000"; the activity then closes,
                        // and any other code shows the server's message and re-enables submit.
                        if (code.equals("10000")) {
                            Toast.makeText(RegitintentActivity.this, message, Toast.LENGTH_LONG).show();
                            RegitintentActivity.this.finish();
                        } else {
                            Toast.makeText(RegitintentActivity.this, message, Toast.LENGTH_LONG).show();
                            isCilck = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The progress dialog is hidden after success, rejection or a JSON parse
                    // failure alike.
                    hideRequestDialog();
                }

                @Override
                public boolean validateReponse(Response response, int id) {
                    int code = response.networkResponse().code();
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = code;
                    mHandler.sendMessage(msg);
                    return super.validateReponse(response, id);
                }
            });
        }
    }

    /**
     * 加载动画
     */

    private void addListViewAnima(ListView listView) {
        // Fade-in from transparent to opaque over 50 ms for each row.
        AnimationSet set = new AnimationSet(false);
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(50);
        set.addAnimation(animation);
        // A delay of 1 staggers rows by one full animation length, so row 0 starts at 0 ms, row 1
        // at 50 ms and row 2 at 100 ms.
        LayoutAnimationController controller = new LayoutAnimationController(set, 1);
        listView.setLayoutAnimation(controller);
    }

    /**
     * 电话验证
     *
     * @param contact
     * @return
     */
    public static boolean isMobileNum(String contact) {
        if (TextUtils.isEmpty(contact)) {
            return false;
        }
        // matches() must cover the whole string: a 1, then a digit from 3 to 9, then nine more
        // digits, 11 digits in all. "13812345678" passes, while "12812345678" and "138123456789"
        // fail.
        Pattern p = Pattern.compile("[1][3-9]\\d{9}");
        Matcher m = p.matcher(contact);
        boolean isMatch = m.matches();
        if (!isMatch) {
            return false;
        }
        return true;
    }

    /**
     * Binds the three list views and the close icon from a dialog layout, then requests the top
     * level so the lists can be filled.
     */
    private void lookCity(View view) {
        lit_parent = view.findViewById(R.id.lit_parent);
        lit_subclass = view.findViewById(R.id.lit_subclass);
        lit_grandson = view.findViewById(R.id.lit_grandson);
        shut = view.findViewById(R.id.img_delet);
        getData("", 0);


    }

    /**
     * The parent adapter is created once from regitbean.result and reused on later calls.
     */
    public void setData1() {
        if (parentadapter == null) {
            parentadapter = new ListParentAdapter(RegitintentActivity.this, regitbean.result);
        }
        lit_parent.setAdapter(parentadapter);
        lit_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here province stores the entry's value, while the request uses its name as pid.
                province = regitbean.result.get(position).value;
                getData(regitbean.result.get(position).name, 1);
                // Resets the third-level list to an adapter with null data so districts of the
                // previous city are not shown.
                grandsonadapter = new ListgrandsonAdapter(RegitintentActivity.this, null);
                lit_grandson.setAdapter(grandsonadapter);


            }

        });
        shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgdialong.dismiss();
            }
        });


    }

    /**
     * Shows the city-level results; choosing one records city and requests its districts at level
     * 2, which ends in setData3.
     */
    public void setData2() {
        subclassadapter = new ListSubclassAdapter(RegitintentActivity.this, regitbeans.result);
        lit_subclass.setAdapter(subclassadapter);
        lit_subclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                city = regitbeans.result.get(position).value;
                getData(regitbeans.result.get(position).name, 2);

            }
        });


    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.arg1;
            // Only 404 and 502 produce a message; every other status code, including 200, is
            // ignored.
            switch (code) {
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing keeps its window from outliving the activity.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }

    private void initSelectCity() {
    }

}
