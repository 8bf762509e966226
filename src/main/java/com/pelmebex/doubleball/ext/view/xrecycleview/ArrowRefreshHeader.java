/*
 * Pull-to-refresh header whose visible part is a child container whose layout height starts at 0
 * and follows the drag. moveHeader grows or shrinks that height and flips between the pull and
 * release states around headerHeight; releaseAndLoad either enters refreshing and settles at
 * headerHeight or collapses to 0. onRefreshComplete shows the done state, then resetHeader
 * collapses the header and returns to normal. setState drives the arrow rotation, the status texts
 * and the frame animation, which runs only while refreshing.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.ResourceUtil;
import com.pelmebex.doubleball.ext.view.xrecycleview.progressindicator.AVLoadingIndicatorView;

import java.lang.ref.SoftReference;
import java.util.Date;

public class ArrowRefreshHeader extends LinearLayout implements RefreshHeader {

    private LinearLayout headerContainer;
    private ImageView arrowImage;
    private SimpleViewSwitcher progressSwitcher;
    private TextView statusText;
    private TextView lastRefreshText;
    private TextView descText;
    /**
     * State codes are ordered and compared with < and <=, so their numeric order matters.
     */
    private int state = STATE_NORMAL;

    private Animation rotateUp;
    private Animation rotateDown;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;

    private AnimationDrawable loadingAnimation;

    private ImageView animationImage;

    /**
     * The field above holds a strong reference; this soft reference is only consulted when that
     * field is null.
     */
    private SoftReference<AnimationDrawable> loadingAnimationRef;

    /**
     * Pull threshold and the height held while refreshing; set once from the measure at the end of
     * initViews.
     */
    public int headerHeight;

    public ArrowRefreshHeader(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        // setup header container
        headerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_listview_header, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The container starts with height 0, so the header is hidden until setVisibleHeight grows
        // it.
        addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        // init the progress view
        arrowImage = findViewById(R.id.listview_header_arrow);
        statusText = findViewById(R.id.refresh_status_textview);
        descText = findViewById(R.id.des_text);
        animationImage = findViewById(R.id.animation_image);
        if (loadingAnimation == null) {
            loadingAnimationRef = new SoftReference<AnimationDrawable>( (AnimationDrawable) ResourceUtil.getDrawable(R.drawable.loading_animation));
            loadingAnimation = loadingAnimationRef.get();
        }
        animationImage.setImageDrawable(loadingAnimation);
        //使用自定义的ProgressBar
        progressSwitcher = findViewById(R.id.listview_header_progressbar);
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
        progressView.setIndicatorColor(0xffB5B5B5);
        progressView.setIndicatorId(22);
        progressSwitcher.setView(progressView);

        //初始化箭头的动画
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);
        lastRefreshText = findViewById(R.id.last_refresh_time);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerHeight = getMeasuredHeight();
    }

    /**
     * 加载动画开始
     */
    private void startLoadingAnimation(){
        // Prefers the held drawable, then the soft reference, and reloads from resources only when
        // both are gone.
        if (loadingAnimation != null){
            if (animationImage != null){
                loadingAnimation.start();
            }
        }else{
            loadingAnimation = loadingAnimationRef.get();
            if (loadingAnimation != null){
                animationImage.setImageDrawable(loadingAnimation);
                loadingAnimation.start();
            }else{
                loadingAnimation = (AnimationDrawable) ResourceUtil.getDrawable(R.drawable.loading_animation);
                animationImage.setImageDrawable(loadingAnimation);
                loadingAnimation.start();
            }

        }

    }

    /**
     * 停止加载动画
     */
    private void stopLoadingAnimation(){
        if (loadingAnimation != null){
            if(loadingAnimation.isRunning()){
                loadingAnimation.stop();
            }
        }
    }

    /**
     * 获取状态
     */
    public int getState() {
        return state;
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        String text = formatTime(new Date());
        lastRefreshText.setText(text);
        setState(STATE_DONE);
        // The Handler is tied to the calling thread's looper, so this needs to run on a looper
        // thread such as the UI thread; after 200 ms the done text gives way to the collapse.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                resetHeader();
            }
        }, 200);
    }

    /**
     * 释放手指，开始加载
     * @return hasReleaseAction
     */
    public boolean releaseAndLoad() {
        boolean hasReleaseAction = false;
        // Refresh starts only if the pull passed headerHeight and the header is still normal or
        // release-to-refresh, so a second release during a refresh returns false.
        if (getVisibleHeight() > headerHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            hasReleaseAction = true;
        }
        // While refreshing the header settles at headerHeight; in any other state it collapses
        // fully.
        int destHeight = state == STATE_REFRESHING ? headerHeight : 0;
        animateVisibleHeight(destHeight);
        return hasReleaseAction;
    }

    /**
     * 重置HEADER
     */
    public void resetHeader() {
        animateVisibleHeight(0);
        // The state returns to normal after 500 ms, once the 300 ms collapse animation has had
        // time to finish.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setState(STATE_NORMAL);
            }
        }, 500);
    }

    /**
     * 返回可见高度
     */
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
        return lp.height;
    }

    /**
     * 修改箭头图片
     */
    public void setArrowImageView(int resId) {
        arrowImage.setImageResource(resId);
    }


    public void setProgressStyle(int style) {
        if (style == -1) {

            ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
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

    /**
     * 设置刷新状态
     */
    public void setState(int state) {
            // Repeating the current state does nothing, so arrow animations are not restarted on
            // every drag step.
            if (state == this.state) return;
            if (state == STATE_REFRESHING) {
                updateLoadingAnimation(1);
            } else if (state == STATE_DONE) {
                updateLoadingAnimation(0);
            } else {
                updateLoadingAnimation(0);
            }

            switch (state) {
                case STATE_NORMAL:
                    // The arrow rotates back down only when leaving release-to-refresh; coming
                    // from refreshing it is reset instantly.
                    if (this.state == STATE_RELEASE_TO_REFRESH) {
                        arrowImage.startAnimation(rotateDown);
                    }
                    if (this.state == STATE_REFRESHING) {
                        arrowImage.clearAnimation();
                    }
                    statusText.setText(ResourceUtil.getString(R.string.pull_to_refresh));
                    descText.setText(ResourceUtil.getString(R.string.pull_to_refresh));
                    break;
                case STATE_RELEASE_TO_REFRESH:
                    if (this.state != STATE_RELEASE_TO_REFRESH) {
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(rotateUp);
                        statusText.setText(ResourceUtil.getString(R.string.release_to_load));
                        descText.setText(ResourceUtil.getString(R.string.release_to_load));
                    }
                    break;
                case STATE_REFRESHING:
                    statusText.setText(ResourceUtil.getString(R.string.loading));
                    descText.setText(ResourceUtil.getString(R.string.loading));
                    break;
                case STATE_DONE:
                    statusText.setText(ResourceUtil.getString(R.string.refresh_done));
                    descText.setText(ResourceUtil.getString(R.string.refresh_done));
                    break;
                default:
            }

            // Assigned last because the switch above compares the new state with the previous one.
            this.state = state;

    }


    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0, so dragging up past the top just hides the header.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    public void moveHeader(float scrollY) {
        // Acts only while the header is already showing or the drag moves downward, so upward
        // scrolls of the list don't touch it.
        if (getVisibleHeight() > 0 || scrollY > 0) {
            setVisibleHeight((int) scrollY + getVisibleHeight());
            // Refreshing and done states are left alone; only normal and release-to-refresh follow
            // the drag. With headerHeight 100, a height of 110 gives release-to-refresh and 90
            // gives normal.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                if (getVisibleHeight() > headerHeight) {
                    setState(STATE_RELEASE_TO_REFRESH);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateVisibleHeight(int height) {
        // Animates from the current container height to the target over 300 ms, applying each
        // value through setVisibleHeight.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
        valueAnimator.setDuration(300).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();

    }
    /**
     * 加载动画开关
     */
    public void updateLoadingAnimation(int flag) {

        // Only 1 starts the animation; 0 and any other value stop it.
        if(1 == flag){
            startLoadingAnimation();
        }else if( 0 == flag){
            stopLoadingAnimation();
        }else{
            stopLoadingAnimation();
        }

    }
    private String formatTime(Date time){
        return "";
    }
}
