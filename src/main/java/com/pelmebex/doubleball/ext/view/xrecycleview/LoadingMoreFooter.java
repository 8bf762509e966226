/*
 * Footer row for loading more items: a progress indicator beside a small text, both created in
 * code in init. setState maps four state codes to which parts are visible and which text is shown;
 * text colour and custom texts are stored in fields so each state change reapplies them.
 * setProgressStyle and setRefreshOptions swap the indicator inside the switcher.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.ResourceUtil;
import com.pelmebex.doubleball.ext.view.xrecycleview.progressindicator.AVLoadingIndicatorView;

public class LoadingMoreFooter extends LinearLayout{

        /**
         * State codes accepted by setState; any other value leaves the footer unchanged.
         */
        private static final int STATE_LOADING = 0;
        private static final int STATE_COMPLETE = 1;
        private static final int STATE_NOMORE = 2;
        private static final int STATE_BLANK = 3;

        private SimpleViewSwitcher progressSwitcher;
        private TextView footerText;
        /**
         * Text shown in the blank state, used only when clickToRefresh is true.
         */
        private String refreshText;
        /**
         * Custom text for the complete and no-more states; null or empty falls back to string
         * resources.
         */
        private String noMoreText;
        private int textColor = 0xffa0a0a0;
        private boolean clickToRefresh;

        public LoadingMoreFooter(Context context) {
            super(context);
            init();
        }

        public void init(){
            setGravity(Gravity.CENTER);
            setBackgroundColor(0xfff5f5f5);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            // Padding is given in raw pixels, not dp.
            setPadding(0,40,0,40);
            setLayoutParams(params);

            progressSwitcher = new SimpleViewSwitcher(getContext());
            progressSwitcher.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
            progressView.setIndicatorColor(0xffB5B5B5);
            progressView.setIndicatorId(22);
            progressSwitcher.setView(progressView);
            addView(progressSwitcher);

            footerText = new TextView(getContext());
            footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            footerText.setText(ResourceUtil.getString(R.string.loading));
            footerText.setTextColor(textColor);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int)getResources().getDimension(R.dimen.dimens_10_dp),0,0,0);
            footerText.setLayoutParams(layoutParams);
            addView(footerText);
        }

        public void setNoMoreText(String noMoreText) {
            this.noMoreText = noMoreText;
        }

        public void setProgressStyle(int style) {
            // Style -1 selects a small platform ProgressBar with a custom drawable; any other
            // value is used as the indicator id.
            if (style == -1) {
                ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
                Drawable drawable = getResources().getDrawable(R.drawable.round_progress_bar);
                progressBar.setIndeterminateDrawable(drawable);
                progressSwitcher.setView(progressBar);
            } else {
                AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
                progressView.setIndicatorColor(0xffB5B5B5);
                progressView.setIndicatorId(style);
                progressSwitcher.setView(progressView);
            }
        }

        public void setState(int state) {
            switch(state) {
                case STATE_LOADING:
                    // Loading is the only state that makes the progress indicator visible again
                    // after no-more or blank hid it.
                    progressSwitcher.setVisibility(View.VISIBLE);
                    footerText.setTextColor(textColor);
                    footerText.setText(ResourceUtil.getString(R.string.loading));
                    this.setVisibility(View.VISIBLE);
                    break;
                case STATE_COMPLETE:
                    if(!TextUtils.isEmpty(noMoreText))  {
                        footerText.setText(noMoreText);
                    } else {
                        footerText.setText(ResourceUtil.getString(R.string.load_more_finish));
                    }
                    footerText.setTextColor(textColor);
                    // The text is updated but the whole footer is hidden, so it shows only if a
                    // later state makes the footer visible.
                    this.setVisibility(View.GONE);
                    break;
                case STATE_NOMORE:
                    if(!TextUtils.isEmpty(noMoreText))  {
                        footerText.setText(noMoreText);
                    } else {
                        footerText.setText(ResourceUtil.getString(R.string.no_more_data));
                    }
                    footerText.setTextColor(textColor);
                    progressSwitcher.setVisibility(View.GONE);
                    this.setVisibility(View.VISIBLE);
                    break;
                case STATE_BLANK:
                    footerText.setTextColor(textColor);
                    // Without clickToRefresh the default click-to-refresh string is shown, even if
                    // refreshText was set.
                    if(clickToRefresh) {
                        footerText.setText(refreshText);
                    } else {
                        footerText.setText(ResourceUtil.getString(R.string.click_to_refresh));
                    }
                    progressSwitcher.setVisibility(View.GONE);
                    this.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public void setTextColor(int textColor) {
            // Stored as well as applied, because every setState call resets the text colour from
            // this field.
            this.textColor = textColor;
            if( footerText != null) {
                footerText.setTextColor(textColor);
            }
        }

        /**
         * Combines the refresh-text options with the same indicator choice as setProgressStyle.
         */
        public void setRefreshOptions(int progressStyle, boolean clickToRefresh, String refreshString) {
            this.refreshText = refreshString;
            this.clickToRefresh = clickToRefresh;
            if (progressStyle == -1) {
                ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
                Drawable drawable = getResources().getDrawable(R.drawable.round_progress_bar);
                progressBar.setIndeterminateDrawable(drawable);
                progressSwitcher.setView(progressBar);
            } else {
                AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
                progressView.setIndicatorColor(0xffB5B5B5);
                progressView.setIndicatorId(progressStyle);
                progressSwitcher.setView(progressView);
            }
        }
    }
