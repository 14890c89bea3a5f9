/*
 * Holds process-wide screen metrics, package info and device model in mutable static fields that
 * other code reads directly. The screen fields keep fixed defaults until setScreenInfo replaces
 * them with values from the device; PACKAGE_INFO and TXT_PHONE_MODEL are filled in by the
 * application's onCreate.
 */
package com.lannelor.fmh.global;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lannelor.fmh.log.PLog;
import com.lannelor.fmh.util.view.ScreenSizeInfo;

/**
 * 
 * @类名: FmhAppData
 * @功能描述: 应用参数
 *
 */
public class FmhAppData {
	/**
	 * 手机分辨率
	 */
	public static int SCREEN_WIDTH = 1920;
	public static int SCREEN_HEIGHT = 1128;
	/**
	 * DPI,代表每英寸像素数
	 */
	public static int SCREEN_DPI = 240;
	/**
	 * 显示密度
	 */
	public static float SCREEN_DIP = 1.5f;
	/**
	 * 状态栏高度
	 */
	public static int SCREEN_STATUSBAR_HEIGHT = 38;
	/**
	 * 包信息
	 */
	public static PackageInfo PACKAGE_INFO;
	/**
	 * 手机型号
	 */
	public static String TXT_PHONE_MODEL = "";
	/**
	 *  NX505J
	 */
	public static String TXT_PHONE_MODEL_NX505J = "NX505J";
    /**
     * 缓存大小：默认10M
     */
    public static long APP_CACHE_SIZE = 10 * 1024 * 1024;
	/**
	 * 获取并设置手机分辨率，状态栏高度
	 */
	public static void setScreenInfo(Context context){
		SCREEN_HEIGHT = ScreenSizeInfo.getScreenHeight(context);
		SCREEN_WIDTH = ScreenSizeInfo.getScreenWidth(context);
		SCREEN_DPI = ScreenSizeInfo.getScreenDPI(context);
		SCREEN_DIP = ScreenSizeInfo.getScreenDensity(context);
		SCREEN_STATUSBAR_HEIGHT = ScreenSizeInfo.getStatusBarHeight(context);
		if(FmhAppCfg.isDebug){
			PLog.i("FmhConstants", "height:"+SCREEN_HEIGHT+"\nwidth:"+SCREEN_WIDTH
					+"\nstatus bar:"+SCREEN_STATUSBAR_HEIGHT
					+"\ndpi:" + SCREEN_DPI
					+"\ndip:" + SCREEN_DIP);
		}
	}
	/**
	 * Removes every dot and parses the remaining digits, so "2.0.1" becomes 201; letters left in
	 * the string make Integer.valueOf throw NumberFormatException.
	 */
	public static int transformVer(String appVer){
		return Integer.valueOf(appVer.replaceAll("\\.",""));
	}
    /**
     * 获取包名最后一个.之后的字符串
     */
    public static String getPackageSimpleName(){
        // Requires PACKAGE_INFO to be set; for a package named a.b.c the result is c, and a name
        // without dots is returned whole.
        String packageName = PACKAGE_INFO.packageName;
        String[] split = packageName.split("\\.");
        return split[split.length - 1];
    }
}
