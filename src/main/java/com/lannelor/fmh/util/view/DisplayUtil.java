/*
 * Converts dp to pixels by the screen density, e.g. 15 dp at density 1.5 gives 22.5 + 0.5,
 * truncated to 23 px.
 */
package com.lannelor.fmh.util.view;

import android.content.Context;

/**
 * dp、px转换
 *
 */
public class DisplayUtil {

	/**
	 * dp转px（四舍五入）
	 */
	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
