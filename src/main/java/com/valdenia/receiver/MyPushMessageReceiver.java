/*
 * Handles push callbacks from the base receiver. A successful bind stores the channelId in shared
 * preferences and posts it as an event on the default EventBus. A notification click bundles its
 * title, description and custom content and hands them to NotificationIntent. The remaining
 * callbacks do nothing.
 */
package com.valdenia.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.NotificationIntent;
import com.lannelor.fmh.baidu.BaiduPushMessageReceiver;
import com.lannelor.fmh.util.file.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 百度推送接收：绑定成功后保存channelId并交给登录页，点击通知打开应用
 */
public class MyPushMessageReceiver extends BaiduPushMessageReceiver {

    @Override
    protected void onbind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // Only errorCode 0 is acted on; any other value stores and posts nothing.
        if (errorCode == 0) {
            SharedPreferenceUtil.setValue(context, "channelId", channelId);
            // The event is the bare channelId string, so subscribers must receive String events to
            // get it.
            EventBus.getDefault().post(channelId);
        }
    }

    @Override
    protected void onnotificationClicked(Context context, String title, String description, String customContentString) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("description", description);
        data.putString("customContentString", customContentString);
        // The last argument is true only when the saved login info has a non-empty password.
        NotificationIntent.notificationIntent(context, data, !TextUtils.isEmpty(UserUtils.getLoginUserInfo(context).getPwd()));
    }

    @Override
    protected void onnotificationArrived(Context context, String title, String description, String customContentString) {
    }

    @Override
    protected void onmessage(Context context, String message, String customContentString) {
    }

    @Override
    protected void onsetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    protected void ondelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    protected void onlistTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    @Override
    protected void onunbind(Context context, int errorCode, String requestId) {
    }
}
