/*
 * Shows the detail screen for one building, whose id arrives as the "buildingId" intent extra.
 * doCreate starts an asynchronous load through Task.GetBuildingInfoTask, and requestBlock receives
 * the result. On success it stores the BuildingInfoAnalysis in analysis, then fills the commission
 * tags, two image carousels and the info rows, hiding each row whose value is empty. While the
 * page scrolls, onScroll moves the two tab views between a container inside the scroll content and
 * a floating container, so the tabs stay reachable. Clicks open related screens, and coming back
 * from the report form (request code 1) reloads everything.
 */
package com.valdenia.activity.houseDetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.reportClient.ReportClientAct;
import com.valdenia.activity.clientMgr.reportClient.ReportRecordAct;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.analysis.BuildingImgAnalysis;
import com.valdenia.analysis.BuildingInfoAnalysis;
import com.valdenia.task.Task;
import com.valvodex.expandableTextview.ExpandableTextView;
import com.valvodex.loopview.AdLoopView;
import com.valvodex.loopview.internal.BaseLoopAdapter;
import com.valvodex.loopview.internal.LoopData;
import com.valvodex.tagview.entity.Tag;
import com.valvodex.tagview.widget.TagCloudLinkView;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.ui.third.topfloat.TopFloatScrollView;
import com.lannelor.fmh.util.view.DrawableUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.house_detail_act)
public class HouseDetailAct extends BaseActivity implements TopFloatScrollView.OnScrollListener {
    /**
     * Reports each scroll offset to onScroll, which is registered in doCreate.
     */
    @ViewInject(R.id.house_detail_topfloat)
    TopFloatScrollView topfloat;

    /**
     * Its bottom seeds searchLayoutTop only when window focus is gained; onScroll replaces that
     * value on every call.
     */
    @ViewInject(R.id.house_detail_layout_halving)
    LinearLayout halvingLayout;

    /**
     * detailLayout and saleTypeLayout are the two panels switched by the tab clicks; after either
     * tab click exactly one of them is visible.
     */
    @ViewInject(R.id.house_detail_layout_house_detail)
    LinearLayout detailLayout;
    @ViewInject(R.id.house_detail_layout_sale_type)
    RelativeLayout saleTypeLayout;
    /**
     * reasonAllLayout and newsAllLayout wrap whole sections, and doSuccess hides each one when its
     * text is empty.
     */
    @ViewInject(R.id.house_detail_layout_reason)
    LinearLayout reasonAllLayout;
    @ViewInject(R.id.house_detail_layout_news)
    LinearLayout newsAllLayout;

    //按钮
    @ViewInject(R.id.house_detail_layout_change_1)
    RelativeLayout change1Layout;
    /**
     * change1Layout and change2Layout are moved as a pair between inTopFloatLayout and
     * outTopFloatLayout; the code reads change1Layout's parent to tell which container currently
     * holds both.
     */
    @ViewInject(R.id.house_detail_layout_change_2)
    RelativeLayout change2Layout;
    /**
     * Besides its color, doSuccess rewrites this text to include the total room count.
     */
    @ViewInject(R.id.house_detail_layout_change_1_txt)
    TextView change1Txt;
    @ViewInject(R.id.house_detail_layout_change_2_txt)
    TextView change2Txt;
    /**
     * The underline views mark the selected tab by their background color.
     */
    @ViewInject(R.id.house_detail_layout_change_1_view)
    View change1View;
    @ViewInject(R.id.house_detail_layout_change_2_view)
    View change2View;

    //悬浮按钮
    @ViewInject(R.id.house_detail_layout_change_topfloat_out)
    LinearLayout outTopFloatLayout;
    /**
     * This is the placeholder inside the scroll content; outTopFloatLayout, declared just above,
     * floats over it and is visible only while it holds the tabs.
     */
    @ViewInject(R.id.house_detail_layout_change_topfloat_in)
    LinearLayout inTopFloatLayout;

