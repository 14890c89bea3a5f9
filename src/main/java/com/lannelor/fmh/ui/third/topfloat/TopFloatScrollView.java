/*
 * ScrollView that reports its vertical scroll offset to one listener on every scroll change, so a
 * caller can decide when a bar has scrolled past the top.
 */
package com.lannelor.fmh.ui.third.topfloat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView，用于把滚出顶部的栏悬浮在顶部
 */
public class TopFloatScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public TopFloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new vertical offset in pixels; the horizontal values are not passed on.
            onScrollListener.onScroll(t);
        }
    }

    /**
     * 滚动的回调
     */
    public interface OnScrollListener {
        /**
         * @param scrollY 滚动的距离
         */
        void onScroll(int scrollY);
    }
}
