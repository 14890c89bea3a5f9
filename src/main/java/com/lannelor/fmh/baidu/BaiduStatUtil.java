/*
 * Turns on Baidu mobile statistics with the channel "BaiduMarket" and automatic start/exit
 * tracking, then has collected logs sent ten seconds later.
 */
package com.lannelor.fmh.baidu;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class BaiduStatUtil {

	/**
	 * 国内应用渠道一般填写各应用市场名称，海外应用请填写app store，google play等存储渠道； 
	 * autoStat：true，则应用启动，统计调用StatService.onResume(context)，退出时调用StatService.onPause(context)；
	 *           false，则不调用；
	 */
	public static void startBaiduStat(Context context){
		StatService.setAppChannel(context, "BaiduMarket", true);
		/**
		 * setLogSenderDelayed(int) delay：日志发送时间间隔，单位：秒。 下面设置为10秒后发送当前的数据。
		 */
		StatService.setLogSenderDelayed(10);

	}
}
