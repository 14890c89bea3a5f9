/*
 * Lays tags out as rows of bordered text views, wrapping to a new line when the next one would
 * pass the right padding. The tags list is the source for drawTags, which rebuilds every view. add
 * changes only the list, so new views appear after the next drawTags. Tapping a tag removes it
 * from the list, redraws, and then reports the tag with its former index. onMeasure and onLayout
 * walk the children with the same wrap rule, so the two must change together.
 */
package com.valvodex.tagview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvodex.tagview.entity.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签云：标签自动换行排列，点击标签上的“×”删除
 */
public class TagCloudLinkView extends ViewGroup {

    private final List<Tag> tags = new ArrayList<>();
    private final int spacing;
    private OnTagDeleteListener onTagDeleteListener;

    public TagCloudLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    /**
     * 添加标签，drawTags()后显示
     */
    public void add(Tag tag) {
        tags.add(tag);
    }

    /**
     * 当前的标签
     */
    public List<Tag> getTags() {
        // Returns the live list, not a copy, so changes made through it show after the next
        // drawTags.
        return tags;
    }

    /**
     * 清空所有标签
     */
    public void removeAll() {
        tags.clear();
        removeAllViews();
    }

    /**
     * 按当前的标签重新生成标签控件
     */
    public void drawTags() {
        removeAllViews();
        for (final Tag tag : tags) {
            TextView tagTxt = new TextView(getContext());
            tagTxt.setText(tag.getText() + "  ×");
            tagTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tagTxt.setTextColor(0xFF333333);
            tagTxt.setPadding(dp(10), dp(4), dp(10), dp(4));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFFFFF);
            bg.setStroke(dp(1), 0xFFCCCCCC);
            bg.setCornerRadius(dp(4));
            tagTxt.setBackgroundDrawable(bg);
            // The whole tag is clickable, not only the cross mark, so any tap on it deletes it.
            tagTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag does not override equals, so the lookup matches the captured instance by
                    // identity. The index is taken before removal and is the one passed to the
                    // listener.
                    int position = tags.indexOf(tag);
                    tags.remove(position);
                    drawTags();
                    if (onTagDeleteListener != null) {
                        onTagDeleteListener.onTagDeleted(tag, position);
                    }
                }
            });
            addView(tagTxt);
        }
    }

    public void setOnTagDeleteListener(OnTagDeleteListener onTagDeleteListener) {
        this.onTagDeleteListener = onTagDeleteListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may be at most the content width, with any height.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxRight - getPaddingLeft()), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps only when the child is not first on its line, so a child as wide as the
            // content still gets a line of its own. With content width 300, spacing 16 and tags of
            // 120, 120 and 100 px, the second ends at 256 and x moves to 272. Since 272 + 100 >
            // 300, the third goes to the next line.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Top offset of the last line plus its height plus the bottom padding. resolveSize then
        // fits this to the parent's limit.
        int height = y + lineHeight + getPaddingBottom();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, the view is as wide as its widest line plus padding.
            width = usedWidth + getPaddingRight();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The same wrap test as onMeasure, using the widths that pass measured.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 删除标签的回调
     */
    public interface OnTagDeleteListener {
        void onTagDeleted(Tag tag, int position);
    }
}
