/*
 * AdapterView that lays items out left to right and scrolls them horizontally, keeping child views
 * only for the visible items. Drags and flings change nextX, and each onLayout moves the children
 * by the difference from currentX. It drops children that left the view into removedViews, fills
 * gaps on both sides from the adapter while reusing those views, then positions the children from
 * displayOffset. leftViewIndex and rightViewIndex bracket the attached children, and a running
 * fling keeps posting layout passes until the Scroller finishes.
 */
package com.valvodex.horilistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的ListView：只生成可见的项，滑出的项回收复用
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** 最左边子View左侧那一项的位置 */
    private int leftViewIndex = -1;
    /** 最右边子View右侧那一项的位置 */
    private int rightViewIndex = 0;
    /**
     * Scroll position already applied to the children.
     */
    private int currentX;
    /**
     * Scroll position wanted at the next layout; gestures and the Scroller write it.
     */
    private int nextX;
    /**
     * Largest scroll position, unknown and therefore unlimited until the last item has been laid
     * out.
     */
    private int maxX = Integer.MAX_VALUE;
    /** 最左边子View的左边距 */
    private int displayOffset;
    private boolean dataChanged;
    /** 正在横向拖动，子View不再接收触摸 */
    private boolean scrolling;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Detached item views kept in arrival order for the adapter to reuse as convertView.
     */
    private final Queue<View> removedViews = new LinkedList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change keeps the scroll position: onLayout resets and rebuilds from the same
            // x.
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation discards all children and returns to the start.
            reset();
            invalidate();
            requestLayout();
        }
    };

    /**
     * Requests layout again on a later frame so a fling keeps advancing.
     */
    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling and clears the drag flag so children can receive
                // taps again.
                scroller.forceFinished(true);
                scrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                // distanceX is positive when the finger moves left, so nextX grows and the content
                // moves left.
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling (negative velocityX) must increase
                // x; the range is 0..maxX.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child i is item leftViewIndex + 1 + i, since leftViewIndex points at the
                        // item just left of the first child.
                        int position = leftViewIndex + 1 + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Pooled views came from the old adapter and may not fit the new one.
        removedViews.clear();
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度不固定时取第一项的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Borrows a pooled view for item 0, measures it unconstrained, and returns it to the
            // pool so onLayout can reuse it.
            View child = adapter.getView(0, removedViews.poll(), this);
            setChildParams(child);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            removedViews.offer(child);
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // AT_MOST caps the height at the parent's limit, while UNSPECIFIED takes it as is.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Children are rebuilt from item 0 at x 0 and then shifted by the old x, so the
            // visible position is kept.
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        // During a fling, the Scroller supplies this frame's target x.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamps to 0..maxX and stops the fling at either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // A positive dx moves children right and a negative one left; currentX 100 with nextX 130
        // gives dx -30.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(layoutRunnable);
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        // Appends items on the right until the right edge after dx reaches the view width or the
        // data runs out.
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            edge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Once the last item is added, maxX is the scroll at which its right edge meets
                // the view's right edge; currentX 0 with a total width of 1500 in a 1000 px view
                // gives 500, and 0 when everything fits.
                maxX = Math.max(0, currentX + edge - getWidth());
            }
            rightViewIndex++;
        }
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        // Prepends items on the left while a gap opens before the first child, moving
        // displayOffset left by each one's width.
        while (edge + dx > 0 && leftViewIndex >= 0) {
            child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            edge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // Drops children whose right edge after dx is at or left of 0; displayOffset moves past
        // them so the next child keeps its place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Drops children whose left edge after dx is at or past the width, moving rightViewIndex
        // back so fillList re-adds them later.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // displayOffset is the first child's left edge; children are placed edge to edge from
            // it, with their tops at the top padding.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
                left += width;
            }
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        setChildParams(child);
        // addViewInLayout avoids requesting another layout while onLayout is running.
        addViewInLayout(child, viewPos, child.getLayoutParams(), true);
        // Width is capped at the view width and height at the content height.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST));
    }

    private static void setChildParams(View child) {
        if (child.getLayoutParams() == null) {
            // Default params give wrap-content width and full height.
            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children, so drags and flings work even when a
        // child consumes the touch.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 横向拖动后由自己处理，子View收到CANCEL
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
