/*
 * Shows the building summary tab inside HouseDetailNewAct. onCreate copies the host activity's
 * parsed building record, then prepares the carousel items, the layout types and a numeric price
 * series. onCreateView binds the widgets and wires clicks, and each onResume fills text and
 * visibility from the record and rebuilds the sales trend line chart. The chart is built by
 * initDispose (choose the Y-axis top), then generateData (points and axes), then resetViewport
 * (fixed visible window), and all three read the price and date lists filled once in onCreate.
 * Clicks open the commission detail screen, an installed map app at the building's coordinates, or
 * the news web page.
 */
package com.valdenia.activity.houseDetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.MassageDetail.BuildingDetailWeb;
import com.valdenia.adapter.TypeListAdapter;
import com.valdenia.analysis.BuildingInfoAnalysis;
import com.valdenia.utils.Utils;
import com.valvodex.circleImage.CircleImageView;
import com.valvodex.expandableTextview.ExpandableTextView;
import com.valvodex.loopview.AdLoopView;
import com.valvodex.loopview.internal.BaseLoopAdapter;
import com.valvodex.loopview.internal.LoopData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 房源详情-我-首页/房源详情
 */
public class HouseHomePageFrag extends Fragment implements View.OnClickListener {

    private AdLoopView headLoopView;
    private CircleImageView clientCircle;                                  //访客头像
    private TextView clientTxt, brokerTxt, bargainTxt;                     //访客、经纪人、报名
    private RecyclerView typeList;

    private TextView priceTxt, openTime, addrTxt, houseType,house_status;  //价格、开盘时间、地址、户型
    private RelativeLayout detailRebateLayout, detailSeeAwardLayout, detailDealAwardLayout;
    private TextView detailRebate, detailSeeAward, detailDealAward;


    private LinearLayout newsAllLayout, reasonAllLayout;                   //楼盘动态、推荐理由
    private TextView newsTitleTxt, reasonTitleTxt;                         //楼盘动态、推荐理由 标题
    private ExpandableTextView newsExpandableTxt, reasonExpandableTxt;

    private LineChartView chart;                                           //销售走势图表

    /**
     * Replaced by the host activity's record in onCreate when that is non-null; otherwise this
     * empty instance is what initData and onClick read.
     */
    private BuildingInfoAnalysis analysis = new BuildingInfoAnalysis();

    private static final int maxHouseImg = 5;                               //可以显示的楼盘轮播图的最大个数为5张
    /**
     * Its items list is created and filled in onCreate and pushed to headLoopView in initData,
     * where an empty list hides the carousel.
     */
    private LoopData headLoopData = new LoopData();                         //楼盘轮播图数据

    /**
     * Rebuilt on every generateData call and handed to the chart.
     */
    private LineChartData data;

    private List<String> dateList = new ArrayList<>();      //销售走势时间轴
    /**
     * priceStringList keeps the raw strings from the record, while priceList holds only those that
     * still contain digits or dots after stripping, so it can be shorter than priceStringList and
     * dateList.
     */
    private List<Float> priceList = new ArrayList<>();      //销售走势均价值
    private List<String> priceStringList = new ArrayList<>();

    /**
     * Display flags read by generateData when it builds the line and axes; of these only hasLabels
     * and hasLabelForSelected are reassigned, in initData.
     */
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    private boolean pointsHaveDifferentColor;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isCubic = false;
    private boolean isFilled = false;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private int numberOfLines = 1;

    /**
     * Top of the Y axis and of the viewport, chosen in initDispose from the highest parsed price.
     */
    private float maxStr;

    private static final String BAIDU_PKG = "com.baidu.BaiduMap";         //百度地图包名
    private static final String GAODE_PKG = "com.autonavi.minimap";       //高德地图包名

