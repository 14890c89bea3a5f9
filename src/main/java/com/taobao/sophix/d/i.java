/*
 * Keeps a static list of model/SDK entries and decides whether the running device is blocked. A
 * device is blocked if it is below Ice Cream Sandwich, matches a listed entry, or reports a
 * non-empty ro.yunos.version property on an SDK below Lollipop. a() returns true when the flag a
 * is set or the device is not blocked.
 */
package com.taobao.sophix.d;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * hot fix 补丁支持的机型黑名单
 */
public class i {

    private static List<a> b = new ArrayList<>();
    private static boolean a = false;

    public static void a(String model, int sdkVersion) {
        d.b("SupportUtils", "addModelToBlackList", "modelName", model, "sdkVersion", sdkVersion);
        // Duplicates are kept, and an sdkVersion of 0 matches every SDK.
        a modelEntry = new a(model, sdkVersion);
        b.add(modelEntry);
    }

    public static boolean a() {
        return a || !b();
    }

    private static boolean b() {
        String model = Build.MODEL;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            d.e("SupportUtils", "isInBlackList", "don't support sdk " + sdkVersion);
            return true;
        }
        boolean inList = false;
        for (a modelEntry : b) {
            // An entry matches when its SDK equals the device's or is 0, and its model equals
            // Build.MODEL exactly. For example, ("X", 0) blocks model X on any SDK, while ("X",
            // 21) blocks it only on SDK 21.
            if (sdkVersion == modelEntry.b || modelEntry.b == 0) {
                if (model.equals(modelEntry.a)) {
                    return true;
                }
            }
        }
        try {
            // SystemProperties is reached through reflection. Any exception is passed to d.b, and
            // this check then does not block the device.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            String property = (String) method.invoke(null, "ro.yunos.version");
            if (!TextUtils.isEmpty(property)) {
                d.c("SupportUtils", "isInBlackList", "yunos version", property);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    d.e("SupportUtils", "isInBlackList", "don't support this yunos device");
                    return true;
                }
            }
        } catch (Exception e) {
            d.b("SupportUtils", "isInBlackList", e);
        }
        return inList;
    }

    private static class a {
        int b;
        String a;

        a(String model, int sdkVersion) {
            this.a = model;
            this.b = sdkVersion;
        }
    }
}
