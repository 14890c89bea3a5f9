/*
 * Shows a paged news list in a pull-to-refresh ListView: pulling down reloads page 1 and pulling
 * up requests the next page. The pager field is shared by the pull handlers and the request
 * callbacks. It is raised before a next-page request, lowered again if that request fails, and
 * checked in initJson to decide whether to append to the loaded list or replace it. Tapping an
 * item opens ShareConsultDeteilAct with that item's id and title. Response status codes go through
 * mHandler so that 502 and 404 show toasts.
 */
package com.valdenia.activity.ConsultingShare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.adapter.ImfomationAdapter;
import com.valdenia.analysis.ImfomationBean;
import com.valdenia.utils.SpUtils;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资讯模块
 */
public class ImfomationFrg extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private View view;

    private PullToRefreshListView mPullListView;

    private ImfomationBean mfomationBean;//资讯实体类
    private ImfomationAdapter imfomAdapter;


    Gson gson=new Gson();
    private String sid;
    /**
     * Page number sent as p, starting at 1.
     */
    int pager=1;//页码
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frg_imfomation,container,false);
        sid = SpUtils.getSid(getActivity());

        initView();
        initData(pager);
        return view;
    }

    /**
     * p is the page to request, but the callbacks read the pager field rather than p.
     */
    private void initData( int p) {
    showRequestDialog("正在加载...");
        OkHttpUtils.get()
                .url("https://api.broker.example/index.php/Agent/News/getNewsList")
                .addParams("sid", sid)
                .addParams("p", p+"")//页码
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from onPullUpToRefresh so the next pull-up asks for
                        // the same page again. Page 1 is never lowered.
                        if (pager > 1) {
                            pager--;
                        }

                       if(e instanceof SocketTimeoutException){
                            AbToastUtil.showToast(context,"服务器处理缓慢，请稍后！");
                        }
                        hideRequestDialog();
                         // Ends the pull animation on failure as well, so the list does not stay
                         // in its refreshing state.
                         mPullListView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                           initJson(response);
                              hideRequestDialog();



                    }

                    @Override
                    public boolean validateReponse(Response response, int id) {
                        // Every status code is posted to mHandler for the 502 and 404 toasts; the
                        // base check's result is returned unchanged.
                        int code = response.networkResponse().code();
                        Message message = mHandler.obtainMessage();
                        message.arg1 = code;
                        mHandler.sendMessage(message);
                        return super.validateReponse(response, id);
                    }
                });


    }


    /**
     * For a page above 1 with a list already loaded, results are appended, so page 2's items
     * follow page 1's, and a later page with no result leaves the list as it is. Page 1, or any
     * page when nothing is loaded yet, replaces the whole bean.
     */
    public void initJson(String json)
    {
        ImfomationBean bean= gson.fromJson(json,new TypeToken<ImfomationBean>() {}.getType());
        if (pager>1&&mfomationBean!=null&&mfomationBean.result!=null)
        {
            if (bean.result!=null)
                mfomationBean.result.addAll(bean.result);
        }
        else
        {
            mfomationBean=bean;
        }
        mPullListView.onRefreshComplete();
        setData();
    }

    /**
     * A new adapter over the current result list, and a new click listener, are set on every
     * response.
     */
    private void setData() {

        imfomAdapter=new ImfomationAdapter(getActivity(),mfomationBean.result);
        mPullListView.setAdapter(imfomAdapter);

        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent=new Intent(getActivity(), ShareConsultDeteilAct.class);
                // Positions above 0 are shifted down by one, so the row at position 1 opens result
                // index 0. Position 0 is used as it is.
                if(position!=0)
                    position=position-1;
                intent.putExtra("id",mfomationBean.result.get(position).id);
                intent.putExtra("title",mfomationBean.result.get(position).title);
                startActivity(intent);

            }
        });

    }

    private void initView() {
        mPullListView = (PullToRefreshListView)view.findViewById(R.id.home_house_pull_to_refresh);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setOnRefreshListener(this);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes initJson replace the list instead of appending.
        pager=1;
        initData(pager);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request; the error callback lowers it again if the request fails.
        pager++;
        initData(pager);

    }










    /**
     * Shows a toast only for status codes 502 and 404 posted from validateReponse; other codes do
     * nothing.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
            }
        }
    };

}
