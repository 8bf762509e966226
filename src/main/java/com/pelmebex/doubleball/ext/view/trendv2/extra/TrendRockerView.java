/*
 * Image view that acts as a joystick: a Timer fires every 10 ms and, once a press has lasted at
 * least 20 ticks (about 200 ms), reports the touch offset from the view centre, negated, to the
 * listener. Touch fields are volatile because the UI thread writes them and the timer thread reads
 * them. The static passThroughTouch flag switches the whole feature off and lets touches through.
 */
package com.pelmebex.doubleball.ext.view.trendv2.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class TrendRockerView extends ImageView implements View.OnTouchListener {


    /**
     * Static, so it applies to every instance at once.
     */
    public static boolean passThroughTouch = true;

    // Written on the UI thread and read by the Timer thread.
    private volatile float touchX = 0;
    private volatile float touchY = 0;
    private Timer timer;
    private volatile boolean touching = false;

    /**
     * Counts timer ticks since the last ACTION_DOWN; it only grows while touching is true.
     */
    private volatile long holdTicks = 0;

    public interface OnRockerMoveListener<T> {
        void onRockerMove(int x, int y);
    }

    private OnRockerMoveListener listener;

    public void setOnRockerMoveListener(OnRockerMoveListener listener) {
        this.listener = listener;
    }

    public TrendRockerView(Context context) {
        super(context);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == this && getWidth() > 0 && getHeight() > 0) {
            updateTouchPosition(event);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                touching = true;
                holdTicks = 0;
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touching = false;
            }
        }
        if (passThroughTouch){
            return false;
        }
        // Touches are consumed only after the hold threshold, so short taps still reach other
        // handlers.
        return holdTicks>=20;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer stops with the view; onAttachedToWindow starts a new one.
        timer.cancel();
        timer = null;
        super.onDetachedFromWindow();
    }

    private void init() {
        setOnTouchListener(this);
        timer = new Timer();
        // Period of 10 ms; each tick runs on the Timer's background thread, so the listener is
        // called off the UI thread.
        timer.scheduleAtFixedRate(new RockerTask(), 0, 10);
    }

    class RockerTask extends TimerTask {

        @Override
        public void run() {
            if (passThroughTouch) {
                return;
            }
            if (!touching) {
                return;
            }
            holdTicks++;
            if (holdTicks < 20) {
                return;
            }
            int x = (int) touchX - getWidth() / 2;
            int y = (int) touchY - getHeight() / 2;
            // Dead zone around the centre: in a 200x200 view the limit is 50*50 = 2500, so a touch
            // at (120,100) gives 400 and is ignored, while (10,100) gives 8100 and reports (90,
            // 0).
            if ((x * x + y * y) <= (getWidth() / 4 * (getHeight() / 4))) {
                return;
            }

            if (listener != null) {
                // Offsets are negated before reporting, so the reported direction points from the
                // touch back toward the centre.
                listener.onRockerMove(-x, -y);
            }
        }
    }

    private void updateTouchPosition(MotionEvent event) {
        if (event == null) {
            return;
        }
        touchX = event.getX();
        touchY = event.getY();
    }

    public TrendRockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrendRockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
