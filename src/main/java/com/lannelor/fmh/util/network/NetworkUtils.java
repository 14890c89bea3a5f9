/*
 * Reports whether the default network is connected, giving false when there is no connectivity
 * service or no active network.
 */
package com.lannelor.fmh.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 *
 */
public class NetworkUtils {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
