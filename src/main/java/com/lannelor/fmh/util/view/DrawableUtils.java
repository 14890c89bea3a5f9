/*
 * Builds Android color state lists and rounded shape backgrounds that change with a view's state.
 * createGradientDrawable makes one filled rectangle with optional stroke, and the
 * StateListDrawable builders call it once per state color, then register the results in a fixed
 * priority order. The auto-color overloads derive only the pressed color from one base color
 * through ColorUtiles, reuse the base for the other states, and delegate to the seven-argument
 * builder. No state is kept between calls, and each call returns new objects.
 */
package com.lannelor.fmh.util.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 创建一个Drawable
 */
public class DrawableUtils {

    /**
     * 默认无边框色值
     */
    public static final int StrokeColorDefault = 0xFFFFFF;

    /**
     * 默认无边框宽度
     */
    public static final int StrokeWidthZero = 0;

    /**
     * 设置无效的参数
     */
    public static final int ignoreParam = -1;

    /**
     * 设置0参数
     */
    public static final int zeroParam = 0;

    /**
     * 创建创建ColorStateList对象（包含按下、未按下、可聚焦时颜色）
     *
     * @param normal  一般颜色
     * @param pressed 按下颜色
     * @param focused 聚焦颜色
     * @param unable  不可用颜色
     */
    public static ColorStateList createColorStateList(int normal, int pressed,
                                                      int focused, int unable) {
        // colors[i] pairs with states[i]. ColorStateList returns the color of the first spec the
        // view's state matches, so array order sets priority.
        int[] colors = new int[]{pressed, focused, normal, focused, unable,
                normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        // This entry matches only a disabled focused view, because any enabled view already
        // matched index 2.
        states[3] = new int[]{android.R.attr.state_focused};
        // A disabled, unfocused view in a focused window gets the unable color here.
        states[4] = new int[]{android.R.attr.state_window_focused};
        // The empty spec matches every state, so anything left, such as a disabled view in an
        // unfocused window, falls back to normal.
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * 创建创建ColorStateList对象（包含按下、未按下、可聚焦时颜色）
     * 用于自动生成颜色方式
     *
     * @param auto 颜色
     */
    public static ColorStateList createColorStateList(int auto) {
        // The pressed color comes from ColorUtiles.addColorWithHSV with 0.1f as its third
        // argument. Every other state reuses auto except the disabled slot, which uses a fixed
        // opaque color.
        int PRESSED_COLOR = ColorUtiles.addColorWithHSV(auto, 0, 0.1f, 0);
        int UNPRESSED_COLOR = auto;
        int FOCUSED_COLOR = auto;
        int UNABLE_COLOR = 0xFFAAAAAA;//android.R.color.darker_gray

        // This uses the same order and state table as the four-color overload, so the disabled
        // color shows only on an index 4 match.
        int[] colors = new int[]{PRESSED_COLOR, FOCUSED_COLOR,
                UNPRESSED_COLOR, FOCUSED_COLOR, UNABLE_COLOR, UNPRESSED_COLOR};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * 获取带有边框和圆角的背景
     *
     * @param color       色值
     * @param strokeWidth 边框宽度
     * @param strokeColor 边框色值
     * @param roundRadius 圆角半径
     */
    public static GradientDrawable createGradientDrawable(int color,
                                                          int strokeWidth, int strokeColor, int roundRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // The int radius is widened to float pixels. A value of 0 gives square corners.
        gradientDrawable.setCornerRadius(roundRadius);
        // The stroke is skipped only when the width is 0 and the color equals the
        // StrokeColorDefault sentinel 0xFFFFFF, which has zero alpha. For example, (0, 0xFFFFFF)
        // adds no stroke, but (0, 0xFF000000) still calls setStroke with zero width.
        if (strokeWidth != 0 || strokeColor != 0xFFFFFF) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        return gradientDrawable;
    }

    /**
     * Drawable随着状态变化而变化
     *
     * @param normal      正常状态
     * @param pressed     按下状态
     * @param focused     聚焦状态
     * @param unable      不可用状态
     * @param strokeColor 边框色值
     * @param strokeWidth 边框宽度
     * @param roundRadius 圆角半径
     */
    public static StateListDrawable createStateListDrawable(int normal,
                                                            int pressed, int focused, int unable, int strokeColor,
                                                            int strokeWidth, int roundRadius) {
        StateListDrawable sld = new StateListDrawable();

        // Each state gets its own GradientDrawable because the colors differ. focusGd is
        // registered under two entries.
        GradientDrawable normalGd = createGradientDrawable(normal, strokeWidth,
                strokeColor, roundRadius);
        GradientDrawable pressedGd = createGradientDrawable(pressed,
                strokeWidth, strokeColor, roundRadius);
        GradientDrawable focusGd = createGradientDrawable(focused, strokeWidth,
                strokeColor, roundRadius);
        GradientDrawable unableGd = createGradientDrawable(unable, strokeWidth,
                strokeColor, roundRadius);

        // StateListDrawable uses the first matching entry. An enabled view that is both pressed
        // and focused therefore shows focusGd, because this entry comes before the pressed one.
        sld.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused}, focusGd);
        sld.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressedGd);
        sld.addState(new int[]{android.R.attr.state_focused}, focusGd);
        // The focused-only and pressed-only entries are reached only by disabled views, since
        // enabled ones matched earlier.
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedGd);
        sld.addState(new int[]{android.R.attr.state_enabled}, normalGd);
        // The empty spec catches the rest, meaning disabled views that are neither focused nor
        // pressed.
        sld.addState(new int[]{}, unableGd);
        return sld;
    }

    /**
     * Drawable随着状态变化而变化（按下状态由基础色自动生成，无边框）
     *
     * @param autoColor     基础色值
     * @param addSaturation 按下状态增加的饱和度
     * @param roundRadius   圆角半径
     */
    public static StateListDrawable createStateListDrawable(int autoColor,
                                                            float addSaturation,
                                                            int roundRadius) {
        // Passing the sentinel color and zero width makes createGradientDrawable skip setStroke
        // for every state.
        return createStateListDrawable(autoColor, addSaturation,
                StrokeColorDefault, StrokeWidthZero, roundRadius);
    }

    public static StateListDrawable createStateDrawableSpecial(int autoColor,
                                                               float addSaturation, int roundRadius) {
        // The pressed color comes from addColorWithHSVSpecial. Normal, focused and disabled all
        // get autoColor, so a disabled view looks the same as a normal one.
        return createStateListDrawable(
                autoColor,
                ColorUtiles.addColorWithHSVSpecial(autoColor, 0,
                        addSaturation, 0), autoColor,
                autoColor, StrokeColorDefault, StrokeWidthZero, roundRadius);
    }

    public static StateListDrawable createStateDrawableSpecial(int autoColor,
                                                               float addSaturation, int strokeColor, int strokeWidth,
                                                               int roundRadius) {
        // This is the same as the overload above, but passes the caller's stroke through to every
        // state's drawable.
        return createStateListDrawable(
                autoColor,
                ColorUtiles.addColorWithHSVSpecial(autoColor, 0,
                        addSaturation, 0), autoColor,
                autoColor, strokeColor, strokeWidth, roundRadius);
    }

    public static StateListDrawable createStateListDrawable(int autoColor,
                                                            float addSaturation, int strokeColor, int strokeWidth,
                                                            int roundRadius) {
        // The pressed color is addColorWithHSV applied to autoColor with addSaturation as its
        // third argument. The other three states use autoColor unchanged.
        return createStateListDrawable(
                autoColor,
                ColorUtiles.addColorWithHSV(autoColor, 0, addSaturation, 0),
                autoColor, autoColor, strokeColor, strokeWidth, roundRadius);
    }
}
