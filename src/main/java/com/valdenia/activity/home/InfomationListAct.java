/*
 * Shows a pull-to-refresh list of news items loaded ten at a time by an OkHttp POST and parsed
 * with Gson. The page field is reset to 0 by pull-down and raised by pull-up, and getData sends
 * the current value. Page 0 replaces the rows in resultDatas, and later pages append to them.
 * Tapping a row opens BuildingDetailWeb with that item's id, title and link.
 */
package com.valdenia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.MassageDetail.BuildingDetailWeb;
import com.valdenia.adapter.InfomationListAdapter;
import com.valdenia.analysis.ImfomationBean;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.Utils;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_infomation_list)
public class InfomationListAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 <ListView>{
    @ViewInject(R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.top_right_text)
    TextView topRight;
    @ViewInject(R.id.info_list)
    PullToRefreshListView mPullToRefresh;
    private ListView listView;
    /**
     * Shared with InfomationListAdapter and changed in place, so the adapter sees each change
     * after notifyDataSetChanged.
     */
    private List<ImfomationBean.Result> resultDatas;
    private InfomationListAdapter mAdapter;
    private Gson gson = new Gson();
    /**
     * Zero-based page index sent as the "p" parameter.
     */
    private int page = 0;

    @Event(value = {R.id.top_img_back})
    private void  onClick(View view){
        if(view.getId()==R.id.top_img_back){
            finish();
        }
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topRight.setVisibility(View.GONE);
        topTitle.setText("房产资讯");
        resultDatas = new ArrayList<ImfomationBean.Result>();
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        listView = mPullToRefresh.getRefreshableView();
        listView.setDivider(null);
        // The divider drawable is removed and only the height is kept as a 10 dp gap between rows.
        listView.setDividerHeight(Utils.dp2px(this,10));
        mAdapter = new InfomationListAdapter(this,resultDatas);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(InfomationListAct.this,BuildingDetailWeb.class);
                // The pull-to-refresh header occupies position 0, so the first item at position 1
                // reads resultDatas.get(0).
                intent.putExtra("buildingId",resultDatas.get(position - 1).getId());
                intent.putExtra("title",resultDatas.get(position - 1).getTitle());
                intent.putExtra("buildingMessageUrl",resultDatas.get(position - 1).getNewsLink());
                intent.putExtra("whichWeb","info");
                startActivity(intent);
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from page 0 each time the activity resumes.
        onPullDownToRefresh(mPullToRefresh);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is raised before the request and lowered again in onError if the request fails.
        page++;
        getData();
    }

    private void getData(){
        OkHttpUtils.post().url("https://api.example/index.php/Agent2/News/getNewsHouseList")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .addParams("p",String.valueOf(page))
                .addParams("listRows","10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoing the increment lets the next pull-up retry the same page; the
                        // guard keeps page at 0 or above.
                        if (page > 0) {
                            page--;
                        }
                        AbToastUtil.showToast(context,e.getMessage());
                        mPullToRefresh.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ImfomationBean bean = gson.fromJson(response, new TypeToken<ImfomationBean>(){}.getType());
                        if(bean!=null){
                            // Rows change only when the response code is the string "10000" and
                            // the result list has items; otherwise the current rows stay as they
                            // are.
                            if("10000".equals(bean.getCode())){
                                if(bean.getResult().size()!=0){
                                    // Page 0 clears the old rows before adding the new ones, so a
                                    // full refresh does not duplicate items.
                                    if(page==0 && resultDatas!=null)resultDatas.clear();
                                    resultDatas.addAll(bean.getResult());
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    // An empty page leaves resultDatas unchanged and only shows a
                                    // toast.
                                    AbToastUtil.showToast(context,"没有更多数据了！");
                                }
                            }
                        }
                        // This runs for every parsed response, including an unexpected code or a
                        // null bean, so the refresh indicator always stops.
                        mPullToRefresh.onRefreshComplete();
                    }
                });
    }
}
