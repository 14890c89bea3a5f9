// Replacement for AndroidUtilCode's ConvertUtils (served 1.30.7 is AndroidX-based): pixel to scaled-pixel conversion.
package com.blankj.utilcode.util;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    @SuppressWarnings("deprecation")
    public static int px2sp(float pxValue) {
        float scaledDensity = Utils.getApp().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scaledDensity + 0.5f);
    }
}
