// Stand-in for Baidu Push (not served by any registry): the receiver base with the SDK's eight callbacks. No push service
// sends to it; onReceive dispatches a broadcast carrying a "method" extra (onBind, onMessage, onNotificationClicked, ...)
// and the callback's arguments as extras of the same names, so a bind or a notification click can be delivered by hand.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        if (method == null) return;
        int code = intent.getIntExtra("errorCode", 0);
        String requestId = intent.getStringExtra("requestId");
        switch (method) {
            case "onBind":
                onBind(context, code, intent.getStringExtra("appid"), intent.getStringExtra("userId"),
                        intent.getStringExtra("channelId"), requestId);
                break;
            case "onUnbind":
                onUnbind(context, code, requestId);
                break;
            case "onMessage":
                onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContentString"));
                break;
            case "onNotificationClicked":
                onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                        intent.getStringExtra("customContentString"));
                break;
            case "onNotificationArrived":
                onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                        intent.getStringExtra("customContentString"));
                break;
            case "onSetTags":
                onSetTags(context, code, list(intent, "successTags"), list(intent, "failTags"), requestId);
                break;
            case "onDelTags":
                onDelTags(context, code, list(intent, "successTags"), list(intent, "failTags"), requestId);
                break;
            case "onListTags":
                onListTags(context, code, list(intent, "tags"), requestId);
                break;
            default:
                break;
        }
    }

    private static List<String> list(Intent intent, String name) {
        ArrayList<String> l = intent.getStringArrayListExtra(name);
        return l != null ? l : new ArrayList<String>();
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                                String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
