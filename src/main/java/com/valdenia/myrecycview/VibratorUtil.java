/*
 * Vibrates the device for the given number of milliseconds. It does nothing if the system returns
 * no vibrator service.
 */
package com.valdenia.myrecycview;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 手机振动（需要 VIBRATE 权限）
 */
public class VibratorUtil {

    /** 振动 milliseconds 毫秒 */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
