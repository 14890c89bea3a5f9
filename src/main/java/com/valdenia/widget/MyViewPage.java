/*
 * Plain ViewPager subclass that only forwards its XML constructor and adds no behaviour of its
 * own.
 */
package com.valdenia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 海报模板的 ViewPager
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
