/*
 * Mobile number check that returns a normalized number or an empty string.
 */
package com.lannelor.fmh.util.data;

/**
 * 字符串校验工具类
 *
 */
public class StrCheckUtils {

	/**
	 * 校验手机号：去掉空格、横线和+86后是11位1开头的数字时返回该号码，否则返回""
	 */
	public static String checkMobileNo(String mobile) {
		if (mobile == null) {
			return "";
		}
		// Hyphens and whitespace go first, so a "+86" followed by spaces is still found at the
		// start.
		String no = mobile.replaceAll("[\\s-]", "");
		if (no.startsWith("+86")) {
			no = no.substring(3);
		}
		return no.matches("1\\d{10}") ? no : "";
	}
}
