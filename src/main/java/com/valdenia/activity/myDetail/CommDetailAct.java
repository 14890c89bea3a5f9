/*
 * Shows commission details for the agentId passed in the launching Intent. doCreate requests the
 * details through CommDetailTask. On success it fills the header texts, colours the status by its
 * isBack code, and fills two list views, one of money entries and one of phone entries. Both
 * adapters receive the callback field, whose back() counts prep down from 2, and once it reaches
 * zero BtnHandler scrolls the page back to the top.
 */
package com.valdenia.activity.myDetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.CommDetailAdapter;
import com.valdenia.adapter.CommDetailTelAdapter;
import com.valdenia.analysis.CommDetailAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.view.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_comm_detail_act)
public class CommDetailAct extends BaseActivity {

    @ViewInject(R.id.act_comm_detail_list)
    ListView commList;
    @ViewInject(R.id.act_comm_detail_list_tel)
    ListView telList;
    @ViewInject(R.id.act_comm_detail_scroll)
    ScrollView scrollView;
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.act_comm_detail_txt_client_name)
    TextView nameTxt;
    @ViewInject(R.id.act_comm_detail_txt_status)
    TextView statusTxt;
    @ViewInject(R.id.act_comm_detail_txt_build)
    TextView buildTxt;
    @ViewInject(R.id.act_comm_detail_txt_time)
    TextView timeTxt;
    @ViewInject(R.id.act_comm_detail_txt_person)
    TextView personTxt;
    @ViewInject(R.id.act_comm_detail_txt_cash)
    TextView cashTxt;

    String agentId = "";
    CommDetailAnalysis commDetailAnalysis = new CommDetailAnalysis();
    CommDetailAdapter commDetailAdapter;
    CommDetailTelAdapter commDetailTelAdapter;

    private BtnHandler btnHandler = new BtnHandler();
    /**
     * The number of back() calls needed before the page scrolls to the top. Starting from 2, the
     * second call triggers the scroll, and every later call sends the message again because prep
     * stays at or below zero.
     */
    private int prep = 2;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("结佣详情");
        // getStringExtra returns null when the extra is absent, and that value is passed on to the
        // task unchanged.
        agentId = getIntent().getStringExtra("agentId");
        Task.CommDetailTask(context, agentId, new RequestBlock() {
            @Override
            public void doSuccess(String message, Object... args) {
                commDetailAnalysis = (CommDetailAnalysis) args[0];
                nameTxt.setText(commDetailAnalysis.getClientName());
                statusTxt.setText(commDetailAnalysis.getIsBack_info());
                // isBack "1", "2" and "3" select black, green and the title colour, and any other
                // value keeps the view's current colour.
                if (commDetailAnalysis.getIsBack().equals("1")) {
                    statusTxt.setTextColor(context.getResources().getColor(R.color.text_black));
                } else if (commDetailAnalysis.getIsBack().equals("2")) {
                    statusTxt.setTextColor(context.getResources().getColor(R.color.circle_green));
                } else if (commDetailAnalysis.getIsBack().equals("3")) {
                    statusTxt.setTextColor(context.getResources().getColor(R.color.title));
                }
                buildTxt.setText(commDetailAnalysis.getTitle());
                timeTxt.setText(commDetailAnalysis.getEarnestDate());
                personTxt.setText(commDetailAnalysis.getSeeName());
                cashTxt.setText(commDetailAnalysis.getAccounted());
                // callback is read when doSuccess runs, not when the request starts, so the
                // adapters get whatever the field holds at that moment. The field is assigned just
                // after CommDetailTask is called.
                commDetailAdapter = new CommDetailAdapter(context, commDetailAnalysis.getMoneyList(), callback);
                commList.setAdapter(commDetailAdapter);
                ViewUtils.setListViewHeightBasedOnChildren(commList);
                commDetailAdapter.notifyDataSetChanged();

                commDetailTelAdapter = new CommDetailTelAdapter(context, commDetailAnalysis.getTelArr(), callback);
                telList.setAdapter(commDetailTelAdapter);
                ViewUtils.setListViewHeightBasedOnChildren(telList);
                commDetailTelAdapter.notifyDataSetChanged();
            }

            @Override
            public void doFailure(String error, Object... args) {
                AbToastUtil.showToast(context, error);
            }
        });
        // Each back() from the adapters decrements prep, and the scroll message is sent only once
        // prep is at most zero.
        callback = new callback() {
            @Override
            public void back() {
                prep--;
                if (prep <= 0) {
                    Message msg = Message.obtain();
                    btnHandler.sendMessage(msg);
                }

            }
        };
    }

    @Event(parentId = R.id.top_layout, value = R.id.top_img_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    /**
     * Handles any message by scrolling the page to its top-left corner, (0, 0).
     */
    private class BtnHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            scrollView.scrollTo(0, 0);
            super.handleMessage(msg);
        }
    }

    private callback callback;

    /**
     * The adapters call back() through this interface, and here it drives the prep countdown.
     */
    public interface callback {
        void back();
    }
}
