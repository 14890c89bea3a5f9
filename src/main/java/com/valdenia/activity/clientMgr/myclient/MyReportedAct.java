/*
 * Lets the user browse and pick buildings for a report, in two tabs sent to the server as seeType
 * "1" and "2", narrowed by a search keyword and a city chosen from a dropdown. onCreate takes the
 * earlier picks from the intent extra "resutlist", chooses the starting tab from the first pick's
 * seeType, then loads the list and the city tree. getData posts the current seeType, keyword and
 * ctid, and initJson turns each reply into a new adapter that is also handed the earlier picks.
 * Switching tabs is refused while picks of the other type exist. The confirm button returns the
 * adapter's list, or the original picks if no adapter was built, with result code 1001.
 */
package com.valdenia.activity.clientMgr.myclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.store.MyBean;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.analysis.ReportBean;
import com.valdenia.component.citylist.analysis.CityTreeAnalysis;
import com.valdenia.task.Task;
import com.valdenia.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.adapter.PopupWindowAdapter;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//添加
public class MyReportedAct extends BaseActivity implements View.OnClickListener {

    private ImageView top_img_back;
    private TextView top_txt;
    private EditText home_house_edit_search;
    private ListView list_listview;
    private ReportBean reportedBean;
    private MyReadapter myadapter;
    private String sid;// 密钥
    private ListView home_house_droplist;
    private LinearLayout layout_adress;
    private TextView text_adress;
    private LinearLayout droplayout;
    /**
     * City id sent with each request; an empty string means no city filter.
     */
    private String ctid = "";
    MyBean mybean;
    Gson gson = new Gson();
    private TextView top_right_text;

    /**
     * Filled only when confirming, from the adapter's list or from myclientlist.
     */
    private ArrayList<ReportBean.RitemBean> resutlist;
    /**
     * Picks passed in by the caller; never null after onCreate, and its first element's seeType
     * decides the starting tab and guards tab switches.
     */
    private ArrayList<ReportBean.RitemBean> myclientlist;
    private LinearLayout layout_personally;
    private LinearLayout layout_pickup;
    private TextView qinzi;
    private View qinzi_line;
    private TextView dijie_txt;
    private View dijie_line;
    private PopupWindowAdapter dropCityAdapter;
    private List<CityTreeAnalysis> cityList = new ArrayList<>();
    private List<String> cityNameList = new ArrayList<String>();

