/*
 * Shows a paged, filterable list of buildings loaded from a remote endpoint. It offers dropdown
 * filters for region (province then city), price and sale status, a two-tab switch set by the
 * radio buttons, and a keyword search mode. Each filter choice is kept in a string field
 * (province, cityTemp, priceAvg, saleStatus, tab), and every change resets page to 0 and calls
 * getBuildingListData, which posts all of them and replaces or extends mDatas. The dropdown
 * options are parallel key/value lists filled by getConfigs and getCityAreaAnalysis: values are
 * shown by the adapters and keys are sent to the server, so both lists must stay index-aligned.
 * The "type" intent extra decides whether the screen opens in search mode or loads the list at
 * once.
 */
package com.valdenia.activity.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.houseDetail.HouseDetailNewAct;
import com.valdenia.adapter.BuildListAdapter;
import com.valdenia.analysis.BuildingListBean;
import com.valdenia.analysis.entity.CityAnalysis;
import com.valdenia.analysis.entity.ConfigsAnalysis;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.Utils;
import com.lannelor.fmh.ui.third.dropDownMenu.DropdownButton;
import com.lannelor.fmh.ui.third.dropDownMenu.DropdownEndAdapter;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.event.KeyboardUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound through the xUtils ContentView annotation, and each ViewInject field below
 * is looked up by id; entries with parentId are searched inside the top bar view.
 */
