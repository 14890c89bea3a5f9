package com.lannelor.fmh.baidu;

/**
 * 百度推送工具类
 *
 */
public class BaiduPushUtils {

	/** 推送消息日志缓存 */
	public static String logStringCache = "";
}
