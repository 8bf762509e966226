/*
 * Draws three filled dots side by side whose radius pulses between 30% and 100% of full size, each
 * dot a third of a cycle behind the one before. onDraw derives the sizes from the view's current
 * bounds and the phase from the uptime clock. It then asks for the next animation frame while the
 * view is shown, so the animation keeps itself going with no timer. The colour lives in the shared
 * paint, and setIndicatorId only forces a redraw.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: three dots that grow and shrink one after the other. Every indicator id
 * draws these same dots.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DEFAULT_SIZE_DP = 30;
    private static final long CYCLE_MS = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 30 dp turned into pixels and rounded: at density 2.625, 78.75 becomes 79. resolveSize
        // keeps that size unless the parent's spec demands another one.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = 4;
        // Six radii plus two 4 px gaps must fit the shorter side, so 90 px gives (90 - 8) / 6 ≈
        // 13.7 px. A side of 8 px or less yields no radius, and nothing is drawn.
        float radius = (Math.min(getWidth(), getHeight()) - spacing * 2) / 6f;
        if (radius <= 0) {
            return;
        }
        long time = SystemClock.uptimeMillis();
        float centerY = getHeight() / 2f;
        float left = (getWidth() - (radius * 6 + spacing * 2)) / 2f;
        for (int i = 0; i < 3; i++) {
            // Each dot is a third of a cycle behind the one before it.
            float phase = ((time + i * CYCLE_MS / 3) % CYCLE_MS) / (float) CYCLE_MS;
            // |cos(π·phase)| falls from 1 to 0 and back over a cycle, so the scale runs 1 → 0.3 →
            // 1. A dot 250 ms into the 750 ms cycle has phase 1/3 and scale 0.3 + 0.7·0.5 = 0.65.
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.cos(Math.PI * phase));
            // With radius 10 the centres fall at left + 10, left + 34 and left + 58.
            float centerX = left + radius + i * (radius * 2 + spacing);
            canvas.drawCircle(centerX, centerY, radius * scale, paint);
        }
        // Frames are requested only while the view is shown, so a hidden indicator stops animating
        // until something draws it again.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
