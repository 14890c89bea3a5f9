/*
 * ViewPager adapter whose pages are prebuilt Views taken from a list, one per position.
 */
package com.valdenia.component.photo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 大图浏览的页面适配器，每页是一张已建好的图片 View
 */
public class GalleryAdapter extends PagerAdapter {

    private ArrayList<View> listViews;

    public GalleryAdapter(ArrayList<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        // A null list is treated as having no pages.
        return listViews == null ? 0 : listViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the View itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listViews.get(position);
        // The same View instance is attached each time its page is shown. A View can have only one
        // parent, so destroyItem must detach it before it can be added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the View from the container lets the same instance be reattached later without
        // a parent conflict.
        container.removeView((View) object);
    }
}
