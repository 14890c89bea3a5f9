/*
 * Reserves space for grid divider lines in a RecyclerView and paints them. getItemOffsets leaves
 * room for a line under every item and to the right of every item that is not in the last column.
 * onDraw paints the same drawable into that room. Both methods ask isLastColumn, so the reserved
 * space and the painted lines agree. The line thickness is fixed when the decoration is built.
 */
package com.valdenia.myrecycview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格分隔线：每格的右边和下边画一条线，最右一列不画右边
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One drawable is used for every horizontal and vertical line; its bounds are set again before
     * each draw.
     */
    private Drawable divider;
    /**
     * Line thickness in pixels, used both as the reserved offset and as the painted width; it is
     * never below 1.
     */
    private int size;

    /** 1px 浅灰色的线 */
    public DividerGridItemDecoration() {
        divider = new ColorDrawable(Color.parseColor("#e5e5e5"));
        size = 1;
    }

    /** 主题里 listDivider 的线 */
    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        if (divider == null) {
            divider = new ColorDrawable(Color.parseColor("#e5e5e5"));
        }
        // A drawable with no intrinsic height reports -1, so taking the max keeps the line at
        // least 1px thick.
        size = Math.max(1, divider.getIntrinsicHeight());
    }

    private boolean isLastColumn(View child, RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) child.getLayoutParams();
            // With 3 spans, an item at span index 1 that spans 2 gives 1 + 2 = 3, so it touches
            // the right edge and gets no right line.
            return lp.getSpanIndex() + lp.getSpanSize() == ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
            // A full-span item covers every column, so it also counts as the last column.
            return lp.isFullSpan() || lp.getSpanIndex() == ((StaggeredGridLayoutManager) manager).getSpanCount() - 1;
        }
        // Any other layout manager is treated as a single column, so no right line is reserved or
        // drawn.
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, and every item gets size pixels below it.
        outRect.set(0, 0, isLastColumn(view, parent) ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // The line under the item is extended by size to the right, so it also fills the
            // corner where it meets the vertical line.
            divider.setBounds(left, bottom, right + size, bottom + size);
            divider.draw(c);
            if (!isLastColumn(child, parent)) {
                divider.setBounds(right, top, right + size, bottom);
                divider.draw(c);
            }
        }
    }
}
