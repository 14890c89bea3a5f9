/*
 * Screen that fetches the city list through Task.GetCityTask and shows each city's name in a
 * ListView. Tapping a row returns the matching CityTreeAnalysis to the caller under "cityAnalysis"
 * with result code 1. The back button finishes without setting a result.
 */
package com.valdenia.component.citylist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.component.citylist.analysis.CityTreeAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.adapter.PopupWindowAdapter;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市选择：选中的城市以"cityAnalysis"返回（resultCode 1）
 */
@ContentView(R.layout.city_list_act)
public class CityListAct extends BaseActivity {

    @ViewInject(R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.city_list_act_list)
    ListView cityListView;

    /**
     * cityList and cityNameList are index-aligned: entry i of the names is the name of entry i of
     * the cities. The click handler depends on this alignment.
     */
    private List<CityTreeAnalysis> cityList = new ArrayList<>();
    private List<String> cityNameList = new ArrayList<>();

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("选择城市");
        // The adapter wraps cityNameList itself, so names added later appear once
        // notifyDataSetChanged is called.
        cityListView.setAdapter(new PopupWindowAdapter(context, cityNameList));
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list position indexes straight into cityList. CityTreeAnalysis is
                // Serializable, which is what lets it ride in the Intent.
                intent.putExtra("cityAnalysis", cityList.get(position));
                setResult(1, intent);
                finish();
            }
        });

        // The dialog is hidden in both callbacks, so every outcome of the request dismisses it.
        showRequestDialog("正在加载");
        Task.GetCityTask(context, new RequestBlock() {
            @Override
            public void doSuccess(String msg, Object... obj) {
                hideRequestDialog();
                // obj[0] is cast unchecked to a list of CityTreeAnalysis, so the task must deliver
                // exactly that type in the first slot. Names are then appended in the same order
                // to keep the two lists aligned.
                cityList.addAll((List<CityTreeAnalysis>) obj[0]);
                for (CityTreeAnalysis cityTreeAnalysis : cityList) {
                    cityNameList.add(cityTreeAnalysis.getName());
                }
                ((PopupWindowAdapter) cityListView.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void doFailure(String msg, Object... obj) {
                hideRequestDialog();
                // On failure the list stays empty and only the task's message is shown.
                AbToastUtil.showToast(context, msg);
            }
        });
    }

    @Event(R.id.top_img_back)
    private void onClick(View v) {
        finish();
    }
}
