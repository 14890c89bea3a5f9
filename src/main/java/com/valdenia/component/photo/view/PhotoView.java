/*
 * ImageView that draws its image through a matrix built from two parts: baseMatrix fits the image
 * centred in the view, and suppMatrix holds the user's zoom and pan on top. Pinch and double-tap
 * change suppMatrix's scale, and scrolling translates it. applyMatrix then clamps the result so
 * the image never leaves a gap at an edge and is centred along any axis where it is smaller than
 * the view. onTouchEvent also decides, on each event, whether the parent may intercept touches, so
 * a ViewPager can page when the image is not zoomed or is already at an edge.
 */
package com.valdenia.component.photo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片居中完整显示，双指缩放、双击放大/还原，放大后可拖动
 */
public class PhotoView extends ImageView {

    /**
     * Scales are measured on suppMatrix alone, so this limit is 3 times the fitted size, not the
     * drawable's pixel size.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();// 居中完整显示
    private final Matrix suppMatrix = new Matrix();// 用户的缩放和拖动
    /**
     * Scratch matrix, recomputed as base followed by supp, and also handed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer holding the image's on-screen bounds, refreshed by getDisplayRect.
     */
    private final RectF rect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastX;// 上一次触摸的 x，用来判断拖动方向

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super call is needed because the overridden setScaleType ignores every value. Matrix
        // mode makes setImageMatrix take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // The factor is clamped so the resulting scale stays between 1 and MAX_SCALE. For
                // example, at scale 2.5 a factor of 1.5 is cut to min(3/2.5, 1.5) = 1.2, giving
                // 3.0.
                factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: if zoomed in, it returns to the fitted view, otherwise it
                // zooms 2x around the tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger. applyMatrix undoes any overshoot past
                // an edge.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /** 缩放类型固定为 MATRIX，由本类算 */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix != null) {// 父类构造里设图时本类字段还没初始化
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the image and discards any zoom or pan.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // With no image, the default ImageView touch handling applies.
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, so a pinch and a scroll can update suppMatrix within the
        // same gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大后由本图处理拖动，朝已到达的左右边缘方向拖动或未放大时交给外层 ViewPager 翻页
        if (getParent() != null) {
            // Refreshes rect so the edge test below uses the current on-screen bounds.
            getDisplayRect();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
            }
            // dragX is the horizontal movement since the previous event, and it is 0 on
            // ACTION_DOWN.
            float dragX = event.getX() - lastX;
            lastX = event.getX();
            // Dragging right is at an edge once the image's left side is in view, and dragging
            // left once its right side is, each within a 1-pixel tolerance. With no horizontal
            // movement, atEdge is false.
            boolean atEdge = dragX > 0 ? rect.left >= -1 : dragX < 0 && rect.right <= getWidth() + 1;
            // The parent is kept from intercepting during multi-touch, or while zoomed and not
            // pushing against an edge. Otherwise a ViewPager may take the swipe and change page.
            getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || (getScale() > 1f && !atEdge));
        }
        // Returning true keeps receiving the whole gesture, which the detectors need to see its
        // later events.
        return true;
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        // Until both the drawable and the view have non-zero sizes, baseMatrix stays identity.
        // onSizeChanged and setImageDrawable both call this again later.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            // CENTER scales uniformly to fit and centres the result. For example, a 1000x500 image
            // in a 500x500 view becomes 500x250 and sits 125 pixels from the top.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Only the x scale is read, which is enough because every scale applied uses equal x and y
        // factors and no rotation is ever applied.
        return values[Matrix.MSCALE_X];
    }

    private void getDisplayRect() {
        Drawable d = getDrawable();
        // Maps the drawable's bounds through base then supp to give its on-screen rectangle. With
        // no drawable this is an empty rectangle.
        rect.set(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
    }

    /** 不让图片拖出边界：比 View 小的方向居中，大的方向贴边 */
    private void applyMatrix() {
        getDisplayRect();
        float dx = 0, dy = 0;
        // With a 500-wide view and a 400-wide image whose left is 30, dx is (500-400)/2-30 = 20,
        // which centres it. An 800-wide image whose left is 20 gets dx = -20, pinning its left
        // edge to the view.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // The correction goes into suppMatrix itself, so the next gesture starts from the clamped
        // position instead of the overshoot.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
