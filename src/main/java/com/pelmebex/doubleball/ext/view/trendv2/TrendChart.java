/*
 * Lays out and paints a vertical stack of TrendBlockRow rows: measure sizes every row from the
 * header and, optionally, the last row, and draw paints alternating row backgrounds, lets each row
 * paint itself, then joins consecutive rows with connector segments. setOrigin, setSize and
 * measure must run before draw, because draw places rows from originX/originY and each row's
 * height. Connector positions come from levels, where levels[i][0] is a column index in row i, and
 * each cell is width / cellCount wide. Any exception during drawing is caught and printed, so the
 * rest of that frame is skipped.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

public class TrendChart {

  private float originX;
  private float originY;
  private float width;
  private float height;
  /**
   * Rows from top to bottom; item 0 is the header that measure sizes the chart from, and the chart
   * height is its height times the row count.
   */
  public ArrayList<TrendBlockRow>  items = new ArrayList<TrendBlockRow> ();
  /**
   * When true, measure also takes the last row's natural size into account, but only if header or
   * row lines are enabled in TrendConfig.
   */
  private boolean extendLast;
  /**
   * Indexed by row; only element [0] of each entry is read, as the column of the cell that
   * connectors start or end at.
   */
  private int[][] levels;
  private int lineColor;
  private boolean drawLines = false;

  public void addItem(TrendBlockRow row) {
    items.add(row);
  }

  /**
   * Rows take the new chart width but keep their own heights, so the chart height here need not
   * equal the sum of row heights.
   */
  public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
    for (TrendBlockRow trendBlockRow : items) {
      trendBlockRow.setSize(this.width, trendBlockRow.getHeight());
    }
  }

  public void setOrigin(float originX, float originY) {
    this.originX = originX;
    this.originY = originY;
  }

  public void setExtendLast(boolean extendLast) {
    this.extendLast = extendLast;
  }

  public float getHeight() {
    return height;
  }

  public float getWidth() {
    return width;
  }

  public void setLineColor(int lineColor) {
    this.lineColor = lineColor;
  }

  public void setDrawLines(boolean drawLines) {
    this.drawLines = drawLines;
  }

  public void setLevels(int[][] levels) {
    this.levels = levels;
  }

  /**
   * The width and height parameters are the viewport, not the chart size; this.width is the
   * chart's own width.
   */
  public void draw(Canvas canvas, int width, int height, Paint textPaint, int itemIndex, int groupCount) {
    try {
      if (!isVisible(width, height)) {
        return;
      }
      // Backgrounds are painted in a separate first pass so that row content from the second pass
      // lands on top of every stripe.
      int size = items.size();
      for (int index = 0; index < size; index++) {
        TrendBlockRow row = items.get(index);
        textPaint.setStyle(Paint.Style.FILL);
        // Rows at index 0, 2, 4 … take the background color and rows at 1, 3, 5 … take the cell
        // text color, which gives the striping.
        if ((index + 1) % 2 == 1) {
          textPaint.setColor(TrendConfig.getInstance().getBackgroundColor());
        } else {
          textPaint.setColor(TrendConfig.getInstance().getCellTextColor());
        }
        // Row i spans originY + i*h to originY + (i+1)*h, which assumes every row has the same
        // height h, as measure sets.
        canvas.drawRect(originX, originY + (row.getHeight() * index), originX + row.getWidth(), originY + (row.getHeight() * (index + 1)), textPaint);
      }
      for (int index = 0; index < size; index++) {
        TrendBlockRow row = items.get(index);
        // The position must be set before row.draw, since the row paints relative to it on each
        // frame.
        row.setPosition(originX, originY + (items.get(index).getHeight() * index));
        row.draw(canvas, width, height, textPaint, itemIndex, groupCount);
      }

      // Connectors need both this chart's flag and the global cell-border setting; without either,
      // only rows are drawn.
      if (!drawLines || !TrendConfig.getInstance().isShowCellBorder()) {
        return;
      }
      //画线
      for (int i = 0; i < size - 1; i++) {
        //循环画线。
        TrendBlockRow row = items.get(i);
        // Pass i joins row i to row i + 1, so levels must have at least as many entries as there
        // are rows; row i's first cell type picks the connector style.
        String type = row.getFirstCellType();
        textPaint.setStrokeWidth(TrendConfig.getInstance().getMarkerSize());
        textPaint.setColor(lineColor);
        if ("ball".equals(type)) {//球形浮标
          try {
            // Centre of the marked cell: with width 300, 10 cells and levels[i][0] = 2, x =
            // originX + 30 * 2.5 = originX + 75; y is the middle of row i.
            PointF startPoint = new PointF(
                    originX + (this.width / row.getCellCount()) * (levels[i][0] + 0.5f), originY + (row.getHeight()) * (i + 0.5f));

            PointF endPoint = new PointF(originX + (this.width / row.getCellCount()) * (levels[i + 1][0] + 0.5f), originY + (row.getHeight()) * (i + 1 + 0.5f));

            // dy is one row height, so the angle lies in (-π/2, π/2). Both ends are pulled inward
            // by ballRadius along the segment so the line starts and ends at the ball edge rather
            // than its center.
            double angle = Math.atan((endPoint.x - startPoint.x) / (endPoint.y - startPoint.y));
            // Radius of the drawn ball: half the special cell width minus the horizontal cell
            // padding.
            double ballRadius = (TrendConfig.getInstance().getSpecialWidth() / 2.0f - TrendConfig.getInstance().getCellPaddingX());
            PointF lineStart = new PointF((float) (startPoint.x + ballRadius * Math.sin(angle)),
                    (float) (startPoint.y + ballRadius * Math.cos(angle)));
            PointF lineEnd = new PointF((float) (endPoint.x - ballRadius * Math.sin(angle)), (float) (endPoint.y - ballRadius * Math.cos(angle)));
            canvas.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, textPaint);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if ("border".equals(type)) {//方形边框
          // Same column in both rows: a short vertical segment crossing the boundary between row i
          // and row i + 1, reaching padding plus stroke width above and below it.
          if (this.levels[i][0] == this.levels[i + 1][0]) {//两端点在一条线上
            PointF startPoint = new PointF((this.width / row.getCellCount()) * (this.levels[i][0] + 0.5f) + originX,
                    originY + (row.getHeight()) * (i + 1) - TrendConfig.getInstance().getCellPaddingY() - TrendConfig.getInstance().getStrokeWidth());

            PointF endPoint = new PointF((this.width / row.getCellCount()) * (this.levels[i][0] + 0.5f) + originX,
                    originY + (row.getHeight()) * (i + 1) + TrendConfig.getInstance().getCellPaddingY() + TrendConfig.getInstance().getStrokeWidth());
            canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, textPaint);
          } else if (this.levels[i][0] < this.levels[i + 1][0]) {//两端点不在一条线上  向右连接
            // Starts just inside the right edge of row i's cell and ends just inside the left edge
            // of row i + 1's cell, both measured from the shared row boundary.
            PointF startPoint = new PointF(
                    ((this.width / row.getCellCount()) * (this.levels[i][0] + 1)) + originX - TrendConfig.getInstance().getCellPaddingX() - TrendConfig.getInstance().getStrokeWidth(),
                    originY + (row.getHeight()) * (i + 1) - TrendConfig.getInstance().getCellPaddingY() - TrendConfig.getInstance().getStrokeWidth());

            PointF endPoint = new PointF(
                    ((this.width / row.getCellCount()) * (this.levels[i + 1][0])) + originX + TrendConfig.getInstance().getCellPaddingX() + TrendConfig.getInstance().getStrokeWidth(),
                    originY + (row.getHeight()) * (i + 1) + TrendConfig.getInstance().getCellPaddingY() + TrendConfig.getInstance().getStrokeWidth());

            // Each end moves outward by space * (1 - sin 45°) on both axes; with a row height of
            // 40, space is 10 and each end moves about 2.93 px.
            float space = row.getHeight() / 4;
            PointF aStartPoint = new PointF((float) (startPoint.x - space + space * Math.sin(Math.PI / 4)),
                    (float) (startPoint.y - space + space * Math.cos(Math.PI / 4)));

            PointF aEndPoint = new PointF((float) (endPoint.x + space - space * Math.sin(Math.PI / 4)), (float) (endPoint.y + space - space * Math.cos(Math.PI / 4)));
            canvas.drawLine(aStartPoint.x, aStartPoint.y, aEndPoint.x, aEndPoint.y, textPaint);
          } else {//两端点不在一条线上  向左连接
            // Mirror of the rightward case: starts inside the left edge of row i's cell and ends
            // inside the right edge of row i + 1's cell.
            PointF startPoint = new PointF(
                    ((this.width / row.getCellCount()) * this.levels[i][0]) + originX + TrendConfig.getInstance().getCellPaddingX() + TrendConfig.getInstance().getStrokeWidth(),
                    originY + (row.getHeight()) * (i + 1) - TrendConfig.getInstance().getCellPaddingY() - TrendConfig.getInstance().getStrokeWidth());

            PointF endPoint = new PointF(
                    ((this.width / row.getCellCount()) * (this.levels[i + 1][0] + 1)) + originX - TrendConfig.getInstance().getCellPaddingX() - TrendConfig.getInstance().getStrokeWidth(),
                    originY + (row.getHeight()) * (i + 1) + TrendConfig.getInstance().getCellPaddingY() + TrendConfig.getInstance().getStrokeWidth());
            // Same extension as the rightward case, with the x shifts reversed because the segment
            // runs to the left.
            float space = row.getHeight() / 4;
            PointF aStartPoint = new PointF((float) (startPoint.x + space - space * Math.sin(Math.PI / 4)),
                    (float) (startPoint.y - space + space * Math.cos(Math.PI / 4)));

            PointF aEndPoint = new PointF((float) (endPoint.x - space + space * Math.sin(Math.PI / 4)), (float) (endPoint.y + space - space * Math.cos(Math.PI / 4)));
            canvas.drawLine(aStartPoint.x, aStartPoint.y, aEndPoint.x, aEndPoint.y, textPaint);
          }
        } else {

          // Plain style: every segment lies on the boundary between row i and row i + 1 at y =
          // originY + (i + 1) * h.
          if (this.levels[i][0] == this.levels[i + 1][0]) {//两端点在一条线上
            PointF startPoint = new PointF((this.width / row.getCellCount()) * (this.levels[i][0] + 0.5f) + originX,
                    originY + (row.getHeight()) * (i + 1));
            PointF endPoint = new PointF((this.width / row.getCellCount()) * (this.levels[i][0] + 0.5f) + originX,
                    originY + (row.getHeight()) * (i + 1));
            // The two endpoints are equal, so the ±1 px in y makes a 2 px vertical tick at the
            // cell centre.
            canvas.drawLine(startPoint.x, startPoint.y - 1, endPoint.x, endPoint.y + 1, textPaint);
          } else if (this.levels[i][0] < this.levels[i + 1][0]) {//两端点不在一条线上  向右连接
            // From the right edge of row i's cell to the left edge of row i + 1's cell along the
            // boundary.
            PointF startPoint = new PointF((this.width / row.getCellCount()) * (this.levels[i][0] + 1) + originX,
                    originY + (row.getHeight()) * (i + 1));
            PointF endPoint = new PointF((this.width / row.getCellCount()) * (this.levels[i + 1][0]) + originX,
                    originY + (row.getHeight()) * (i + 1));
            // Pushed out by 2 px at each end, down and to the right, so the short segment slants
            // slightly.
            canvas.drawLine(startPoint.x - 2, startPoint.y - 2, endPoint.x + 2, endPoint.y + 2, textPaint);
          } else {//两端点不在一条线上  向左连接
            PointF startPoint = new PointF((this.width / row.getCellCount()) * (this.levels[i][0]) + originX,
                    originY + (row.getHeight()) * (i + 1));
            PointF endPoint = new PointF((this.width / row.getCellCount()) * (this.levels[i + 1][0] + 1) + originX,
                    originY + (row.getHeight()) * (i + 1));
            // The left-going version pushes x the other way while y still runs downward.
            canvas.drawLine(startPoint.x + 2, startPoint.y - 2, endPoint.x - 2, endPoint.y + 2, textPaint);
          }
        }
      }
    } catch (Exception e) {
      // Swallows any failure, such as levels being shorter than the row count, so the view keeps
      // running without the rest of this frame.
      e.printStackTrace();
    }
  }

  /**
   * False only when the chart rectangle lies wholly left, right, above or below the viewport from
   * 0,0 to width,height; partial overlap counts as visible.
   */
  private boolean isVisible(int width, int height) {
    if (originX > width || originX + this.width < 0 || originY > height || originY + this.height < 0) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Width and height are zeroed first, so an empty or null list leaves a 0 × 0 chart that
   * isVisible can still accept.
   */
  public void measure(Paint textPaint) {
    width = 0;//测量width，重置
    height = 0;
    if (items == null || items.size() <= 0) {
      return;
    }
    float width = 0;
    float height = 0;
    // The header's measured size is the starting size; the local width and height shadow the
    // fields until the end.
    TrendBlockRow header = items.get(0);
    header.updateSize(textPaint);
    width = Math.max(header.getWidth(), width);
    height = Math.max(header.getHeight(), height);
    //最后一行也参与尺寸计算
    if (extendLast && (TrendConfig.getInstance().isShowHeaderLine() || TrendConfig.getInstance().isShowRowLine())) {
      // For example, a header of 100 × 20 and a last row of 120 × 24 give 120 × 24 to every row.
      TrendBlockRow last = items.get(items.size() - 1);
      last.updateSize(textPaint);
      width = Math.max(last.getWidth(), width);
      height = Math.max(last.getHeight(), height);
    }
    // Every row, including any not measured here, is forced to the same size, which the row
    // positions in draw rely on.
    for (TrendBlockRow row : items) {
      row.setSize(width, height);
    }
    // Taken from the header after setSize, so the chart height is the uniform row height times the
    // row count.
    this.width = header.getWidth();
    this.height = header.getHeight() * items.size();
  }
}
