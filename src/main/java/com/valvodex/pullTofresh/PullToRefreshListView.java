/*
 * Places the header and footer texts in non-selectable header and footer rows of a ListView with
 * the id android.R.id.list. The edge checks compare the first and last visible rows with the
 * list's padding. onLoadingShown selects the header or footer row so the growing text stays on
 * screen.
 */
package com.valvodex.pullTofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView；提示文字是列表的头部和底部，所以第一条数据的position为1
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, View header, View footer) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // 包一层FrameLayout，隐藏（GONE）时高度为0
        FrameLayout headerFrame = new FrameLayout(context);
        headerFrame.addView(header);
        listView.addHeaderView(headerFrame, null, false);
        FrameLayout footerFrame = new FrameLayout(context);
        footerFrame.addView(footer);
        listView.addFooterView(footerFrame, null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // An empty list counts as both top and bottom, so either pull can start.
        if (listView.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the header row itself, so this checks that the header row is visible and
        // not scrolled above the top padding.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            return true;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // getCount includes the header and footer rows, so the last position is the footer row,
        // and it must end inside the bottom padding.
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    protected void onLoadingShown(boolean header) {
        ListView listView = getRefreshableView();
        // Index 0 is the header row and getCount() - 1 is the footer row.
        listView.setSelection(header ? 0 : listView.getCount() - 1);
    }
}
