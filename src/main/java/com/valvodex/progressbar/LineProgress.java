/*
 * A ProgressBar that takes the platform's horizontal progress bar style as its default style
 * attribute.
 */
package com.valvodex.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平线形进度条
 */
public class LineProgress extends ProgressBar {

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
