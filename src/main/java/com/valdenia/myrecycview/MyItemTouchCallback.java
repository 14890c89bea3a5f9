/*
 * ItemTouchHelper callback that lets grid items be dragged in all four directions and other
 * layouts only up and down, with swiping turned off. Each move it reports is applied to the
 * adapter's list at once. The dragged view is tinted gray while it is selected. clearView resets
 * that tint and notifies the optional OnDragListener.
 */
package com.valdenia.myrecycview;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖动排序：网格四个方向都可拖，拖动中的条目变灰，松手后回调 OnDragListener
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private RecyclerAdapter adapter;
    private OnDragListener onDragListener;

    public MyItemTouchCallback(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, so no swipe is ever started.
        return makeMovementFlags(dragFlags, 0);
    }

    /** 长按由 OnRecyclerItemClickListener 开始拖动 */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Adapter positions are read at each move step. Returning true tells ItemTouchHelper the
        // move took effect, so it keeps tracking from the new position.
        adapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped because ItemTouchHelper passes a null viewHolder then.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // This runs after super, so the transparent background replaces the gray set when the drag
        // began.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        if (onDragListener != null) {
            onDragListener.onFinishDrag();
        }
    }

    public interface OnDragListener {
        /** 拖动结束 */
        void onFinishDrag();
    }
}
