// Replacement for AndroidUtilCode's LogUtils (served 1.30.7 is AndroidX-based): debug logs tagged with the calling class,
// or with a given tag; long messages are split into logcat-sized pieces.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final int MAX = 3000;

    private LogUtils() {
    }

    /**
     * Always logs, with no thread or call-site header and no borders, unlike the library's
     * LogUtils.
     */
    public static void d(Object... contents) {
        StackTraceElement[] st = new Throwable().getStackTrace();
        String tag = "LogUtils";
        if (st.length > 1) {
            String cls = st[1].getClassName();
            tag = cls.substring(cls.lastIndexOf('.') + 1);
            int inner = tag.indexOf('$');
            if (inner > 0) tag = tag.substring(0, inner);
        }
        dTag(tag, contents);
    }

    public static void dTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents == null) {
            sb.append("null");
        } else {
            for (int i = 0; i < contents.length; i++) {
                if (contents.length > 1) sb.append(i > 0 ? "\n" : "").append("args[").append(i).append("] = ");
                sb.append(contents[i]);
            }
        }
        String msg = sb.toString();
        if (msg.isEmpty()) msg = "log nothing";
        for (int i = 0; i < msg.length(); i += MAX) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + MAX)));
        }
    }
}
