/*
 * Wraps a subclass-built view with a header text and a footer text that grow as the user drags
 * past the top or bottom edge. The two touch handlers share initY and pullDir. A direction is
 * chosen once the finger passes the touch slop while the subclass reports that edge reached, and
 * after that half the finger travel becomes the text's height. Releasing at or beyond
 * loadingHeight sets refreshing and calls the listener. Until onRefreshComplete runs, both touch
 * handlers return false and the text stays at loadingHeight.
 */
package com.valvodex.pullTofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的基类：包着一个可刷新的View，头部和底部各有一个提示文字
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** 拉动距离与手指移动距离之比的倒数 */
    private static final float FRICTION = 2.0f;
    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    private final T refreshableView;
    private final TextView headerTxt;
    private final TextView footerTxt;
    /** 提示文字的高度，拉过这个距离松开就刷新 */
    private final int loadingHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private int pullDir = PULL_NONE;
    private float initY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 dp truncated to pixels, so 150 at density 3.
        loadingHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerTxt = createLoadingTxt(context);
        footerTxt = createLoadingTxt(context);
        // Called from this constructor, so a subclass's own fields are not yet initialized while
        // its createRefreshableView runs.
        refreshableView = createRefreshableView(context, headerTxt, footerTxt);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 生成可刷新的View，并放好头部、底部的提示文字
     */
    protected abstract T createRefreshableView(Context context, View header, View footer);

    /** 是否已到顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 是否已到底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    /** 头部（header为true）或底部的提示文字出现或变高了 */
    protected void onLoadingShown(boolean header) {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 显示正在刷新，并回调onPullDownToRefresh
     */
    public void setRefreshing() {
        // Ignored while a refresh runs. It always uses the top direction, so the header is shown
        // and onPullDownToRefresh is called.
        if (!refreshing) {
            startRefresh(PULL_START);
        }
    }

    /**
     * 刷新（加载）完成，收起头部和底部
     */
    public void onRefreshComplete() {
        // Clears the flag that blocks touch handling, and collapses both texts to height 0, which
        // also hides them.
        refreshing = false;
        pullDir = PULL_NONE;
        setLoading(headerTxt, 0, "");
        setLoading(footerTxt, 0, "");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, the children get every event and nothing can be pulled.
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initY = ev.getY();
                pullDir = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev.getY() - initY);
                break;
            default:
                break;
        }
        // Returning true once a direction is chosen takes the rest of the gesture from the wrapped
        // view, so onTouchEvent receives the following moves.
        return pullDir != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initY = ev.getY();
                pullDir = PULL_NONE;
                // 列表没有接收时（如空列表）也能拉动
                return (mode != Mode.PULL_FROM_END && isReadyForPullStart())
                        || (mode != Mode.PULL_FROM_START && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                // The direction is decided only once per gesture. Later moves back past the start
                // point are clamped to 0 by showPull.
                if (pullDir == PULL_NONE) {
                    checkPull(ev.getY() - initY);
                }
                if (pullDir != PULL_NONE) {
                    showPull(ev.getY() - initY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that never chose a direction is not consumed.
                if (pullDir != PULL_NONE) {
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void checkPull(float dy) {
        // Positive dy means the finger moved down. With a slop of 24 px, 30 px down at the top
        // picks the start direction unless mode is PULL_FROM_END.
        if (dy > touchSlop && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            pullDir = PULL_START;
        } else if (dy < -touchSlop && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            pullDir = PULL_END;
        }
    }

    private void showPull(float dy) {
        // FRICTION halves the finger travel: 320 px down gives 160, which reaches a loadingHeight
        // of 150 and switches to the release label.
        int distance = (int) (Math.max(0, pullDir == PULL_START ? dy : -dy) / FRICTION);
        boolean over = distance >= loadingHeight;
        if (pullDir == PULL_START) {
            setLoading(headerTxt, distance, over ? "松开刷新" : "下拉刷新");
        } else {
            setLoading(footerTxt, distance, over ? "松开加载" : "上拉加载更多");
        }
        // Lets a subclass keep the growing text in view.
        onLoadingShown(pullDir == PULL_START);
    }

    private void release() {
        TextView txt = pullDir == PULL_START ? headerTxt : footerTxt;
        // The height set by the last showPull decides, so the outcome matches the label shown when
        // the finger lifted.
        if (txt.getLayoutParams().height >= loadingHeight) {
            startRefresh(pullDir);
        } else {
            pullDir = PULL_NONE;
            setLoading(txt, 0, "");
        }
    }

    private void startRefresh(int dir) {
        // Set first, so touches stay blocked during the callback and until onRefreshComplete.
        refreshing = true;
        pullDir = dir;
        if (dir == PULL_START) {
            setLoading(headerTxt, loadingHeight, "正在刷新…");
        } else {
            setLoading(footerTxt, loadingHeight, "正在加载…");
        }
        onLoadingShown(dir == PULL_START);
        if (onRefreshListener != null) {
            if (dir == PULL_START) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private static TextView createLoadingTxt(Context context) {
        TextView txt = new TextView(context);
        txt.setGravity(Gravity.CENTER);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt.setTextColor(0xFF999999);
        // Layout params are set here with height 0 because release and setLoading read and change
        // getLayoutParams().height.
        txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        txt.setVisibility(GONE);
        return txt;
    }

    private static void setLoading(TextView txt, int height, String label) {
        txt.setText(label);
        txt.setVisibility(height > 0 ? VISIBLE : GONE);
        ViewGroup.LayoutParams lp = txt.getLayoutParams();
        // setLayoutParams requests a new layout, so it is skipped when small moves give the same
        // integer height.
        if (lp.height != height) {
            lp.height = height;
            txt.setLayoutParams(lp);
        }
    }

    /**
     * 可拉动的方向
     */
    public enum Mode {
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 只能上拉加载 */
        PULL_FROM_END,
        /** 下拉刷新和上拉加载 */
        BOTH
    }

    /**
     * 下拉刷新、上拉加载的回调
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
