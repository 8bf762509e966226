/*
 * A ViewGroup that holds at most one child. setView swaps that child. onMeasure sizes the switcher
 * from the child within the parent's limits, and onLayout pins the child to the top-left corner.
 * With no child, it measures as zero unless the parent demands an exact size.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one view at a time, sized to that view; setView replaces the one it holds.
 */
public class SimpleViewSwitcher extends ViewGroup {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        // Removes the old view first, so at most one child ever exists and getChildAt(0) below is
        // always the current one.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // The child is measured against the switcher's own specs, so a match_parent child gets
            // the space offered to the switcher.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        // resolveSize keeps the child's size unless the spec limits it. Example: a child measured
        // at 80px under an AT_MOST 50px spec gives 50, and an EXACTLY 120px spec gives 120.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Uses the child's measured size rather than the switcher's bounds, with no padding or
            // gravity applied.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
