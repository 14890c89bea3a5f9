/*
 * Shows the detail of one new-client report. On creation it shows a loading dialog, reads
 * "buildingId" from the launching intent and passes it to Task.NewClientDetailsTask with
 * requestBlock as the callback. On success the callback fills the title, content, update time and
 * a name-and-phone line from the parsed result. On failure it only toasts the message, and both
 * paths hide the dialog.
 */
package com.valdenia.activity.MassageDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.NewClientListAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新客报备列表详情
 *
 */
@ContentView(R.layout.new_client_list_detail_act)
public class NewClientListDetailsAct extends BaseActivity {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_img_back)
    TextView backImg;   //返回按钮

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTxt;    //标题

    @ViewInject(R.id.new_client_detail_txt_time)
    TextView timeTxt;

    @ViewInject(R.id.new_client_detail_txt_content)
    TextView contentTxt;

    @ViewInject(R.id.new_client_detail_txt_all)
    TextView allTxt;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // The dialog is hidden only inside requestBlock's callbacks, so the request must reach one
        // of them for the dialog to close.
        showRequestDialog("正在加载");
        String buildingId = getIntent().getStringExtra("buildingId");
        Task.NewClientDetailsTask(context, buildingId, requestBlock);
    }

    @Event(value = {R.id.top_img_back}, parentId = R.id.top_layout)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    RequestBlock requestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String dataStr, Object... objs) {
            AbToastUtil.showToast(context, dataStr);
            // The task must pass the parsed NewClientListAnalysis as the first extra argument; any
            // other type throws here before the dialog is hidden.
            NewClientListAnalysis analysis = (NewClientListAnalysis) objs[0];
            topTxt.setText(analysis.getTitle());
            contentTxt.setText(analysis.getContent());
            timeTxt.setText(analysis.getUpdatedAt());
            // A null or empty phone falls back to a placeholder, e.g. a name with no tel shows
            // "name，联系方式：暂无".
            if (TextUtils.isEmpty(analysis.getTel())) {
                allTxt.setText(analysis.getName() + "，" + "联系方式：暂无");
            } else {
                allTxt.setText(analysis.getName() + "，" + "联系方式：" + analysis.getTel());
            }
            hideRequestDialog();
        }

        @Override
        public void doFailure(String arg0, Object... objs) {
            AbToastUtil.showToast(context, arg0);
            hideRequestDialog();
        }
    };
}
