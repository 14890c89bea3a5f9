/*
 * Supplies a ViewPager image carousel from ad entries set through setData. With two or more ads
 * the pager reports Integer.MAX_VALUE pages, and instantiateItem maps each page onto the list by
 * modulo, so swiping does not reach an end. With no list or a single ad it reports one page. Each
 * page is a new ImageView that serves both as the view added to the container and as the page key.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.valdenia.R;
import com.valdenia.activity.houseDetail.HouseDetailNewAct;
import com.valdenia.analysis.HomeBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 功能说明： 广告
 */
public class HomePagerAdapter extends PagerAdapter {

    private List<HomeBean.AdsList> list;
    private Context context;

    public HomePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and notifies the pager so getCount is recomputed.
     */
    public void setData(List<HomeBean.AdsList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty but non-null list falls through to Integer.MAX_VALUE pages, each showing the
        // built-in img_home picture.
        if (list == null || (list != null && list.size() == 1)) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the ImageView itself as the
        // key.
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 页数为 Integer.MAX_VALUE 时循环取广告
        final int index = list != null && list.size() > 0 ? position % list.size() : position;
        // The index above maps the page number onto the list: with three ads, page 7 shows ad 7 %
        // 3 = 1, the second one.
        ImageView imageView = new ImageView(context);
        //设置ImageView的ScaleType属性，就可以让pager中的图片，等比例缩放，完成填充
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (list != null && list.size() > 0) {


            // Picasso shows img_buid while the picture loads and again if the load fails.
            Picasso.with(context).load(list.get(index).pic).placeholder(R.drawable.img_buid)
                    .error(R.drawable.img_buid).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.img_home);
        }
        // A click opens the building detail screen with the ad's id as buildingId. An ad whose id
        // is the empty string gets no click handler.
        if (list != null && list.size() > 0 && !"".equals(list.get(index).id)) {

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("instantiateItem", list.get(index).id);
                    Intent intent = new Intent(context, HouseDetailNewAct.class);
                    intent.putExtra("buildingId", list.get(index).id);
                    context.startActivity(intent);
                }
            });
        }

        ViewParent vp = imageView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
