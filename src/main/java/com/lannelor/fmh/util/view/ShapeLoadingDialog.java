/*
 * Loading dialog built entirely in code: a translucent black rounded box holding a spinner above a
 * white text line that setLoadingText changes.
 */
package com.lannelor.fmh.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行提示文字
 *
 */
public class ShapeLoadingDialog extends Dialog {

	private TextView loadingTxt;

	public ShapeLoadingDialog(Context context) {
		super(context);
		// Has to precede setContentView, since window features cannot be requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = DisplayUtil.dip2px(context, 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		// An alpha of 0xCC makes the box about 80% opaque; the corners are 8 dp.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(DisplayUtil.dip2px(context, 8));
		layout.setBackgroundDrawable(bg);
		layout.addView(new ProgressBar(context));
		loadingTxt = new TextView(context);
		loadingTxt.setTextColor(Color.WHITE);
		loadingTxt.setPadding(0, pad / 2, 0, 0);
		layout.addView(loadingTxt);
		setContentView(layout);
		// The transparent window background lets only the rounded box show, not the default dialog
		// frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 设置提示文字
	 */
	public void setLoadingText(CharSequence text) {
		loadingTxt.setText(text);
	}
}
