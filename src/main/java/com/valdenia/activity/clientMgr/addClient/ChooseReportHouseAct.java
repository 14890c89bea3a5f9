/*
 * Lets the user tick buildings to report a client to, then hands the ticked set back to the
 * caller. doCreate seeds checkList from the incoming id list, loads buildings for the client into
 * data, and wires an item callback that toggles ids. The adapter is given both lists, and the
 * confirm button shows only while checkList is non-empty. Confirming returns the matching building
 * objects plus the raw id list with result code 4.
 */
package com.valdenia.activity.clientMgr.addClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.ClientReportBuildAdapter;
import com.valdenia.analysis.ReportBaseAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择报备楼盘
 */

@ContentView(R.layout.client_report_building_act)
public class ChooseReportHouseAct extends BaseActivity {
    @ViewInject(R.id.client_report_building_list)
    ListView buildingList;

    @ViewInject(R.id.client_report_building_item_txt_comfirm)
    TextView comfirmTxt;

    private String clientId;
    private ClientReportBuildAdapter adapter;
    private List<ReportBaseAnalysis> data = new ArrayList<>();
    private ClientReportBuildAdapter.ReportBuildOnItemClick onItemClick;
    /**
     * Holds building ids, not positions, so ticks stay valid when data is reloaded; the same list
     * object is passed to the adapter.
     */
    private ArrayList checkList = new ArrayList<>();

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        clientId = getIntent().getStringExtra("clientId");
        if (TextUtils.isEmpty(clientId)) {
            // An empty string is sent to the task instead of null when no client id was supplied.
            clientId = "";
        }
        if (getIntent().getStringArrayListExtra("chooseClientlistDetail") != null)
            checkList.addAll(getIntent().getStringArrayListExtra("chooseClientlistDetail"));
        showRequestDialog("正在加载！");
        Task.ReportListTask(context, clientId, new RequestBlock() {
            @Override
            public void doSuccess(String url, Object... msg) {
                data.clear();
                // Replaces rather than appends, so data matches the latest response.
                data.addAll((List<ReportBaseAnalysis>) msg[0]);
                adapter.notifyDataSetChanged();
                // Ids pre-ticked by the caller can make the confirm button visible straight after
                // loading.
                if(checkList.size() == 0){
                    comfirmTxt.setVisibility(View.GONE);
                }else{
                    comfirmTxt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void doFailure(String url, Object... msg) {
                AbToastUtil.showToast(context, url);
            }
        });
        onItemClick = new ClientReportBuildAdapter.ReportBuildOnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // remove(Object) drops only the first equal entry, so a duplicate id in the
                // incoming list would stay ticked after one tap.
                if (checkList.contains(data.get(pos).getId())) {
                    checkList.remove(data.get(pos).getId());
                } else {
                    checkList.add(data.get(pos).getId());
                }
                if(checkList.size() == 0){
                    comfirmTxt.setVisibility(View.GONE);
                }else{
                    comfirmTxt.setVisibility(View.VISIBLE);
                }
            }
        };
        adapter = new ClientReportBuildAdapter(context, data, checkList, onItemClick);
        buildingList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideRequestDialog();
    }

    @Event({R.id.top_img_back, R.id.client_report_building_item_txt_comfirm})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.client_report_building_item_txt_comfirm:
                List<ReportBaseAnalysis> reportBuilding = new ArrayList<>();
                // Walks data in display order, so results follow list order, not tap order: ticked
                // ids c then a over buildings a, b, c give [a, c]. Ticked ids not in the loaded
                // data are left out here but still sent in reportBuildingCheck.
                for(int i=0;i<data.size();i++){
                    if(checkList.contains(data.get(i).getId())){
                        reportBuilding.add(data.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("reportBuilding", (Serializable) reportBuilding);
                intent.putExtra("reportBuildingCheck",checkList);
                // The caller must check for result code 4; the back button finishes without
                // setting a result.
                setResult(4,intent);
                finish();
                break;
        }
    }
}
