package com.pelmebex.doubleball.ext.util;

import android.content.Context;

/**
 * dp to pixel conversions, rounded to the nearest pixel.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dip2px(Context context, int dipValue) {
        return dpToPx(context, dipValue);
    }
}
