// Replacement for recyclerview-flexibledivider (not served): a horizontal line below each item
// (none below the last row).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Items sit in a single column and are never cut from the side; for a reverse layout this stub
 * still offsets below each item, whereas the library puts the divider above it.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffsets(Rect outRect) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    protected Rect bounds(View child, RecyclerView.LayoutParams params) {
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        return new Rect(child.getLeft(), top, child.getRight(), top + size);
    }

    @Override
    protected boolean isLast(RecyclerView parent, int position, int itemCount) {
        return isVerticalList(parent) && inLastGroup(parent, position, itemCount);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