    /**
     * Gets HTTP status codes from validateReponse as arg1 and shows a toast for 502 and 404 only;
     * any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
                default:
                    break;
            }
        }
    };
    String keywords;
    /**
     * Request type for the active tab: "1" for the first tab, "2" for the second.
     */
    private String seeType = "1";
    /**
     * True while the first tab is active and false while the second is; onClick reads it to tell
     * whether a tab tap is a switch.
     */
    private boolean istype = true;
    private ImageView home_house_img_del;
    private View markView;
    /**
     * Remembers the city chosen in the dropdown so that going back to the first tab can restore it
     * after the second tab has cleared ctid.
     */
    private String cid="";
    /**
     * Tracks whether the city dropdown is open, so layout_adress can toggle it.
     */
    private boolean isshowList = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reportrd);
        // The extra may be absent, so an empty list stands in and the later size checks never see
        // null.
        myclientlist = (ArrayList<ReportBean.RitemBean>) getIntent().getSerializableExtra("resutlist");
        if (myclientlist == null) {
            myclientlist = new ArrayList<>();
        }

        sid = SpUtils.getSid(this);
        top_img_back = (ImageView) findViewById(R.id.top_img_back);
        top_txt = (TextView) findViewById(R.id.top_txt);
        top_txt.setText("可添加楼盘");
        top_right_text = (TextView) findViewById(R.id.top_right_text);
        top_right_text.setVisibility(View.VISIBLE);

        home_house_edit_search = (EditText) findViewById(R.id.home_house_edit_search);
        list_listview = (ListView) findViewById(R.id.list_listview);
        home_house_droplist = (ListView) findViewById(R.id.home_house_droplist);
        layout_adress = (LinearLayout) findViewById(R.id.layout_adress);
        text_adress = (TextView) findViewById(R.id.text_adress);
        text_adress.setText("区域");
        droplayout = (LinearLayout) findViewById(R.id.home_house_layout_drop_list);

        layout_personally = (LinearLayout) findViewById(R.id.layout_personally);
        layout_pickup = (LinearLayout) findViewById(R.id.layout_pickup);

        qinzi = (TextView) findViewById(R.id.qinzi_txt);
        qinzi_line = findViewById(R.id.qizi_line);
        dijie_txt = (TextView) findViewById(R.id.dijie_txt);
        dijie_line = findViewById(R.id.dijie_line);

        markView = findViewById(R.id.home_house_view_mask);
        // When scrolling stops, the adapter is refreshed so the visible rows are redrawn from its
        // current data.
        list_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (myadapter != null) {
                            myadapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Any text change, typed or set in code, starts a new request at once and shows no loading
        // dialog.
        home_house_edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The search key hides the keyboard and reloads with a loading dialog, which the request
        // callback dismisses.
        home_house_edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    showRequestDialog("正在加载...");
                    getData();
                }
                // Returning true consumes every editor action, not only search.
                return true;
            }
        });
        // Row 0 is the "区域" entry added ahead of the cities in getCityData, so the city rows are
        // shifted by one.
        home_house_droplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isshowList  = false;
                // Choosing row 0 clears both ctid and cid, which removes the city filter from this
                // request and from later first-tab requests.
                if (position == 0) {
                    text_adress.setText("区域");
                    ctid = "";
                    cid = "";
                    showRequestDialog("正在加载...");
                    getData();
                } else {
                    text_adress.setText(cityNameList.get(position));
                    // With cities A, B, C the names read 区域, A, B, C; tapping row 2 shows B and
                    // takes cityList.get(1), which is B's id.
                    ctid = cityList.get(position - 1).getId();
                    cid = cityList.get(position - 1).getId();
                    showRequestDialog("正在加载...");
                    getData();
                }
            }
        });
        // The dialog is dismissed by whichever of getData or getCityData finishes.
        showRequestDialog("正在加载...");
        if (myclientlist != null && myclientlist.size() != 0) {
            // If earlier picks are of type "2", the screen opens on the second tab: seeType is set
            // before the request and istype is set to false so later tab taps count as switches.
            if (myclientlist.get(0).seeType.equals("2")) {
                keywords = "";
                ctid = "";
                seeType = "2";
                istype = false;
                getData();
                qinzi.setTextColor(getResources().getColor(R.color.text_item));
                qinzi_line.setBackgroundColor(getResources().getColor(R.color.white));
                dijie_txt.setTextColor(getResources().getColor(R.color.tab_select_red));
                dijie_line.setBackgroundColor(getResources().getColor(R.color.tab_select_red));
            } else {
                getData();
            }
        }else if ( myclientlist.size() == 0 ){
            getData();
        }
        // Loaded once here; doSuccess appends to the lists, so another call would add a second
        // "区域" row and duplicate each city.
        getCityData();
        top_img_back.setOnClickListener(this);
        top_right_text.setOnClickListener(this);
        layout_adress.setOnClickListener(this);
        layout_personally.setOnClickListener(this);
        layout_pickup.setOnClickListener(this);
        markView.setOnClickListener(this);
    }

    public void getData() {
        // Each reload closes the city dropdown.
        droplayout.setVisibility(View.GONE);
        keywords = home_house_edit_search.getText().toString();
        // The keyword is read from the box at call time; connect, read and write time-outs are
        // each 8000 ms, and only a socket time-out gets its own toast in onError.
        OkHttpUtils.post().url("https://api.broker.example/index.php/Agent2/BuildingBase/getReportList").addParams("sid", sid).addParams("seeType", seeType).addParams("keywords", keywords)
                .addParams("city", ctid).build().connTimeOut(8000).readTimeOut(8000).writeTimeOut(8000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof SocketTimeoutException) {//判断超时异常
                    AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
                }
                hideRequestDialog();
            }

            @Override
            public void onResponse(String s, int id) {
                Log.d("shawn", "s" + s);
                // The seeType captured here is the field's value when the reply arrives, not when
                // the request was sent.
                initJson(s, seeType);
                hideRequestDialog();
            }

            @Override
            public boolean validateReponse(Response response, int id) {
                // Each reply's status code is posted to mHandler before the default check runs, so
                // 502 and 404 replies still show their toast.
                int code = response.networkResponse().code();//http状态码
                Message message = mHandler.obtainMessage();
                message.arg1 = code;
                mHandler.sendMessage(message);
                return super.validateReponse(response, id);
            }
        });
    }

    public void initJson(final String s, final String type) {
        Log.d("shawn", "initJson:" + s);
        reportedBean = gson.fromJson(s, new TypeToken<ReportBean>() {
        }.getType());
        // Only code "10000" changes the list; any other code or an unparsable reply leaves the
        // previous adapter on screen.
        if (reportedBean != null && reportedBean.code.equals("10000")) {
            if (reportedBean.getResult() != null && reportedBean.getResult().size() != 0) {
                // A new adapter is built on every successful reply and given myclientlist, the
                // picks passed in by the caller, not the previous adapter's list.
                myadapter = new MyReadapter(this, reportedBean.result);
                list_listview.setAdapter(myadapter);
                myadapter.setMyClientList(myclientlist);
                myadapter.notifyDataSetChanged();
            } else {
                // An empty result swaps in a placeholder row, while myadapter keeps its old
                // instance, so confirming still returns that adapter's list.
                list_listview.setAdapter(new NonAdapter(this, "暂无匹配楼盘！", ""));
                if (myadapter != null) {
                    myadapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void getCityData() {
        Task.GetCityTask(context, new RequestBlock() {
            @Override
            public void doSuccess(String tag, Object... objects) {
                // The task delivers the city list as the first element of objects.
                List<CityTreeAnalysis> cityLists = (List<CityTreeAnalysis>) objects[0];
                cityList.addAll(cityLists);
                // The "区域" entry is added before the city names so that row i of the dropdown
                // matches cityList.get(i - 1).
                cityNameList.add("区域");
                for (CityTreeAnalysis cityTreeAnalysis : cityList) {
                    cityNameList.add(cityTreeAnalysis.getName());
                }
                if (dropCityAdapter == null) {
                    dropCityAdapter = new PopupWindowAdapter(context, cityNameList);
                }
                home_house_droplist.setAdapter(dropCityAdapter);
                dropCityAdapter.notifyDataSetChanged();
                hideRequestDialog();
            }

            @Override
            public void doFailure(String tag, Object... objects) {
                AbToastUtil.showToast(context, tag);
                hideRequestDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_text://确定
                // Without an adapter, for example when no reply with results has arrived, the
                // picks passed in are returned unchanged.
                resutlist = myadapter != null ? myadapter.getList() : myclientlist;

                Intent intent = new Intent();
                intent.putExtra("resutlist", resutlist);
                // The caller receives the picks under the same "resutlist" key this screen reads
                // in onCreate.
                setResult(1001, intent);
                finish();
                break;
            case R.id.top_img_back://返回
                finish();
                break;
            case R.id.layout_adress://地区
                // Each tap on the area bar opens or closes the dropdown; picking a row or
                // reloading closes it and resets the flag through the item listener or getData.
                isshowList = !isshowList;
                if (isshowList) {
                    droplayout.setVisibility(View.VISIBLE);
                } else {
                    droplayout.setVisibility(View.GONE);
                }

                break;
            case R.id.layout_personally://亲自带看
                seeType = "1";
                // The first tab filters by the last chosen city, restored from cid because the
                // second tab clears ctid.
                ctid = cid;
                // The guard only runs when a reply has been parsed and the second tab is active;
                // tapping the already active first tab, or tapping before any reply, just reloads.
                if (reportedBean != null && !istype) {
                    // The switch is allowed only if the adapter list is missing or empty, and
                    // there are no earlier picks or the first one is not of type "1"; for example,
                    // an adapter holding one item blocks it.
                    if ((myadapter == null || myadapter.getList().size() == 0) && (myclientlist.size() == 0 || !myclientlist.get(0).getSeeType().equals("1"))) {
                        showRequestDialog("正在加载...");
                        getData();
                        qinzi.setTextColor(getResources().getColor(R.color.tab_select_red));
                        qinzi_line.setBackgroundColor(getResources().getColor(R.color.tab_select_red));
                        dijie_txt.setTextColor(getResources().getColor(R.color.text_item));
                        dijie_line.setBackgroundColor(getResources().getColor(R.color.white));
                        istype = true;
                    } else {
                        // On refusal seeType goes back to "2", while ctid keeps the value copied
                        // from cid above.
                        seeType = "2";
                        Toast.makeText(this, "已存在地接带看楼盘", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showRequestDialog("正在加载...");
                    getData();
                    qinzi.setTextColor(getResources().getColor(R.color.tab_select_red));
                    qinzi_line.setBackgroundColor(getResources().getColor(R.color.tab_select_red));
                    dijie_txt.setTextColor(getResources().getColor(R.color.text_item));
                    dijie_line.setBackgroundColor(getResources().getColor(R.color.white));
                    istype = true;
                }

                break;
            case R.id.layout_pickup://地接带看
                // The second tab always requests with no city filter; the keyword field is
                // cleared, but getData reads the text box again, so the typed text is still sent.
                keywords = "";
                ctid = "";
                seeType = "2";
                // Mirrors the first-tab guard: the check only applies when a reply has been parsed
                // and the first tab is active.
                if (reportedBean != null && istype) {
                    if ((myadapter == null || myadapter.getList().size() == 0) && (myclientlist.size() == 0 || !myclientlist.get(0).getSeeType().equals("2"))) {
                        showRequestDialog("正在加载...");
                        getData();
                        qinzi.setTextColor(getResources().getColor(R.color.text_item));
                        qinzi_line.setBackgroundColor(getResources().getColor(R.color.white));
                        dijie_txt.setTextColor(getResources().getColor(R.color.tab_select_red));
                        dijie_line.setBackgroundColor(getResources().getColor(R.color.tab_select_red));
                        istype = false;
                    } else {
                        // On refusal seeType goes back to "1", while keywords and ctid stay
                        // cleared as set above.
                        seeType = "1";
                        Toast.makeText(this, "已存在亲自带看楼盘", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showRequestDialog("正在加载...");
                    getData();
                    qinzi.setTextColor(getResources().getColor(R.color.text_item));
                    qinzi_line.setBackgroundColor(getResources().getColor(R.color.white));
                    dijie_txt.setTextColor(getResources().getColor(R.color.tab_select_red));
                    dijie_line.setBackgroundColor(getResources().getColor(R.color.tab_select_red));
                    istype = false;
                }
                break;
        }
    }

    @Override
    public boolean onSearchRequested() {
        // The device search request reloads with the current keyword and filters before the
        // default search handling runs.
        getData();
        return super.onSearchRequested();
    }
}
