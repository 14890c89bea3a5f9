/*
 * Vertical layout holding a text and a toggle link that shows the text either cut to four lines or
 * in full. setText and toggle clicks set relayout, and the next onMeasure measures the full text
 * first. Only when the text runs past four lines does it show the toggle and, while collapsed,
 * limit the lines before measuring again. Measures without relayout set keep the current line
 * limit and toggle state. The whole view hides itself when the text is empty.
 */
package com.valvodex.expandableTextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文本：超过规定行数时收起，点击“展开”/“收起”切换
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** 收起时显示的行数 */
    private static final int MAX_COLLAPSED_LINES = 4;
    private final TextView contentTxt;
    private final TextView toggleTxt;
    /**
     * Starts collapsed; each click flips it and the label follows.
     */
    private boolean collapsed = true;
    /**
     * Set when the text or state changes and cleared at the start of the next measure, so the
     * two-pass measure runs once per change.
     */
    private boolean relayout;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentTxt = new TextView(context);
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentTxt.setTextColor(0xFF666666);
        // Adds an ellipsis at the end of the last line shown while collapsed.
        contentTxt.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentTxt, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        toggleTxt = new TextView(context);
        toggleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleTxt.setTextColor(0xFF3F8FE5);
        toggleTxt.setGravity(Gravity.RIGHT);
        toggleTxt.setText("展开");
        toggleTxt.setVisibility(GONE);
        toggleTxt.setOnClickListener(this);
        addView(toggleTxt, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setText(CharSequence text) {
        relayout = true;
        contentTxt.setText(text);
        // Empty or null text hides the view, and onMeasure then skips the line check.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        toggleTxt.setText(collapsed ? "展开" : "收起");
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // 先按全文测量，超过行数才显示切换按钮
        toggleTxt.setVisibility(GONE);
        // Lifting the limit first makes getLineCount report the full text's lines rather than the
        // lines left from an earlier collapse.
        contentTxt.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With four lines or fewer, the toggle stays hidden and the first measure stands.
        if (contentTxt.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            contentTxt.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleTxt.setVisibility(VISIBLE);
        // A second pass makes the size reflect the line limit and the now visible toggle.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
