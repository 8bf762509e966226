/*
 * Gives every subclass a common screen: a navigation bar with left and right tap areas and a
 * title, a swipe-back layout, and a content area. onCreate installs the base layout and looks up
 * its views. After that, both setContentView overloads put the subclass's view inside the content
 * container instead of replacing the window content. The left area finishes the activity unless a
 * BackInterceptor claims the tap. The right area forwards to an optional listener. A loading
 * controller is created on first use and reused after that.
 */
package com.pelmebex.doubleball.ext.base.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.view.CommonLoadingDialog;
import com.pelmebex.doubleball.ext.widget.OnSingleClickListener;
import com.pelmebex.doubleball.ext.widget.SwipeBackLayout;

import java.lang.ref.WeakReference;

/**
 * Subclasses must call super.onCreate before any setContentView call, because the overrides add to
 * contentContainer, which stays null until initNavigation runs.
 */
public abstract class BaseActivity extends AppCompatActivity implements CommonLoadingDialog.BackPressedListener {
    /**
     * Optional; while it is null, a left navigation tap always finishes the activity.
     */
    private BackInterceptor backInterceptor;

    /**
     * Created lazily by getLoadingDialog, so it stays null until the first showLoading or
     * dismissLoading call and is then reused.
     */
    private LoadingController loadingDialog;

    private SwipeBackLayout swipeBackLayout = null;

    protected RelativeLayout navigationContainer;
    protected LinearLayout navigationLeftContainer;
    protected LinearLayout navigationRightContainer;
    protected TextView centerTitleView;
    protected ImageView leftIcon;
    protected ImageView rightIcon;

    protected FrameLayout contentContainer;

    private OnRightClickListener rightClickListener;

    @SuppressLint("InflateParams")
    private void initSwipeBack() {
        // Inflated with no parent, which is why the InflateParams lint warning is suppressed;
        // attachToActivity then hooks the layout to this activity.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.layout_swipe_back, null);
        swipeBackLayout.attachToActivity(this);
    }

    /**
     * Caches the navigation and content views from activity_base, so it must run after that layout
     * is set, and wires the two navigation tap areas; views held only in locals here are not kept.
     */
    private void initNavigation() {
        navigationContainer = this.findViewById(R.id.navigation_container);
        navigationLeftContainer = this.findViewById(R.id.navigation_left_container);
        LinearLayout centerContainer = this.findViewById(R.id.navigation_center_container);
        navigationRightContainer = this.findViewById(R.id.navigation_right_container);


        TextView leftTitleView = this.findViewById(R.id.navigation_left_tv);
        centerTitleView = this.findViewById(R.id.navigation_center_tv);
        TextView rightTitleView = this.findViewById(R.id.navigation_right_tv);

        leftIcon = this.findViewById(R.id.navigation_left_iv);
        ImageView centerLeftIcon = this.findViewById(R.id.navigation_center_left_iv);
        ImageView centerRightIcon = this.findViewById(R.id.navigation_center_right_iv);
        rightIcon = this.findViewById(R.id.navigation_right_iv);

        contentContainer = this.findViewById(R.id.content_container);

        navigationLeftContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Example: with no interceptor the tap finishes the activity; with one whose
                // intercept returns true the activity stays open, and if it returns false the
                // activity finishes as usual.
                if (BaseActivity.this.backInterceptor == null) {
                    BaseActivity.this.finish();
                } else {
                    if (!BaseActivity.this.backInterceptor.intercept()) {
                        BaseActivity.this.finish();
                    }
                }
            }
        });

        navigationRightContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Taps on the right area do nothing until setRightClickListener has supplied a
                // listener.
                if (BaseActivity.this.rightClickListener != null) {
                    BaseActivity.this.rightClickListener.onClick();
                }
            }
        });
    }

    private LoadingController getLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingController();
        }
        return this.loadingDialog;
    }

    /**
     * GONE rather than INVISIBLE, so the bar stops taking layout space.
     */
    public void hideNavigation() {
        navigationContainer.setVisibility(View.GONE);
    }

    public void showNavigation() {
        navigationContainer.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        getLoadingDialog().showLoading(this);
    }

    public void dismissLoading() {
        getLoadingDialog().hideLoading();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.clearColor);
        super.onCreate(savedInstanceState);
        // Calls the superclass version on purpose: this class's own overrides add into
        // contentContainer, which is not looked up yet at this point.
        super.setContentView(R.layout.activity_base);
        // Both steps need the base layout already in place, which is why they follow the
        // setContentView call above.
        initSwipeBack();
        initNavigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeakReference<BaseActivity> weakReference = new WeakReference<>(this);
    }

    @Override
    public void setContentView(View view) {
        // Adds rather than replaces, so each call stacks another full-size child in the content
        // container.
        this.contentContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the root's own layout params are not applied; addView then
        // gives it MATCH_PARENT in both directions.
        View view = this.getLayoutInflater().inflate(layoutResID, null);
        this.contentContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setSwipeEnabled(boolean swipeEnable) {
        // Valid only after onCreate, since swipeBackLayout is null until initSwipeBack runs.
        swipeBackLayout.setEnableGesture(swipeEnable);
    }

    protected void setLeftIconHidden(boolean hide) {
        if (hide) {
            this.leftIcon.setVisibility(View.GONE);
        } else {
            this.leftIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void setNavTitle(String title) {
        this.centerTitleView.setText(title);
    }

    protected void setLeftIcon(Drawable leftIcon) {
        this.leftIcon.setImageDrawable(leftIcon);
    }

    protected void setRightIconHidden(boolean hide) {
        if (hide) {
            this.rightIcon.setVisibility(View.GONE);
        } else {
            this.rightIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void setRightContainerHidden(boolean hide) {
        if (hide) {
            this.navigationRightContainer.setVisibility(View.GONE);
        } else {
            this.navigationRightContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void setRightIconResource(int resId) {
        this.rightIcon.setImageResource(resId);
    }

    public void setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setBackInterceptor(BackInterceptor backInterceptor) {
        this.backInterceptor = backInterceptor;
    }

    /**
     * Returns null both when no view has the id and when the view found is not a TextView, so
     * callers must check the result before use.
     */
    protected TextView findTextViewById(int id) {
        View view = this.findViewById(id);
        if (view != null && view instanceof TextView) {
            return (TextView) view;
        } else {
            return null;
        }
    }

    // Intentionally does nothing by default.
    @Override
    public void onLoadingBackPressed() {}

    public interface OnRightClickListener {
        void onClick();
    }

    /**
     * Return true from intercept to keep the activity open on a left navigation tap; return false
     * to let it finish.
     */
    public interface BackInterceptor {
        boolean intercept();
    }

}
