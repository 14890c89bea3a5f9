/*
 * Shows a self-advancing image carousel: a ViewPager fills the view, and a row of dots sits
 * centered at its bottom. refreshData builds a BaseLoopAdapter with an enlarged page count, starts
 * the pager near the middle on a page that maps to item 0, and rebuilds the dots. A posted
 * runnable moves one page forward every interval milliseconds. It runs only while attached, only
 * with more than one item, and not while a finger is down. Page changes drive updateDots, which
 * maps the pager page back to an item index with modulo.
 */
package com.valvodex.loopview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.valvodex.loopview.internal.BaseLoopAdapter;
import com.valvodex.loopview.internal.LoopData;

import java.lang.reflect.Field;

/**
 * 广告轮播图：自动循环翻页，底部圆点指示当前页
 */
public class AdLoopView extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private BaseLoopAdapter adapter;
    private BaseLoopAdapter.OnItemClickListener onItemClickListener;
    private int size;
    /**
     * Auto-advance delay in milliseconds. The runnable reads it on every repost, so setInterval
     * takes effect from the next scheduled step.
     */
    private long interval = 3000;
    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps forward by one animated page. Because the page count is enlarged, this keeps
            // moving forward past the last item instead of running out of pages after one cycle.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, interval);
        }
    };

    public AdLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dotLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dotLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * 翻页动画时长（毫秒）
     */
    public void setScrollDuration(int duration) {
        try {
            // Replaces ViewPager's private scroller field by reflection. If the field lookup or
            // write fails, the stack trace is printed and the default animation stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedScroller(getContext(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动翻页间隔（毫秒）
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 轮播图点击
     */
    public void setOnClickListener(BaseLoopAdapter.OnItemClickListener listener) {
        // This overloads View.setOnClickListener by parameter type rather than overriding it. The
        // listener is kept so that the adapter a later refreshData creates gets it too.
        this.onItemClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    /**
     * 刷新轮播数据
     */
    public void refreshData(LoopData loopData) {
        // Stops the pending step first, so the old runnable cannot advance the pager while the
        // adapter is swapped.
        stopLoop();
        size = loopData.items.size();
        adapter = new BaseLoopAdapter(getContext(), loopData);
        adapter.setOnItemClickListener(onItemClickListener);
        viewPager.setAdapter(adapter);
        dotLayout.removeAllViews();
        // One item or none gets no dots. updateDots then has nothing to color, so its modulo by
        // size is never reached with size 0.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                dotLayout.addView(new View(getContext()), lp);
            }
        }
        // Starting in the middle lets the user swipe backward as well as forward. Subtracting
        // start % size lands on a page whose item index is 0. For example, 4 items give 4000 pages
        // and start 2000, and 2000 % 4 = 0, so page 2000 shows item 0.
        int start = adapter.getCount() / 2;
        viewPager.setCurrentItem(size > 0 ? start - start % size : 0, false);
        updateDots(viewPager.getCurrentItem());
        // Without a window, starting is left to onAttachedToWindow.
        if (getWindowToken() != null) {
            startLoop();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不固定时取宽度的一半
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Height becomes half the width, so 1080 wide gives 540, and an AT_MOST limit of 400
            // then caps it at 400.
            int height = MeasureSpec.getSize(widthMeasureSpec) / 2;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Auto-advance pauses while a finger is down and resumes on lift or cancel. The event is
        // still passed on so the pager can be swiped.
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void startLoop() {
        // Removing first keeps a single pending runnable, even when startLoop runs twice, as on
        // attach and then on a touch release.
        removeCallbacks(loopRunnable);
        if (size > 1) {
            postDelayed(loopRunnable, interval);
        }
    }

    private void stopLoop() {
        removeCallbacks(loopRunnable);
    }

    private void updateDots(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Page index modulo item count picks the active dot, which is drawn opaque white while
            // the others get half alpha. A fresh oval drawable is set on each dot on every call.
            dot.setColor(i == position % size ? 0xFFFFFFFF : 0x80FFFFFF);
            dotLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5, truncated to 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 固定时长的翻页滚动
     */
    private static class FixedScroller extends Scroller {
        private final int duration;

        FixedScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignores the duration ViewPager passes and uses the fixed one from setScrollDuration,
            // with a decelerating interpolator.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
