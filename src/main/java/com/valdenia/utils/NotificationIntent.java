/*
 * Opens HomeFragAct from a notification and does nothing when data is null. isLogin does not
 * change the target, because both branches add the same activity.
 */
package com.valdenia.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdenia.activity.home.HomeFragAct;

import java.util.ArrayList;
import java.util.List;

public class NotificationIntent {

    /**
     * 通知栏跳转处理：构建跳转的Intent列表
     */
    public static void notificationIntent(Context context, Bundle data, boolean isLogin) {
        if (null == data) return;

        List<Intent> intentList = new ArrayList<>();
        if (isLogin) {
            /*** 主页 */
            intentList.add(new Intent(context, HomeFragAct.class));
        } else {
            intentList.add(new Intent(context, HomeFragAct.class));
        }
        // Needed for startActivities to launch from a context that is not an activity.
        intentList.get(0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivities(intentList.toArray(new Intent[intentList.size()]));
    }
}
