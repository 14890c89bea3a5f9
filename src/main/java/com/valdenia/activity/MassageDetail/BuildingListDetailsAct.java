/*
 * Loads a single building update by its "buildingId" intent extra through
 * Task.MessageBuildingDetailsTask. It fills the header title, content and time from the returned
 * BuildingListAnalysis. A loading dialog stays up from doCreate until either requestBlock callback
 * hides it, and tapping back closes the screen.
 */
package com.valdenia.activity.MassageDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.BuildingListAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 楼盘动态详情
 */
@ContentView(R.layout.building_list_detail_act)
public class BuildingListDetailsAct extends BaseActivity {
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_img_back)
    TextView backImg;
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTxt;
    @ViewInject(R.id.building_detail_txt_time)
    TextView timeTxt;//提交的时间
    @ViewInject(R.id.building_detail_txt_content)
    TextView contentTxt;//楼盘信息

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        showRequestDialog("正在加载");
        Intent intent = getIntent();
        // Passed as is to the task; the ID comes from whichever screen started this activity.
        String buildingId = intent.getStringExtra("buildingId");//楼盘动态的ID
        Task.MessageBuildingDetailsTask(context, buildingId, requestBlock);
    }


    RequestBlock requestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String msg, Object... objects) {
            // The server message is toasted on success as well as on failure.
            AbToastUtil.showToast(context, msg);
            // The first extra object is expected to be a single BuildingListAnalysis, not a list.
            BuildingListAnalysis buildingListAnalysis = (BuildingListAnalysis) objects[0];
            topTxt.setText(buildingListAnalysis.getTitle());
            contentTxt.setText(buildingListAnalysis.getContent());
            // The update time is shown exactly as the analysis object returns it.
            timeTxt.setText(buildingListAnalysis.getUpdatedAt());
            hideRequestDialog();
        }

        @Override
        public void doFailure(String msg, Object... objects) {
            AbToastUtil.showToast(context, msg);
            hideRequestDialog();
        }
    };

    @Event(parentId = R.id.top_layout, value = R.id.top_img_back)
    private void onClick(View v) {
        // Only the back view is bound, so finish is the sole action.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }
}
