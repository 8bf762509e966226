/*
 * Wraps an activity's content so that an edge swipe can drag it to the right and close the
 * activity. attachToActivity must run first; until then contentView is null and touch handling
 * falls through. onInterceptTouchEvent watches events headed for children and takes the gesture
 * over only once trackMove marks a drag. After that, onTouchEvent moves the content by the
 * finger's offset, and on lift either slides it out and finishes the activity or slides it back.
 * downX, edgeTouched and dragging carry the gesture's state between these calls.
 */
package com.pelmebex.doubleball.ext.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's whole content. A drag to the right that starts at the left edge moves the
 * content with the finger; released past a third of the width, the content slides out and the
 * activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final int EDGE_SIZE_DP = 20;

    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;

    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean edgeTouched;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 20 dp in pixels, rounded; a down event at an x at or below this counts as an edge touch.
        edgeSize = (int) (EDGE_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child must leave the decor before addView, since a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // This layout now sits where the content was, with the content as its child, so
        // translating contentView moves the whole screen.
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                trackDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackMove(ev);
                break;
            default:
                // Up, cancel and any other action end the edge touch, so later moves in the same
                // stream can't start a drag.
                edgeTouched = false;
                break;
        }
        // Children keep receiving events until a drag starts; returning true then routes the rest
        // of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down event; an edge touch is kept so the
                // drag can follow.
                trackDown(ev);
                return edgeTouched;
            case MotionEvent.ACTION_MOVE:
                trackMove(ev);
                if (dragging) {
                    // The offset is measured from the down point and clamped so the content never
                    // moves left of its place: a down at 10 with the finger at 150 gives 140 px.
                    contentView.setTranslationX(Math.max(0, ev.getX() - downX));
                }
                return edgeTouched;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Past a third of the width the activity closes, so on a 1080 px wide layout
                    // anything over 360 px finishes it.
                    release(contentView.getTranslationX() > getWidth() / 3f);
                }
                edgeTouched = false;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag always slides back, whatever its offset.
                    release(false);
                }
                edgeTouched = false;
                dragging = false;
                return true;
            default:
                return edgeTouched;
        }
    }

    private void trackDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        edgeTouched = downX <= edgeSize;
        dragging = false;
    }

    /**
     * A drag starts once an edge touch moves right past the touch slop, more right than up or down.
     */
    private void trackMove(MotionEvent ev) {
        if (edgeTouched && !dragging) {
            float dx = ev.getX() - downX;
            // Re-checked on every move until it holds. With a slop of 24, a move of dx 30, dy 10
            // starts the drag, while dx 30, dy 40 doesn't yet.
            dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }
    }

    private void release(boolean finish) {
        if (finish) {
            // Slides the content fully off to the right in 200 ms and only then finishes, with the
            // exit transition turned off because the content is already off screen.
            contentView.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }).start();
        } else {
            contentView.animate().translationX(0).setDuration(200).start();
        }
    }
}
