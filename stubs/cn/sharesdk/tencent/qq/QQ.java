// Stand-in for Mob's ShareSDK (not served by any registry): the QQ platform, only its NAME (the simple class name).
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
