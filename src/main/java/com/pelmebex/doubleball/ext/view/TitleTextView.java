/*
 * Makes a TextView report itself as focused at all times, so focus-dependent TextView behaviour
 * such as marquee scrolling runs without real focus.
 */
package com.pelmebex.doubleball.ext.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TitleTextView extends TextView {

    public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleTextView(Context context) {
        super(context);
    }

    // 始终返回true，使其总被视为获得焦点
    @Override
    public boolean isFocused() {
        return true;
    }
}
