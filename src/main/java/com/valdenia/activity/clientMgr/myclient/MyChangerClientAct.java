/*
 * Runs a form that reports clients for one or more buildings. The form holds an accompanying
 * person's name, phone and head count, a viewing time, notes, client rows and a wrap layout of
 * building tags. Client rows and building tags are built at runtime from layout managers and kept
 * in parallel lists: clayoutData with stlist, and reprotTempData with resutlist. On submit,
 * getClient reads the rows into clist, and submitData checks the form and packs everything into
 * hashMap; setData then posts it as a report, or saveData stores it as a draft. getData loads a
 * stored draft on entry, and picker screens return through onActivityResult by request code: 0 for
 * the accompanying person, 1 for a client row and 3 for buildings.
 */
package com.valdenia.activity.clientMgr.myclient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.PermissionUtils;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.clientDetail.ClientListAct;
import com.valdenia.activity.store.MyBean;
import com.valdenia.analysis.ClientInfoBean;
import com.valdenia.analysis.ClientListAnalysis;
import com.valdenia.analysis.ClientSaveInfo;
import com.valdenia.analysis.MyBudBean;
import com.valdenia.analysis.ReportBean;
import com.valdenia.analysis.linearlayout.ReprotBuidingLayoutMgr;
import com.valdenia.utils.SpUtils;
import com.valdenia.utils.Utils;
import com.valvodex.calendarcard.CardGridItem;
import com.valvodex.calendarcard.OnCellItemClick;
import com.valvodex.dialog.CalendarDialog;
import com.google.gson.Gson;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.data.AbDateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts as the click listener for the fixed form views; each dynamic client row and building tag
 * gets its own anonymous listeners instead.
 */
public class MyChangerClientAct extends BaseActivity implements OnClickListener {


    private EditText edit_dai_name, edit_dai_phome, edit_dai_number, edit_notes;
    /**
     * edit_pohme keeps the last phone number delivered to a client row by onActivityResult request
     * code 1.
     */
    public String name, phome, edit_pohme;

    private LinearLayout add_client_layout, layout_submit;
    private TextView text_submit, text_add_view, top_txt;
    private MyTextView box;
    private TimePickerView timePickerView;
    ReprotBuidingLayoutMgr reprotTemp;
    /**
     * The client row last touched; every row handler stores its row here, and onActivityResult
     * code 1 writes the picked contact into it, so the row that opened the picker receives the
     * result.
     */
    NameTelLayoutMgr telTemp;
    private LinearLayout report_client_act_layout_time;
    private TextView report_client_act_txt_time, text_dao_buton;
    private WordWrapView wordWrapView;
    private ImageView top_img_back;
    /**
     * Unmasked phone number per client row, at the position given by the row's index, so a masked
     * row can be restored from here.
     */
    private List<String> stlist = new ArrayList<>();
    private boolean isshua = false;
    private View dialongview;
    private Dialog dialong;
    Dialog sharedialong, saveDialong;
    /**
     * Rebuilt from scratch by getClient on every submit or save attempt.
     */
    private ArrayList<ClientInfoBean> clist = new ArrayList<>();  // 维护客户端发给服务器的对象
    /**
     * Buildings chosen for the report; passed to MyReportedAct and replaced by its result under
     * request code 3.
     */
    private ArrayList<ReportBean.RitemBean> resutlist = new ArrayList<>();
    private CalendarDialog calendarDialog;
    private LinearLayout layout_look_house;
    private final Calendar calendar = Calendar.getInstance();
    private OnCellItemClick onCellItemClick;
    private String sid;
    /**
     * Set by addBuilding when any shown building has reportType "1".
     */
    private boolean isqua;

    private String sex = "1";

    /**
     * Viewing time in seconds since the epoch, set by the picker and recomputed in submitData from
     * the shown text; sent as seeDate.
     */
    private Long second;
    private static final String TIMEPICKER_TAG = "timepicker";
    /**
     * Chooses the endpoint in submitData: true sends to the draft store, false to the report; each
     * caller sets it just before calling submitData.
     */
    private boolean isSave = true;
    private ClientInfoBean clientInfoBean;
    /**
     * Request body built by submitData; saveData and setData serialize it with Gson as the
     * "result" parameter.
     */
    HashMap hashMap;
    private String clientId = "";
    private String clientName = "";
    private String clientTel = "";
    private String sexType = "";
    private String buildingId = "";
    private String buildingTitle = "";
    private MyBudBean mybud;
    boolean is = true;
    /**
     * One manager per building tag currently shown, in display order.
     */
    private List<ReprotBuidingLayoutMgr> reprotTempData = new ArrayList<>();
    /**
     * One manager per client row still on the form; getClient reads these in order.
     */
    private List<NameTelLayoutMgr> clayoutData = new ArrayList<NameTelLayoutMgr>();
    private ArrayList<MyBudBean> blist = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Compared against "clientListEdit", "houseDetailNewAct" and "clientFrag" in onCreate and
     * initView.
     */
    private String whichAct; //维护标识判断哪一个跳转过来

