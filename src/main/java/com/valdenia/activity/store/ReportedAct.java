/*
 * Shows a server-provided list of buildings that can be added, filtered by search text, region and
 * a see type of "1" or "2", and submits the buildings picked in the list back to the server.
 * onCreate reads earlier picks from the intent, chooses the starting tab, then calls getData and
 * getCityData. getData posts the current field values, and its response goes to initJson, which
 * builds a fresh MyReadapter. Typing, region picks, tab clicks and the search key all call getData
 * again through the shared fields seeType, ctid, cid and keywords. The top-right button takes the
 * adapter's id list into submit, which posts the ids and closes the screen with result 1 when the
 * server accepts.
 */
package com.valdenia.activity.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.myclient.MyReadapter;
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

import org.json.JSONObject;

public class ReportedAct extends BaseActivity implements View.OnClickListener {
    private ImageView top_img_back;
    private TextView top_txt;
    private TextView top_right_text;
    private EditText home_house_edit_search;//搜索
    private ListView home_house_droplist;
    private ListView list_listview;
    private TextView text_adress;
    private ImageView home_house_img_del;
    private LinearLayout layout_adress;
    private LinearLayout layout_personally;
    private LinearLayout layout_pickup;
    private LinearLayout droplayout;
    private View markView;

    private PopupWindowAdapter dropCityAdapter;//区域
    private MyReadapter myadapter;

    MyBean mybean;
    private ReportBean reportedBean;
    private ArrayList<ReportBean.RitemBean> resutlist;
    /**
     * Items passed in under the extra "resutlist". Each new adapter gets this list to restore its
     * selection, and the seeType of the first item picks the starting tab.
     */
    private ArrayList<ReportBean.RitemBean> myclientlist;
    private String sid;
    String keywords;
    /**
     * Region id sent as the "city" parameter. An empty string sends no region.
     */
    private String ctid = "";
    Gson gson = new Gson();
    private List<CityTreeAnalysis> cityList = new ArrayList<CityTreeAnalysis>();
    private List<String> cityNameList = new ArrayList<String>();
    /**
     * The current tab, "1" or "2". The search watcher and onSearchRequested read it, so reloads
     * keep the tab.
     */
    private String seeType = "1";
    /**
     * Holds the last region picked from the dropdown. Tab "2" clears ctid but leaves cid alone, so
     * switching back to tab "1" restores the region.
     */
    private String cid = "";

