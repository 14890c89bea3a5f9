/*
 * Text helpers: truncation to a length cap, and coloring the last match of a substring.
 */
package com.lannelor.fmh.util.data;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串处理工具类
 *
 */
public class StrOperateUtil {

	/**
	 * 超过length个字时截断并加"..."
	 */
	public static String catStringByLength(String str, int length) {
		// Length counts UTF-16 chars, e.g. "abcdef" with 4 gives "abcd..."; a string of 4 or fewer
		// comes back as is.
		if (str == null || str.length() <= length) {
			return str;
		}
		return str.substring(0, length) + "...";
	}

	/**
	 * 把text中的data部分（最后一次出现）改成colorRes的颜色
	 */
	public static CharSequence formatDataChangeColor(Context context, String text, String data, int colorRes) {
		SpannableString spannable = new SpannableString(text);
		// A null or empty data, or no match, leaves the text uncolored.
		int start = TextUtils.isEmpty(data) ? -1 : text.lastIndexOf(data);
		if (start >= 0) {
			spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)),
					start, start + data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