    private List<String> types;//类型
    private TypeListAdapter typeListAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Runs before onCreateView, so types and headLoopData are ready when initViews builds the
     * adapter; the cast means the fragment must be attached to a HouseDetailNewAct.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (((HouseDetailNewAct) getActivity()).analysis != null) {
            analysis = ((HouseDetailNewAct) getActivity()).analysis;
            headLoopData.items = new ArrayList<>();
            //户型
            types = new ArrayList<>();
            if (analysis.getBuildingImg() != null) {
                int maxnum;
                // With 8 building images, for example, maxnum is 5 and the items get ids "0" to
                // "4".
                if (analysis.getBuildingImg().size() > maxHouseImg) {
                    maxnum = maxHouseImg;                                   //如果楼盘轮播图个数大于maxHouseImg，那么只显示maxHouseImg个轮播图
                } else {
                    maxnum = analysis.getBuildingImg().size();             //小于等于maxHouseImg，显示所有的轮播图个数
                }
                for (int i = 0; i < maxnum; i++) {
                    LoopData.ItemData itemData = headLoopData.new ItemData();
                    itemData.id = Integer.toString(i);
                    itemData.imgUrl = analysis.getBuildingImg().get(i).getPath();
                    itemData.type = "HouseImg";
                    // Items carry no link; a tap is handled by the carousel listener set in
                    // initHeaderView.
                    itemData.link = "";
                    headLoopData.items.add(itemData);
                }
            }
            types.addAll(analysis.getType());
            //销售走势图
            dateList.addAll(analysis.getBuildingPrice().getUpdatedAt());
            priceStringList.addAll(analysis.getBuildingPrice().getPrice());
            // Strips every character that is not a digit or a dot before parsing, so "约12500元/平"
            // becomes "12500" and then 12500f; a string left empty is skipped rather than parsed.
            for (String str : priceStringList) {
                Pattern pattern = Pattern.compile("[^0-9.]");
                Matcher matcher = pattern.matcher(str);
                String digits = matcher.replaceAll("").trim();
                if (TextUtils.isEmpty(digits)) {
                    continue;
                }
                float f = Float.parseFloat(digits);
                priceList.add(f);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.house_home_page_frg, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        detailRebateLayout = (RelativeLayout) view.findViewById(R.id.home_house_detail_rebate_layout);
        detailRebate = (TextView) view.findViewById(R.id.home_house_detail_rebate);

        detailSeeAwardLayout = (RelativeLayout) view.findViewById(R.id.home_house_detail_seeAward_layout);
        detailSeeAward = (TextView) view.findViewById(R.id.home_house_detail_seeAward);

        detailDealAwardLayout = (RelativeLayout) view.findViewById(R.id.home_house_detail_dealAward_layout);
        detailDealAward = (TextView) view.findViewById(R.id.home_house_detail_dealAward);

        headLoopView = (AdLoopView) view.findViewById(R.id.house_detail_head_pic);
        house_status = (TextView) view.findViewById(R.id.house_status);
        priceTxt = (TextView) view.findViewById(R.id.house_detail_txt_unit_price);
        openTime = (TextView) view.findViewById(R.id.house_detail_txt_type);
        addrTxt = (TextView) view.findViewById(R.id.house_detail_txt_addr);
        //户型
        houseType = (TextView) view.findViewById(R.id.house_type);
        typeList = (RecyclerView)view.findViewById(R.id.type_list);

        clientTxt = (TextView) view.findViewById(R.id.house_detail_txt_client);
        brokerTxt = (TextView) view.findViewById(R.id.house_detail_broker);
        bargainTxt = (TextView) view.findViewById(R.id.house_detail_bargain);

        newsAllLayout = (LinearLayout) view.findViewById(R.id.house_detail_layout_news);
        newsTitleTxt = (TextView) view.findViewById(R.id.title);
        newsExpandableTxt = (ExpandableTextView) view.findViewById(R.id.expand_text_view);

        reasonAllLayout = (LinearLayout) view.findViewById(R.id.house_detail_layout_reason);
        reasonTitleTxt = (TextView) view.findViewById(R.id.title_reason);
        reasonExpandableTxt = (ExpandableTextView) view.findViewById(R.id.expand_text_view_reason);

        chart = (LineChartView) view.findViewById(R.id.line_chart_view);

        reasonAllLayout.setVisibility(View.GONE);

        // types was filled in onCreate, which runs first, so the adapter starts with the layout
        // types already present.
        typeListAdapter = new TypeListAdapter(getActivity(),types);
        // Horizontal row of type tags; the decoration adds 8 px left and right of each item, so
        // neighbouring tags sit 16 px apart.
        typeList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        typeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(8, 0, 8, 0);
            }
        });
        typeList.setAdapter(typeListAdapter);
        // These run last because they use the views found above.
        initHeaderView();
        initEvents(view);
    }

    private void initHeaderView() {
        //头轮播
        headLoopView.setScrollDuration(2000);
        headLoopView.setInterval(3000);
        //点击轮播图进入楼盘相册
        headLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter adapter, View view, int realPos, int filterPos) {
                Intent intent = new Intent(getActivity(), HousePhotoGridAct.class);
                intent.putExtra("buildingId", ((HouseDetailNewAct) getActivity()).buildingId);
                startActivity(intent);
            }
        });
    }

    private void initEvents(View view) {

        // The commission block, the news block and the address text share onClick, which
        // dispatches on view id.
        view.findViewById(R.id.house_detail_layout_commission).setOnClickListener(this);
        view.findViewById(R.id.house_detail_news).setOnClickListener(this);

        addrTxt.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repopulates views from the record and rebuilds the chart on every resume, not just the
        // first.
        initData();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        //轮播
        if (headLoopData != null && headLoopData.items.size() != 0) {
            headLoopView.setVisibility(View.VISIBLE);
            headLoopView.refreshData(headLoopData);
            headLoopView.setClickable(true);
        } else {
            headLoopView.setVisibility(View.GONE);
            headLoopView.setClickable(false);
        }

         if (types!= null&&types.size() != 0) {

         typeList.setVisibility(View.VISIBLE);

         } else {

         typeList.setVisibility(View.GONE);
         }
        if (!TextUtils.isEmpty(analysis.getSaleStatus())){
            house_status.setText(analysis.getSaleStatus());
        }
        // An empty average price falls back to the "暂无" text, while the counts, time and address
        // below are set as they come.
        if (!TextUtils.isEmpty(analysis.getPriceAvg())) {
            priceTxt.setText(analysis.getPriceAvg());
        } else {
            priceTxt.setText("暂无");
        }
        openTime.setText(analysis.getStartTime());
        addrTxt.setText(analysis.getAddress());
        clientTxt.setText(analysis.getPurposecount());
        brokerTxt.setText(analysis.getAgentcount());
        bargainTxt.setText(analysis.getDealcount());

        // Each reward block shows only when its flag holds: a non-blank rebate string, or exactly
        // "1" for the see and deal awards.
        if (!TextUtils.isEmpty(analysis.getRebate().trim())) {
            detailRebateLayout.setVisibility(View.VISIBLE);
        } else {
            detailRebateLayout.setVisibility(View.GONE);
        }
        if ("1".equals(analysis.getSeeAward())) {
            detailSeeAwardLayout.setVisibility(View.VISIBLE);
        } else {
            detailSeeAwardLayout.setVisibility(View.GONE);
        }
        if ("1".equals(analysis.getDealAward())) {
            detailDealAwardLayout.setVisibility(View.VISIBLE);
        } else {
            detailDealAwardLayout.setVisibility(View.GONE);
        }

        newsTitleTxt.setText("楼盘动态");
        reasonTitleTxt.setText("推荐理由");

        // A message that is blank after trimming hides the whole news block; otherwise the
        // expandable text gets the untrimmed message.
        if (TextUtils.isEmpty(analysis.getBuildingMessage().trim())) {
            newsAllLayout.setVisibility(View.GONE);
        } else {
            newsExpandableTxt.setText(analysis.getBuildingMessage());
        }
        if (TextUtils.isEmpty(analysis.getReason())) {
            reasonAllLayout.setVisibility(View.GONE);
        } else {
            reasonExpandableTxt.setText(analysis.getReason());
        }

        // Must run before generateData and resetViewport, because both take the maxStr it sets.
        initDispose();

        // Viewport calculation is turned off so the chart keeps the window set by resetViewport
        // instead of fitting itself to the data.
        chart.setViewportCalculationEnabled(false);
        chart.setInteractive(false);      //趋势图取消用户交互
        hasLabels = !hasLabels;
        if (hasLabels) {
            hasLabelForSelected = false;
            chart.setZoomType(ZoomType.HORIZONTAL);
        }

        generateData(maxStr);
        resetViewport(maxStr);
    }

    /**
     * Rounds the highest parsed price up to the next 10000 for prices below 50000, so 15000 gives
     * 20000 and 9000 gives 10000; an empty list counts as 0 and gives 10000. Exactly 50000 gives
     * 50000, and anything above keeps the price itself, so 63000 gives 63000 and the top point
     * touches the axis top.
     */
    private void initDispose() {
        float priceMax = priceList.isEmpty() ? 0 : Collections.max(priceList);
        if (priceMax < 10000) {
            maxStr = 10000;
        } else if (priceMax >= 10000 && priceMax < 20000) {
            maxStr = 20000;
        } else if (priceMax >= 20000 && priceMax < 30000) {
            maxStr = 30000;
        } else if (priceMax >= 30000 && priceMax < 40000) {
            maxStr = 40000;
        } else if (priceMax >= 40000 && priceMax <= 50000) {
            maxStr = 50000;
        } else {
            maxStr = priceMax;
        }

    }

    /**
     * Builds numberOfLines lines, each with one point per parsed price at x equal to its index, so
     * prices plot in list order at x 0, 1, 2 and so on.
     */
    private void generateData(float max) {

        List<Line> lines = new ArrayList<Line>();

        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < priceList.size(); ++j) {
                values.add(new PointValue(j, priceList.get(j)));
            }
            Line line = new Line(values);

            line.setColor(Color.parseColor("#F85A4B"));
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);

            if (pointsHaveDifferentColor) {
                line.setPointColor(Color.parseColor("#F85A4B"));
            }
            lines.add(line);
        }

        data = new LineChartData(lines);

        if (hasAxes) {
            // Fixed X axis with one value per unit from 0 to 5; each value is labelled with the
            // date at the same index, or left blank when there are fewer dates, and auto
            // generation is turned off so these labels stay.
            Axis axisX = Axis.generateAxisFromRange(0, 5, 1);  //X轴
            List<AxisValue> values = axisX.getValues();
            for (int j = 0; j < values.size(); j++) {
                values.get(j).setLabel(j < dateList.size() ? dateList.get(j) : "");
            }
            axisX.setAutoGenerated(false);


            // Y axis from 0 to max in twentieths with grid lines, so a max of 20000 gives a tick
            // every 1000.
            Axis axisY = Axis.generateAxisFromRange(0, max, max / 20).setHasLines(true);


            if (hasAxesNames) {
                // The names are only spaces, so no visible axis name appears.
                axisX.setName("     ");
                axisY.setName("     ");
            }

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);
    }

    /**
     * Copies the maximum viewport, then fixes its height to 0..max and its width to -0.5..6; with
     * viewport calculation off, only points at x 0 to 6, the first seven prices, lie inside, and
     * the -0.5 keeps the first point away from the left edge.
     */
    private void resetViewport(float max) {
        // Reset viewport height range to (0,max)
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = max;
        v.left = (float) -0.5;
        v.right = 6;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    /**
     * Dispatches on the ids registered in initEvents.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_detail_layout_commission:
                // Passes the raw rebate, the award flags and their notes as string extras under
                // these keys.
                Intent intent = new Intent(getActivity(), HouseDetailRebateAct.class);
                intent.putExtra("rebate", analysis.getRebate());
                intent.putExtra("rebate_detail", analysis.getRebateNote());
                intent.putExtra("see", analysis.getSeeAward());
                intent.putExtra("see_detail", analysis.getSeeAwardNote());
                intent.putExtra("deal", analysis.getDealAward());
                intent.putExtra("deal_detail", analysis.getDealAwardNote());
                intent.putExtra("remark_detail", analysis.getRemark());
                intent.putExtra("require_detail", analysis.getDevelopersNotes());
                startActivity(intent);
                break;
            case R.id.house_detail_txt_addr:
                Intent intent1 = new Intent();
                // Tries the map app whose package is BAIDU_PKG first, then the one whose package
                // is GAODE_PKG, and shows a toast when neither is installed; each branch builds a
                // URI from the building's latitude, longitude and title.
                if (Utils.checkMapAppsIsExist(getActivity().getApplicationContext(), BAIDU_PKG)) { //判断安装的是否是百度地图
                    intent1.setData(Uri.parse("baidumap://map/marker?location=" + analysis.getMapLat() + "," + analysis.getMapLng() + "&title=" + analysis.getTitle() + "&content=" + analysis.getReason() + "&traffic=on"));
                    startActivity(intent1);
                } else {
                    if (Utils.checkMapAppsIsExist(getActivity().getApplicationContext(), GAODE_PKG)) {    //判断安装的是否是高德地图
                        intent1.setAction("android.intent.action.VIEW");
                        intent1.setPackage("com.autonavi.minimap");
                        intent1.addCategory("android.intent.category.DEFAULT");
                        intent1.setData(Uri.parse("androidamap://viewMap?sourceApplication=房盟网&" + "poiname=" + analysis.getTitle() + "&lat=" + analysis.getMapLat() + "&lon=" + analysis.getMapLng() + "&dev=0"));
                        startActivity(intent1);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "没有找到高德或百度地图软件！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.house_detail_news:
                // Opens the news web page only when the message URL is non-blank after trimming;
                // otherwise the tap does nothing.
                if (!TextUtils.isEmpty(analysis.getBuildingMessageUrl().trim())) {
                    Intent newsIntent = new Intent(getActivity(), BuildingDetailWeb.class);
                    newsIntent.putExtra("whichWeb", "building");
                    newsIntent.putExtra("title", analysis.getTitle());
                    newsIntent.putExtra("buildingId", analysis.getBuildingMessageId());
                    newsIntent.putExtra("buildingMessageUrl", analysis.getBuildingMessageUrl());
                    startActivity(newsIntent);
                }
                break;
        }
    }
}
