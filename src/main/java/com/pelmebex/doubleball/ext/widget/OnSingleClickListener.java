/*
 * Passes a click on to onSingleClick only when at least 600 ms have gone by since the last click
 * it passed on; the time is kept per listener instance.
 */
package com.pelmebex.doubleball.ext.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click arriving within MIN_CLICK_INTERVAL ms of the previous one it
 * passed on, so a double tap opens a screen only once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;

    private long lastClickTime;

    public OnSingleClickListener() {
    }

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means nothing has passed yet. Dropped clicks don't move the mark, so of clicks at
        // 1000, 1400 and 1700 ms, the first and the third pass.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }
}
