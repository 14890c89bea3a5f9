/*
 * Shows one building's photo album, grouped by type, and hands the picked image path back to the
 * screen that started it. onCreate reads "buildingId" from the launching intent and requests the
 * album with Task.GetBuildingImgTask. On success the callback refills the shared data list and
 * refreshes the ListView adapter. Each row shows a type name above a three-column grid of that
 * type's images. Tapping an image puts its path in the "imgUrl" extra, sets RESULT_OK and
 * finishes, while the back button finishes with no result.
 */
package com.valdenia.activity.tookeenMaker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.BuildingAlbumAnalysis;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.tookeen_poster_img_list)
public class TookeenPosterImgListAct extends BaseActivity{

    @ViewInject(R.id.top_img_back)
    ImageView topBack;
    @ViewInject(R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.img_list)
    ListView imgListView;

    private ImgListAdapter mAdapter;
    /**
     * Same list instance the row adapter is built on, so it is cleared and refilled in place
     * rather than replaced, letting notifyDataSetChanged show the new albums.
     */
    private List<BuildingAlbumAnalysis> data = new ArrayList<>();

    private String buildingId;
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // The status bar is tinted only on API level 19 or newer.
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarColor(R.color.title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topTitle.setText("楼盘相册");

        // The id is passed to the request unchanged, exactly as the launcher supplied it.
        buildingId = getIntent().getStringExtra("buildingId");
        Task.GetBuildingImgTask(context, buildingId, new RequestBlock() {
            @Override
            public void doSuccess(String info, Object... objects) {
                data.clear();
                // objects[0] is cast unchecked to the album list, so a payload of any other type
                // fails here with a ClassCastException.
                data.addAll((List<BuildingAlbumAnalysis>)objects[0]);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void doFailure(String info, Object... objects) {

            }
        });
        mAdapter = new ImgListAdapter<BuildingAlbumAnalysis>(getApplicationContext(), data, R.layout.tookeen_img_list_item) {

            @Override
            public void bandData(int i, ViewHolder holder) {
                // bandData runs each time a row is bound, so the inner grid, its adapter and its
                // click listener are rebuilt for row i on every bind.
                BuildingAlbumAnalysis buildingAlbum = data.get(i);
                ((TextView)holder.findViewById(R.id.which_type)).setText(buildingAlbum.getTypeName());

                RecyclerView recyclerView = (RecyclerView)holder.findViewById(R.id.img_recyclerview);
                // Three images per grid row.
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                // Final so the click listener below can index this row's own image list.
                final List<BuildingImg2Analysis> imgUrls = data.get(i).getInfo();
                ImgRecyclerViewAdapter mAdapter = new ImgRecyclerViewAdapter(getApplicationContext(), imgUrls);
                recyclerView.setAdapter(mAdapter);
                recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
                mAdapter.setOnItemClickListener(new ImgRecyclerViewAdapter.ImageOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent data = new Intent();
                        // position indexes this row's imgUrls, so the returned path belongs to the
                        // type shown in the tapped row.
                        data.putExtra("imgUrl", imgUrls.get(position).getPath());
                        // The caller reads the path from the "imgUrl" extra only when it receives
                        // RESULT_OK.
                        TookeenPosterImgListAct.this.setResult(RESULT_OK, data);
                        TookeenPosterImgListAct.this.finish();
                    }
                });
            }
        };
        imgListView.setAdapter(mAdapter);
    }
    @Event(R.id.top_img_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                this.finish();
                break;
        }
    }
}
