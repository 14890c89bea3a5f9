/*
 * Supplies ImageView pages for the carousel from LoopData. With more than one item it reports the
 * item count times LOOP_TIMES, so pages can keep advancing, and each page position is reduced
 * modulo the item count to pick its image. Each page is a new ImageView that Glide loads; it is
 * added to the container and returned as its own key object, which isViewFromObject compares by
 * identity.
 */
package com.valvodex.loopview.internal;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图adapter：多于一张时页数放大，实现循环翻页
 */
public class BaseLoopAdapter extends PagerAdapter {

    /** 循环的倍数 */
    private static final int LOOP_TIMES = 1000;
    private final Context context;
    private final LoopData loopData;
    private OnItemClickListener onItemClickListener;

    public BaseLoopAdapter(Context context, LoopData loopData) {
        this.context = context;
        this.loopData = loopData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        int size = loopData.items.size();
        // 3 items give 3000 pages. One item gives a single page, so a single image neither loops
        // nor swipes.
        return size > 1 ? size * LOOP_TIMES : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With 3 items, page 3001 shows item 3001 % 3 = 2. Empty data gives a count of 0, so this
        // line is not reached.
        final int realPosition = position % loopData.items.size();
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(loopData.items.get(realPosition).imgUrl).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after pages exist still applies.
                // It gets the data index first, then the pager page.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseLoopAdapter.this, v, realPosition, position);
                }
            }
        });
        container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 轮播图点击
     */
    public interface OnItemClickListener {
        /**
         * @param position     在数据中的位置
         * @param realPosition 在ViewPager中的位置
         */
        void onItemClick(PagerAdapter parent, View view, int position, int realPosition);
    }
}
