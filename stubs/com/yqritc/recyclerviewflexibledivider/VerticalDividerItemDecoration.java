// Replacement for recyclerview-flexibledivider (not served): a vertical line right of each item
// (none right of the last column of a grid, or of the last item of a horizontal list).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffsets(Rect outRect) {
        outRect.set(0, 0, size, 0);
    }

    @Override
    protected Rect bounds(View child, RecyclerView.LayoutParams params) {
        int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
        return new Rect(left, child.getTop(), left + size, child.getBottom());
    }

    @Override
    protected boolean isLast(RecyclerView parent, int position, int itemCount) {
        return isVerticalList(parent) ? inLastColumn(parent, position) : position == itemCount - 1;
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
