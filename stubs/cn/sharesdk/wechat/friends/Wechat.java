// Stand-in for Mob's ShareSDK (not served by any registry): the Wechat platform, only its NAME (the simple class name).
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
