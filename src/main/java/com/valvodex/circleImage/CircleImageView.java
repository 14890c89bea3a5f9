/*
 * ImageView that draws its drawable as a circle filling the smaller side of the content area,
 * scaled to cover the circle and centred like a center-crop. The drawable is turned into a bitmap
 * once and cached along with the drawable it came from. The cache is rebuilt when the drawable
 * changes or when invalidateDrawable reports a change. Each draw uses a BitmapShader with a matrix
 * that scales and centres the bitmap under the circle.
 */
package com.valvodex.circleImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：图片居中裁剪后画成圆
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Drawable lastDrawable;
    private Bitmap bitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn without an image, or when padding or a zero size leaves no room.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // The bitmap is rebuilt only for a new drawable or after invalidateDrawable cleared it.
        if (drawable != lastDrawable || bitmap == null) {
            lastDrawable = drawable;
            bitmap = toBitmap(drawable, width, height);
        }
        float diameter = Math.min(width, height);
        // Taking the larger ratio makes the bitmap cover the circle; a 200x100 bitmap in a 100 px
        // circle scales by 1.0 and is cropped at the sides.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        matrix.setScale(scale, scale);
        // Moves the scaled bitmap so its centre sits on the circle's centre.
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP repeats the edge pixels wherever the bitmap does not reach.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // Clearing the cached bitmap makes the next draw copy the drawable's new state.
        if (dr == lastDrawable) {
            bitmap = null;
        }
        super.invalidateDrawable(dr);
    }

    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        // A bitmap drawable's own bitmap is used directly instead of being redrawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as color drawables, are rendered at the content
        // size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
