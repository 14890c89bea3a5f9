// Replacement for AndBase (com.ab, not served): dp to px with the display density.
package com.ab.util;

import android.content.Context;

public class AbViewUtil {

    public static float dip2px(Context context, float dipValue) {
        return dipValue * context.getResources().getDisplayMetrics().density;
    }
}
