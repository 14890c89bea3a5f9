// Stand-in for Mob's ShareSDK (not served by any registry): the WechatMoments platform, only its NAME (the simple class name).
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
