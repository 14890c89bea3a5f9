/*
 * Shows a short toast from any thread.
 */
package com.lannelor.fmh.util.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class AbToastUtil {

	/**
	 * 显示短Toast，非主线程时转到主线程
	 */
	public static void showToast(final Context context, final String text) {
		// Off the main thread, the toast is posted to the main looper, since a toast needs a
		// looper thread to show.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