    //信息
    @ViewInject(R.id.house_detail_txt_name)
    TextView communityName;
    /**
     * Each info row below is a layout/TextView pair: doSuccess puts the value in the TextView, or
     * sets the whole layout GONE when the value is empty.
     */
    @ViewInject(R.id.house_detail_layout_avg_price)
    RelativeLayout avgPriceLayout;
    @ViewInject(R.id.house_detail_avg_price)
    TextView avgPriceTxt;
    @ViewInject(R.id.house_detail_layout_start_price)
    RelativeLayout startPriceLayout;
    @ViewInject(R.id.house_detail_start_price)
    TextView startPriceTxt;
    @ViewInject(R.id.house_detail_layout_start_sale_time)
    RelativeLayout saleTimeLayout;
    @ViewInject(R.id.house_detail_start_sale_time)
    TextView saleTimeTxt;
    @ViewInject(R.id.house_detail_layout_move_time)
    RelativeLayout jionTimeLayout;
    @ViewInject(R.id.house_detail_move_time)
    TextView jionTimeTxt;
    @ViewInject(R.id.house_detail_layout_property_type)
    RelativeLayout propertyTypeLayout;
    @ViewInject(R.id.house_detail_property_type)
    TextView propertyTypeTxt;
    @ViewInject(R.id.house_detail_layout_floor_area)
    RelativeLayout floorAreaLayout;
    @ViewInject(R.id.house_detail_floor_area)
    TextView floorAreaTxt;
    @ViewInject(R.id.house_detail_layout_covered_area)
    RelativeLayout coveredAreaLayout;
    @ViewInject(R.id.house_detail_covered_area)
    TextView coveredAreaTxt;
    @ViewInject(R.id.house_detail_layout_buliding_num)
    RelativeLayout buildingNumLayout;
    @ViewInject(R.id.house_detail_buliding_num)
    TextView buildingNumTxt;
    @ViewInject(R.id.house_detail_layout_suits)
    RelativeLayout suitsNumLayout;
    @ViewInject(R.id.house_detail_suits)
    TextView suitsNumTxt;
    @ViewInject(R.id.house_detail_layout_green_rate)
    RelativeLayout greenRateLayout;
    @ViewInject(R.id.house_detail_green_rate)
    TextView greenRateTxt;
    @ViewInject(R.id.house_detail_layout_plot_ratio)
    RelativeLayout plotRatioLayout;
    @ViewInject(R.id.house_detail_plot_ratio)
    TextView plotRatioTxt;
    @ViewInject(R.id.house_detail_layout_parking_space)
    RelativeLayout parkingNumLayout;
    @ViewInject(R.id.house_detail_parking_space)
    TextView parkingNumTxt;
    @ViewInject(R.id.house_detail_layout_property_fee)
    RelativeLayout propertyFeeLayout;
    @ViewInject(R.id.house_detail_property_fee)
    TextView propertyFeeTxt;
    @ViewInject(R.id.house_detail_layout_property_comp)
    RelativeLayout propertyCompLayout;
    @ViewInject(R.id.house_detail_property_comp)
    TextView propertyCompTxt;
    @ViewInject(R.id.house_detail_layout_developers)
    RelativeLayout developersLayout;
    @ViewInject(R.id.house_detail_developers)
    TextView developersTxt;
    @ViewInject(R.id.house_detail_layout_discount)
    RelativeLayout discountLayout;
    @ViewInject(R.id.house_detail_discount)
    TextView discountTxt;

    /**
     * The summary fields from here to bargainTxt are set on every load without any empty check.
     */
    @ViewInject(R.id.house_detail_txt_city)
    TextView cityTxt;
    @ViewInject(R.id.house_detail_txt_type)
    TextView typeTxt;
    @ViewInject(R.id.house_detail_txt_addr)
    TextView addrTxt;
    @ViewInject(R.id.house_detail_txt_client)
    TextView clientTxt;
    @ViewInject(R.id.house_detail_broker)
    TextView brokerTxt;
    @ViewInject(R.id.house_detail_bargain)
    TextView bargainTxt;
    /**
     * reportedLayout opens the report records and needs only buildingId; reportingLayout opens the
     * report form and needs loaded data.
     */
    @ViewInject(R.id.house_detail_btn_reported)
    Button reportedLayout;
    @ViewInject(R.id.house_detail_btn_reporting)
    Button reportingLayout;

    @ViewInject(R.id.house_detail_news)
    LinearLayout newsLayout;
    /**
     * The news and reason sections contain the same child ids (title, expand_text_view), so
     * parentId picks the child inside the right section.
     */
    @ViewInject(parentId = R.id.house_detail_news, value = R.id.title)
    TextView newsTitleTxt;
    @ViewInject(parentId = R.id.house_detail_news, value = R.id.expand_text_view)
    ExpandableTextView newsExpandableTxt;

