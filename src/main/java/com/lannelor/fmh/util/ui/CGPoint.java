/*
 * Immutable point that holds float coordinates plus rounded int copies; getters expose either
 * form, and midPoint and adjustCGPoint build new points through the float constructor.
 */
package com.lannelor.fmh.util.ui;

/**
 * 创建点
 */
public class CGPoint {

    private int ix;
    private int iy;
    private float fx;
    private float fy;

    public CGPoint(float x, float y) {
        fx = x;
        fy = y;
        // Rounds by adding 0.5 and then truncating: 2.5 gives 3, 2.4 gives 2.
        ix = (int)(fx + 0.5f);
        iy = (int)(fy + 0.5f);
    }

    public CGPoint(int x, int y) {
        ix = x;
        fx = x;
        iy = y;
        fy = y;
    }

    public int ix() {
        return ix;
    }

    public int iy() {
        return iy;
    }

    public float fx() {
        return fx;
    }

    public float fy() {
        return fy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("point:(").append(ix).append(",").append(iy).append(")");
        return sb.toString();
    }

    /**
     * 修正坐标点(舍掉误差)
     */
    public CGPoint adjustCGPoint() {
        return new CGPoint(fx, fy);
    }

    /**
     * 得到两个点的中点
     */
    public static CGPoint midPoint(CGPoint p1, CGPoint p2) {
        // Averages the float coordinates and then rounds: (1,1) and (2,4) give (1.5,2.5), stored
        // as (2,3).
        return new CGPoint((p1.fx + p2.fx) / 2, (p1.fy + p2.fy) / 2);
    }
}
