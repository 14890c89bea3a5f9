/*
 * Base pager adapter that serves a fixed list of prebuilt page views and hands each one to a
 * subclass's bindView as it is added to the pager. It tracks the current primary page in
 * currentPosition.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private Context context;
    public static class ViewHolder {
        private View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public View findViewById(int id) {
            return view.findViewById(id);
        }
    }
    int currentPosition;

    public abstract void bindView(ViewHolder holder, int position);


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, so bindView runs again for each of them.
        return POSITION_NONE;
    }

    public ViewPagerAdapter(Context context, int start_position, List<View> views) {
        this.context = context;
        this.views = views;
        this.currentPosition = start_position;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentPosition = position;
    }

    public ViewPagerAdapter() {
    }
    public int getCount() {
        return views.size()==0 ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the stored view rather than the passed object; they are the same view, because
        // instantiateItem returns it.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        // bindView runs before the page is attached, each time the pager instantiates that
        // position.
        bindView(new ViewHolder(page), position);
        container.addView(page);
        return page;
    }
}
