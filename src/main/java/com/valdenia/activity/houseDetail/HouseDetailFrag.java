/*
 * Shows a building's detail fields as label rows, using data taken from the hosting
 * HouseDetailNewAct. onCreate takes the activity's analysis object, onCreateView inflates the
 * layout and looks up every row and value view in initViews, and onViewCreated fills them through
 * initDatas. A field whose text is empty hides its whole row instead of showing a blank value. The
 * order matters: initDatas needs both the views from initViews and the analysis set in onCreate,
 * and the framework calls these callbacks in that order.
 */
package com.valdenia.activity.houseDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.BuildingInfoAnalysis;

public class HouseDetailFrag extends Fragment {

    //项目首页-新详情
    private TextView propertyTypeTxt;
    /**
     * Fields come in pairs: the Layout is the whole row, hidden when its value is empty, and the
     * Txt displays the value.
     */
    private RelativeLayout propertyTypeLayout;
    private TextView startPriceTxt;
    private RelativeLayout startPriceLayout;
    private TextView avgPriceTxt;
    private RelativeLayout avgPriceLayout;
    private TextView discountTxt;
    private RelativeLayout discountLayout;
    private TextView saleTimeTxt;
    private RelativeLayout saleTimeLayout;
    private TextView jionTimeTxt;
    private RelativeLayout jionTimeLayout;
    private TextView floorAreaTxt;
    private RelativeLayout floorAreaLayout;
    private TextView coveredAreaTxt;
    private RelativeLayout coveredAreaLayout;
    private TextView buildingNumTxt;
    private RelativeLayout buildingNumLayout;
    private TextView suitsNumTxt;
    private RelativeLayout suitsNumLayout;
    private TextView greenRateTxt;
    private RelativeLayout greenRateLayout;
    private TextView plotRatioTxt;
    private RelativeLayout plotRatioLayout;
    private TextView parkingNumTxt;
    private RelativeLayout parkingNumLayout;
    private TextView propertyFeeTxt;
    private RelativeLayout propertyFeeLayout;
    private TextView propertyCompTxt;
    private RelativeLayout propertyCompLayout;
    private TextView developersTxt;
    private RelativeLayout developersLayout;


    /**
     * Starts as an empty object so the fragment always has an instance to read, even when the
     * activity supplies none.
     */
    private BuildingInfoAnalysis analysis = new BuildingInfoAnalysis();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be HouseDetailNewAct, and any other host throws
        // ClassCastException here. Assigning the field shares the activity's object rather than
        // making a copy.
        if (((HouseDetailNewAct) getActivity()).analysis != null) {
            analysis = ((HouseDetailNewAct) getActivity()).analysis;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.house_detail_frg, container, false);
        initViews(view);
        return view;
    }

    /**
     * Looks up each row and its value view by id. This must run before initDatas, which uses every
     * one of them.
     */
    private void initViews(View view) {
        propertyTypeLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_property_type);
        propertyTypeTxt = (TextView) view.findViewById(R.id.house_detail_property_type);
        startPriceLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_start_price);
        startPriceTxt = (TextView) view.findViewById(R.id.house_detail_start_price);
        avgPriceLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_avg_price);
        avgPriceTxt = (TextView) view.findViewById(R.id.house_detail_avg_price);
        discountLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_discount);
        discountTxt = (TextView) view.findViewById(R.id.house_detail_discount);
        saleTimeLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_start_sale_time);
        saleTimeTxt = (TextView) view.findViewById(R.id.house_detail_start_sale_time);
        jionTimeLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_move_time);
        jionTimeTxt = (TextView) view.findViewById(R.id.house_detail_move_time);
        floorAreaLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_floor_area);
        floorAreaTxt = (TextView) view.findViewById(R.id.house_detail_floor_area);
        coveredAreaLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_covered_area);
        coveredAreaTxt = (TextView) view.findViewById(R.id.house_detail_covered_area);
        buildingNumLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_buliding_num);
        buildingNumTxt = (TextView) view.findViewById(R.id.house_detail_buliding_num);
        suitsNumLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_suits);
        suitsNumTxt = (TextView) view.findViewById(R.id.house_detail_suits);
        greenRateLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_green_rate);
        greenRateTxt = (TextView) view.findViewById(R.id.house_detail_green_rate);
        plotRatioLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_plot_ratio);
        plotRatioTxt = (TextView) view.findViewById(R.id.house_detail_plot_ratio);
        parkingNumLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_parking_space);
        parkingNumTxt = (TextView) view.findViewById(R.id.house_detail_parking_space);
        propertyFeeLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_property_fee);
        propertyFeeTxt = (TextView) view.findViewById(R.id.house_detail_property_fee);
        propertyCompLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_property_comp);
        propertyCompTxt = (TextView) view.findViewById(R.id.house_detail_property_comp);
        developersLayout = (RelativeLayout) view.findViewById(R.id.house_detail_layout_developers);
        developersTxt = (TextView) view.findViewById(R.id.house_detail_developers);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so initViews has already set every view field.
        initDatas();
    }

    private void initDatas() {
        // The type is turned into text before the check, and an empty result hides the type row.
        if (TextUtils.isEmpty(analysis.getType().toString())) {
            propertyTypeLayout.setVisibility(View.GONE);
        } else {
            propertyTypeTxt.setText(analysis.getType().toString());
        }
        // Every remaining field follows one rule. TextUtils.isEmpty treats null and "" alike, and
        // either hides the row with View.GONE, freeing its space. Otherwise the text is shown as
        // received, so a minimum price of "8000" displays as "8000".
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
        // Rows are only ever hidden here, never made visible again. This works because each
        // onCreateView inflates fresh rows before this runs.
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

    /**
     * These lifecycle overrides only call the base class and add no behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
