/*
 * Builds the home screen by resolving a city label, loading the home feed for that city, and
 * filling a featured-building list, a news list, an ad banner and an ad pager from it. Control
 * runs as a chain of callbacks: initView calls getAdress, whose success path calls getData, whose
 * response goes through initJson to setData. setData rebuilds both lists and hands the ad list to
 * the pager and the banner. Picking a city in HomeCityAct returns through onActivityResult, which
 * updates the label and the shared Const coordinates and reruns getData. homeBean holds the last
 * parsed feed and is read later by the click and scroll listeners.
 */
package com.valdenia.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.MassageDetail.BuildingDetailWeb;
import com.valdenia.activity.adress.AllSorModel;
import com.valdenia.activity.adress.HomeCityAct;
import com.valdenia.activity.adress.SortModel;
import com.valdenia.activity.houseDetail.HouseDetailNewAct;
import com.valdenia.activity.maplookhouse.MapLookHouseAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterMakerAct;
import com.valdenia.adapter.HomePagerAdapter;
import com.valdenia.analysis.Const;
import com.valdenia.analysis.HomeBean;
import com.valdenia.analysis.linearlayout.BuidingLayoutMgr;
import com.valdenia.analysis.linearlayout.InformationLayoutMgr;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.SpUtils;
import com.valdenia.utils.Utils;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.google.gson.Gson;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 主页
 */

