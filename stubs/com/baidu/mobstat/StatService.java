// Stand-in for Baidu MobStat (not served by any registry): the statistics calls are recorded in memory and return;
// nothing is sent.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
    private static boolean autoTrace;
    private static String channel;
    private static int sendDelaySeconds;
    private static String resumedPage;

    private StatService() {
    }

    public static void autoTrace(Context context, boolean autoTraceEnabled, boolean trackWebView) {
        autoTrace = autoTraceEnabled;
    }

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) resumedPage = null;
    }

    public static void setAppChannel(Context context, String appChannel, boolean saveChannel) {
        channel = appChannel;
    }

    public static void setLogSenderDelayed(int seconds) {
        sendDelaySeconds = seconds;
    }
}
