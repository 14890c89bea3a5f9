/*
 * Business school home screen: a banner carousel above a three-column grid of seven fixed entries,
 * each with its own label and icon. Every onResume fetches JSON from a fixed endpoint and parses
 * it with Gson into fmbs. When the code is "10000", the grid's content list is refilled and the
 * banner is shown, looped or replaced by a static image depending on how many banner items came
 * back. Tapping a grid entry opens FMBSchoolDetailAct with that entry's image only when its status
 * is 1; the banner is paused in onDestroy.
 */
package com.valdenia.activity.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.FMBSchoolTypeAdapter;
import com.valdenia.analysis.FMBusinessSchool;
import com.valdenia.myrecycview.DividerGridItemDecoration;
import com.google.gson.Gson;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_fmbs_layout)
public class FangmengBusinessSchool extends BaseActivity {
    @ViewInject(R.id.bs_back)
    ImageView topBack;
    @ViewInject(R.id.bs_looper)
    MZBannerView bannerView;
    @ViewInject(R.id.loop_img)
    ImageView loopImg;
    @ViewInject(R.id.bs_type_list)
    RecyclerView typeRecy;

    private Gson gson = new Gson();
    private FMBSchoolTypeAdapter mineOperateAdapter;
    /**
     * This same list object is given to the adapter in doCreate and is later cleared and refilled
     * in place, so it must not be replaced with a new list.
     */
    private List<FMBusinessSchool.ResultBean.ContentBean> contentBeans = new ArrayList<>();
    /**
     * operateTxts and operateImgs are index-aligned: position i in the grid uses label i and icon
     * i, so both arrays must keep the same length (seven).
     */
    private String[] operateTxts = new String[]{"快速建站", "管理工具","品牌包装", "推广助手", "房盟商城","房盟课堂", "车辆使用"};
    private int[] operateImgs = new int[]{R.drawable.bs_faster_build, R.drawable.bs_fm_manager, R.drawable.bs_pingpai, R.drawable.bs_guiguang, R.drawable.bs_fm_store,
            R.drawable.bs_fm_class, R.drawable.bs_use_car};
    private FMBusinessSchool fmbs;
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorRes(R.drawable.bs_doct, R.drawable.bs_select_doct);
        bannerView.setIndicatorPadding(0, 0, 10, 0);  //左右预留量

        // Three vertical spans lay out the seven entries as rows of 3, 3 and 1.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        typeRecy.addItemDecoration(new DividerGridItemDecoration());
        typeRecy.setLayoutManager(staggeredGridLayoutManager);

        mineOperateAdapter = new FMBSchoolTypeAdapter(context, operateTxts, operateImgs, contentBeans);
        typeRecy.setAdapter(mineOperateAdapter);

        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mineOperateAdapter.setOnItemClickListener(new FMBSchoolTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // fmbs is only set inside onResponse, so this handler relies on a response having
                // arrived, and pos must fall within the server's content list. Entries with any
                // status other than 1 show a toast with empty text instead of opening the detail
                // screen.
                if(fmbs.getResult().getContent().get(pos).getStatus()== 1){
                    Intent intent = new Intent(FangmengBusinessSchool.this,FMBSchoolDetailAct.class);
                    intent.putExtra("detailUrl",fmbs.getResult().getContent().get(pos).getImg());
                    startActivity(intent);
                }else{
                    AbToastUtil.showToast(context,"");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, including when returning from the detail screen, and
        // each load replaces the grid content.
        getData();
    }

    private void getData(){
        OkHttpUtils
                .get()
                .url("http://api.example/index.php/Agent2/Login/CommunityCollegePic")
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored: whatever was shown before stays on screen, with
                    // no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("FangmengBusinessSchool",response.toString());
                        // Only an empty body raises the failure toast; a parsed reply whose code
                        // is not "10000" leaves the screen as it was, without a message.
                        if(!"".equals(response)){
                            fmbs = gson.fromJson(response,FMBusinessSchool.class);
                            if(fmbs.getCode().equals("10000")){
                                if(contentBeans != null){
                                    contentBeans.clear();
                                }
                                contentBeans.addAll(fmbs.getResult().getContent());
                                mineOperateAdapter.notifyDataSetChanged();

                                // With no banner items the carousel is hidden and the static
                                // loopImg shows instead. For example, a size of 0 shows loopImg, a
                                // size of 1 shows one fixed page with no indicator, and a size of
                                // 3 loops with an indicator.
                                if(fmbs.getResult().getBanner() == null || fmbs.getResult().getBanner().size() <= 0){
                                    bannerView.setVisibility(View.GONE);
                                    loopImg.setVisibility(View.VISIBLE);
                                }else{
                                    bannerView.setVisibility(View.VISIBLE);
                                    loopImg.setVisibility(View.GONE);
                                    if(fmbs.getResult().getBanner().size() > 1){
                                        bannerView.setCanLoop(true);
                                        bannerView.setIndicatorVisible(true);
                                    }else{
                                        bannerView.setCanLoop(false);
                                        bannerView.setIndicatorVisible(false);
                                    }
                                    sentBanner(fmbs.getResult());
                                }
                            }
                        }else{
                            AbToastUtil.showToast(context,"获取数据失败！");
                        }
                    }
                });
    }
    /**
     * setPages takes the banner list plus a factory that MZBannerView calls to create a
     * BannerViewHolder for its pages; start() then begins automatic paging.
     */
    private void sentBanner(FMBusinessSchool.ResultBean resultBean) {
        // 设置数据
        bannerView.setPages(resultBean.getBanner(),
                new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
        bannerView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the carousel's automatic paging when the screen is destroyed.
        bannerView.pause();
    }

    /**
     * Inflates the banner page layout and fills its ImageView. createView stores mImageView, so
     * onBind depends on createView having run first for this holder.
     */
    public static class BannerViewHolder implements MZViewHolder<FMBusinessSchool.ResultBean.BannerBean> {
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_layout, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_img);
            return view;
        }
        @Override
        public void onBind(Context context, int position, FMBusinessSchool.ResultBean.BannerBean data) {
            // 数据绑定
            if(data == null || data.getImg().equals("")){
                Glide.with(context).load(R.drawable.img_no_pic_background).into(mImageView);
            }else{
                Glide.with(context).load(data.getImg()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(mImageView);
            }
        }

    }
}
