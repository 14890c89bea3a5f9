/*
 * ImageView whose height always follows its width at a 16:9 shape.
 */
package com.valdenia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 长方形图片：高为宽的 9/16
 */
public class RectImageView extends ImageView {

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is width * 9 / 16 with integer division, so 320 px wide gives 180 px; the
        // parent's height spec is ignored.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 9 / 16);
    }
}