public class HomeFrg extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    /**
     * Root of the inflated layout; every findViewById in initView goes through it, so it must be
     * set before initView runs.
     */
    private View view;
    private List<Integer> img = new ArrayList<>();
    private HomePagerAdapter homeAdapter;
    /**
     * Last feed parsed from a code-10000 response, replaced on each reload; the banner click and
     * pager scroll listeners read it, so they depend on setData having run at least once.
     */
    private HomeBean homeBean;
    private ViewPager home_pager;
    private LinearLayout searchLayout, layout_loupan, layout_zixun, layout_adress;
    private ImageView img_home;
    /**
     * Starts at Integer.MAX_VALUE / 2 (1073741823) and is overwritten only by MSG_PAGE_CHANGED
     * messages, which carry the page in arg1.
     */
    private int currentItem = Integer.MAX_VALUE / 2;
    private Gson gson = new Gson();
    private TextView text_adress;//城市

    /**
     * City list parsed in getAdress; its names are copied into nameList to validate the located
     * city.
     */
    private AllSorModel allSorModel;

    /**
     * Created at field initialisation, so it is bound to the looper of the thread that constructs
     * the fragment; all carousel timing flows through the message codes declared below.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Re-applies the pager's current index; no follow-up tick is queued here, so
                    // later ticks come only from the scroll listener, MSG_BREAK_SILENT or
                    // seendMesger.
                    home_pager.getCurrentItem();
                    // 设置当前页
                    home_pager.setCurrentItem(home_pager.getCurrentItem());
                    break;
                // Does nothing itself; the pause comes from the removeMessages call that precedes
                // sending it.
                case MSG_KEEP_SILENT:
                    break;
                case MSG_BREAK_SILENT:
                    // Resumes the carousel by queuing one tick 2000 ms later.
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
                            MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    currentItem = msg.arg1;
                    break;
                // Refreshes the label from the shared Const.ADDRESS value.
                case 1022:
                    text_adress.setText(Const.ADDRESS);
            }
        }
    };

    /**
     * Never assigned after initialisation, so getData always sends an empty province.
     */
    private String province = "";
    /**
     * Set only in onActivityResult; it stays empty until a city is picked, even when getAdress has
     * already shown a city in the label.
     */
    private String city = "";

    //接受轮播图的消息，为了开启轮播图切换任务
    public final static int MSG_UPDATE_IMAGE = 1;
    //保持轮播图当前状态的消息
    public final static int MSG_KEEP_SILENT = 2;
    //保持轮播图继续轮播的消息
    public final static int MSG_BREAK_SILENT = 3;
    //设置轮播图当前的页面
    public final static int MSG_PAGE_CHANGED = 4;
    //轮播图切换的时间
    public final static long MSG_DELAY = 2000;

    /**
     * Row managers kept alongside their views; setData clears them together with the containers.
     */
    private List<BuidingLayoutMgr> buidData = new ArrayList<>();
    private List<InformationLayoutMgr> infotData = new ArrayList<>();

    private MZBannerView banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frg_home, null);
        img.add(R.drawable.icon);
        img.add(R.drawable.icon);
        img.add(R.drawable.icon);
        img.add(R.drawable.icon);
        initView();
        return view;
    }

    private List<String> nameList = new ArrayList<>();
    private String cityAdress = "";

    /**
     * Wires the views and listeners, then ends by calling getAdress, so the network chain starts
     * as soon as the view exists.
     */
    private void initView() {
        searchLayout = (LinearLayout) view.findViewById(R.id.home_search_layout);
        home_pager = (ViewPager) view.findViewById(R.id.home_pager);
        banner = (MZBannerView) view.findViewById(R.id.page_banner);
        banner.setIndicatorVisible(false);
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // Page index i maps directly into homeBean.result.adsList, the same list given to
                // banner.setPages; an ad with an empty id opens nothing.
                if (!"".equals(homeBean.result.adsList.get(i).id)) {
                    Intent intent = new Intent(context, HouseDetailNewAct.class);
                    intent.putExtra("buildingId", homeBean.result.adsList.get(i).id);
                    context.startActivity(intent);
                }
            }
        });

        layout_loupan = (LinearLayout) view.findViewById(R.id.layout_loupan);
        layout_zixun = (LinearLayout) view.findViewById(R.id.layout_zixun);

        //选择城市
        layout_adress = (LinearLayout) view.findViewById(R.id.layout_adress);
        text_adress = (TextView) view.findViewById(R.id.text_adress);
        img_home = (ImageView) view.findViewById(R.id.img_home);
        getAdress();
        searchLayout.setOnClickListener(this);
        layout_adress.setOnClickListener(this);
        view.findViewById(R.id.building_btn_layout).setOnClickListener(this);
        view.findViewById(R.id.more_building_layout).setOnClickListener(this);
        view.findViewById(R.id.more_zixun_layout).setOnClickListener(this);
        view.findViewById(R.id.layout_map).setOnClickListener(this);
        view.findViewById(R.id.home_make_tookeen).setOnClickListener(this);
    }

    /**
     * 获取数据
     */
    public void getAdress() {
        // Fetches the city list, picks the label text from it, and then triggers getData, which
        // reads that label as its city parameter.
        OkHttpUtils.post()
                .url("https://api.example/index.php/Agent2/BuildingBase/getCityUppercaseSort")
                .addParams("name", "")
                .addParams("fename", "")
                .addParams("sid", SpUtils.getSid(getActivity()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure while still connected is reported as server slowness;
                        // otherwise as a connectivity problem.
                        if (NetworkUtils.isConnected()) {
                            AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
                        } else {
                            AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                        }
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only code "10000" counts as success; other codes skip the label
                            // logic but still reach getData.
                            if ("10000".equals(object.optString("code"))) {
                                allSorModel = gson.fromJson(response, AllSorModel.class);
                                // "".equals(null) is false, so a null address passes the first
                                // test and is rejected by the second.
                                if (!"".equals(Const.ADDRESS) && Const.ADDRESS != null) {
                                    // Drops the last character, e.g. "海口市" becomes "海口", which is
                                    // then looked up among the returned city names; a
                                    // one-character address becomes "".
                                    cityAdress = Const.ADDRESS.substring(0, Const.ADDRESS.length() - 1);
                                    // nameList is not cleared here, so a repeated call appends the
                                    // names again; contains gives the same answer either way.
                                    for (int i = 0; i < allSorModel.result.size(); i++) {
                                        nameList.add(allSorModel.result.get(i).name);
                                    }

                                    if (nameList.contains(cityAdress)) {
                                        text_adress.setText(cityAdress);
                                    } else {
                                        // Fallback label when the trimmed address is not among the
                                        // returned names.
                                        text_adress.setText("海口");
                                    }
                                } else {
                                    text_adress.setText("海口");
                                }
                            }
                            // Runs after any parsable response, but an exception anywhere above,
                            // including a malformed body, is swallowed and the feed is never
                            // requested.
                            getData();
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * Loads the home feed for whatever the label currently shows, so callers must set text_adress
     * first; the sid comes from UserUtils, unlike getAdress, which uses SpUtils.
     */
    private void getData() {
        OkHttpUtils
                .post()
                .url("https://api.example/index.php/Agent2/Index/index")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .addParams("province", province)
                .addParams("city", text_adress.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (NetworkUtils.isConnected()) {
                            AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
                        } else {
                            AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                        }
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        initJson(response);
                    }
                });
    }


    /**
     * Parses the feed; only code "10000" replaces homeBean and rebuilds the screen, other codes
     * toast the server message, and parse exceptions are silently dropped.
     */
    public void initJson(String json) {

        try {
            JSONObject object = new JSONObject(json);
            if ("10000".equals(object.optString("code"))) {
                homeBean = gson.fromJson(json, HomeBean.class);
                setData();
            } else {
                Utils.getToas(getActivity(), object.optString("message"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears both containers and their manager lists before adding rows, so reloading after a city
     * change replaces rows rather than duplicating them.
     */
    public void setData() {
        layout_zixun.removeAllViews();
        infotData.clear();
        layout_loupan.removeAllViews();
        buidData.clear();
        for (int i = 0; i < homeBean.result.mainPushBuilding.size(); i++) {
            addBuilding(homeBean.result.mainPushBuilding.get(i));
        }
        for (int i = 0; i < homeBean.result.newsHouseList.size(); i++) {
            addInformation(homeBean.result.newsHouseList.get(i));
        }
        // The pager and the banner both receive the same adsList.
        setPagerView();
        sentBanner(homeBean.result.adsList);
    }

    /**
     * setPages replaces the banner's pages using a fresh BannerViewHolder per page, and start
     * begins auto-scrolling; onDestroy pauses it.
     */
    private void sentBanner(List<HomeBean.AdsList> adsList) {
        banner.setPages(adsList, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        banner.start();
    }

    /**
     * Inflates one building row, appends it to layout_loupan and records its manager; the click
     * opens the detail screen for item.id.
     */
    public void addBuilding(final HomeBean.MainPushBuilding item) {
        final BuidingLayoutMgr mgr = new BuidingLayoutMgr(inflater);
        layout_loupan.addView(mgr.itemView);
        buidData.add(mgr);

        // Each child view is tagged with its row manager, so a handler given a child can reach the
        // whole row.
        mgr.img_zt.setTag(mgr);
        mgr.text_zt_name.setTag(mgr);
        mgr.text_price.setTag(mgr);
        mgr.text_are.setTag(mgr);
        mgr.text_yongjin.setTag(mgr);
        mgr.text_chengjiao.setTag(mgr);

        mgr.text_zt_name.setText(item.title);
        // Only an empty string hides the price icon and unit; a null priceAvg leaves them visible.
        if ("".equals(item.priceAvg)) {
            mgr.text_img.setVisibility(View.GONE);
            mgr.text_danw.setVisibility(View.GONE);
        }
        mgr.text_price.setText(item.priceAvg);
        mgr.text_are.setText(item.region);
        mgr.text_yongjin.setText(item.agentRebate);
        // The commission icon is hidden for both empty and null rebates.
        if ("".equals(item.agentRebate) || item.agentRebate == null) {
            mgr.img_money.setVisibility(View.GONE);
        }
        // The deal count is appended to a fixed prefix, e.g. dealcount 3 shows "最近成交3".
        mgr.text_chengjiao.setText("最近成交" + item.dealcount);
        Utils.loadImg(getActivity(), item.icon, mgr.img_zt);

        mgr.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseDetailNewAct.class);
                intent.putExtra("buildingId", item.id);
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates one news row into layout_zixun; its click opens BuildingDetailWeb with the item's
     * link and title.
     */
    public void addInformation(final HomeBean.NewsHouseList item) {
        final InformationLayoutMgr mgr = new InformationLayoutMgr(inflater);
        layout_zixun.addView(mgr.itemView);
        infotData.add(mgr);

        mgr.img_zt.setTag(mgr);
        mgr.text_number.setTag(mgr);
        mgr.text_time.setTag(mgr);
        mgr.text_zx_name.setTag(mgr);

        mgr.text_zx_name.setText(item.title);
        mgr.text_time.setText(item.updatedAt);
        mgr.text_number.setText(item.check);
        Utils.loadImg(getActivity(), item.pic, mgr.img_zt);

        mgr.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuildingDetailWeb.class);
                intent.putExtra("buildingId", item.id);
                intent.putExtra("title", item.title);
                intent.putExtra("buildingMessageUrl", item.newsLink);
                // Marks the web screen as showing an information item rather than a building page.
                intent.putExtra("whichWeb", "info");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the auto-scroll started in sentBanner.
        banner.pause();
    }

    /**
     * Required by OnRefreshListener2; both callbacks are empty, so pull gestures trigger no
     * reload.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private void setPagerView() {
        // Adapter creation, the first scheduled tick and the scroll listener happen only on the
        // first call; later calls just refresh the data and the adapter.
        if (homeAdapter == null) {
            homeAdapter = new HomePagerAdapter(getActivity());
            //发送图片轮播
            if (homeBean.result.adsList.size() > 0) {
                // The carousel timer starts only when there is at least one ad.
                handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            }

            // Pauses ticking while the user drags and resumes it once scrolling stops.
            home_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        // Idle: queue the next tick after 2000 ms if ads exist.
                        case 0://滑动状态停止了
                            //开启轮播图
                            if (homeBean.result.adsList.size() > 0) {
                                handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                            }
                            break;
                        // Dragging: cancel pending ticks; the settling state (2) is not handled.
                        case 1://开始滑动
                            handler.removeMessages(MSG_UPDATE_IMAGE);
                            handler.sendEmptyMessage(MSG_KEEP_SILENT);
                            break;
                    }
                }
            });
        }

        // Each reload pushes the new ads and re-sets the adapter so the pager rebuilds its pages.
        homeAdapter.setData(homeBean.result.adsList);

        home_pager.setAdapter(homeAdapter);
        home_pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Public hook that queues a single tick; each call adds another pending message.
     */
    public void seendMesger() {
        handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_layout://搜索
                Intent intent2 = new Intent(context, HomeBuildingListAct.class);
                // Search opens the building list with an empty city and type "search".
                intent2.putExtra("city", "");
                intent2.putExtra("type", "search");
                startActivity(intent2);
                break;
            case R.id.more_building_layout://更多楼盘
            case R.id.building_btn_layout://更多楼盘
                Intent intent3 = new Intent(context, HomeBuildingListAct.class);
                // Uses the picked city field, which is empty until the user chose one in
                // HomeCityAct.
                intent3.putExtra("city", city);
                intent3.putExtra("type", "normal");
                startActivity(intent3);
                break;
            case R.id.more_zixun_layout://更多资讯
                startActivity(new Intent(context, InfomationListAct.class));
                break;
            case R.id.layout_adress://选择城市
                Intent intent1 = new Intent(getActivity(), HomeCityAct.class);
                intent1.putExtra("city", Const.ADDRESS);
                // Request code 100; the result arrives in onActivityResult.
                startActivityForResult(intent1, 100);
                break;
            case R.id.layout_map://地图找房
                Intent intent = new Intent(context, MapLookHouseAct.class);
                // The map screen receives the label text, whether it came from getAdress or from a
                // picked city.
                intent.putExtra("city", text_adress.getText().toString());
                startActivity(intent);
                break;
            case R.id.home_make_tookeen://制作海报
                startActivity(new Intent(context, TookeenPosterMakerAct.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not requestCode or resultCode, so any result
        // carrying a SortModel under "data" is treated as a city choice.
        if (data != null) {
            SortModel sortModel = (SortModel) data.getSerializableExtra("data");
            city = sortModel.name;
            text_adress.setText(city);

            //记录经纬度
            Const.LONGITUDE = sortModel.maplng;
            Const.LATITUDE = sortModel.maplat;
            // The label was set just above, so the reload uses the newly picked city.
            getData();
        }
    }

    /**
     * 图片轮播
     */
    public static class BannerViewHolder implements MZViewHolder<HomeBean.AdsList> {
        /**
         * Cached in createView so onBind can load into it without another lookup.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局，为banner_item_layout.xml中定义的布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_layout, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_img);
            return view;
        }

        @Override
        public void onBind(Context context, int i, HomeBean.AdsList ab) {
            // A non-null ad loads its picture with ic_default as both placeholder and error image;
            // a null ad shows the no-picture background.
            if (ab != null) {
                // 数据绑定
                Glide.with(context).load(ab.pic).placeholder(R.drawable.ic_default) //设置占位图
                        .error(R.drawable.ic_default).into(mImageView);

            } else {
                Glide.with(context).load(R.drawable.img_no_pic_background).into(mImageView);
            }
        }
    }
}
