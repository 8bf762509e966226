/*
 * Wraps views already inflated into a host and switches them between two states: loading, or a
 * status with text and icon. The constructor looks the views up by id, so the host must contain
 * the layout before it runs. showEmpty, showStatus and showErrorWithRetry all go through
 * showStatusView. Only setRetryListener, or showErrorWithRetry through it, changes whether the
 * retry line shows, so that line is visible exactly while a listener is set.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;

/**
 * Switches the views of layout_common_view_status, already inflated into the host: the loading
 * view (progress_layout) or the status view (failed_layout: icon, text, and a "tap to refresh"
 * line while a retry listener is set). A tap on the status view calls the retry listener.
 */
public class StatusLayout {

    public interface RetryListener {
        void onRetry();
    }

    private final View loadingView;
    private final View statusView;
    private final ImageView statusIcon;
    private final TextView statusText;
    private final TextView retryText;
    /** The icon the layout gives the status view, shown again by showEmpty and showErrorWithRetry. */
    private final Drawable defaultIcon;
    /**
     * Read on every tap, so a later setRetryListener takes effect without re-registering the click
     * listener.
     */
    private RetryListener retryListener;

    public StatusLayout(ViewGroup host) {
        loadingView = host.findViewById(R.id.progress_layout);
        statusView = host.findViewById(R.id.failed_layout);
        statusIcon = host.findViewById(R.id.iv_failed);
        statusText = host.findViewById(R.id.tv_failed_first_text);
        retryText = host.findViewById(R.id.tv_failed_second_text);
        // Captured once at construction, before any showStatus call can replace the icon, so it
        // always holds the layout's own icon.
        defaultIcon = statusIcon.getDrawable();
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the status view does nothing.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        // The retry text is fixed here and only its visibility changes afterwards.
        retryText.setText(R.string.click_to_refresh);
        retryText.setVisibility(View.GONE);
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        // Passing null both removes the listener and hides the retry line.
        retryText.setVisibility(retryListener != null ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * An empty text shows the default "no data" text.
     */
    public void showEmpty(String text) {
        showStatusView(TextUtils.isEmpty(text) ? statusText.getContext().getString(R.string.no_data) : text);
        // Resets the icon, because an earlier showStatus may have replaced it.
        statusIcon.setImageDrawable(defaultIcon);
    }

    public void showStatus(String text, int iconSrcId) {
        showStatusView(text);
        // Leaves the retry listener and the retry line as they were.
        statusIcon.setImageResource(iconSrcId);
    }

    /**
     * A non-null retryData is shown as the text; null shows the network error text.
     */
    public void showErrorWithRetry(Object retryData, RetryListener retryListener) {
        showStatusView(retryData != null ? retryData.toString() : statusText.getContext().getString(R.string.network_error));
        statusIcon.setImageDrawable(defaultIcon);
        // A null retryListener here removes any earlier listener and hides the retry line.
        setRetryListener(retryListener);
    }

    private void showStatusView(String text) {
        statusText.setText(text);
        loadingView.setVisibility(View.GONE);
        // Loading and status are never shown together; every status call hides the loading view.
        statusView.setVisibility(View.VISIBLE);
    }
}
