/*
 * Shows a building's photo albums in three views. A horizontal title row holds "全部" followed by
 * each album's type name, the sectioned two-column RecyclerView shows every album, and the
 * GridView shows the images of one chosen album. The lists data, imgList, titleList and imgGrid
 * are handed to the adapters in doCreate and later refilled, first by the asynchronous image
 * request and then by title taps, after which the adapters are notified. Tapping a grid image
 * turns its album-local position into an index in imgList, the concatenation of all albums, and
 * opens the photo gallery there.
 */
package com.valdenia.activity.houseDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.HouseAlbumAdapter;
import com.valdenia.adapter.HouseAlbumGridAdapter;
import com.valdenia.adapter.HouseAlbumHeadAdapter;
import com.valdenia.analysis.BuildingAlbumAnalysis;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.component.photo.activity.PhotoGalleryAct;
import com.valdenia.component.photo.adapter.SectionedSpanSizeLookup;
import com.valdenia.task.Task;
import com.valvodex.horilistview.HorizontalListView;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 房源详情图片相册页面
 */
@ContentView(R.layout.house_album_act)
public class HousePhotoGridAct extends BaseActivity {
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    private TextView topTitle;
    @ViewInject(R.id.house_album_gird)
    private GridView gridView;
    @ViewInject(R.id.house_album_horiList)
    private HorizontalListView horizontalListView;
    @ViewInject(R.id.house_album_recycler)
    private RecyclerView mRecyclerView;

    private HouseAlbumAdapter mAdapter;
    private HouseAlbumHeadAdapter headAdapter;
    private HouseAlbumGridAdapter gridAdapter;
    private HouseAlbumHeadAdapter.callback callback;

    /**
     * Albums in response order; imgList concatenates their images in the same order, which the
     * gallery index in onItemClick relies on.
     */
    private List<BuildingAlbumAnalysis> data = new ArrayList<>();
    private List<BuildingImg2Analysis> imgList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Images of the album picked in the title row, refilled on each title tap.
     */
    private List<BuildingImg2Analysis> imgGrid = new ArrayList<>();

    private String buildId;
    /**
     * Index into data of the selected album, or -1 after choosing "全部"; it starts at 0.
     */
    private int section = 0;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        buildId = getIntent().getStringExtra("buildingId");
        topTitle.setText("楼盘相册");

        mAdapter = new HouseAlbumAdapter(context);
        //设置GridLayoutManager
        final GridLayoutManager gridManager = new GridLayoutManager(this, 2);
        gridManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, gridManager));
        /*给recyclerView添加分割线，
          使用的是第三方库*/
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.white)
                .size(10)
                .build());
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .colorResId(R.color.white)
                .size(10)
                .build());
        mRecyclerView.setLayoutManager(gridManager);
        //数据构造
        mAdapter.setData(data, imgList);
        mRecyclerView.setAdapter(mAdapter);
        //头部相册的回调
        callback = new HouseAlbumHeadAdapter.callback() {
            @Override
            public void back(int position) {
                // Title position 0 is "全部", so position k maps to album k - 1; tapping the third
                // title (position 2) shows data.get(1), while position 0 shows the RecyclerView
                // and leaves section at -1.
                section = position - 1;
                if (position == 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    imgGrid.clear();//用当前点击相册里的图片填充imgGrid
                    imgGrid.addAll(data.get(section).getInfo());
                    gridAdapter.notifyDataSetChanged();
                }
            }
        };
        //头部相册列表
        headAdapter = new HouseAlbumHeadAdapter(context, titleList, callback);
        horizontalListView.setAdapter(headAdapter);
        //图片列表
        gridAdapter = new HouseAlbumGridAdapter(context, imgGrid);
        gridView.setAdapter(gridAdapter);
        //图片列相应点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adds the image counts of all albums before section, then the tapped position;
                // with albums of 4 and 3 images, section 1 and position 2, this gives 4 + 2 = 6,
                // the same image's index in imgList.
                int pos = 0;
                for (int i = 0; i <= section; i++) {
                    if (i != section) {
                        pos += data.get(i).getInfo().size();
                    } else {
                        pos += position;
                    }
                }

                Intent intent = new Intent(context, PhotoGalleryAct.class);
                // The whole flattened list is sent, with pos as the start index.
                intent.putExtra("photoList", (Serializable) imgList);
                intent.putExtra("POSITION", pos);
                intent.putExtra("className", "HousePhotoGridAct");
                context.startActivity(intent);
                // Image memory cache is cleared after launching the gallery, as it is again in
                // doFinish.
                x.image().clearMemCache();

            }
        });
        //获取数据
        Task.GetBuildingImgTask(context, buildId, new RequestBlock() {
            @Override
            public void doSuccess(String message, Object... args) {
                // All three lists are cleared first so a repeated response replaces rather than
                // appends; "全部" goes in before the album names to keep title k aligned with album
                // k - 1.
                data.clear();
                imgList.clear();
                titleList.clear();
                titleList.add("全部");
                data.addAll((List<BuildingAlbumAnalysis>) args[0]);
                for (int i = 0; i < data.size(); i++) {
                    titleList.add(data.get(i).getTypeName());
                    imgList.addAll(data.get(i).getInfo());
                }

                headAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void doFailure(String message, Object... args) {
                AbToastUtil.showToast(context, message);
            }
        });
    }

    @Override
    protected void doFinish() {
        x.image().clearMemCache();
    }

    /**
     * xUtils binds this handler to the back image inside the top bar, and only that id finishes
     * the activity.
     */
    @Event(value = R.id.top_img_back, parentId = R.id.top_img_back_two)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }
}
