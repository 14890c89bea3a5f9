/*
 * Hides or shows the soft keyboard through InputMethodManager. Hiding uses a view's window token;
 * showing waits a short delay for an edit field.
 */
package com.lannelor.fmh.util.event;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 *
 */
public class KeyboardUtils {

	/**
	 * 关闭Activity的软键盘
	 */
	public static void closeSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null) {
			// With no focused view, the decor view still supplies the window's token.
			view = activity.getWindow().getDecorView();
		}
		hideInputMethod(activity, view);
	}

	/**
	 * 隐藏view所在窗口的软键盘
	 */
	public static void hideInputMethod(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 输入框获得焦点，延时弹出软键盘（等对话框显示出来）
	 */
	public static void showInputMethodWithDelay(final Context context, final EditText edit) {
		edit.requestFocus();
		// The 200 ms post lets the window finish showing before the request. Focus is requested
		// first so the keyboard targets this field.
		edit.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 200);
	}
}
