/*
 * Looks up colors, dimensions, drawables and strings by resource id through the application
 * instance's Resources, so callers need no Context. getDimension returns the value already scaled
 * to pixels for the current display.
 */
package com.pelmebex.doubleball.ext.util;

import android.graphics.drawable.Drawable;

import com.pelmebex.doubleball.ext.constant.LotteryApplication;

public class ResourceUtil {

    public static int getColor(int id) {
        return LotteryApplication.getInstance().getResources().getColor(id);
    }

    public static float getDimension(int id) {
        return LotteryApplication.getInstance().getResources().getDimension(id);
    }

    public static Drawable getDrawable(int id) {
        return LotteryApplication.getInstance().getResources().getDrawable(id);
    }

    public static String getString(int id) {
        return LotteryApplication.getInstance().getResources().getString(id);
    }
}
