/*
 * Frame layout that inflates the common status view into itself and hands itself to a
 * StatusLayout, which does the actual loading, empty, error and retry display; the public methods
 * forward to it. While needIntercept is true, which is the default, onTouchEvent consumes every
 * touch that reaches it, so taps don't pass through to views beneath it.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pelmebex.doubleball.ext.R;

/**
 * 通用刷新页面视图
 */
public class CommonViewStatusLayout extends FrameLayout {
    private StatusLayout statusManager;
    private boolean needIntercept = true;

    public CommonViewStatusLayout(Context context) {
        // The shorter constructors chain into the three-argument one, where the inflation and
        // StatusLayout setup happen.
        this(context, null);
    }

    private void initStatusManager() {
        statusManager = new StatusLayout(this);
    }

    public void showLoading() {
        statusManager.showLoading();
    }

    public StatusLayout getViewStatusManager() {
        return statusManager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without calling the superclass while intercepting; otherwise normal frame
        // layout handling decides.
        return needIntercept || super.onTouchEvent(event);
    }

    /***
     * 设置是否拦截点击事件
     */
    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    public void setOnClickToRetry(StatusLayout.RetryListener retryListener) {
        statusManager.setRetryListener(retryListener);
    }

    public CommonViewStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showEmpty(String text) {
        statusManager.showEmpty(text);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CommonViewStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_common_view_status, this);
        initStatusManager();
    }


    public void showStatus(String text, int iconSrcId) {
        statusManager.showStatus(text, iconSrcId);
    }
}
