/*
 * Immutable rectangle whose origin and size are kept as floats plus rounded ints. Static helpers
 * build one around a CGPoint center and compute bounding android.graphics.Rect values for stroked
 * shapes and unions.
 */
package com.lannelor.fmh.util.ui;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 创建矩形
 */
public class CGRect {


    private int ix;
    private int iy;
    private int iw;
    private int ih;
    private float fx;
    private float fy;
    private float fw;
    private float fh;

    public CGRect(float x, float y, float w, float h) {
        fx = x;
        fy = y;
        fw = w;
        fh = h;
        // Each int is rounded separately, so x 0.4 and w 0.4 give ix 0 and iw 0, though the right
        // edge 0.8 would round to 1.
        ix = (int)(fx + 0.5f);
        iy = (int)(fy + 0.5f);
        iw = (int)(fw + 0.5f);
        ih = (int)(fh + 0.5f);
    }

    public CGRect(int x, int y, int w, int h) {
        ix = x;
        fx = x;
        iy = y;
        fy = y;
        iw = w;
        fw = w;
        ih = h;
        fh = h;
    }

    //用中心点和区域大小来生成一个区域
    public static CGRect generateRectWithCenter(CGPoint center, CGSize size) {
        // Shifts the center back by half the size: center (10,10) and size (4,6) give origin
        // (8,7).
        float x = center.fx() - size.fwidth() / 2;
        float y = center.fy() - size.fheight() / 2;
        return new CGRect(x, y, size.fwidth(), size.fheight());
    }

    public int ix() {
        return ix;
    }

    public int iy() {
        return iy;
    }

    public int iwidth() {
        return iw;
    }

    public int iheight() {
        return ih;
    }

    public float fx() {
        return fx;
    }

    public float fy() {
        return fy;
    }

    public float fwidth() {
        return fw;
    }

    public float fheight() {
        return fh;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("rect:(").append(ix).append(",").append(iy).append(",").append(iw).append(",").append(ih).append(")");
        return sb.toString();
    }

    /**
     * 计算一个空间表面覆盖的矩形（在空间分割的时候用）
     */
    public static Rect computeOutRect(RectF inner, int penWidth) {
        // Grows the inner float rect by half the pen width on each side. Near edges are truncated,
        // and 0.99 is added before far edges are truncated so the stroke stays covered: left 10.3,
        // right 20.2 and pen 3 give x 8 and right 22.
        float thin = penWidth / 2.0f;
        int x = (int)(inner.left - thin);
        int y = (int)(inner.top - thin);
        int width = (int)(inner.right + thin + 0.99f) - x;
        int height = (int)(inner.bottom + thin + 0.99f) - y;
        Rect out = new Rect(x, y, x + width, y + height);
        return out;
    }

    /**
     * 两个矩形的几何union
     */
    public static Rect unionRect(Rect r1, Rect r2) {
        // Takes the smallest left and top and the largest right and bottom: (0,0,10,10) and
        // (5,5,20,8) give (0,0,20,10).
        int minx = r1.left < r2.left ? r1.left : r2.left;
        int miny = r1.top < r2.top ? r1.top : r2.top;
        int maxx = r1.right > r2.right ? r1.right : r2.right;
        int maxy = r1.bottom > r2.bottom ? r1.bottom : r2.bottom;
        return new Rect(minx, miny, maxx, maxy);
    }
}