    @ViewInject(R.id.house_detail_reason)
    LinearLayout reasonLayout;
    @ViewInject(parentId = R.id.house_detail_reason, value = R.id.title)
    TextView reasonTitleTxt;
    @ViewInject(parentId = R.id.house_detail_reason, value = R.id.expand_text_view)
    ExpandableTextView reasonExpandableTxt;

    /**
     * Rebuilt from scratch on each successful load.
     */
    @ViewInject(R.id.house_detail_tag_commission)
    TagCloudLinkView commissionTag;

    /**
     * Shows the minimum price if present, else the average, else "0".
     */
    @ViewInject(R.id.house_detail_txt_unit_price)
    TextView priceTxt;

    // 图片轮播
    private AdLoopView headLoopView;
    /**
     * Both carousels are looked up with findViewById in doCreate rather than injected.
     */
    private AdLoopView typeLoopView;
    /**
     * These LoopData objects are reused across loads; doSuccess clears and refills their items
     * lists instead of replacing them.
     */
    private LoopData headLoopData = new LoopData();
    private LoopData typeLoopData = new LoopData();

    //tab距离顶部的位置
    private int searchLayoutTop;

    //ID
    private String buildingId;

    private WelBtnHandler handler;

    /**
     * Null until the first successful load and replaced on each reload; the commission and
     * report-form clicks do nothing while it is null.
     */
    private BuildingInfoAnalysis analysis;

    /**
     * These values cap how many items each carousel shows: with 8 rooms only the first 5 appear,
     * and with 3 rooms all 3 appear.
     */
    private int maxHouseType = 5;
    private int maxHouseImg = 5;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // The same id is passed to the load task and forwarded to every child screen except the
        // report form.
        buildingId = getIntent().getStringExtra("buildingId");
        handler = new WelBtnHandler();
        topfloat.setOnScrollListener(this);
        // The lists must exist before doSuccess calls clear() on them.
        headLoopData.items = new ArrayList<LoopData.ItemData>();
        typeLoopData.items = new ArrayList<LoopData.ItemData>();

        newsTitleTxt.setText("最新动态");
        reasonTitleTxt.setText("推荐理由");

