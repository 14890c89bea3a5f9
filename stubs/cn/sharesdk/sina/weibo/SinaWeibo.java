// Stand-in for Mob's ShareSDK (not served by any registry): the SinaWeibo platform, only its NAME (the simple class name).
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
