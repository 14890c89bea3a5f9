// Replacement for recyclerview-flexibledivider (not served): the common part of the horizontal and
// vertical divider decorations on the support RecyclerView: a solid colour divider of a given
// size (px), set through a Builder (colorResId, size). Items of the last row (horizontal) or the
// last column (vertical) get no divider.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;

    protected FlexibleDividerDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
    }

    /** Offsets for a child that gets a divider. */
    protected abstract void setOffsets(Rect outRect);

    /** The divider's rectangle next to a child that gets one. */
    protected abstract Rect bounds(View child, RecyclerView.LayoutParams params);

    /** Whether the item at this adapter position is the last one in the divider's direction. */
    protected abstract boolean isLast(RecyclerView parent, int position, int itemCount);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isLast(parent, position, state.getItemCount())) {
            outRect.set(0, 0, 0, 0);
        } else {
            setOffsets(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLast(parent, position, itemCount)) continue;
            c.drawRect(bounds(child, (RecyclerView.LayoutParams) child.getLayoutParams()), paint);
        }
    }

    /** For a GridLayoutManager: same span group (row, for a vertical grid) as the last item. */
    static boolean inLastGroup(RecyclerView parent, int position, int itemCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spans = grid.getSpanCount();
            return lookup.getSpanGroupIndex(position, spans) == lookup.getSpanGroupIndex(itemCount - 1, spans);
        }
        return position == itemCount - 1;
    }

    /** For a GridLayoutManager: the item's spans end at the last column; else false. */
    static boolean inLastColumn(RecyclerView parent, int position) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spans = grid.getSpanCount();
            return lookup.getSpanIndex(position, spans) + lookup.getSpanSize(position) >= spans;
        }
        return false;
    }

    static boolean isVerticalList(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return !(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder> {
        protected final Context context;
        /**
         * With no colorResId this stub draws solid black; the library then draws the theme's
         * android:listDivider drawable.
         */
        int color = 0xFF000000;
        int size = 2;

        public Builder(Context context) {
            this.context = context;
        }

        public T colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return (T) this;
        }

        /** Divider thickness in px. */
        public T size(int size) {
            this.size = size;
            return (T) this;
        }
    }
}
