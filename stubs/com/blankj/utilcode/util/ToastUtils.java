// Replacement for AndroidUtilCode's ToastUtils (served 1.30.7 is AndroidX-based): one toast at a time, shown on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (current != null) current.cancel();
                current = Toast.makeText(Utils.getApp(), text == null ? "null" : text, duration);
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else MAIN.post(r);
    }
}
