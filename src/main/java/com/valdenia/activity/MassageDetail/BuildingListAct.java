/*
 * Shows a paged list of building updates with pull-down refresh and pull-up load-more, and opens
 * the web detail page for any item that has a detail URL. The page index p starts at 0: pulling
 * down resets it and clears mList, pulling up increments it, and both request 10 items through
 * Task.BuildingListTask with requestBlock. requestBlock appends each page or toasts an empty or
 * no-more message. On failure it steps p back so that the same page is asked for again. The right
 * header text marks every item read and then reloads page 0. Each resume reloads page 0, and
 * leaving sets result code 10.
 */
package com.valdenia.activity.MassageDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.BuildingListAdapter;
import com.valdenia.analysis.BuildingListAnalysis;
import com.valdenia.task.Task;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 楼盘动态的activity全部已读
 *
 */
@ContentView(R.layout.act_building_list_act)
public class BuildingListAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_img_back)
    ImageView backImg;
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt_right)
    TextView rightTxt;
    @ViewInject(R.id.building_ptr_lv)
    PullToRefreshListView mPullListView;//楼盘列表pTr下拉刷新

    private ListView mListView;
    private BuildingListAdapter adapter;
    /**
     * Shared with the adapter and mutated in place, so notifyDataSetChanged is enough to redraw
     * it.
     */
    private List<BuildingListAnalysis> mList = new ArrayList<BuildingListAnalysis>();
    /**
     * Zero-based page index, sent as a string with a page size of 10; after two pull-ups it is 2.
     */
    private int p = 0;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // The first load actually starts in onResume; this dialog is hidden by either requestBlock
        // callback.
        showRequestDialog("正在加载");
        topTitle.setText("楼盘动态");
        rightTxt.setText("全部标为已读");


        // BOTH turns on pull-down refresh and pull-up load-more, routed to this class's
        // OnRefreshListener2 methods.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);//下拉刷新
        mPullListView.setOnRefreshListener(this);
        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);//隐藏主滚动条
        mListView.setDivider(null);
        mListView.setHeaderDividersEnabled(false);//顶部无分割线
        mListView.setDividerHeight(20);
        //设置Adapter
        adapter = new BuildingListAdapter(context, mList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts 1 from the adapter position to get the mList index, so position 1 maps
                // to mList.get(0).
                String url = mList.get(position-1).getDetailUrl().trim();
                if (!TextUtils.isEmpty(url)) {
                    Intent buildingintent = new Intent(BuildingListAct.this,BuildingDetailWeb.class);
                    // "building" makes the detail page show the building header and enables its
                    // share button.
                    buildingintent.putExtra("whichWeb","building" );
                    buildingintent.putExtra("title",mList.get(position-1).getTitle() );
                    buildingintent.putExtra("buildingId", mList.get(position-1).getBuildingId());
                    buildingintent.putExtra("buildingMessageUrl", mList.get(position-1).getDetailUrl());
                    startActivity(buildingintent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because of this, returning from the detail page or any other screen always reloads from
        // page 0.
        onPullDownToRefresh(mPullListView);
    }

    @Event(parentId = R.id.top_layout, value = {R.id.top_img_back, R.id.top_txt_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                // Result code 10 with an empty intent, the same result the back key returns.
                setResult(10, new Intent());
                finish();
                break;
            case R.id.top_txt_right:
                // On success, readRequestBlock reloads page 0 so the read state is shown.
                Task.MessageBuildingReadTask(context,readRequestBlock);
                break;
        }
    }

    RequestBlock requestBlock = new RequestBlock() {
        @SuppressWarnings("unchecked")
        @Override
        public void doSuccess(String successStr, Object... objects) {
            // On page 0 the list is cleared again before appending, so a first-page response
            // replaces the content instead of extending it.
            if (mList != null && p == 0) {
                mList.clear();
            }
            // The first extra object is expected to be a List<BuildingListAnalysis>.
            List<BuildingListAnalysis> list = (List<BuildingListAnalysis>) objects[0];
            // An empty page leaves mList as it is; the toast depends on whether it was the first
            // page or a later one.
            if (list.size() == 0 && p == 0) {
                AbToastUtil.showToast(context, "暂无消息！");
            } else if (list.size() == 0 && p > 0) {
                AbToastUtil.showToast(context, "没有更多消息！");
            } else {
                mList.addAll(list);
            }
            //将list添加到adapter
            adapter.notifyDataSetChanged();
            //结束刷新
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }

        @Override
        public void doFailure(String errorMSG, Object... objects) {
            // Undoes the increment made in onPullUpToRefresh. For example, p goes from 2 to 3,
            // page 3 fails, and p drops back to 2, so the next pull-up asks for page 3 again.
            if (p > 0) {
                p--;
            }
            //开启失败提示弹出框
            AbToastUtil.showToast(context, errorMSG);
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }
    };
    RequestBlock readRequestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String successStr, Object... objects) {
            //如果刷新成功，调用刷新函数
            AbToastUtil.showToast(context, successStr);
            onPullDownToRefresh(mPullListView);
        }

        @Override
        public void doFailure(String errorMSG, Object... objects) {
            AbToastUtil.showToast(context, errorMSG);
        }
    };

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears and notifies before sending the request, so the list shows empty while page 0
        // loads.
        p=0;
        mList.clear();
        adapter.notifyDataSetChanged();
        Task.BuildingListTask(context, Integer.toString(p), "10", requestBlock);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The increment happens before the request; doFailure rolls it back if the request fails.
        p++;
        Task.BuildingListTask(context, Integer.toString(p), "10", requestBlock);

    }

    /**
     * 点击返回键时，将结果返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is taken; held repeats go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(10, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
