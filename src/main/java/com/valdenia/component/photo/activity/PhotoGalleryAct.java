/*
 * Shows a swipeable full-screen gallery of building photos. The intent supplies the photo list
 * ("photoList") and the starting index ("POSITION"). One PhotoView per photo is built, its image
 * is loaded from the photo's path, and the views are handed to a GalleryAdapter on the pager. The
 * page listener keeps location, the "n/total" counter and the caption in step with the visible
 * page, and the download button fetches the photo at that location. Finishing clears the image
 * memory cache.
 */
package com.valdenia.component.photo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.component.photo.adapter.GalleryAdapter;
import com.valdenia.component.photo.view.PhotoView;
import com.valdenia.component.photo.view.ViewPagerFixed;
import com.valdenia.global.AppConstants;
import com.valdenia.global.AppData;
import com.lannelor.fmh.network.download.DownloadService;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.photo_plugin_camera_gallery)
public class PhotoGalleryAct extends BaseActivity {

    private ViewPagerFixed pager;

    /**
     * Zero-based index of the photo on screen, shared by the page listener and the download click;
     * the counter shows it plus one.
     */
    private int location = 0;

    /**
     * Filled in list order, so a pager index is also an index into list.
     */
    private ArrayList<View> listViews = null;

    @ViewInject(R.id.photo_plugin_camera_gallery_page)
    private TextView           pageTxt;
    @ViewInject(R.id.photo_plugin_camera_gallery_hint)
    private TextView           hintTxt;
    @ViewInject(R.id.photo_plugin_camera_gallery_download)
    private ImageView           downloadImg;
    private GalleryAdapter adapter;
    /**
     * Replaced in doCreate by the list passed in the intent.
     */
    private List<BuildingImg2Analysis> list = new ArrayList<BuildingImg2Analysis>();

    @Override
    protected void doFinish() {
        x.image().clearMemCache();
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // Requires a non-empty photoList and a POSITION inside it; list.get(location) below throws
        // otherwise.
        this.list = (List<BuildingImg2Analysis>) getIntent().getSerializableExtra("photoList");
        this.location = getIntent().getIntExtra("POSITION", 0);
        // For example, POSITION 2 with five photos shows "3/5".
        pageTxt.setText((location + 1) + "/" + list.size());
        hintTxt.setText(list.get(location).getName());
        pager = (ViewPagerFixed) findViewById(R.id.photo_plugin_camera_gallery);
        pager.setOnPageChangeListener(pageChangeListener);
        for (int i = 0; i < list.size(); i++) {
            if (listViews == null) {
                listViews = new ArrayList<View>();
            }
            PhotoView img = new PhotoView(this);
            img.setBackgroundColor(Color.BLACK);
            x.image().bind(img, list.get(i).getPath(), AppData
                    .getImageOptions(0, 0, 3, ImageView.ScaleType.FIT_CENTER), null);
            // Each image fills the whole page.
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listViews.add(img);
        }
        adapter = new GalleryAdapter(listViews);
        pager.setAdapter(adapter);
        // Converts a 10dp gap between pages to pixels for the current screen density.
        pager.setPageMargin((int) AbViewUtil.dip2px(context, 10));

        // Runs after the adapter is set so the pager can open on the requested photo instead of
        // the first one.
        pager.setCurrentItem(location);

    }

    /**
     * xUtils binds this one handler to both the back and download views.
     */
    @Event({R.id.photo_plugin_camera_gallery_back,R.id.photo_plugin_camera_gallery_download})
    private void onClick(View v){
        switch (v.getId()) {
            case R.id.photo_plugin_camera_gallery_back:
                finish();
                break;
            case R.id.photo_plugin_camera_gallery_download:
                AbToastUtil.showToast(context, "正在下载");
                try {
                    // Downloads the photo that is visible now, using its path; a DbException from
                    // the download manager is only printed, so the toast above has already been
                    // shown.
                    DownloadService.getDownloadManager().startDownload(list.get(location).getPath(), list.get(location).getPath(), AppConstants.APP_PHOTO_UPLOAD_DIR,
                            false, true, null);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) { // 页面选择响应函数
            // Keeps location current so the counter, caption and download all refer to the page
            // the user swiped to.
            location = position;
            pageTxt.setText((location+1)+"/"+list.size());
            hintTxt.setText(list.get(location).getName());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { // 滑动中。。。

        }

        @Override
        public void onPageScrollStateChanged(int state) { // 滑动状态改变

        }
    };

}