    /**
     * Receives the HTTP status code that validateReponse posts for every response. Only 404 and
     * 502 show a toast; any other code is dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
            }
        }
    };
    /**
     * True while tab "1" is active and false after a switch to "2". The tab handlers in onClick
     * use it to decide whether a switch is allowed once a list is loaded.
     */
    private boolean istype = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reportrd);
        // The extra is null when the caller sends none. Replacing it with an empty list means the
        // size checks below and setMyClientList never get null.
        myclientlist = (ArrayList<ReportBean.RitemBean>) getIntent().getSerializableExtra("resutlist");
        if (myclientlist == null) {
            myclientlist = new ArrayList<ReportBean.RitemBean>();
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
        markView = (View) findViewById(R.id.home_house_view_mask);
        //监听搜索框改变
        home_house_edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text fires a new request with the current field values. Each
                // response replaces the adapter, so the list shows whichever response arrives
                // last.
                getData(seeType);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        home_house_droplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all regions" header that getCityData adds first, so real
                // cities are shifted by one. For example, position 3 reads cityList index 2.
                if (position == 0) {
                    text_adress.setText("区域");
                    ctid = "";
                    cid = "";
                    getData(seeType);
                } else {
                    text_adress.setText(cityNameList.get(position));
                    ctid = cityList.get(position - 1).getId();
                    cid = cityList.get(position - 1).getId();
                    getData(seeType);
                }
            }
        });
        // If the first passed-in item has seeType "2", the screen opens on tab 2 and shades that
        // tab. Otherwise it loads with the default "1". The else-if branch covers an empty list,
        // so every path loads once.
        if (myclientlist != null && myclientlist.size() != 0) {
            if (myclientlist.get(0).seeType.equals("2")) {
                keywords = "";
                ctid = "";
                seeType = "2";
                getData(seeType);
                layout_personally.setBackgroundColor(Color.parseColor("#ffffff"));
                layout_pickup.setBackgroundColor(Color.parseColor("#88cccccc"));
            } else {
                getData(seeType);
            }
        } else if (myclientlist.size() == 0) {
            getData(seeType);
        }
        // The region list loads on its own and does not depend on the building request.
        getCityData();
        top_img_back.setOnClickListener(this);
        top_right_text.setOnClickListener(this);
        layout_adress.setOnClickListener(this);
        layout_personally.setOnClickListener(this);
        layout_pickup.setOnClickListener(this);
        markView.setOnClickListener(this);
    }

    /**
     * 加载可添加楼盘列表
     */
    public void getData(final String seeType) {
        showRequestDialog("正在加载...");
        // Hides the region dropdown whenever a load starts.
        droplayout.setVisibility(View.GONE);
        // keywords is always reread from the search box here. The resets in the tab handlers
        // therefore have no effect while the box holds text.
        keywords = home_house_edit_search.getText().toString();
        OkHttpUtils.post().url("https://app.example/index.php/Agent2/BuildingBase/getReportList")
                .addParams("sid", sid)
                .addParams("seeType", seeType)
                .addParams("keywords", keywords)
                .addParams("city", ctid)
                .build()
                .connTimeOut(8000)
                .readTimeOut(8000)
                .writeTimeOut(8000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e instanceof SocketTimeoutException) {//判断超时异常
                            AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
                        }
                        hideRequestDialog();
                    }

                    @Override
                    public boolean validateReponse(Response response, int id) {
                        // The status code comes from the network response. It is posted to
                        // mHandler before the library's own check decides between onResponse and
                        // onError.
                        int code = response.networkResponse().code();//获取返回原码
                        Message message = mHandler.obtainMessage();
                        message.arg1 = code;
                        mHandler.sendMessage(message);
                        return super.validateReponse(response, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        initJson(response, seeType);
                        hideRequestDialog();
                    }
                });
    }

    /**
     * 解析楼盘列表数据
     */
    public void initJson(String response, String kk) {
        // Gson fills a ReportBean. If parsing gives null or a null result, the previous adapter
        // and list stay on screen.
        reportedBean = gson.fromJson(response, new TypeToken<ReportBean>() {
        }.getType());
        if (reportedBean == null || reportedBean.result == null) {
            return;
        }
        // A new adapter is built for each response, and the earlier picks are then applied to it.
        myadapter = new MyReadapter(this, reportedBean.result);
        list_listview.setAdapter(myadapter);
        myadapter.setMyClientList(myclientlist);//恢复上次选中的item
        myadapter.notifyDataSetChanged();
    }

    /**
     * 区域下拉框数据处理
     */
    public void getCityData() {
        Task.GetCityTask(context, new RequestBlock() {
            @Override
            public void doSuccess(String msg, Object... datas) {
                // Appends the fetched cities. The header "区域" is added before the names so list
                // positions line up with the item click handler; onCreate is the only caller
                // shown.
                cityList.addAll((List<CityTreeAnalysis>) datas[0]);
                cityNameList.add("区域");
                for (CityTreeAnalysis city : cityList) {
                    cityNameList.add(city.getName());
                }
                // The adapter is created on the first success and reused after that, because it
                // wraps cityNameList itself.
                if (dropCityAdapter == null) {
                    dropCityAdapter = new PopupWindowAdapter(context, cityNameList);
                }
                home_house_droplist.setAdapter(dropCityAdapter);
                dropCityAdapter.notifyDataSetChanged();
                hideRequestDialog();
            }

            @Override
            public void doFailure(String error, Object... datas) {
                AbToastUtil.showToast(context, error);
                hideRequestDialog();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_text:
                // Nothing can be submitted before the first list has loaded.
                if (myadapter == null) {
                    break;
                }
                idList = myadapter.getIdList();
                submit();
                break;
            case R.id.top_img_back:
                finish();
                break;
            case R.id.layout_pickup:
                keywords = "";
                ctid = "";
                seeType = "2";
                // A switch to tab 2 is allowed when nothing is loaded, when tab 2 is already
                // active (istype false) or when the current list is empty. Otherwise a toast
                // refuses it. The switch clears the region filter but keeps cid.
                if (reportedBean == null || !istype || myadapter == null || myadapter.getList().size() == 0) {
                    getData(seeType);
                    layout_personally.setBackgroundColor(Color.parseColor("#ffffff"));
                    layout_pickup.setBackgroundColor(Color.parseColor("#88cccccc"));
                    istype = false;
                } else {
                    Toast.makeText(this, "已存在亲自带看楼盘", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_personally:
                seeType = "1";
                ctid = cid;
                // Mirrors the tab 2 check: allowed when tab 1 is already active or no list is
                // loaded. The switch restores the region from cid.
                if (istype || reportedBean == null || myadapter == null || myadapter.getList().size() == 0) {
                    getData(seeType);
                    layout_personally.setBackgroundColor(Color.parseColor("#88cccccc"));
                    layout_pickup.setBackgroundColor(Color.parseColor("#ffffff"));
                    istype = true;
                } else {
                    Toast.makeText(this, "已存在地接带看楼盘", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_adress:
                // Each click toggles the dropdown. getData hides the layout without resetting
                // isshowList, so the next click may only flip the flag back.
                isshowList = !isshowList;
                if (isshowList) {
                    droplayout.setVisibility(View.VISIBLE);//下拉框显示
                } else {
                    droplayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Replaced by the adapter's list on each submit before the ids are joined.
     */
    private ArrayList<String> idList = new ArrayList<String>();
    String buildingId = "";

    public void submit() {
        buildingId = "";
        // Joins the ids with commas and no trailing comma. For example, ["12","15","20"] gives
        // "12,15,20", and an empty list gives "".
        for (int i = 0; i < idList.size(); i++) {
            if (i == idList.size() - 1) {
                buildingId += idList.get(i);
            } else {
                buildingId += idList.get(i) + ",";
            }
        }
        showRequestDialog("正在提交...");
        OkHttpUtils.post().url("https://app.example/index.php/Agent2/BuildingBase/addShopBuilding")
                .addParams("buildingId", buildingId)
                .addParams("type", "1")//固定1
                .addParams("sid", sid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideRequestDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // Code "10000" means success. The screen then returns result code 1
                            // with an empty intent and finishes. The server's message is shown as
                            // a toast either way, but a body that is not JSON shows nothing.
                            if ("10000".equals(code)) {
                                Intent intentm = new Intent();
                                setResult(1, intentm);
                                finish();
                            }
                            Toast.makeText(ReportedAct.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private boolean isshowList = false;

    @Override
    public boolean onSearchRequested() {
        getData(seeType);
        return super.onSearchRequested();
    }
}
