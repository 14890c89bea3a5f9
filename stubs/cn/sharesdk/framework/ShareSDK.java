// Stand-in for Mob's ShareSDK (not served by any registry): initSDK only keeps the application context; nothing ever
// reaches a share service.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
    private static Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
