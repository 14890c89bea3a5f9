/*
 * Builds a titleless dialog from a layout, with a transparent window background and a width set as
 * a fraction of the screen width.
 */
package com.lannelor.fmh.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框工厂
 *
 */
public class DialogFactory {

	/**
	 * 用布局创建一个无标题对话框，宽度为屏幕宽度的widthRatio倍
	 */
	public static Dialog createOrignalDialog(Context context, int layoutRes, float widthRatio) {
		Dialog dialog = new Dialog(context);
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutRes);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = window.getAttributes();
		// E.g. a 1080 px wide screen and widthRatio 0.8 give 864 px. The height is left as the
		// layout sets it.
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
		window.setAttributes(params);
		return dialog;
	}
}
