/*
 * Wraps a support TabLayout inside a FrameLayout so callers add tabs by plain text. The tabs are
 * fixed-mode, with gray text, and the selected tab's text and indicator are red.
 * setupWithViewPager only routes tab selection to the pager, and the tabs stay the ones added
 * through addTab.
 */
package com.valdenia.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 封装 TabLayout：按文字添加标签，选中的标签文字和指示条为红色
 */
public class EnhanceTabLayout extends FrameLayout {

    private TabLayout tabLayout;

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        // MODE_FIXED spreads all tabs across the width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#ee4433"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ee4433"));
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 添加一个标签 */
    public void addTab(String text) {
        tabLayout.addTab(tabLayout.newTab().setText(text));
    }

    /** 点击标签切换 ViewPager 的页面（标签保持 addTab 添加的那些） */
    public void setupWithViewPager(ViewPager viewPager) {
        // Only tab clicks move the pager; swiping the pager does not change the selected tab,
        // because no page-change listener is attached here.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }
}
