/*
 * Sets inherited FmhAppCfg flags in a static block at class load and defines page sizes as
 * strings.
 */
package com.valdenia.global;

import com.lannelor.fmh.global.FmhAppCfg;

/**
 * 全局参数
 *
 */
public class AppCfg extends FmhAppCfg {

	public final static String listRows = "40";// 列表页每页返回多少条数据
	public final static String picListRows = "10";// 列表默认多少张图片
	static {
		isOpenBaiduStat = true;
		isOpenBaiduMap = false;
		DbVer = 1;
		isDebug = false;
		isBackground = true;
	}
}
