// Stand-in for an internal class of the Alibaba Sophix SDK (not served by any registry), called by the in-tree
// com.taobao.sophix.d.i: logging as d.b/c/e(tag, message, key/value or Throwable...) at debug/info/error level.
package com.taobao.sophix.d;

import android.util.Log;

public final class d {
    private static final String TAG = "Sophix.";

    private d() {
    }

    public static void b(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    public static void c(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    private static void log(int level, String tag, String msg, Object... args) {
        StringBuilder sb = new StringBuilder(msg);
        Throwable error = null;
        if (args != null) {
            for (Object a : args) {
                if (a instanceof Throwable) error = (Throwable) a;
                else sb.append(' ').append(a);
            }
        }
        String text = error == null ? sb.toString() : sb.append('\n').append(Log.getStackTraceString(error)).toString();
        Log.println(level, TAG + tag, text);
    }
}
