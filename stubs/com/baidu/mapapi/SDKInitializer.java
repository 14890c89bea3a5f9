// Stand-in for the Baidu Map SDK initializer (not served by any registry): records the application context; no native
// engine and no key check.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context ctx) {
        if (ctx == null) throw new IllegalArgumentException("context is null");
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
