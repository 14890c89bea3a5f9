// Replacement for MZBannerView (not served): a banner on the support ViewPager. setPages builds one
// page per item through the holder creator; start() turns pages every 3 s (looping when
// setCanLoop(true) and more than one page), pause() stops; a click on a page reports its item
// position to the BannerPageClickListener; a row of dot indicators (setIndicatorRes drawables, or
// plain grey/white dots) shows the current page. No custom XML attributes, no resources.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one full-width page at a time with no side-page effect, unlike the library, whose MZ mode
 * shows the neighbouring pages beside the current one.
 */
public class MZBannerView<T> extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static final int LOOP_ROUNDS = 500;
    /**
     * The turn interval is fixed in this stub; the library offers a setter to change the delay.
     */
    private static final long DELAY_MS = 3000;

    private final ViewPager pager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> creator;
    private BannerPageClickListener clickListener;
    private boolean canLoop = true, indicatorVisible = true, running;
    private int unselectedRes, selectedRes;
    private int dotLeft, dotTop, dotRight, dotBottom;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!running || realCount() < 2) return;
            int next = pager.getCurrentItem() + 1;
            pager.setCurrentItem(next < pagerCount() ? next : 0, true);
            handler.postDelayed(this, DELAY_MS);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs are passed only to the parent layout and no banner attributes such as canLoop
        // are read from XML, unlike the library.
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicators, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }
        });
    }

    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> holderCreator) {
        data.clear();
        if (datas != null) data.addAll(datas);
        creator = holderCreator;
        pager.setAdapter(new Adapter());
        if (loops()) pager.setCurrentItem(realCount() * LOOP_ROUNDS / 2, false);
        buildIndicators();
    }

    public void start() {
        pause();
        running = true;
        handler.postDelayed(turn, DELAY_MS);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turn);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicators.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        unselectedRes = unSelectRes;
        selectedRes = selectRes;
        buildIndicators();
    }

    /** Padding around each indicator dot, px. */
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        dotLeft = left;
        dotTop = top;
        dotRight = right;
        dotBottom = bottom;
        buildIndicators();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    private int realCount() {
        return data.size();
    }

    private boolean loops() {
        return canLoop && realCount() > 1;
    }

    private int pagerCount() {
        return loops() ? realCount() * LOOP_ROUNDS : realCount();
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        indicators.setVisibility(indicatorVisible ? VISIBLE : GONE);
        for (int i = 0; i < realCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dotLeft, dotTop, dotRight, dotBottom);
            indicators.addView(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        int count = realCount();
        if (count == 0) return;
        int current = pager.getCurrentItem() % count;
        for (int i = 0; i < indicators.getChildCount(); i++) {
            boolean on = i == current;
            ImageView dot = (ImageView) indicators.getChildAt(i);
            int res = on ? selectedRes : unselectedRes;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                // With no drawables set through setIndicatorRes, this stub draws its own white
                // oval dots in place of the library's bundled indicator drawables.
                dot.setImageDrawable(defaultDot(on));
            }
        }
    }

    private Drawable defaultDot(boolean on) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(on ? 0xFFFFFFFF : 0x88FFFFFF);
        dot.setSize(dp(6), dp(6));
        return dot;
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pagerCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = position % realCount();
            MZViewHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(getContext());
            holder.onBind(getContext(), real, data.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onPageClick(v, real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
