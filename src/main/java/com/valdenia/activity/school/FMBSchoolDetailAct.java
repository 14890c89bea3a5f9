/*
 * Shows one image full screen in a PhotoView, loading the URL passed as the "detailUrl" extra with
 * Glide and closing on the back button.
 */
package com.valdenia.activity.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.component.photo.view.PhotoView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_fmbs_detail_layout)
public class FMBSchoolDetailAct extends BaseActivity {

    @ViewInject(R.id.bs_back)
    ImageView back;
    @ViewInject(R.id.fmbs_detail_img)
    PhotoView detailImg;

    private String imgUrl = "";

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // If the extra is absent, getStringExtra returns null and that null is handed to Glide as
        // the URL.
        if(getIntent() != null){
            imgUrl = getIntent().getStringExtra("detailUrl");
        }

        // The placeholder shows while loading and the fallback picture shows on failure;
        // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache.
        Glide.with(context).load(imgUrl).placeholder(R.drawable.ic_default).
                error(R.drawable.img_no_pic_background).diskCacheStrategy(DiskCacheStrategy.NONE).into(detailImg);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
