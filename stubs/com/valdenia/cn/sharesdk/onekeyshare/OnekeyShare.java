// Stand-in for ShareSDK's one-key share (OnekeyShare, the share dialog that ShareSDK apps copy into their own package;
// not served by any registry): it keeps the share's parameters and, on show, records them in lastShared and says 分享成功.
// It shares nothing and reaches no share service.
package com.valdenia.cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

/**
 * 一键分享：收集分享参数，show时分享出去。
 * 不连接任何分享服务：show只记下这次分享的参数（lastShared）并提示分享成功。
 */
public class OnekeyShare {

    /** 最近一次show的分享参数：platform、title、text、url、imagePath、disableSSO */
    public static HashMap<String, Object> lastShared;

    private HashMap<String, Object> params = new HashMap<>();

    /** 指定分享平台（平台名，如Wechat.NAME），不指定时由用户选择 */
    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    /** 关闭SSO授权 */
    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    /** 本地图片路径 */
    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void show(Context context) {
        lastShared = new HashMap<>(params);
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
