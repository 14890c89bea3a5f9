/*
 * Shows a building's photo albums as one grid of images divided by album headers, and opens a
 * full-screen gallery on a tapped photo. doCreate loads the albums for the intent's buildingId and
 * flattens every album's images into imgList. It records where each album starts, then wraps
 * HousePhotoAdapter in a SimpleSectionedGridAdapter. The xUtils image memory cache is cleared
 * after launching the gallery and again when the activity finishes.
 */
package com.valdenia.activity.houseDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.ab.util.AbToastUtil;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.HousePhotoAdapter;
import com.valdenia.analysis.BuildingAlbumAnalysis;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.component.photo.activity.PhotoGalleryAct;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.ui.third.astickyheader.SimpleSectionedGridAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 楼盘相册墙列表界面
 */
@ContentView(R.layout.house_photo_album)
public class HousePhotoGridActivity extends BaseActivity {

    @ViewInject(R.id.grid)
    private GridView grid;

    private HousePhotoAdapter mAdapter;

    private HousePhotoAdapter.housePhotoClick housePhotoClick;

    private List<BuildingAlbumAnalysis> data = new ArrayList<>();

    /**
     * Flat list of all albums' images in album order; the same list backs the photo adapter and is
     * sent whole to the gallery.
     */
    private List<BuildingImg2Analysis> imgList = new ArrayList<>();

    private String buildId;

    private ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<>();

    @Override
    protected void doCreate(Bundle savedInstanceState) {

        this.buildId = getIntent().getStringExtra("buildingId");

        housePhotoClick = new HousePhotoAdapter.housePhotoClick() {
            @Override
            public void photoClick(int position) {
                Intent intent = new Intent(context, PhotoGalleryAct.class);
                intent.putExtra("photoList", (Serializable) imgList);
                // The gallery receives the whole flattened list plus the position reported by the
                // photo adapter.
                intent.putExtra("POSITION", position);
                startActivity(intent);
                x.image().clearMemCache();
            }
        };

        Task.GetBuildingImgTask(context, buildId, new RequestBlock() {
            @Override
            public void doSuccess(String msg, Object... obj) {
                data.addAll((List<BuildingAlbumAnalysis>) obj[0]);

                // The adapter gets imgList while it is still empty and sees the images because the
                // loop below fills that same list object.
                mAdapter = new HousePhotoAdapter(context, imgList, housePhotoClick);

                for (int i = 0; i < data.size(); i++) {
                    // The header index is the size of imgList taken before this album's images are
                    // added: albums of 3 and 2 images give headers at 0 and 3, and imgList ends
                    // with 5 entries.
                    sections.add(new SimpleSectionedGridAdapter.Section(imgList.size(), data.get(i).getTypeName()));
                    imgList.addAll(data.get(i).getInfo());
                }

                SimpleSectionedGridAdapter simpleSectionedGridAdapter = new SimpleSectionedGridAdapter(context, mAdapter, R.layout.house_photo_item_header, R.id.header_layout, R.id.header);
                simpleSectionedGridAdapter.setGridView(grid);
                simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
                grid.setAdapter(simpleSectionedGridAdapter);
            }

            @Override
            public void doFailure(String msg, Object... obj) {
                AbToastUtil.showToast(context, msg);
            }
        });
    }

    @Override
    protected void doFinish() {
        x.image().clearMemCache();
    }

    @Event({R.id.top_img_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }
}
