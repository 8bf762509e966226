/*
 * Plays a three-stage splash animation drawn directly on the canvas. Six coloured dots circle the
 * centre, then collapse into it, then a growing hole opens in a solid colour layer to reveal the
 * background drawable. Each DrawState's constructor starts its own ValueAnimator, stored in the
 * shared animator field; each animator writes rotation, orbitRadius or ringRadius and calls
 * invalidate, and onDraw hands the frame to the current state. The end listeners of the first two
 * animators replace state with the next stage.
 */
package com.pelmebex.doubleball.ext.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.ResourceUtil;

public class SplashView extends View {

    private Paint dotPaint;// 画圆点的画笔
    private Paint ringPaint;// 画圆环的画笔
    /**
     * The number of colours sets the number of dots; they are spaced evenly around the orbit.
     */
    private int[] dotColors = {0xFFFF9600, 0xFF02D1AC, 0xFFFFD200, 0xFF00C6FF, 0xFF00E099, 0xFFFF3892};// 圆点颜色

    /**
     * Radius and orbit are raw pixels, not dp.
     */
    private float dotRadius = 18;// 小圆点半径
    private float maxOrbit = 90;// 小圆所在轨道半径
    /**
     * Starts at the full orbit, so the dots circle at maxOrbit until the collapse stage.
     */
    private float orbitRadius = maxOrbit;
    private float rotation = 0;// 旋转弧度
    private float ringRadius = 0;// 空心圆环半径
    private ValueAnimator animator;
    /**
     * Length in milliseconds of one animator run; the rotation plays twice.
     */
    private int animDuration = 700;

    private float centerX, centerY;// 圆心坐标
    /**
     * Set in onMeasure, e.g. a 1080x1920 view gives a centre of (540, 960) and maxRadius of about
     * 1101.
     */
    private float maxRadius;// View对角线的一半
    /**
     * Current stage; the constructors and animator end listeners replace it, and onDraw draws
     * through it.
     */
    private DrawState state;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        state.drawFrame(canvas);// 绘制不同状态的每一帧
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division happens before the float conversion, so odd sizes round down.
        centerX = MeasureSpec.getSize(widthMeasureSpec) / 2;
        centerY = MeasureSpec.getSize(heightMeasureSpec) / 2;
        // 勾股定理
        maxRadius = (float) Math.hypot(centerX, centerY);
    }

    // 初始化画笔样式
    private void initState() {
        setBackgroundResource(R.drawable.splash);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 设置抗锯齿
        ringPaint.setStyle(Paint.Style.STROKE);// 绘制空心圆
        ringPaint.setColor(ResourceUtil.getColor(R.color.splash));
        // Created last because its constructor starts the animation, whose updates call invalidate
        // and then draw with the paints set above.
        state = new RotateDotsState();
    }

    private void drawRing(Canvas canvas) {
        if (ringRadius > 0) {
            // A stroke centred on maxRadius reaches inward by half its width, leaving a hole of
            // radius ringRadius, e.g. maxRadius 500 and ringRadius 100 give an 800 stroke covering
            // radius 100 to 900.
            ringPaint.setStrokeWidth((maxRadius - ringRadius) * 2);// 用随半径变化的线宽，实现从中心扩散的空心圆效果
            canvas.drawCircle(centerX, centerY, maxRadius, ringPaint);
        } else {
            canvas.drawColor(ResourceUtil.getColor(R.color.splash)); // 圆半径>0的时候使用画圆画点的方式实现，=0的时候使用填充实现
        }
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < dotColors.length; i++) {
            // Dots are 2π/6 (60 degrees) apart plus the shared rotation, e.g. dot 0 at rotation 0
            // sits at (centerX + orbitRadius, centerY).
            float angle = (float) (i * Math.PI * 2 / dotColors.length) + rotation;// 每个小圆点需要旋转的角度
            dotPaint.setColor(dotColors[i]);// 设置小圆点颜色
            canvas.drawCircle((float) (centerX + orbitRadius * Math.cos(angle)),
                    (float) (centerY + orbitRadius * Math.sin(angle)), dotRadius, dotPaint);
        }
    }

    private abstract class DrawState {
        abstract void drawFrame(Canvas canvas);
    }

    /**
     * 动画1: 旋转
     */
    private class RotateDotsState extends DrawState {
        private RotateDotsState() {
            // Runs from 0 to 2π; repeatCount 1 makes it play twice, so this stage lasts two
            // durations.
            animator = ValueAnimator.ofFloat(0, 6.2831855F);// 旋转360度，2Π
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(animDuration);
            animator.setRepeatCount(1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotation = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    state = new ShrinkDotsState();
                }
            });
            animator.start();
        }

        @Override
        void drawFrame(Canvas canvas) {
            drawRing(canvas);// 画圆环
            drawDots(canvas);// 画小圆点
        }
    }

    /**
     * 动画2: 合起来
     */
    private class ShrinkDotsState extends DrawState {
        private ShrinkDotsState() {
            // reverse below plays this range backwards, so orbitRadius goes from maxOrbit down to
            // 0 and the dots collapse into the centre.
            animator = ValueAnimator.ofFloat(0, maxOrbit);
            animator.setDuration(animDuration);
            animator.setRepeatCount(0);
            animator.setInterpolator(new OvershootInterpolator());// 向前甩一定值再到终点,弹簧
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    orbitRadius = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    state = new ExpandRingState();
                }
            });
            animator.reverse();

        }

        @Override
        void drawFrame(Canvas canvas) {
            drawRing(canvas);
            drawDots(canvas);
        }
    }

    /**
     * 动画3: 扩散
     */
    private class ExpandRingState extends DrawState {
        private ExpandRingState() {
            // maxRadius is read here, when the collapse ends, so the view must have been measured
            // by then for the hole to reach the corners.
            animator = ValueAnimator.ofFloat(0, maxRadius);
            animator.setDuration(animDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ringRadius = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }

        @Override
        void drawFrame(Canvas canvas) {
            // Dots are no longer drawn; only the widening hole is shown.
            drawRing(canvas);
        }
    }

}