    private MyBean myBean;
    private ClientSaveInfo clientSaveInfo;
    /**
     * Cleared when submitData starts and set back on each validation failure and on network
     * completion, so a second tap on submit is ignored while a report is in flight.
     */
    private boolean ischong = true;  // 多次点击  多次发送
    String myphmoe;

    /**
     * 处理网路情况下对应的流程
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // 对于404 错误的处理
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_changer_client);

        // Read before initView because initView may call getData, which sends the session id.
        sid = SpUtils.getSid(this);
        // The "type" extra selects the prefill path below; initView also reads it to decide
        // whether to load a draft.
        whichAct = getIntent().getStringExtra("type");
        initView();

        initTimePicker();
        // Opened from the client list: one row is prefilled with the passed name, phone, sex and
        // id.
        if ("clientListEdit".equals(whichAct)) {
            clientName = getIntent().getStringExtra("clientName");
            clientTel = getIntent().getStringExtra("clientTel");
            sexType = getIntent().getStringExtra("sexType");
            clientId = getIntent().getStringExtra("clientId");
            ClientInfoBean clientInfoBean = new ClientInfoBean();
            clientInfoBean.setClientName(clientName);
            clientInfoBean.setTel(clientTel);
            clientInfoBean.setSex(sexType);
            clientInfoBean.setClientId(clientId);
            addClientItem(clientInfoBean);   //判定调用次函数 传递 值
        } else if ("houseDetailNewAct".equals(whichAct)) {
            // Opened from a building detail screen: one client row carrying only the report type,
            // plus that building as the single tag; other type values add no row here.
            buildingId = getIntent().getStringExtra("buildingId");
            buildingTitle = getIntent().getStringExtra("buildingTitle");
            ReportBean.RitemBean ritemBean = new ReportBean.RitemBean();
            ritemBean.setId(buildingId);
            ritemBean.setTitle(buildingTitle);
            ritemBean.setSeeType(getIntent().getStringExtra("seeType"));  // 客户报备后所带的类型
            ClientInfoBean clientInfoBean = new ClientInfoBean();
            clientInfoBean.setReportType(getIntent().getStringExtra("reportType"));
            addClientItem(clientInfoBean);
            resutlist.add(ritemBean);
            addBuilding();
        }

        // A cell whose date converts to an empty string only shows a toast.
        onCellItemClick = new OnCellItemClick() {
            @Override
            public void onCellClick(View v, CardGridItem item) {
                if (TextUtils.isEmpty(AbDateUtil.getStringByCalendar(item.getDate()))) {
                    AbToastUtil.showToast(context, "未选择任何时间！");
                    return;
                }

                activity.getFragmentManager();

            }
        };

        // The notice dialog is shown on every creation, before any input.
        showWarning();
    }


    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //Dialog 模式下，在底部弹出
        Calendar nowTime = Calendar.getInstance();
        // endTime only needs its date; the hour and minute left over from getInstance do not
        // matter for the range end.
        Calendar endTime = Calendar.getInstance();
        int nowYear = nowTime.get(Calendar.YEAR);
        int nowMonth = nowTime.get(Calendar.MONTH);
        int nowDay = nowTime.get(Calendar.DAY_OF_MONTH);
        int nowHourOfDay = nowTime.get(Calendar.HOUR_OF_DAY);
        int nowMinute = nowTime.get(Calendar.MINUTE);
        int nowSecond = nowTime.get(Calendar.SECOND);
        // Rewrites nowTime from its own fields, so the picker's lower bound is the current moment
        // to the second.
        nowTime.set(nowYear, nowMonth, nowDay, nowHourOfDay, nowMinute, nowSecond);
        // Month index 11 is December because Calendar months are zero based, so the picker range
        // ends on the last day of 2038.
        endTime.set(2038, 12 - 1, 31);

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Both bounds are compared in whole seconds: time is now, second is the picked
                // moment.
                long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
                second = date.getTime();
                second = second / 1000;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String s = sdf.format(new Date());

                Date result = new Date();
                try {
                    result = sdf.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long ts = result.getTime();
                // Local midnight that starts tomorrow, in seconds, since sdf parsed today's date
                // with no time part.
                long todatys = ts / 1000 + 86400;
                // Seconds from now until the midnight that ends tomorrow; at 10:00 today that is
                // 14 h + 24 h = 38 h = 136800 s, so tomorrow 23:59 passes and the day after at
                // 00:00 is rejected.
                long maxAhead = todatys - time + 86400;
                if (second < time) {
                    Toast.makeText(MyChangerClientAct.this, "看房时间不能小于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                } else if (second - time >= maxAhead) {
                    Toast.makeText(MyChangerClientAct.this, "看房时间不能超过第二天的24点！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only accepted times reach the label, and submitData later parses this same text
                // back into seconds.
                report_client_act_txt_time.setText(getTime(date));


            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(nowTime, endTime)
                .isDialog(true)
                .build();

        // The picker was built in dialog mode, so it has a dialog window that can be moved to the
        // bottom.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            // The container is made full width and anchored to the bottom with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }


    /**
     * The pattern matches the one submitData parses, so a picked time converts back to seconds to
     * the minute.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    private void initView() {

        report_client_act_layout_time = (LinearLayout) findViewById(R.id.report_client_act_layout_time);
        text_dao_buton = (TextView) findViewById(R.id.text_dao_buton);
        report_client_act_txt_time = (TextView) findViewById(R.id.report_client_act_txt_time);

        text_submit = (TextView) findViewById(R.id.text_submit);
        text_add_view = (TextView) findViewById(R.id.text_add_view);
        top_txt = (TextView) findViewById(R.id.top_txt);

        top_txt.setText("报备客户");
        edit_dai_name = (EditText) findViewById(R.id.edit_dai_name);
        edit_dai_phome = (EditText) findViewById(R.id.edit_dai_phome);
        // Utils applies its input rule to the accompanying person's phone field only.
        Utils.setEditTextInhibitInputSpaChat(edit_dai_phome);
        edit_dai_number = (EditText) findViewById(R.id.edit_dai_number);
        edit_notes = (EditText) findViewById(R.id.edit_notes);
        top_img_back = (ImageView) findViewById(R.id.top_img_back);


        add_client_layout = (LinearLayout) findViewById(R.id.add_client_layout);
        layout_submit = (LinearLayout) findViewById(R.id.layout_submit);

        wordWrapView = (WordWrapView) findViewById(R.id.wordwrap);

        layout_look_house = (LinearLayout) findViewById(R.id.layout_look_house);


        report_client_act_layout_time.setOnClickListener(this);
        text_dao_buton.setOnClickListener(this);
        top_img_back.setOnClickListener(this);

        text_add_view.setOnClickListener(this);
        layout_submit.setOnClickListener(this);
        layout_look_house.setOnClickListener(this);
        text_submit.setOnClickListener(this);
        // A single bottom dialog is built here and reshown by getNumberToas for both the
        // accompanying person and the client rows.
        dialong = new Dialog(this, R.style.Dialog);
        dialongview = View.inflate(this, R.layout.act_myclient_dialog, null);

        dialong.setContentView(dialongview);
        dialong.getWindow().setGravity(Gravity.BOTTOM);

        // A draft is loaded only when opened from clientFrag or with no type; both prefill paths
        // in onCreate skip it.
        if ("clientFrag".equals(whichAct) || whichAct == null) {
            getData();
        }

    }

    /**
     * Loads the stored draft asynchronously; code "10000" fills the fixed fields and adds a row
     * per saved client, other codes add one empty row, and addBuilding then redraws the tags.
     * Parse exceptions are caught and nothing else happens.
     */
    public void getData() {
        OkHttpUtils
                .post()
                .url("https://app.broker.example/index.php/Agent2/BuildingReported/selectReportedDraft")
                .addParams("sid", sid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("10000".equals(jsonObject.optString("code"))) {
                                clientSaveInfo = new Gson().fromJson(response, ClientSaveInfo.class);
                                if (clientSaveInfo != null) {
                                    edit_dai_name.setText(clientSaveInfo.result.seeName);
                                    edit_dai_phome.setText(clientSaveInfo.result.seeTel);
                                    edit_dai_number.setText(clientSaveInfo.result.seeNum);
                                    edit_notes.setText(clientSaveInfo.result.notes);
                                    // seeDate arrives as epoch seconds and is shown as "yyyy-MM-dd
                                    // HH:mm".
                                    report_client_act_txt_time.setText(getDateFromSeconds(clientSaveInfo.result.seeDate));
                                    resutlist = clientSaveInfo.result.buildingInfo;
                                    // With no saved clients one blank row is added, so the form
                                    // still offers an entry row.
                                    if (clientSaveInfo.result != null && clientSaveInfo.result.clientInfo.size() > 0) {
                                        for (int i = 0; i < clientSaveInfo.result.clientInfo.size(); i++) {
                                            addClientItem(clientSaveInfo.result.clientInfo.get(i));
                                        }
                                    } else {
                                        addClientItem(null);
                                    }
                                    int hh = clientSaveInfo.result.buildingInfo.size();
                                    if (clientSaveInfo.result != null && clientSaveInfo.result.buildingInfo.size() > 0) {
                                        resutlist.addAll(clientSaveInfo.result.buildingInfo);
                                    }
                                }
                            } else {
                                addClientItem(null);
                            }
                            // Also runs for non-success codes, drawing whatever resutlist already
                            // holds.
                            addBuilding();
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * Rebuilds all tags from resutlist; views and managers are cleared first so repeated calls do
     * not stack tags.
     */
    private void addBuilding() {
        isqua = false;
        wordWrapView.removeAllViews();

        reprotTempData.clear();
        // Drops later buildings whose title equals an earlier one; titles A,B,A,C,B become A,B,C,B
        // after j=0 and A,B,C after j=1. The inner loop walks backwards so a removal does not
        // shift indexes still to be checked.
        for (int j = 0; j < resutlist.size(); j++) {    // 去除标题重复的楼盘
            for (int i = resutlist.size() - 1; i > j; i--) {
                if (resutlist.get(i).title.equals(resutlist.get(j).title)) {
                    resutlist.remove(i);
                }
            }
        }
        for (int i = 0; i < resutlist.size(); i++) {
            chooseBuid(resutlist.get(i));
            // isqua is true when any building has reportType "1".
            if ("1".equals(resutlist.get(i).reportType)) {
                isqua = true;
            }
        }

    }

    /**
     * Adds one tag; its index is its position in reprotTempData at creation, and the delete icon
     * and title carry the manager as their tag.
     */
    private void chooseBuid(ReportBean.RitemBean itemBean) {
        ReprotBuidingLayoutMgr rb = new ReprotBuidingLayoutMgr(inflater);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rb.text_buid_name.getLayoutParams();
        wordWrapView.addView(rb.itemView);

        reprotTempData.add(rb);
        rb.img_delet.setTag(rb);
        rb.text_buid_name.setTag(rb);
        rb.text_buid_name.setText(itemBean.title);
        rb.index = reprotTempData.size() - 1;
        rb.img_delet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reprotTemp = (ReprotBuidingLayoutMgr) v.getTag();
                reprotTemp.itemView.setVisibility(View.GONE);
                // Matches the tapped tag by index and removes both the manager and the building at
                // that same position.
                for (int i = 0; i < reprotTempData.size(); i++) {
                    if (reprotTempData.get(i).index == reprotTemp.index) {
                        reprotTempData.remove(i);
                        resutlist.remove(i);
                        wordWrapView.removeView(reprotTemp.itemView);
                    }
                }
            }
        });
    }


    /**
     * Adds one client row; the index is stlist's size before the add, so with two rows the new one
     * gets 2 and stlist grows to three entries. A null bean gives a blank row with an empty
     * placeholder.
     */
    private void addClientItem(final ClientInfoBean clientInfoBean) {
        final NameTelLayoutMgr mgr = new NameTelLayoutMgr(inflater);
        add_client_layout.addView(mgr.itemView);
        clayoutData.add(mgr);
        mgr.index = stlist.size();

        // Every clickable child carries the row's manager as its tag, so the listeners recover the
        // row with getTag.
        mgr.delImg.setTag(mgr);
        mgr.text_dao_buton2.setTag(mgr);
        mgr.img_phmoe_types.setTag(mgr);
        mgr.img_man_type.setTag(mgr);
        mgr.commit_tel.setTag(mgr);
        mgr.img_women_type.setTag(mgr);


        if (clientInfoBean != null) {
            mgr.edit_ke_name.setText(clientInfoBean.getClientName());
            mgr.edit_ke_phome.setText(clientInfoBean.getTel());
            // Sex "1" checks the man box; any other value, null included, checks the woman box.
            if ("1".equals(clientInfoBean.getSex())) {
                mgr.img_man_type.setChecked(true);
            } else {
                mgr.img_women_type.setChecked(true);
                mgr.img_man_type.setChecked(false);
            }
            stlist.add(mgr.index, clientInfoBean.getTel());
        } else {
            stlist.add("");
        }


        // The first row never shows a delete icon, so it cannot be removed.
        if (mgr.index == 0) {
            mgr.delImg.setVisibility(View.GONE);
        }

        // Tapping a label focuses its edit text and opens the keyboard.
        mgr.client_name.setOnClickListener(new OnClickListener() { // FOCUS
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(mgr.edit_ke_name);
            }
        });

        mgr.client_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(mgr.edit_ke_phome);
            }
        });


        // Deleting hides the row and drops its manager from clayoutData, so getClient no longer
        // reads it; its stlist entry stays, so other rows' indexes still line up.
        mgr.delImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                telTemp = (NameTelLayoutMgr) v.getTag();
                telTemp.itemView.setVisibility(View.GONE);
                for (int i = 0; i < clayoutData.size(); i++) {
                    if (clayoutData.get(i).index == telTemp.index) {
                        clayoutData.remove(i);

                    }
                }

            }
        });
        // The row is recorded in telTemp before the picker opens with request code 1.
        mgr.text_dao_buton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                telTemp = (NameTelLayoutMgr) v.getTag();
                getNumberToas(1);

            }
        });
        // Mask toggle. When checked, an empty phone unchecks it; otherwise the real number goes to
        // stlist and commit_tel and the field shows a mask, so 13800001111 becomes 138****1111. A
        // number without the 3+4+4 digit shape is shown unchanged. When unchecked, the field is
        // restored from stlist.
        mgr.img_phmoe_types.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                telTemp = (NameTelLayoutMgr) v.getTag();

                if (telTemp.img_phmoe_types.isChecked()) {
                    if (telTemp.edit_ke_phome.getText().toString().equals("")) {
                        Toast.makeText(MyChangerClientAct.this, "电话不能为空", Toast.LENGTH_SHORT).show();
                        telTemp.img_phmoe_types.setChecked(false);
                    } else {
                        stlist.set(telTemp.index, telTemp.edit_ke_phome.getText().toString().trim());
                        telTemp.commit_tel.setText(telTemp.edit_ke_phome.getText().toString().trim());
                        String phone = telTemp.edit_ke_phome.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        telTemp.edit_ke_phome.setText(phone);
                    }
                } else {
                    int n = telTemp.index;
                    telTemp.edit_ke_phome.setText(stlist.get(telTemp.index));
                    telTemp.commit_tel.setText(stlist.get(telTemp.index));
                }
            }
        });
        // Man and woman act as an exclusive pair; unchecking one leaves both clear, and getClient
        // then stops at this row.
        mgr.img_man_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                telTemp = (NameTelLayoutMgr) v.getTag();
                if (telTemp.img_man_type.isChecked()) {
                    telTemp.img_women_type.setChecked(false);
                }
            }
        });
        mgr.img_women_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                telTemp = (NameTelLayoutMgr) v.getTag();
                if (telTemp.img_women_type.isChecked()) {
                    telTemp.img_man_type.setChecked(false);
                }
            }
        });

    }

    /**
     * 编辑框获取焦点，并显示软键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    @SuppressWarnings("deprecation")
    public int getScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        return p.x;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Request code 3 opens the building chooser with the current list.
            case R.id.layout_look_house:
                Intent intent1 = new Intent(MyChangerClientAct.this, MyReportedAct.class);
                intent1.putExtra("resutlist", resutlist);
                startActivityForResult(intent1, 3);
                break;
            case R.id.text_dao_buton:
                // Request code 0 routes the picked contact to the accompanying person's fields.
                getNumberToas(0);
                break;
            case R.id.report_client_act_layout_time:
                timePickerView.show(v);
                break;
            case R.id.text_add_view:
                addClientItem(null);
                break;
            case R.id.text_submit:
                // Submit path: read rows into clist, then submit only when no request is in flight
                // and every row was read.
                isSave = false;
                getClient();
                // A clist shorter than clayoutData means getClient stopped at a row without a sex.
                if (ischong && clist.size() == clayoutData.size()) {
                    submitData();
                }
                break;

            case R.id.top_img_back:
                getSaveToast();
                break;
        }

    }


    /**
     * For each row, takes the trimmed name, the phone number and a report type, and requires a
     * sex.
     */
    public void getClient() {
        clist.clear();
        for (int i = 0; i < clayoutData.size(); i++) {
            clientInfoBean = new ClientInfoBean();
            clientInfoBean.setClientName(clayoutData.get(i).edit_ke_name.getText().toString().trim());
            if (clayoutData.get(i).img_phmoe_types.isChecked()) {
                // A masked row keeps its real number in commit_tel, because the edit text holds
                // the masked form.
                clientInfoBean.setTel(clayoutData.get(i).commit_tel.getText().toString().trim());
            } else {
                clientInfoBean.setTel(clayoutData.get(i).edit_ke_phome.getText().toString().trim());
            }

            // Report type "2" marks a masked phone and "1" an open one.
            if (clayoutData.get(i).img_phmoe_types.isChecked()) {
                clientInfoBean.setReportType("2");
            } else {
                clientInfoBean.setReportType("1");
            }
            if (clayoutData.get(i).img_man_type.isChecked()) {
                clientInfoBean.setSex("1");
            } else if (clayoutData.get(i).img_women_type.isChecked()) {
                clientInfoBean.setSex("2");
            }

            // The first row without a sex stops the loop with a toast; clist keeps the rows before
            // it, so callers compare sizes.
            if (clientInfoBean.getSex() == null || clientInfoBean.getSex().equals("")) {
                Toast.makeText(MyChangerClientAct.this, "请选择客户性别！", Toast.LENGTH_SHORT).show();
                return;
            }

            clist.add(clientInfoBean);
        }

    }


    /**
     * Checks run in order: accompanying person's phone, viewing time, client names and duplicate
     * client phones; only then is hashMap built. Each failed check shows a toast and returns.
     */
    public void submitData() {
        ischong = false;
        blist.clear();
        try {
            for (int i = 0; i < resutlist.size(); i++) {
                mybud = new MyBudBean();
                mybud.setId(resutlist.get(i).id);
                mybud.setTitle(resutlist.get(i).title);
                mybud.setSeeType(resutlist.get(i).seeType);
                blist.add(mybud);
            }

            // Removes later buildings with an id equal to an earlier one, walking backwards as in
            // addBuilding.
            for (int j = 0; j < blist.size(); j++) {    // 去除 id 重复的楼盘
                for (int i = blist.size() - 1; i > j; i--) {
                    if (blist.get(i).getId().equals(blist.get(j).getId())) {
                        blist.remove(i);
                    }
                }
            }
            // This check comes before the isSave branch, so drafts also need a well-formed phone.
            if(!regexMobile(edit_dai_phome.getText().toString().trim())){
                ischong = true;
                Toast.makeText(MyChangerClientAct.this, "带看人电话格式错误，请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The time is checked only when set, against the same window as the picker.
            if (!TextUtils.isEmpty(report_client_act_txt_time.getText().toString().trim())) {
                ischong = true;
                long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
                SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String times = report_client_act_txt_time.getText().toString().trim();
                // An unparsable label throws ParseException, which the outer catch turns into a
                // toast.
                Date date = sdfs.parse(times);
                second = date.getTime();
                second = second / 1000;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String s = sdf.format(new Date());

                Date result = new Date();
                try {
                    result = sdf.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long ts = result.getTime();
                long todatys = ts / 1000 + 86400;
                long maxAhead = todatys - time + 86400;
                if (second < time) {
                    ischong = true;
                    Toast.makeText(MyChangerClientAct.this, "看房时间不能小于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                } else if (second - time >= maxAhead) {
                    ischong = true;
                    Toast.makeText(MyChangerClientAct.this, "看房时间不能超过第二天的24点！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Each name must be non-empty and each phone distinct; with phones X,Y,X, j=0 meets
            // i=2 first and stops.
            for (int j = 0; j < clist.size(); j++) {
                if (clist.get(j).getClientName().equals("")) {
                    ischong = true;
                    Toast.makeText(MyChangerClientAct.this, "请填写客户姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }

                for (int i = clist.size() - 1; i > j; i--) {
                    if (clist.get(j).getTel().equals(clist.get(i).getTel())) {
                        ischong = true;
                        Toast.makeText(MyChangerClientAct.this, "有重复的客户手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            hashMap = new HashMap<String, Object>();
            hashMap.put("buildingInfo", blist);
            hashMap.put("seeName", edit_dai_name.getText().toString().trim());
            hashMap.put("seeTel", edit_dai_phome.getText().toString().trim());
            hashMap.put("seeNum", edit_dai_number.getText().toString().trim());
            // seeDate is sent as the decimal string of second.
            hashMap.put("seeDate", second + "");
            //把集合数据传递给服务器
            hashMap.put("notes", edit_notes.getText().toString().trim());
            hashMap.put("clientInfo", clist);
            Log.d("reportDebug", new Gson().toJson(hashMap));

            // Drafts skip the completeness checks; a report also needs the accompanying person's
            // name, phone and head count.
            if (isSave) {
                saveData("0");
            } else {
                if (TextUtils.isEmpty(edit_dai_phome.getText().toString().trim()) ||
                        TextUtils.isEmpty(edit_dai_name.getText().toString().trim())) {
                    ischong = true;
                    Toast.makeText(MyChangerClientAct.this, "带看人信息填写不完整！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(edit_dai_number.getText().toString().trim()) ||
                        TextUtils.isEmpty(edit_dai_name.getText().toString().trim())) {
                    ischong = true;
                    Toast.makeText(MyChangerClientAct.this, "请填写带看人数", Toast.LENGTH_SHORT).show();
                    return;
                }

                setData();
            }
        } catch (final Exception e) {
            // Any exception thrown above is shown with its text in a long toast.
            Toast.makeText(MyChangerClientAct.this, "数据异常：" + e, 1).show();
        }
    }

    /**
     * Requires exactly 11 digits: "1", then 3 to 9, then 8 more, so "13912345678" passes and
     * "12912345678" fails; the anchors also reject a leading "+".
     */
    private boolean regexMobile(String mobile){
        if(mobile == null || mobile.length() == 0){
            return false;
        }
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        return Pattern.matches(regex, mobile);
    }

    /**
     * The notice cannot be cancelled by back or outside taps; only the "readed" view dismisses it.
     */
    private void showWarning() {                                                //提示弹框
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.warnig_layout, null);

        final Dialog dialog = new AlertDialog.Builder(this, R.style.WarningDialog).create();
        dialog.setCancelable(false);
        dialog.show();
        // The content view is set after show() so the layout the dialog installs when shown does
        // not replace it.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        view.findViewById(R.id.readed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 草稿处理：0 保存草稿，其他值删除草稿
     *
     * @param judgeType 处理类型
     */
    public void saveData(String judgeType) {
        // Posts hashMap as a draft and finishes on code "10000"; other codes show the server
        // message and the form stays open.
        if ("0".equals(judgeType)) {
            OkHttpUtils
                    .post()
                    .url("https://app.broker.example/index.php/Agent2/BuildingReported/insertReportedDraft")
                    .addParams("sid", sid)
                    .addParams("result", new Gson().toJson(hashMap))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("10000".equals(jsonObject.optString("code"))) {
                                    finish();
                                } else {
                                    Utils.getToas(MyChangerClientAct.this, jsonObject.optString("message"));
                                }

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } else {
            // Any other value deletes the stored draft and finishes on any response; on a network
            // error the activity stays open.
            OkHttpUtils
                    .post()
                    .url("https://app.broker.example/index.php/Agent2/BuildingReported/deleteReportedDraft")
                    .addParams("sid", sid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            finish();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        }
    }


    /**
     * Posts the report behind a progress dialog, which each callback hides.
     */
    public void setData() {
        showRequestDialog("正在提交...");
        Log.e("reportDebug", new Gson().toJson(hashMap));
        OkHttpUtils
                .post()
                .url("https://app.broker.example/index.php/Agent2/BuildingReported/insertReported")
                .addParams("sid", sid)
                .addParams("result", new Gson().toJson(hashMap))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a timeout gets a toast here; every error frees the submit button.
                        if (e instanceof SocketTimeoutException) { // 网络超时异常
                            AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
                        }
                        ischong = true;
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideRequestDialog();
                        Log.d("reportResult", "报备：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code "10001" shows a dialog whose confirm button finishes the
                            // activity; "10002" shows one that only dismisses.
                            if ("10001".equals(jsonObject.optString("code"))) {
                                getDialog(jsonObject.optString("message"), 1);
                            } else if ("10000".equals(jsonObject.optString("code"))) {
                                Toast.makeText(MyChangerClientAct.this, "报备成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if ("10002".equals(jsonObject.optString("code"))) {
                                getDialog(jsonObject.optString("message"), 2);
                            }
                            // Freed for every parsed response, including codes matched by no
                            // branch.
                            ischong = true;

                        } catch (Exception e) {
                            ischong = true;
                            // An unparsable body is shown raw in a dialog that only dismisses.
                            getDialog("数据异常，请截屏,发给客服" + response, 3);
                        }

                    }

                    @Override
                    public boolean validateReponse(Response response, int id) {
                        // Posts the network status code to mHandler so the toast runs on the main
                        // thread.
                        int code = response.networkResponse().code();
                        //发送消息到Handler中
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = code;
                        mHandler.sendMessage(msg);
                        return super.validateReponse(response, id);
                    }
                });


    }


    /**
     * matches() needs the whole string: "1", then one of 3, 5, 7 or 8, then 9 digits, so a number
     * starting 16 fails here but passes regexMobile.
     */
    public static boolean isMobile(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber))
            return false;
        String phoneRegex = "[1][3578]\\d{9}";
        return phoneNumber.matches(phoneRegex);
    }


    /**
     * Position 1 finishes the activity when confirmed; any other value only dismisses.
     */
    public void getDialog(String content, final int position) {
        sharedialong = new Dialog(this, R.style.Dialog);
        View shareview = View.inflate(this, R.layout.mycilen_dialong, null);
        TextView text_src = (TextView) shareview.findViewById(R.id.text_src);
        TextView text_sure = (TextView) shareview.findViewById(R.id.text_sure);

        text_src.setText(content);

        text_sure.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 1) {
                            finish();
                        }
                        sharedialong.dismiss();
                    }
                }

        );

        sharedialong.setContentView(shareview);
        sharedialong.getWindow().setGravity(Gravity.CENTER);
        sharedialong.show();

    }


    /**
     * Returns the display name and first phone number of the picked contact, with the number ""
     * when none exists, or null when the query gives no cursor. The phone rows are found by the
     * contact's _ID, and both cursors are closed.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contacts = new String[2];


        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓和名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contacts[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
            if (phone != null && phone.moveToFirst()) {

                contacts[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            if (contacts[1] == null) {
                contacts[1] = "";
            }
            if (phone != null) {
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contacts;
    }


    /**
     * position is used as both the request code and the "type" extra; the listeners are replaced
     * on every call, so the shared dialog routes its result to the caller that opened it last.
     */
    public void getNumberToas(final int position) {
        TextView text_tong = (TextView) dialongview.findViewById(R.id.text_tong);
        TextView text_li = (TextView) dialongview.findViewById(R.id.text_li);
        text_tong.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Uri uris = ContactsContract.Contacts.CONTENT_URI;
                        final Intent intents = new Intent();
                        // Without the contacts group, the picker opens only after the grant; the
                        // rationale asks again, and a denial is only logged.
                        if (!PermissionUtils.isGranted("android.permission-group.CONTACTS")) {
                            PermissionUtils.permission("android.permission-group.CONTACTS")
                                    .rationale(new PermissionUtils.OnRationaleListener() {
                                        @Override
                                        public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                            shouldRequest.again(true);
                                        }
                                    })
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {
                                            intents.setAction(Intent.ACTION_PICK);
                                            intents.setData(uris);
                                            startActivityForResult(intents, position);
                                            dialong.dismiss();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            Log.d("PerDF:", permissionsDeniedForever.toString());
                                            Log.d("PerD:", permissionsDenied.toString());
                                        }
                                    })
                                    .request();
                        } else {
                            intents.setAction(Intent.ACTION_PICK);
                            intents.setData(uris);
                            startActivityForResult(intents, position);
                            dialong.dismiss();
                        }
                    }
                });


        text_li.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the client list in choosing mode so the result returns with a "clientInfo"
                // extra.
                Intent intent = new Intent(context, ClientListAct.class); // 跳转到供给带看人选择客户列表
                intent.putExtra("chooseClientlist", "chooseClientlistAdd");
                intent.putExtra("type", position + "");
                startActivityForResult(intent, position);
                dialong.dismiss();
            }
        });

        dialong.show();

    }


    /**
     * Sets the time label from a String obj when what is 1.
     */
    private class ViewInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String str = (String) msg.obj;
                report_client_act_txt_time.setText(str);
            }
        }
    }


    /* 时间戳转换成日期  2006-06-01 11:00**/
    public String getDateFromSeconds(String timeStr) {
        if (timeStr == null)
            return " ";
        Date date = new Date();
        try {
            long time = Long.parseLong(timeStr);
            date.setTime(time * 1000l);
        } catch (NumberFormatException ex) {
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }


    /**
     * 接收返回的数据
     *
     * @param requestCode 请求代码
     * @param resultCode  响应代码
     * @param data        意图用于返回所需数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code tells which field gets the result: 0 accompanying person, 1 the row in
        // telTemp, 3 buildings.
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case 0:
                if (data == null) return;
                Uri uri = data.getData();
                ClientListAnalysis clientListAnalysis = (ClientListAnalysis) data.getSerializableExtra("clientInfo");
                // A contact URI takes precedence over a client list extra.
                if (uri != null) {//直接读取本地数据
                    String[] contacts = getPhoneContacts(uri);
                    edit_dai_name.setText(contacts[0]);
                    //去掉号码中的空格和+号
                    String number = contacts[1].replace(" ", "").replace("+", "");
                    edit_dai_phome.setText(number);
                } else if (clientListAnalysis != null) {
                    edit_dai_name.setText(clientListAnalysis.getClientName());
                    edit_dai_phome.setText(clientListAnalysis.getTel());
                }

                break;
            case 1:
                if (data == null) return;
                Uri uris = data.getData();
                ClientListAnalysis clientLists = (ClientListAnalysis) data.getSerializableExtra("clientInfo");
                if (uris != null) {//直接读取本地数据
                    String[] contacts = getPhoneContacts(uris);
                    telTemp.edit_ke_name.setText(contacts[0]);
                    //去掉号码中的空格和+号
                    String number = contacts[1].replace(" ", "").replace("+", "");
                    telTemp.edit_ke_phome.setText(number);
                    // commit_tel gets the same number, so a later mask toggle has the real value.
                    telTemp.commit_tel.setText(number);
                    edit_pohme = number;

                } else if (clientLists != null) {
                    telTemp.edit_ke_name.setText(clientLists.getClientName());
                    telTemp.edit_ke_phome.setText(clientLists.getTel());
                    edit_pohme = clientLists.getTel();
                    telTemp.commit_tel.setText(clientLists.getTel());

                    // The mask box follows whether the returned number already contains "****".
                    if (isHiddenNber(clientLists.getTel())) {
                        telTemp.img_phmoe_types.setChecked(true);
                    } else {
                        telTemp.img_phmoe_types.setChecked(false);
                    }
                    // Sex "2" checks woman; anything else checks man.
                    if ("2".equals(clientLists.getSex())) {
                        telTemp.img_women_type.setChecked(true);
                        telTemp.img_man_type.setChecked(false);
                    } else {
                        telTemp.img_women_type.setChecked(false);
                        telTemp.img_man_type.setChecked(true);
                    }

                }
                break;
            case 3:
                //获取房源信息
                if (data == null) return;
                // The list is replaced by the chooser's result and the tags are redrawn.
                resutlist.clear();
                ArrayList<ReportBean.RitemBean> resutlists = (ArrayList<ReportBean.RitemBean>) data.getSerializableExtra("resutlist");
                resutlist.addAll(resutlists);
                addBuilding();
                break;

        }

    }

    /**
     * 是否隐藏客户的号码
     */
    private boolean isHiddenNber(String mNumber) {
        // True when the number contains "****".
        boolean isTrue = false;
        if (mNumber.contains("****")) {
            isTrue = true;
        } else {
            isTrue = false;
        }
        return isTrue;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows the save-or-discard dialog instead of closing.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            getSaveToast();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Save sets isSave and calls submitData only when every row was read; unlike the submit
     * button, it does not check ischong. Cancel deletes the stored draft and finishes once the
     * server answers.
     */
    public void getSaveToast() {
        saveDialong = new Dialog(this, R.style.Dialog);
        View shareview = View.inflate(this, R.layout.act_save_dialog, null);
        TextView text_sure_save = (TextView) shareview.findViewById(R.id.text_sure_save);
        TextView text_canlse_save = (TextView) shareview.findViewById(R.id.text_canlse_save);


        saveDialong.setContentView(shareview);
        text_sure_save.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSave = true;
                        getClient();
                        if (clist.size() == clayoutData.size()) {
                            submitData();
                        }
                    }
                }

        );

        text_canlse_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData("1");
            }
        });
        saveDialong.show();
    }

}
