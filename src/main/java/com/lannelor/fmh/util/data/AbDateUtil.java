/*
 * Converts between strings and Calendar or Date values with SimpleDateFormat, using the default
 * locale, and "yyyy-MM-dd" unless a pattern is given.
 */
package com.lannelor.fmh.util.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理工具类
 *
 */
public class AbDateUtil {

	/** 默认日期格式 */
	private static final String dateFormatYMD = "yyyy-MM-dd";

	/**
	 * "yyyy-MM-dd"格式的字符串转Calendar
	 */
	public static Calendar getCalendarByString(String strDate) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		// Unlike getDateByFormat, a parse failure is thrown to the caller rather than turned into
		// null.
		calendar.setTime(new SimpleDateFormat(dateFormatYMD, Locale.getDefault()).parse(strDate));
		return calendar;
	}

	/**
	 * 按格式把字符串转成Date，失败返回null
	 */
	public static Date getDateByFormat(String strDate, String format) {
		try {
			// Only ParseException becomes null; an invalid pattern still throws from the
			// SimpleDateFormat constructor.
			return new SimpleDateFormat(format, Locale.getDefault()).parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Calendar转"yyyy-MM-dd"，为null时返回""
	 */
	public static String getStringByCalendar(Calendar calendar) {
		return getStringByCalendar(calendar, dateFormatYMD);
	}

	/**
	 * 按格式把Calendar转成字符串，为null时返回""
	 */
	public static String getStringByCalendar(Calendar calendar, String format) {
		if (calendar == null) {
			return "";
		}
		// A new formatter on each call avoids sharing one across threads, as SimpleDateFormat is
		// not thread-safe.
		return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
	}
}
