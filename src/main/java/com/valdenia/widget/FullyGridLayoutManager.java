/*
 * Grid layout manager that refuses vertical scrolling, so the RecyclerView lays out every row and
 * an outer container does the scrolling.
 */
package com.valdenia.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 展开全部条目的网格布局，列表本身不滚动，由外层滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