        // Each report button gets a state drawable built from its own color resource.
        reportedLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.halving_line_ver), 0.15F, 10));
        reportingLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.title), 0.15F, 10));

        // 图片轮播
        headLoopView = (AdLoopView) findViewById(R.id.house_detail_head_pic);
        headLoopView.setScrollDuration(2000);
        headLoopView.setInterval(3000);
        // A tap on any image opens the photo grid for the building; which item was tapped is
        // ignored.
        headLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
                Intent intent = new Intent(context, HousePhotoGridActivity.class);
                intent.putExtra("buildingId", buildingId);
                startActivity(intent);
            }
        });

        typeLoopView = (AdLoopView) findViewById(R.id.house_detail_sale_type);
        typeLoopView.setScrollDuration(2000);
        typeLoopView.setInterval(3000);
        typeLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
                Intent intent = new Intent(context, HouseTypeAct.class);
                // Rooms were added to the carousel from index 0 upward, so position is used
                // directly as the index into getBuildingRoom(). This relies on analysis being set,
                // which it is once the carousel has items.
                intent.putExtra("typeId", Integer.toString(analysis.getBuildingRoom().get(position).getId()));
                intent.putExtra("buildingId", buildingId);
                startActivity(intent);
            }
        });

        // 加载楼盘详情
        Task.GetBuildingInfoTask(context, buildingId, requestBlock);
        // The dialog stays up until requestBlock runs; both doSuccess and doFailure hide it.
        // requestBlock is a field initializer, so it is already set when this call runs.
        showRequestDialog("正在加载");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Only runs when focus is gained. The value is overwritten by the next onScroll, so it
            // only matters until the user scrolls.
            searchLayoutTop = halvingLayout.getBottom();
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // The threshold is the placeholder's top. With a top of 600, scrollY 650 moves the tabs
        // into the floating bar, and scrollY 500 moves them back.
        searchLayoutTop = inTopFloatLayout.getTop();
        if (scrollY >= searchLayoutTop) {
            // Checking the current parent makes the move happen once per crossing instead of on
            // every scroll event.
            if (change1Layout.getParent() != outTopFloatLayout) {
                outTopFloatLayout.setVisibility(View.VISIBLE);
                // 移除scrollView底部的栏，并添加到TopFloatScrollView顶部
                inTopFloatLayout.removeView(change1Layout);
                inTopFloatLayout.removeView(change2Layout);

                // The views must be removed first, because Android's addView throws if the child
                // already has a parent. Adding them in this order keeps tab 1 before tab 2.
                outTopFloatLayout.addView(change1Layout);
                outTopFloatLayout.addView(change2Layout);
            }
        } else {
            // This mirrors the branch above: the floating bar is hidden and the tabs return to the
            // placeholder in the same order.
            if (change1Layout.getParent() != inTopFloatLayout) {
                outTopFloatLayout.setVisibility(View.GONE);
                // 移除TopFloatScrollView顶部的栏，并添加到scrollView底部
                outTopFloatLayout.removeView(change1Layout);
                outTopFloatLayout.removeView(change2Layout);

                inTopFloatLayout.addView(change1Layout);
                inTopFloatLayout.addView(change2Layout);
            }
        }
    }

    @Event({R.id.top_img_back
            , R.id.house_detail_layout_change_1
            , R.id.house_detail_layout_change_2
            , R.id.house_detail_btn_reported
            , R.id.house_detail_btn_reporting
            , R.id.house_detail_layout_commission})
    private void onClick(View v) {
        // The ids here must match those listed in the @Event annotation; an id missing from either
        // place does nothing.
        switch (v.getId()) {
            //返回
            case R.id.top_img_back:
                finish();
                break;
            case R.id.house_detail_layout_commission:
                // Ignored until the first load has succeeded.
                if (analysis == null) break;
                Intent intent = new Intent(context, com.valdenia.activity.houseDetail.HouseDetailRebateAct.class);
                // The rebate, award flags and their notes are copied as values into the extras, so
                // the rebate screen needs no further loading.
                intent.putExtra("rebate", analysis.getRebate());
                intent.putExtra("rebate_detail",analysis.getRebateNote());
                intent.putExtra("see", analysis.getSeeAward());
                intent.putExtra("see_detail",analysis.getSeeAwardNote());
                intent.putExtra("deal", analysis.getDealAward());
                intent.putExtra("deal_detail",analysis.getDealAwardNote());
                intent.putExtra("remark_detail", analysis.getRemark());
                startActivity(intent);
                break;
            //在售详情
            case R.id.house_detail_layout_change_1:
                // Selecting the sale tab highlights tab 1, shows the sale panel and hides the
                // detail panel.
                change1Txt.setTextColor(resources.getColor(R.color.title));
                change2Txt.setTextColor(resources.getColor(R.color.choose_btn_color));
                change1View.setBackgroundColor(resources.getColor(R.color.title));
                change2View.setBackgroundColor(resources.getColor(R.color.halving_line_level1));

                saleTypeLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);

                // Selecting this tab also returns the tabs to the placeholder, whatever the scroll
                // position; the next onScroll floats them again if scrollY is still past the
                // threshold.
                if (change1Layout.getParent() != inTopFloatLayout) {
                    outTopFloatLayout.setVisibility(View.GONE);
                    // 移除TopFloatScrollView顶部的栏，并添加到scrollView底部
                    outTopFloatLayout.removeView(change1Layout);
                    outTopFloatLayout.removeView(change2Layout);

                    inTopFloatLayout.addView(change1Layout);
                    inTopFloatLayout.addView(change2Layout);
                }
                break;
            //楼盘信息
            case R.id.house_detail_layout_change_2:
                // The detail tab only swaps colors and panels and leaves the tabs in whichever
                // container holds them.
                change1Txt.setTextColor(resources.getColor(R.color.choose_btn_color));
                change2Txt.setTextColor(resources.getColor(R.color.title));
                change1View.setBackgroundColor(resources.getColor(R.color.halving_line_level1));
                change2View.setBackgroundColor(resources.getColor(R.color.title));

                saleTypeLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.house_detail_btn_reported:
                // Works before data has loaded, because it needs only buildingId.
                Intent intent1 = new Intent(context, ReportRecordAct.class);
                intent1.putExtra("buildingId", buildingId);
                intent1.putExtra("reportRecord", "reportRecordNormal");
                startActivity(intent1);
                break;
            case R.id.house_detail_btn_reporting:
                if (analysis == null) break;
                Intent intent2 = new Intent(context, ReportClientAct.class);
                // The building id sent here comes from the loaded analysis, not the intent extra.
                intent2.putExtra("buildingId", analysis.getId());
                intent2.putExtra("buildingTitle", analysis.getTitle());
                // Request code 1 is the one onActivityResult checks for the reload.
                startActivityForResult(intent2, 1);
                break;
        }
    }

    /**
     * Any return with request code 1 reloads the whole detail, whatever resultCode is. doSuccess
     * clears the tags and carousel lists first, so reloading adds no duplicates.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 加载楼盘详情
                Task.GetBuildingInfoTask(context, buildingId, requestBlock);
                showRequestDialog("正在加载");
                break;
        }
    }

    /**
     * doSuccess expects data[0] to be the parsed BuildingInfoAnalysis and stores it in analysis
     * before reading anything from it.
     */
    RequestBlock requestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String result, Object... data) {
            hideRequestDialog();
            analysis = (BuildingInfoAnalysis) data[0];
            // Without this clear, each reload would append a second set of tags.
            commissionTag.removeAll();
            // The rebate is trimmed, so a value of only spaces adds no commission tag.
            if (!TextUtils.isEmpty(analysis.getRebate().trim())) {
                Tag tag = new Tag(1, "佣金" + analysis.getRebate());
                commissionTag.add(tag);
            }
            // The see and deal awards are flags; only the exact string "1" adds their tag.
            if ("1".equals(analysis.getSeeAward())) {
                Tag tag = new Tag(2, "带看奖");
                commissionTag.add(tag);
            }

            if ("1".equals(analysis.getDealAward())) {
                Tag tag = new Tag(3, "个人成交奖");
                commissionTag.add(tag);
            }
            // When none of the three tags above was added, a single placeholder tag with id 4 is
            // shown instead.
            if (commissionTag.getTags().size() == 0) {
                Tag tag = new Tag(4, "暂无");
                commissionTag.add(tag);
            }
            // Runs once, after all tags are added, so the cloud is drawn from the complete list.
            commissionTag.drawTags();
            // 加载楼盘图片
            int idxImg;
            // idxImg = min(image count, maxHouseImg); with 7 images it is 5, and with 2 images it
            // is 2.
            if (analysis.getBuildingImg().size() > maxHouseImg) {
                idxImg = maxHouseImg;
            } else {
                idxImg = analysis.getBuildingImg().size();
            }
            headLoopData.items.clear();
            for (int i = 0; i < idxImg; i++) {
                // ItemData is an inner class of LoopData, so each item is created through the
                // instance that will hold it.
                LoopData.ItemData itemData = headLoopData.new ItemData();
                // The id is just the list index as text, so "0" to "4".
                itemData.id = Integer.toString(i);
                itemData.descText = analysis.getBuildingImg().get(i).getName();
                itemData.imgUrl = analysis.getBuildingImg().get(i).getPath();
                itemData.type = "HouseImg";
                itemData.link = "";
                headLoopData.items.add(itemData);
            }

            // 加载在售户型
            int idxType;
            // This is the same capping as for images, applied to the room list with maxHouseType.
            if (analysis.getBuildingRoom().size() > maxHouseType) {
                idxType = maxHouseType;
            } else {
                idxType = analysis.getBuildingRoom().size();
            }
            typeLoopData.items.clear();
            for (int i = 0; i < idxType; i++) {
                LoopData.ItemData itemData = typeLoopData.new ItemData();
                itemData.id = Integer.toString(i);
                itemData.descText = analysis.getBuildingRoom().get(i).getName();
                itemData.imgUrl = analysis.getBuildingRoom().get(i).getImage();
                // The "HouseType" and "HouseImg" type strings label each item's carousel, and link
                // is left empty for both.
                itemData.type = "HouseType";
                itemData.link = "";
                typeLoopData.items.add(itemData);
            }

            if (headLoopData != null)
                headLoopView.refreshData(headLoopData);

            if (typeLoopData != null)

                typeLoopView.refreshData(typeLoopData);

            if (!TextUtils.isEmpty(analysis.getPriceMin())) {
                priceTxt.setText(analysis.getPriceMin());
            } else if (!TextUtils.isEmpty(analysis.getPriceAvg())) {
                priceTxt.setText(analysis.getPriceAvg());
            } else {
                priceTxt.setText("0");
            }

            communityName.setText(analysis.getTitle());
            // The count uses the full room list, not the capped one: with 8 rooms the tab reads
            // "在售户型(8)" while the carousel shows 5.
            change1Txt.setText("在售户型(" + analysis.getBuildingRoom().size() + ")");

            // The news and reason sections are hidden as a whole when their text is empty, and
            // filled otherwise.
            if (TextUtils.isEmpty(analysis.getBuildingMessage())) {
                newsAllLayout.setVisibility(View.GONE);
            } else {
                newsExpandableTxt.setText(analysis.getBuildingMessage());
            }

            if (TextUtils.isEmpty(analysis.getReason())) {
                reasonAllLayout.setVisibility(View.GONE);
            } else {
                reasonExpandableTxt.setText(analysis.getReason());
            }
            typeTxt.setText(analysis.getRecommendRoom());
            addrTxt.setText(analysis.getAddress());
            cityTxt.setText(analysis.getCity());
            clientTxt.setText(analysis.getPurposecount());
            brokerTxt.setText(analysis.getAgentcount());
            bargainTxt.setText(analysis.getDealcount());

            // getType() is a list; its entries are joined with "、", so types A and B display as
            // "A、B".
            if (analysis.getType().isEmpty()) {
                propertyTypeLayout.setVisibility(View.GONE);
            } else {
                propertyTypeTxt.setText(TextUtils.join("、", analysis.getType()));
            }

            // From here to the developer row every field follows one pattern: an empty value hides
            // its row, otherwise the text is set.
            if (TextUtils.isEmpty(analysis.getPriceMin())) {
                startPriceLayout.setVisibility(View.GONE);
            } else {
                startPriceTxt.setText(analysis.getPriceMin());
            }

            if (TextUtils.isEmpty(analysis.getPriceAvg())) {
                avgPriceLayout.setVisibility(View.GONE);
            } else {
                avgPriceTxt.setText(analysis.getPriceAvg());
            }

            if (TextUtils.isEmpty(analysis.getYouhuiDesc())) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountTxt.setText(analysis.getYouhuiDesc());
            }

            if (TextUtils.isEmpty(analysis.getStartTime())) {
                saleTimeLayout.setVisibility(View.GONE);
            } else {
                saleTimeTxt.setText(analysis.getStartTime());
            }

            if (TextUtils.isEmpty(analysis.getJoinTime())) {
                jionTimeLayout.setVisibility(View.GONE);
            } else {
                jionTimeTxt.setText(analysis.getJoinTime());
            }

            if (TextUtils.isEmpty(analysis.getBuildingArea())) {
                floorAreaLayout.setVisibility(View.GONE);
            } else {
                floorAreaTxt.setText(analysis.getBuildingArea());
            }

            if (TextUtils.isEmpty(analysis.getHouseArea())) {
                coveredAreaLayout.setVisibility(View.GONE);
            } else {
                coveredAreaTxt.setText(analysis.getHouseArea());
            }

            if (TextUtils.isEmpty(analysis.getBuildingNum())) {
                buildingNumLayout.setVisibility(View.GONE);
            } else {
                buildingNumTxt.setText(analysis.getBuildingNum());
            }

            if (TextUtils.isEmpty(analysis.getHouseNum())) {
                suitsNumLayout.setVisibility(View.GONE);
            } else {
                suitsNumTxt.setText(analysis.getHouseNum());
            }

            if (TextUtils.isEmpty(analysis.getGreeningRate())) {
                greenRateLayout.setVisibility(View.GONE);
            } else {
                greenRateTxt.setText(analysis.getGreeningRate());
            }

            if (TextUtils.isEmpty(analysis.getFAR())) {
                plotRatioLayout.setVisibility(View.GONE);
            } else {
                plotRatioTxt.setText(analysis.getFAR());
            }

            if (TextUtils.isEmpty(analysis.getParkingNum())) {
                parkingNumLayout.setVisibility(View.GONE);
            } else {
                parkingNumTxt.setText(analysis.getParkingNum());
            }

            if (TextUtils.isEmpty(analysis.getPropertyFee())) {
                propertyFeeLayout.setVisibility(View.GONE);
            } else {
                propertyFeeTxt.setText(analysis.getPropertyFee());
            }

            if (TextUtils.isEmpty(analysis.getPropertyName())) {
                propertyCompLayout.setVisibility(View.GONE);
            } else {
                propertyCompTxt.setText(analysis.getPropertyName());
            }

            if (TextUtils.isEmpty(analysis.getDeveloper())) {
                developersLayout.setVisibility(View.GONE);
            } else {
                developersTxt.setText(analysis.getDeveloper());
            }
        }

        @Override
        public void doFailure(String error, Object... data) {
            // On failure only the dialog is dismissed and the error text shown as a toast;
            // analysis and the views keep whatever the last successful load set.
            hideRequestDialog();
            AbToastUtil.showToast(context, error);
        }
    };

    private class WelBtnHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what;
            what = msg.what;
        }
    }
}