@ContentView(R.layout.home_building_list_layout)
public class HomeBuildingListAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.building_pull_to_refresh)
    PullToRefreshListView ptRefresh;
    /**
     * Inner ListView of ptRefresh, taken in doCreate; adapter, dividers and row clicks are set on
     * it rather than on the refresh wrapper.
     */
    private ListView listView;
    /**
     * Rows shown by mAdapter. The adapter is built over this same list, so it is only cleared and
     * filled in place after doCreate and never reassigned; each change is followed by
     * notifyDataSetChanged.
     */
    private List<BuildingListBean.ResultBean> mDatas;
    private BuildListAdapter mAdapter;
    @ViewInject(R.id.building_top)
    ViewGroup topLayout;
    @ViewInject(parentId = R.id.building_top, value = R.id.search_edit)
    EditText searchText;
    @ViewInject(parentId = R.id.building_top, value = R.id.top_img_search)
    ImageView searchBtn;
    @ViewInject(R.id.select_city)
    ListView cityList;
    @ViewInject(R.id.select_province)
    ListView provinces;
    @ViewInject(R.id.select_condition_layout0)
    LinearLayout condidtionLayout0;
    @ViewInject(R.id.select_condition_layout1)
    LinearLayout conditionLayout1;
    @ViewInject(R.id.select_condition_layout2)
    LinearLayout conditionLayout2;
    @ViewInject(R.id.house_contidion1)
    ListView condition1;
    @ViewInject(R.id.house_condition2)
    ListView condition2;
    @ViewInject(R.id.house_area)
    DropdownButton houseArea;
    @ViewInject(R.id.house_price)
    DropdownButton housePrice;
    @ViewInject(R.id.house_sall_status)
    DropdownButton houseSallStatus;
    @ViewInject(R.id.house_all_activity_layout_fix)
    LinearLayout dropLayout;
    @ViewInject(R.id.house_all_view_mask)
    View markView;
    @ViewInject(parentId = R.id.building_top, value = R.id.rb_zu)
    RadioButton rbDistribution;
    @ViewInject(parentId = R.id.building_top, value = R.id.rb_sell)
    RadioButton rbAgency;
    @ViewInject(parentId = R.id.building_top, value = R.id.rg_layout)
    RadioGroup rgLayout;//是否分销的顶部切换标签
    @ViewInject(parentId = R.id.building_top, value = R.id.search_layout)
    LinearLayout searchLayout;

    /**
     * dropAdapter1 shows pricesValues, dropAdapter2 shows statusValue, startAdapter shows
     * provincesValues and endAdapter shows cityValues; all four display the label lists, never the
     * key lists.
     */
    private DropdownEndAdapter dropAdapter1;//第2个筛选
    private DropdownEndAdapter dropAdapter2;//第3个筛选
    private DropdownEndAdapter startAdapter;
    private DropdownEndAdapter endAdapter;
    /**
     * Holds the label of the chosen province, so that picking the first city row can restore the
     * button text to the province alone.
     */
    private StringBuffer sb;

    /**
     * Each pair is parallel: the key at index i is what goes into the request, and the value at
     * index i is the label shown at row i.
     */
    private List<String> provincesKeys, provincesValues;
    private List<String> cityKeys, cityValues;
    private List<String> pricesKeys, pricesValues;
    private List<String> statusKeys, statusValue;
    private List<String> tabTypeKeys, tabTypeValue;

    /**
     * These three lists are index-aligned (0 region, 1 price, 2 sale status); showDropLayouts and
     * hideDropLayouts walk them together by the same index.
     */
    private List<DropdownButton> dropBtns;
    private List<LinearLayout> dropLayouts;
    private List<ListView> conditions;

    //请求参数
    private String keywords = "";
    private String cityTemp = "";//选择的城市
    private String province = "";//选择的省份
    private String priceAvg = "";//选择的价格
    private String saleStatus = "";//销售状态
    private String tab = "";//当前，分销/经纪切换
    /**
     * Zero-based page sent as "p"; page 0 replaces the list and any higher page appends to it.
     */
    private int page = 0;

    /**
     * Stays null until a getConfigs response carries a result; the price and status clicks use
     * null to decide whether to fetch.
     */
    private ConfigsAnalysis.ResultBean configs;
    private Gson gson = new Gson();
    /**
     * Must be present in the intent, since it is compared with equals; "search" opens in search
     * mode and any other value loads the list immediately.
     */
    private String type;//用于判断列表的入口

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        //获取传入的城市
        cityTemp = getIntent().getStringExtra("city");
        type = getIntent().getStringExtra("type");

        // The lists are created before initDropBtn because the adapters built there keep
        // references to these exact list objects.
        provincesKeys = new ArrayList<>();
        provincesValues = new ArrayList<>();

        cityKeys = new ArrayList<>();
        cityValues = new ArrayList<>();

        pricesKeys = new ArrayList<>();
        pricesValues = new ArrayList<>();

        statusKeys = new ArrayList<>();
        statusValue = new ArrayList<>();

        tabTypeKeys = new ArrayList<>();
        tabTypeValue = new ArrayList<>();

        mDatas = new ArrayList<>();

        initDropBtn();


        // BOTH enables pull-down (reload from page 0) and pull-up (next page) through the two
        // OnRefreshListener2 callbacks below.
        ptRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        ptRefresh.setOnRefreshListener(this);
        listView = ptRefresh.getRefreshableView();
        mAdapter = new BuildListAdapter(mDatas, this);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_normal)));
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(true);
        listView.setAdapter(mAdapter);
        if (!listView.getAdapter().equals(mAdapter)) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(context, HouseDetailNewAct.class);
                    intent.putExtra("buildingId", mDatas.get(i - 1).getId());
                    startActivity(intent);
                }
            });

        }
        //监听键盘上的搜索
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    showRequestDialog("正在加载！");
                    page = 0;
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                    getBuildingListData();
                }
                // Returns true for every action, so the editor's default handling is consumed even
                // when the action is not search.
                return true;
            }
        });

        // The search entry leaves tab empty and only shows the search bar, without fetching; other
        // entries use "1,2,3,4,6", the same value the rb_sell tab sets.
        if (type.equals("search")) {
            tab = "";
            showSearchLayout();
        } else {
            tab = "1,2,3,4,6";
            showRequestDialog("正在加载列表");
            getBuildingListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void beforCreate() {
        super.beforCreate();
    }

    /**
     * Fetches the option tables for the dropdowns. On success it appends province entries for the
     * checked tab and rebuilds the price and status lists, then refreshes the three adapters that
     * show them.
     */
    private void getConfigs() {
        OkHttpUtils.post().url("https://app.broker.example/index.php/Agent2/Catesearch/configs")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ConfigsAnalysis analysis = gson.fromJson(response, new TypeToken<ConfigsAnalysis>() {
                        }.getType());
                        if (analysis != null) {
                            configs = analysis.getResult();
                        }
                        // configs is replaced only when parsing gave an object; if the result is
                        // null afterwards, no list is touched.
                        if (configs == null) {
                            return;
                        }
                        // Province options depend on which radio button is checked; if neither is,
                        // the province lists keep whatever they held. They are appended here
                        // without clearing, and the house_area click empties them before calling.
                        if (rbAgency.isChecked()) {
                            provincesKeys.addAll(configs.getValueProvinceDudai());
                            provincesValues.addAll(configs.getKeyProvinceDudai());
                        } else if (rbDistribution.isChecked()) {
                            provincesKeys.addAll(configs.getValueProvinceFenxiao());
                            provincesValues.addAll(configs.getKeyProvinceFenxiao());
                        }
                        // The lists exist from doCreate, so this clearing always runs; it stops
                        // repeated calls from duplicating price and status rows.
                        if (pricesKeys != null) {
                            pricesKeys.clear();
                            pricesValues.clear();
                            statusKeys.clear();
                            statusValue.clear();
                        }
                        // Index 0 is the "no limit" row with an empty key. For example, server
                        // price keys [a, b] give pricesKeys ["", a, b] and pricesValues ["不限", …],
                        // so choosing row 0 sends an empty priceAvg.
                        pricesKeys.add(0, "");
                        pricesKeys.addAll(configs.getValuebudget_each_price());
                        pricesValues.add(0, "不限");
                        pricesValues.addAll(configs.getKeybudget_each_price());

                        statusKeys.add(0, "");
                        statusKeys.addAll(configs.getValuesale_status());
                        statusValue.add(0, "不限");
                        statusValue.addAll(configs.getKeysale_status());

                        // endAdapter is not refreshed here because city rows are filled only by
                        // getCityAreaAnalysis.
                        dropAdapter1.notifyDataSetChanged();
                        dropAdapter2.notifyDataSetChanged();
                        startAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Groups the three dropdown buttons with their panels and lists, sets default labels, and
     * wires each option list to its adapter and click handler.
     */
    private void initDropBtn() {
        dropBtns = new ArrayList<DropdownButton>(Arrays.asList(houseArea, housePrice, houseSallStatus));
        dropLayouts = new ArrayList<LinearLayout>(Arrays.asList(condidtionLayout0, conditionLayout1, conditionLayout2));
        conditions = new ArrayList<ListView>(Arrays.asList(provinces, condition1, condition2));

        houseArea.setText("区域");
        housePrice.setText("价格");
        houseSallStatus.setText("销售状态");

        //配置组建配置信息
        if (configs != null) {
            pricesKeys.add(0, "");
            pricesKeys.addAll(configs.getValuebudget_each_price());
            pricesValues.add(0, "不限");
            pricesValues.addAll(configs.getKeybudget_each_price());

            statusKeys.add(0, "");
            statusKeys.addAll(configs.getValuesale_status());
            statusValue.add(0, "不限");
            statusValue.addAll(configs.getKeysale_status());

            tabTypeKeys.addAll(configs.getKeycooperate_type());
            tabTypeValue.addAll(configs.getValuecooperate_type());
        }

        //省市的数据
        startAdapter = new DropdownEndAdapter(context, provincesValues);
        provinces.setAdapter(startAdapter);
        provinces.setDivider(null);
        startAdapter.notifyDataSetChanged();

        endAdapter = new DropdownEndAdapter(context, cityValues);
        cityList.setAdapter(endAdapter);
        cityList.setDivider(null);
        endAdapter.notifyDataSetChanged();
        //点击省
        provinces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                startAdapter.setCurItem(position);
                // City rows are emptied on every province click, so rows from an earlier province
                // never sit under a new one while its cities load.
                if (cityValues != null) {
                    cityKeys.clear();
                    cityValues.clear();
                }
                if (position == 0) {
                    houseArea.setText("区域");
                    cityTemp = "";
                    province = "";
                    page = 0;
                    getBuildingListData();
                    hideDropLayouts();
                } else {
                    sb = new StringBuffer("");
                    sb.append(provincesValues.get(position));
                    // Asynchronous; the city list fills and refreshes when the response arrives,
                    // so it may briefly show nothing.
                    getCityAreaAnalysis(provincesKeys.get(position));
                    houseArea.setText(provincesValues.get(position));
                    province = provincesKeys.get(position);
                    startAdapter.notifyDataSetChanged();
                }
            }
        });


        //点击城区
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                endAdapter.setCurItem(position);
                if (position == 0) {
                    endAdapter.notifyDataSetChanged();
                    cityTemp = "";
                    // sb is always set here: city rows exist only after a non-zero province click,
                    // which is the only place sb is assigned.
                    houseArea.setText(sb.toString());
                } else {
                    cityTemp = cityKeys.get(position);
                    // The label joins the province name at the province adapter's current row with
                    // the city name, for example "ProvinceName/CityName".
                    houseArea.setText(provincesValues.get(startAdapter.getCurItem()) + "/" + cityValues.get(position));
                    endAdapter.notifyDataSetChanged();
                }
                page = 0;
                getBuildingListData();
                hideDropLayouts();
            }
        });

        //价格适配器
        dropAdapter1 = new DropdownEndAdapter(context, pricesValues);
        condition1.setAdapter(dropAdapter1);
        condition1.setDivider(null);
        dropAdapter1.notifyDataSetChanged();
        condition1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key at the clicked index becomes priceAvg, so row 0 yields "" and removes
                // the price filter.
                dropAdapter1.setCurItem(position);
                if (position == 0) {
                    housePrice.setText("价格");
                } else {
                    housePrice.setText(pricesValues.get(position));
                }
                priceAvg = pricesKeys.get(position);
                hideDropLayouts();
                page = 0;
                getBuildingListData();
            }
        });
        //销售状态适配器
        dropAdapter2 = new DropdownEndAdapter(context, statusValue);
        condition2.setAdapter(dropAdapter2);
        condition2.setDivider(null);
        dropAdapter2.notifyDataSetChanged();
        condition2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as price: statusKeys at the clicked index becomes saleStatus, and
                // row 0 clears it.
                dropAdapter2.setCurItem(position);
                if (position == 0) {
                    houseSallStatus.setText("销售状态");
                } else {
                    houseSallStatus.setText(statusValue.get(position));
                }
                saleStatus = statusKeys.get(position);
                hideDropLayouts();
                page = 0;
                getBuildingListData();
            }
        });
    }

    /**
     * Posts every current filter field, the search box text, tab and page, asking for 25 rows per
     * page. The results replace mDatas on page 0 and are appended on later pages.
     */
    private void getBuildingListData() {
        Log.d("HomeBuildingList", "tab:" + tab + "city:" + cityTemp + "province:"
                + province + "priceAvg:" + priceAvg + "saleStatus:" + saleStatus + "p" + page);

        OkHttpUtils.post().url("https://app.broker.example/index.php/Agent2/BuildingBase/index")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .addParams("keywords", searchText.getText().toString())
                .addParams("city", cityTemp)
                .addParams("province", province)
                .addParams("priceAvg", priceAvg)
                .addParams("saleStatus", saleStatus)
                .addParams("tab", tab)
                .addParams("p", String.valueOf(page))
                .addParams("listRows", "25")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public boolean validateReponse(Response response, int id) {
                        int code = response.networkResponse().code();
                        Message message = mHandler.obtainMessage();
                        message.arg1 = code;
                        mHandler.sendMessage(message);
                        return super.validateReponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from pull-up so the same page is requested again
                        // next time. For example, a failed load of page 2 sets page back to 1, and
                        // the next pull-up asks for 2 again.
                        if (page > 0) {
                            page--;
                        }
                        if (e instanceof SocketTimeoutException) {
                            AbToastUtil.showToast(context, "服务器正忙，请稍后再试！");
                        }
                        // The refresh indicator and loading dialog are closed on both error and
                        // success, so neither stays on screen after a request.
                        ptRefresh.onRefreshComplete();
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BuildingListBean bean = gson.fromJson(response, new TypeToken<BuildingListBean>() {
                        }.getType());
                        if (bean != null) {
                            // Only code "10000" is treated as success; any other code shows the
                            // server's message and leaves the rows unchanged.
                            if ("10000".equals(bean.getCode())) {
                                if (mDatas != null) {
                                    if (page == 0) {
                                        mDatas.clear();
                                    }
                                }
                                // An empty first page means nothing matches, and an empty later
                                // page means the end has been reached; neither adds rows.
                                if (page == 0 && bean.getResult().size() == 0) {
                                    AbToastUtil.showToast(context, "很抱歉，暂无匹配楼盘！");
                                } else if (page != 0 && bean.getResult().size() == 0) {
                                    AbToastUtil.showToast(context, "没有更多数据！");
                                } else {
                                    mDatas.addAll(bean.getResult());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                AbToastUtil.showToast(context, bean.getMessage());
                            }
                        }
                        ptRefresh.onRefreshComplete();
                        hideRequestDialog();
                    }
                });
    }

    /**
     * Switches to search mode: the tab group, filter bar and search icon are hidden and the search
     * input slides in.
     */
    private void showSearchLayout() {
        rgLayout.setVisibility(View.GONE);
        rgLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        dropLayout.setVisibility(View.GONE);
        dropLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_exit));
        searchBtn.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
    }

    /**
     * The xUtils Event annotation routes clicks on every listed id to this method.
     */
    @Event({R.id.top_img_back, R.id.house_area, R.id.house_price, R.id.house_sall_status
            , R.id.rb_sell, R.id.rb_zu, R.id.top_img_search, R.id.house_all_view_mask})
    private void onClick(View v) {
        switch (v.getId()) {
            // Back finishes at once when the screen was opened for search; otherwise it first
            // leaves an open search bar and reloads the list, and only finishes when no search bar
            // is showing.
            case R.id.top_img_back:
                searchText.setText("");
                KeyboardUtils.closeSoftInput(this);
                if (type.equals("search")) {
                    finish();
                } else if (searchLayout.getVisibility() == View.VISIBLE) {
                    hideSearchLayout();
                    onPullDownToRefresh(ptRefresh);
                } else {
                    finish();
                }
                break;
            case R.id.house_area:
                // The province lists are emptied and refetched on every open, so they match the
                // tab that is currently checked.
                if (provincesValues != null) {
                    provincesValues.clear();
                    provincesKeys.clear();
                }
                getConfigs();
                // A checked button means its panel is already open, so the click toggles it
                // closed; otherwise only its panel opens.
                if (houseArea.getChecked()) {
                    hideDropLayouts();
                } else {
                    showDropLayouts(0);
                }
                break;
            case R.id.house_price:
                // Price and status options are fetched only while configs is still null; once
                // loaded they are reused.
                if (configs == null) {
                    getConfigs();
                }
                if (housePrice.getChecked()) {
                    hideDropLayouts();
                } else {
                    showDropLayouts(1);
                }
                break;
            case R.id.house_sall_status:
                if (configs == null) {
                    getConfigs();
                }
                if (houseSallStatus.getChecked()) {
                    hideDropLayouts();
                } else {
                    showDropLayouts(2);
                }
                break;
            case R.id.house_all_view_mask:
                if (markView.getVisibility() == View.VISIBLE) {
                    hideDropLayouts();
                }
                break;

            case R.id.rb_sell:
                // Switching tab resets all filters and clears region rows, because province
                // options depend on the tab. tab becomes "1,2,3,4,6" here and "5" for rb_zu, then
                // the list reloads from page 0.
                resetDropBtn();
                tab = "1,2,3,4,6";
                if (mDatas != null) {
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
                provincesKeys.clear();
                provincesValues.clear();
                cityKeys.clear();
                cityValues.clear();
                startAdapter.notifyDataSetChanged();
                endAdapter.notifyDataSetChanged();
                onPullDownToRefresh(ptRefresh);
                break;
            case R.id.rb_zu:
                resetDropBtn();
                tab = "5";
                if (mDatas != null) {
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
                provincesKeys.clear();
                provincesValues.clear();
                cityKeys.clear();
                cityValues.clear();
                startAdapter.notifyDataSetChanged();
                endAdapter.notifyDataSetChanged();
                onPullDownToRefresh(ptRefresh);
                break;
            case R.id.top_img_search:
                // Enters search mode with an empty list and no filters; nothing is fetched until
                // the keyboard search action fires.
                if (mDatas != null) {
                    mDatas.clear();
                }
                mAdapter.notifyDataSetChanged();
                hideDropLayouts();
                resetDropBtn();
                showSearchLayout();
                break;
        }
    }

    /**
     * Reverse of showSearchLayout: hides the search input and brings back the tab group, filter
     * bar and search icon.
     */
    private void hideSearchLayout() {
        searchLayout.setVisibility(View.GONE);
        searchLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        rgLayout.setVisibility(View.VISIBLE);
        rgLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        dropLayout.setVisibility(View.VISIBLE);
        dropLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter));
        searchBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        if (mDatas != null) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        getBuildingListData();
    }

    /**
     * Restores default labels and clears the four filter fields. It leaves tab, the search text
     * and the adapters' selected rows unchanged.
     */
    private void resetDropBtn() {
        houseArea.setText("区域");
        housePrice.setText("价格");
        houseSallStatus.setText("销售状态");
        province = "";
        priceAvg = "";
        saleStatus = "";
        cityTemp = "";
        hideDropLayouts();
    }

    /**
     * Opens only the panel at curItem and closes the others. For example, 1 checks the price
     * button and shows its panel, while region and status are unchecked and hidden. The mask is
     * shown so a tap outside closes everything.
     */
    private void showDropLayouts(int curItem) {
        for (int i = 0; i < dropBtns.size(); i++) {
            if (i == curItem) {
                dropBtns.get(i).setChecked(true);
                dropLayouts.get(i).setVisibility(View.VISIBLE);
                addListViewAnima(conditions.get(i));
            } else {
                dropBtns.get(i).setChecked(false);
                dropLayouts.get(i).setVisibility(View.GONE);
            }
        }
        markView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the rows in over 50 ms each. The delay factor of 1 starts each child one full duration
     * after the previous one, so rows appear one after another.
     */
    private void addListViewAnima(ListView view) {
        AnimationSet as = new AnimationSet(false);
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(50);
        as.addAnimation(alphaAnim);
        LayoutAnimationController lac = new LayoutAnimationController(as, 1f);
        view.setLayoutAnimation(lac);
    }

    /**
     * Unchecks every button, hides every panel and hides the mask, so the next button click opens
     * rather than closes.
     */
    private void hideDropLayouts() {
        for (int i = 0; i < dropBtns.size(); i++) {
            dropBtns.get(i).setChecked(false);
            dropLayouts.get(i).setVisibility(View.GONE);
        }
        markView.setVisibility(View.GONE);
    }

    /**
     * Requests the cities of the province whose key is passed as "pid". It rebuilds the city lists
     * with a leading ""/"不限" row; errors and non-10000 codes are ignored, leaving the lists empty
     * after the province click cleared them.
     */
    private void getCityAreaAnalysis(String key) {
        OkHttpUtils.post().url("http://app.broker.example/index.php/Agent2/Login/getCity")
                .addParams("pid", key)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CityAnalysis analysis = gson.fromJson(response, new TypeToken<CityAnalysis>() {
                        }.getType());
                        if (analysis != null) {
                            if ("10000".equals(analysis.getCode())) {
                                if (analysis.getResult() != null) {
                                    List<CityAnalysis.ResultBean> results = analysis.getResult();
                                    if (cityValues != null) {
                                        cityKeys.clear();
                                        cityValues.clear();
                                    }
                                    cityKeys.add(0, "");
                                    cityValues.add(0, "不限");
                                    for (int i = 0; i < results.size(); i++) {
                                        // Each entry's name becomes the key sent as "city" and its
                                        // value becomes the shown label, offset by one to make
                                        // room for the "不限" row.
                                        cityKeys.add(i + 1, results.get(i).getName());
                                        cityValues.add(i + 1, results.get(i).getValue());
                                    }
                                    endAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        getBuildingListData();
    }

    //向下平移
    private void addAnimation(View v) {
        // Fades the view in while moving it down by 43 dp over 500 ms.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(v, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(v, "translationY", 0f,
                        Utils.dp2px(this, 43)));
        animSet.setDuration(500);
        animSet.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back press, closes any open filter panel and leaves search mode without animation.
        // The event still goes on to super in every case, so these steps add to the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (markView.getVisibility() == View.VISIBLE) {
                hideDropLayouts();
            }
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
                rgLayout.setVisibility(View.VISIBLE);
                dropLayout.setVisibility(View.VISIBLE);
                searchBtn.setVisibility(View.VISIBLE);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity. Only
     * status codes 502 and 404 produce a toast; all other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.arg1;
            switch (code) {
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
            }
        }
    };
}
