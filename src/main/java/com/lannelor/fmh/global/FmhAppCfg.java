package com.lannelor.fmh.global;

/**
 * 
 * @类名: FmhAppCfg
 * @功能描述: 应用配置
 *
 */
public class FmhAppCfg {
    /**
     * 数据库版本号，如有数据库升级需求就把数值+1
     */
    public static int DbVer = 2;
	/**
	 * 是否为调试模式
	 */
	public static boolean isDebug = false;
	/**
	 * 是否开启百度统计，默认是开启的
	 */
	public static boolean isOpenBaiduStat = true;
	/**
	 * 是否启动百度地图
	 */
	public static boolean isOpenBaiduMap = false;
	/**
	 * FileDownloader开启Debug模式
	 */
	public static final boolean DOWNLOAD_NEED_LOG = false;
	/**
	 * 运行模式：前台 or 后台
	 */
	public static boolean isBackground = false;
    /**
     * 内存达到临界值清理
     */
    public static int recyclerKill = -1;
}
