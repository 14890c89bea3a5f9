/*
 * Button whose background is a state drawable built by DrawableUtils from one base color, a
 * saturation change for the pressed state and a corner radius. Nothing changes until
 * setBootstrapDrawableSpecial is called.
 */
package com.valvodex.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lannelor.fmh.util.view.DrawableUtils;

/**
 * 按钮：背景由基础色生成，按下时加深
 */
public class BootstrapButton extends Button {

    public BootstrapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置背景
     *
     * @param color         基础色值
     * @param addSaturation 按下状态增加的饱和度
     * @param roundRadius   圆角半径
     */
    public void setBootstrapDrawableSpecial(int color, float addSaturation, int roundRadius) {
        // Replaces any background set from XML.
        setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(color, addSaturation, roundRadius));
    }
}
