/*
 * Immutable width and height kept as floats plus rounded ints (float input adds 0.5 and then
 * truncates), with a clone that copies both forms.
 */
package com.lannelor.fmh.util.ui;

/**
 * 创建大小（宽、高）
 */
public class CGSize implements Cloneable{

    private int iw;
    private int ih;
    private float fw;
    private float fh;

    public CGSize(float w, float h) {
        fw = w;
        fh = h;
        iw = (int)(fw + 0.5f);
        ih = (int)(fh + 0.5f);
    }

    public CGSize(int w, int h) {
        iw = w;
        fw = w;
        ih = h;
        fh = h;
    }

    private CGSize() {

    }

    public int iwidth() {
        return iw;
    }

    public int iheight() {
        return ih;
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
        sb.append("size:(").append(iw).append(",").append(ih).append(")");
        return sb.toString();
    }

    @Override
    public Object clone() {
        // Uses the private no-arg constructor so all four fields are copied as they are, instead
        // of being rounded again from the floats.
        CGSize sz = new CGSize();
        sz.fw = this.fw;
        sz.fh = this.fh;
        sz.iw = this.iw;
        sz.ih = this.ih;
        return sz;
    }
}
