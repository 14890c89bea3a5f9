/*
 * RecyclerView whose rows slide left to reveal the last child of a horizontal row layout, such as
 * a delete button. On ACTION_DOWN, onInterceptTouchEvent picks the touched row and reads its last
 * child's width. startSlide then claims a horizontal drag, after which onTouchEvent scrolls the
 * row's content within 0..menuWidth. On release the row snaps open or shut through the shared
 * Scroller, which computeScroll drives frame by frame. Touching another row closes the one left
 * open.
 */
package com.valdenia.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 条目可左滑露出按钮的 RecyclerView：条目布局是横向的 ViewGroup，最后一个子 View 是露出的按钮（如删除）
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Fling speed in pixels per second above which a release snaps by direction instead of by
     * position.
     */
    private static final int SNAP_VELOCITY = 600;

    private int touchSlop;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private ViewGroup slideItem;// 正在滑动或已打开的条目
    /**
     * Width of the revealed last child; 0 means the touched row cannot slide.
     */
    private int menuWidth;
    private float firstX, firstY, lastX;
    /**
     * Set once a horizontal drag is claimed and cleared on release or cancel.
     */
    private boolean isSlide;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap so the row stays where the finger caught it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstX = lastX = x;
                firstY = y;
                View child = findChildViewUnder(x, y);
                if (slideItem != null && slideItem != child) {// 按到别的条目，收起已打开的
                    slideItem.scrollTo(0, 0);
                }
                // Rows that are not a ViewGroup, or that have a single child, have nothing to
                // reveal, so slideItem is cleared.
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
                    slideItem = (ViewGroup) child;
                    menuWidth = slideItem.getChildAt(slideItem.getChildCount() - 1).getWidth();
                } else {
                    slideItem = null;
                    menuWidth = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSlide(e)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /** 横向滑过 touchSlop 时开始滑动条目 */
    private boolean startSlide(MotionEvent e) {
        float dx = Math.abs(e.getX() - firstX);
        // The drag must pass touch slop and be more horizontal than vertical, so list scrolling
        // still works; dx 20 with dy 30 stays a list scroll.
        if (slideItem != null && menuWidth > 0 && dx > touchSlop && dx > Math.abs(e.getY() - firstY)) {
            isSlide = true;
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(e);
        }
        return isSlide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 条目里没有可点的 View 时，move 不经过 onInterceptTouchEvent，直接到这里
        if (!isSlide && (e.getAction() != MotionEvent.ACTION_MOVE || !startSlide(e))) {
            return super.onTouchEvent(e);
        }
        velocityTracker.addMovement(e);
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers x, so lastX - x is positive and scrollX grows,
                // opening the row; the result is clamped to 0..menuWidth.
                int scrollX = (int) (slideItem.getScrollX() + lastX - x);
                slideItem.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives pixels per second, which is the unit SNAP_VELOCITY uses.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int from = slideItem.getScrollX();
                int to;
                if (velocity < -SNAP_VELOCITY) {
                    to = menuWidth;
                } else if (velocity > SNAP_VELOCITY) {
                    to = 0;
                } else {
                    // Slow releases snap by position: with menuWidth 200, a scrollX of 100 or more
                    // opens fully and 99 closes.
                    to = from >= menuWidth / 2 ? menuWidth : 0;
                }
                // Duration in ms equals the distance in pixels, so 150 px takes 150 ms.
                scroller.startScroll(from, 0, to - from, 0, Math.abs(to - from));
                invalidate();
                velocityTracker.recycle();
                velocityTracker = null;
                isSlide = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's x to the row and redraws until the snap ends.
        if (scroller.computeScrollOffset() && slideItem != null) {
            slideItem.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
