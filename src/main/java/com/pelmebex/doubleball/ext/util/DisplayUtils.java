/*
 * Three entry points that all delegate to NumberView.dpToPx, so every dp-to-pixel conversion made
 * through this class uses one formula.
 */
package com.pelmebex.doubleball.ext.util;

import android.content.Context;

import com.pelmebex.doubleball.ext.view.listitemview.NumberView;

/**
 * dp to pixel conversions, rounded to the nearest pixel.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dpValue) {
        return NumberView.dpToPx(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    /**
     * The int dip value widens to float, so dip2px(ctx, 8) gives the same result as dpToPx(ctx,
     * 8f).
     */
    public static int dip2px(Context context, int dipValue) {
        return dpToPx(context, dipValue);
    }
}
