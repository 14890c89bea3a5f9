/*
 * Edits colors in HSV space. Each method converts the int color with Color.colorToHSV, replaces or
 * offsets hue, saturation and value after clamping the inputs, and converts back with
 * Color.HSVToColor, which yields a fully opaque color whatever the input alpha.
 */
package com.lannelor.fmh.util.ui;

import android.graphics.Color;

/**
 * Android颜色设置类
 */
public class ColorUtiles {

    /**
     * 设置无效的参数
     */
    public static final int ignoreParam = -1;

    /**
     * 设置0参数
     */
    public static final int zeroParam = 0;

    /**
     * 设置颜色值
     *
     * @param color      用来修改的颜色
     * @param hue        色相
     * @param saturation 饱和度
     * @param value      亮度
     */
    public static int setColorWithHSV(int color, float hue, float saturation,
                                      float value) {

        float hsv[] = new float[3];

        // A value within 0.001 of -1 means keep the color's own component. The check runs before
        // range clamping, so -1 keeps the hue while -0.5 becomes 0 and 400 becomes 360.
        if (Math.abs(hue - ignoreParam) < 0.001) {
            hue = ignoreParam;
        } else if (hue >= 360) {
            hue = 360;
        } else if (hue < 0) {
            hue = 0;
        }

        // Saturation and value are clamped to 0..1, except for the -1 keep marker.
        if (Math.abs(saturation - ignoreParam) < 0.001) {
            saturation = ignoreParam;
        } else if (saturation > 1) {
            saturation = 1.0f;
        } else if (saturation < 0) {
            saturation = 0;
        }

        if (Math.abs(value - ignoreParam) < 0.001) {
            value = ignoreParam;
        } else if (value > 1) {
            value = 1.0f;
        } else if (value < 0) {
            value = 0;
        }

        Color.colorToHSV(color, hsv);

        if (!(Math.abs(hue - ignoreParam) < 0.001)) {
            hsv[0] = hue;
        }

        if (!(Math.abs(saturation - ignoreParam) < 0.001)) {
            hsv[1] = saturation;
        }

        if (!(Math.abs(value - ignoreParam) < 0.001)) {
            hsv[2] = value;
        }

        return Color.HSVToColor(hsv);
    }

    /**
     * 给颜色值增加hsv值
     *
     * @param color      要修改的颜色
     * @param hue        色相
     * @param saturation 饱和度
     * @param value      亮度
     */
    public static int addColorWithHSV(int color, float hue, float saturation,
                                      float value) {

        float hsv[] = new float[3];

        // 保证修改量在定义范围内
        if (hue >= 360) {
            hue = 359.9f;
        } else if (hue <= -360) {
            hue = -359.9f;
        }

        if (saturation > 1) {
            saturation = 1.0f;
        } else if (saturation < -1) {
            saturation = -1.0f;
        }

        if (value > 1) {
            value = 1.0f;
        } else if (value < -1) {
            value = -1.0f;
        }

        Color.colorToHSV(color, hsv);

        // Sums are clamped, not wrapped: hue 350 plus 20 becomes 359.999 rather than 10, and
        // saturation 0.95 plus 0.1 becomes 1.
        hsv[0] = hsv[0] + hue >= 360 ? 359.999f : hsv[0] + hue < 0 ? 0
                : hsv[0] + hue;
        hsv[1] = hsv[1] + saturation > 1 ? 1.0f
                : hsv[1] + saturation < 0 ? 0 : hsv[1] + saturation;
        hsv[2] = hsv[2] + value > 1 ? 1.0f : hsv[2] + value < 0 ? 0 : hsv[2]
                + value;

        return Color.HSVToColor(hsv);
    }

    /**
     * Works like addColorWithHSV, except that colors whose hue is exactly 0, which includes grays
     * and pure reds, are darkened instead of saturated when no hue change is asked.
     */
    public static int addColorWithHSVSpecial(int color, float hue,
                                             float saturation, float value) {
        float hsv[] = new float[3];

        if (hue >= 360) {
            hue = 359.9f;
        } else if (hue <= -360) {
            hue = -359.9f;
        }

        if (saturation > 1) {
            saturation = 1.0f;
        } else if (saturation < -1) {
            saturation = -1.0f;
        }

        if (value > 1) {
            value = 1.0f;
        } else if (value < -1) {
            value = -1.0f;
        }

        Color.colorToHSV(color, hsv);

        // 色相为0（如灰度色）时，把饱和度增量转成亮度的减量
        if (hsv[0] == 0 && hue == 0) {
            // Saturation stays unchanged; value drops by both deltas and is clamped to 0..1, so
            // value 0.8 with a saturation delta of 0.1 gives 0.7.
            hsv[2] = hsv[2] - value - saturation > 1 ? 1
                    : hsv[2] - value - saturation < 0 ? 0
                    : hsv[2] - value - saturation;
        } else {
            hsv[0] = hsv[0] + hue >= 360 ? 359.999f : hsv[0] + hue < 0 ? 0
                    : hsv[0] + hue;
            hsv[1] = hsv[1] + saturation > 1 ? 1.0f
                    : hsv[1] + saturation < 0 ? 0 : hsv[1] + saturation;
            hsv[2] = hsv[2] + value > 1 ? 1.0f : hsv[2] + value < 0 ? 0
                    : hsv[2] + value;
        }

        return Color.HSVToColor(hsv);
    }

    /**
     * 由颜色值获取到hsv
     */
    public static float[] getHSVWithColor(int color) {
        // Returns a fresh array of hue in degrees, saturation and value, so callers may modify it
        // freely.
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }
}
