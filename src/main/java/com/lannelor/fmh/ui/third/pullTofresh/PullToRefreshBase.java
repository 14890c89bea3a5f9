/*
 * Vertical layout that places a hint TextView above and below a child view supplied by the
 * subclass, and turns vertical drags at the child's edges into pull-to-refresh and pull-to-load
 * gestures. The touch methods record where a gesture starts and decide its direction once it
 * passes the touch slop. They then grow the matching hint with the drag, and on release either
 * collapse it or start refreshing or loading. While refreshing or loading is true the layout
 * ignores touches, and it stays that way until onPullDownRefreshComplete or
 * onPullUpRefreshComplete is called.
 */
package com.lannelor.fmh.ui.third.pullTofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的基类：头部提示文字、可刷新的View、底部提示文字竖排
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动距离与手指移动距离之比的倒数 */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final TextView headerTxt;
    private final TextView footerTxt;
    /** 提示文字的高度，拉过这个距离松开就刷新（加载） */
    private final int loadingHeight;
    private final int touchSlop;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean loading;
    private boolean pulling;
    private boolean pullingDown;
    private float initY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 50 dp in pixels, e.g. 100 px at density 2.
        loadingHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerTxt = createLoadingTxt(context);
        footerTxt = createLoadingTxt(context);
        // Called from this constructor, so it runs before any field initializers of the subclass.
        refreshableView = createRefreshableView(context);
        // Both hints start at height 0, and the child takes all the remaining space through weight
        // 1.
        addView(headerTxt, LayoutParams.MATCH_PARENT, 0);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerTxt, LayoutParams.MATCH_PARENT, 0);
    }

    /** 生成可刷新的View */
    protected abstract T createRefreshableView(Context context);

    /** 是否已到顶部，可以下拉 */
    protected abstract boolean isReadyForPullDown();

    /** 是否已到底部，可以上拉 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    /** 是否可以下拉刷新 */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    /** 是否可以上拉加载 */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    /** 是否滚到底部时自动加载 */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * delayMillis毫秒后显示正在刷新，并回调onPullDownToRefresh
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Runs startRefreshing on the UI thread after the delay. It does nothing if a refresh or
        // load is already running.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    /** 下拉刷新完成，收起头部 */
    public void onPullDownRefreshComplete() {
        refreshing = false;
        setLoading(headerTxt, 0, "");
    }

    /** 上拉加载完成，收起底部 */
    public void onPullUpRefreshComplete() {
        loading = false;
        setLoading(footerTxt, 0, "");
    }

    /**
     * Guards against a second start and sets the flag before calling the listener, so a listener
     * that finishes at once through onPullDownRefreshComplete leaves the state idle.
     */
    private void startRefreshing() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        setLoading(headerTxt, loadingHeight, "正在刷新…");
        if (onRefreshListener != null) {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    /** 显示正在加载，并回调onPullUpToRefresh */
    protected void startLoading() {
        if (refreshing || loading) {
            return;
        }
        loading = true;
        setLoading(footerTxt, loadingHeight, "正在加载…");
        if (onRefreshListener != null) {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while busy leaves all touches to the child.
        if (refreshing || loading) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            initY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            checkPull(ev.getY() - initY);
        }
        // Once checkPull sets pulling, this layout takes the gesture from the child and receives
        // the rest of it in onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initY = ev.getY();
                pulling = false;
                // Claims the down event only when a pull is possible in some direction, so the
                // moves that follow reach this method.
                return (pullRefreshEnabled && isReadyForPullDown()) || (pullLoadEnabled && isReadyForPullUp());
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    checkPull(ev.getY() - initY);
                }
                if (pulling) {
                    float dy = ev.getY() - initY;
                    // Half the finger travel, never negative, e.g. a 150 px drag gives 75. With
                    // loadingHeight 100 the hint reads "下拉刷新" until the drag reaches 200 px.
                    int distance = (int) (Math.max(0, pullingDown ? dy : -dy) / FRICTION);
                    boolean over = distance >= loadingHeight;
                    if (pullingDown) {
                        setLoading(headerTxt, distance, over ? "松开刷新" : "下拉刷新");
                    } else {
                        setLoading(footerTxt, distance, over ? "松开加载" : "上拉加载更多");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    TextView txt = pullingDown ? headerTxt : footerTxt;
                    // Released short of loadingHeight, the hint collapses. Otherwise
                    // startRefreshing or startLoading resets its height to exactly loadingHeight.
                    if (txt.getLayoutParams().height < loadingHeight) {
                        setLoading(txt, 0, "");
                    } else if (pullingDown) {
                        startRefreshing();
                    } else {
                        startLoading();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void checkPull(float dy) {
        // The direction is fixed by the first move that passes the slop while that edge is reached
        // and that pull is enabled; later moves keep it.
        if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) {
            pulling = true;
            pullingDown = true;
        } else if (dy < -touchSlop && pullLoadEnabled && isReadyForPullUp()) {
            pulling = true;
            pullingDown = false;
        }
    }

    private static TextView createLoadingTxt(Context context) {
        TextView txt = new TextView(context);
        txt.setGravity(Gravity.CENTER);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt.setTextColor(0xFF999999);
        txt.setVisibility(GONE);
        return txt;
    }

    private static void setLoading(TextView txt, int height, String label) {
        txt.setText(label);
        txt.setVisibility(height > 0 ? VISIBLE : GONE);
        // Layout is requested only when the height changes, so repeated moves at the same distance
        // skip a relayout.
        if (txt.getLayoutParams().height != height) {
            txt.getLayoutParams().height = height;
            txt.requestLayout();
        }
    }

    /**
     * 下拉刷新、上拉加载的回调
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
