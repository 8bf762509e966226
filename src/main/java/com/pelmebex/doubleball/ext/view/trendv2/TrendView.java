/*
 * Shows a TrendColumn as a pannable, pinch-zoomable view: touches, flings and rocker input all
 * change offsetX/offsetY through setOffset, which clamps them so the graph can't move past its
 * edges. onDraw hands the current offsets to the graph as its origin on each frame. A pinch
 * changes the shared TrendConfig scale, saves it in Prefs, and re-measures the graph with the new
 * text size. A fling runs on a Scroller, and computeScroll applies its positions one frame at a
 * time.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.pelmebex.doubleball.ext.util.DisplayUtils;
import com.pelmebex.doubleball.ext.util.Prefs;
import com.pelmebex.doubleball.ext.view.trendv2.extra.TrendRockerView;

public class TrendView extends View implements TrendRockerView.OnRockerMoveListener {

  /**
   * Drives fling animation after a touch is released; computeScroll reads its positions.
   */
  private Scroller scroller;
  private VelocityTracker velocityTracker;
  /**
   * Previous position of the first pointer; -1 after a release means no previous position, which
   * handleZoom checks before zooming.
   */
  private float lastX = 0f;
  private float lastY = 0f;
  /**
   * Previous position of the second pointer, with the same -1 meaning as lastX/lastY.
   */
  private float secondX = 0f;
  private float secondY = 0f;

  private int viewWidth;
  private int viewHeight;
  /**
   * Current pan, written only by setOffset, so each stays between its clamp minimum and 0.
   */
  private float offsetX;
  private float offsetY;
  private TrendColumn graph;
  private Paint textPaint;
  private Paint linePaint;

  public TrendView(Context context) {
    super(context);
    init();
  }

  public TrendView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TrendView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    scroller = new Scroller(getContext());
    velocityTracker = VelocityTracker.obtain();
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The saved zoom is restored before the text size is read, so the first layout already uses
    // the stored scale.
    TrendConfig.getInstance().setScale(
      Prefs.getInstance().getFloat(TrendConfig.SCALE_RATIO_KEY, TrendConfig.getInstance().getScale()));
    textPaint.setTextSize(TrendConfig.getInstance().getTextSize());
    linePaint = new Paint();
    linePaint.setColor(Color.RED);
    linePaint.setAntiAlias(true);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 30.0F));
  }

  private void logTouch(MotionEvent event) {
    event.getX();
    event.getY();
    event.getAction();
  }

  @Override
  public void computeScroll() {
    // setOffset posts an invalidate, which brings another computeScroll on the next frame until
    // the scroller finishes.
    if (scroller.computeScrollOffset()) {
      int currentX = scroller.getCurrX();
      int currentY = scroller.getCurrY();
      setOffset(currentX, currentY);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Paired with onAttachedToWindow, which obtains a new tracker when the view is attached again.
    velocityTracker.recycle();
    velocityTracker = null;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (graph != null) {
      graph.setOrigin(offsetX, offsetY);
      graph.draw(canvas, viewWidth, viewHeight, textPaint);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.viewWidth = w;
    this.viewHeight = h;
    if (graph != null) {
      // Bottom-aligns the graph: with a height of 800 and a max height of 1200, the offset is
      // -400, showing the lowest part.
      this.setOffset(0, this.getHeight() - graph.getMaxHeight());
    }
  }

  @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouchEvent(MotionEvent event) {
    // Single-finger moves are consumed and do nothing unless the rocker allows pass-through.
    // Only multi-finger gestures, or pass-through touches, pan and zoom; down and up still start
    // and end each gesture.
    if (!TrendRockerView.passThroughTouch && event.getPointerCount() == 1
      && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
      logTouch(event);
      return true;
    } else {
      if (graph == null) {
        return false;
      }
      // Only touches past the single-finger filter feed the tracker, so fling velocity ignores
      // filtered moves.
      velocityTracker.addMovement(event);
      int action = event.getAction() & MotionEvent.ACTION_MASK;
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          // A new touch stops any running fling, so the graph stays where the finger lands.
          if (!scroller.isFinished()) {
            scroller.abortAnimation();
          }
          lastY = event.getY();
          lastX = event.getX();
          // Clearing the second pointer makes the first two-finger move only record positions
          // instead of zooming.
          secondX = -1;
          secondY = -1;
          break;

        case MotionEvent.ACTION_MOVE:
          if (TrendConfig.getInstance().isShowDivider()) {
            handleZoom(event);
          }

          // When handleZoom has just run with two pointers, it has already stored pointer 0's
          // position, cast to int, so dx and dy here are only the sub-pixel remainder.
          float y = event.getY();
          float x = event.getX();

          float dy = y - lastY;
          float dx = x - lastX;
          moveOffset(dx, dy);
          lastX = x;
          lastY = y;
          break;

        case MotionEvent.ACTION_UP:
          //在这里把所有相关数据设为-1
          lastX = -1;
          // With -1 stored, the next pinch must first record fresh positions before any zoom step.
          lastY = -1;
          secondX = lastX;
          secondY = lastY;

          velocityTracker.computeCurrentVelocity(1000);
          int velocityX = (int) velocityTracker.getXVelocity();
          int velocityY = (int) velocityTracker.getYVelocity();

          // The fling limits are wider than the real pan range; setOffset, called from
          // computeScroll, clamps each position.
          scroller.fling((int)offsetX, (int) offsetY, velocityX, velocityY, -(int)graph.getTotalWidth(), (int)graph.getTotalWidth() - viewWidth,
            -(int)graph.getMaxHeight(), (int)graph.getMaxHeight() - viewHeight);
          velocityTracker.clear();
          postInvalidate();
          break;
        case MotionEvent.ACTION_CANCEL:
          break;
        default:
          break;
      }
      return true;
    }
  }

  public void setTrendGraph(TrendColumn graph) {
    showGraph(graph, 0);
  }

  public final void setOffset(float ox, float oy) {
    if (graph == null) {
      return;
    }
    float targetOffsetX = ox;
    float targetOffsetY = oy;
    // Clamp range: with viewWidth 1080 and totalWidth 3000, offsetX stays within -1920..0; a graph
    // narrower than the view gives a positive minimum, and the later check pins it to 0.
    float minOffsetX = viewWidth - graph.getTotalWidth();
    if (targetOffsetX <= minOffsetX) {
      targetOffsetX = minOffsetX;
    }
    float minOffsetY = viewHeight - graph.getMaxHeight();
    if (targetOffsetY <= minOffsetY) {
      targetOffsetY = minOffsetY;
    }
    if (targetOffsetY >= 0) {
      targetOffsetY = 0;
    }
    if (targetOffsetX >= 0) {
      targetOffsetX = 0;
    }
    this.offsetX = targetOffsetX;
    this.offsetY = targetOffsetY;
    this.postInvalidate();
  }

  /**
   * The origin is reset and the graph measured with the current text paint before clamping, since
   * the clamp limits depend on the measured size.
   */
  public void showGraph(TrendColumn column, float targetOffsetX) {
    this.graph = column;
    if (this.graph != null) {
      this.graph.setOrigin(0, 0);
      graph.updateSize(textPaint);
      setOffset(targetOffsetX, this.getHeight() - this.graph.getMaxHeight());
    }
  }

  public void moveOffset(float deltaX, float deltaY) {
    setOffset(this.offsetX + deltaX, this.offsetY + deltaY);
  }

  /**
   * 处理双指开合缩放
   */
  private void handleZoom(MotionEvent event) {
    // Compares the squared distance between the two fingers on the previous and current move
    // events.
    if (event.getPointerCount() == 2) {
      if (lastX >= 0 && lastY >= 0 && secondX >= 0 && secondY >= 0) {
        float firstX = event.getX(0);
        float firstY = event.getY(0);
        float secondX = event.getX(1);
        float secondY = event.getY(1);
        float currentScaleRatio = TrendConfig.getInstance().getScale();
        // Positive when the fingers move closer together, which lowers the scale; negative when
        // they spread apart, which raises it.
        float distanceDifference =
          squaredDistance(lastX, lastY, this.secondX, this.secondY) - squaredDistance(firstX, firstY, secondX, secondY);

        float diff = Math.abs(distanceDifference);
        // Changes under 1200 in squared pixels are ignored; a difference of 2400 gives a step of
        // 2400 × 0.01 / 12000 = 0.002.
        if (diff > 1200) {//限制精度
          float scaleStep = diff * 0.01f / 12000.0f;
          float targetZoomRatio = currentScaleRatio - scaleStep;
          if (distanceDifference < 0) {
            targetZoomRatio = currentScaleRatio + scaleStep;
          }
          TrendConfig.getInstance().setScale(targetZoomRatio);
          Prefs.getInstance().putFloat(TrendConfig.SCALE_RATIO_KEY, targetZoomRatio);
          textPaint.setTextSize(TrendConfig.getInstance().getTextSize());
          //测量布局
          graph.updateSize(textPaint);
        }
      }

      // Stored on every two-pointer move, so the next comparison uses this event's positions.
      this.lastX = (int) event.getX(0);
      this.lastY = (int) event.getY(0);
      this.secondX = (int) event.getX(1);
      this.secondY = (int) event.getY(1);
    }
  }

  @Override
  public void onRockerMove(int xParameter, int yParameter) {
    float y = yParameter;
    float x = xParameter;
    float step = 15;//速度因子
    // Scales the rocker vector to a length of 15 px: an input of (3, 4) moves by (9, 12) whatever
    // the rocker's deflection.
    float dy = step * y / (float) Math.sqrt(xParameter * xParameter + yParameter * yParameter);
    float dx = step * x / (float) Math.sqrt(xParameter * xParameter + yParameter * yParameter);
    moveOffset(dx, dy);
    lastX += x;
    lastY += y;
  }

  /**
   * Squared distance avoids a square root; the 1200 threshold in handleZoom is in these squared
   * units.
   */
  private float squaredDistance(float x1, float y1, float x2, float y2) {
    return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
  }
}
