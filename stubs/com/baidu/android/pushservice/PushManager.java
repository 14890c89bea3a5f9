// Stand-in for Baidu Push (not served by any registry): no push service; it keeps the api key and an enabled flag per
// process, so isPushEnabled reads back what startWork/resumeWork/stopWork set.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {
    private static volatile boolean enabled;
    private static volatile String apiKey;

    private PushManager() {
    }

    /**
     * Binds nothing; Baidu Push then calls onBind.
     */
    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
        enabled = true;
    }

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }

    public static void resumeWork(Context context) {
        enabled = true;
    }

    public static void stopWork(Context context) {
        enabled = false;
    }
}
