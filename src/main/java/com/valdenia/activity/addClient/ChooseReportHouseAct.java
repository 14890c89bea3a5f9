/*
 * Lets the user pick report buildings for a client from a list loaded from the server, and returns
 * the picks to the calling screen. doCreate reads the client id and any previously chosen ids from
 * the intent, starts ReportListTask, and installs an adapter that shares data and checkList with
 * this activity. Each item tap toggles an id in checkList, and the confirm button is shown only
 * while that list is non-empty. Confirming sends back the matching objects and the id list with
 * result code 4.
 */
package com.valdenia.activity.addClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.ClientReportBuildAdapter;
import com.valdenia.analysis.ReportBaseAnalysis;
import com.valdenia.task.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.client_report_building_act)
public class ChooseReportHouseAct extends BaseActivity {

	@ViewInject(R.id.client_report_building_list)
	ListView buildingList;

	private List<ReportBaseAnalysis> data = new ArrayList<ReportBaseAnalysis>();
	private ClientReportBuildAdapter adapter;
	private ClientReportBuildAdapter.ReportBuildOnItemClick onItemClick;
	/**
	 * Ids of the chosen entries, compared against getId(); the same list object is handed to the
	 * adapter and returned in the result.
	 */
	private ArrayList checkList = new ArrayList();

	private String clientId;

	@ViewInject(R.id.client_report_building_item_txt_comfirm)
	TextView comfirmTxt;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// A missing or empty id is replaced by "" so the task always receives a non-null string.
		clientId = getIntent().getStringExtra("clientId");
		if (TextUtils.isEmpty(clientId))
			clientId = "";

		if (getIntent().getStringArrayListExtra("chooseClientlistDetail") != null) {
			checkList.addAll(getIntent().getStringArrayListExtra("chooseClientlistDetail"));
		}

		showRequestDialog("正在加载！");
		Task.ReportListTask(context, clientId, new Task.RequestBlock() {
			@Override
			public void doSuccess(String msg, Object... obj) {
				data.clear();
				data.addAll((List<ReportBaseAnalysis>) obj[0]);
				adapter.notifyDataSetChanged();
				if (checkList.size() == 0)
					comfirmTxt.setVisibility(View.GONE);
				else
					comfirmTxt.setVisibility(View.VISIBLE);
			}

			@Override
			public void doFailure(String msg, Object... obj) {
				AbToastUtil.showToast(context, msg);
			}
		});

		onItemClick = new ClientReportBuildAdapter.ReportBuildOnItemClick() {
			@Override
			public void onItemClick(int position) {
				// Toggles by id: a tapped id is removed if present and added otherwise, so two
				// taps on one row restore the previous selection.
				if (checkList.contains(data.get(position).getId()))
					checkList.remove(data.get(position).getId());
				else
					checkList.add(data.get(position).getId());

				if (checkList.size() == 0)
					comfirmTxt.setVisibility(View.GONE);
				else
					comfirmTxt.setVisibility(View.VISIBLE);
			}
		};

		adapter = new ClientReportBuildAdapter(context, data, checkList, onItemClick);
		buildingList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		hideRequestDialog();
	}

	@Event({R.id.top_img_back, R.id.client_report_building_item_txt_comfirm})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_img_back:
				finish();
				break;
			case R.id.client_report_building_item_txt_comfirm:
				List<ReportBaseAnalysis> tempList = new ArrayList<>();
				// Walks data rather than checkList, so the returned objects keep list order and
				// skip chosen ids that the reloaded list no longer contains; checkList itself is
				// returned unchanged.
				for (int i = 0; i < data.size(); i++) {
					if (checkList.contains(data.get(i).getId()))
						tempList.add(data.get(i));
				}

				Intent intent = new Intent();
				intent.putExtra("reportBuilding", (Serializable) tempList);
				intent.putExtra("reportBuildingCheck", checkList);
				setResult(4, intent);
				finish();
				break;
		}
	}
}
