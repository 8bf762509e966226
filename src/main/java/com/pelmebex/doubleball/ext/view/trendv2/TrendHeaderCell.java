/*
 * Describes one header label spanning an inclusive range of item indices, from startIndex to
 * endIndex. TrendHeaderRow fills in its width from those items, sets its height to rowGap and sets
 * its x and y before each draw; the cell itself only stores these values and paints from them.
 * draw skips cells wholly outside the viewport, then fills the background, draws a bottom line and
 * centers the text both horizontally and vertically.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

public class TrendHeaderCell {

    private String text;       // 文本数据内容
    private float x;           // 当前表头x, y, width, height
    private float y;
    private float width;
    private float height;
    /**
     * Both ends are inclusive: TrendHeaderRow sums widths from start through end, and
     * containsIndex tests the same range.
     */
    private int startIndex;      // 分组起始位置
    private int endIndex;        // 分组结束位置

    public void setHeight(float height) {
        this.height = height;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setText(String text) {
        this.text = text;
    }

    // 获取模块高度，这需要计算出来，绘制时要用到
    public float getHeight() {
        return height;
    }

    public int getEndIndex() {
        return endIndex;
    }

    // 绘制每一个表头
    public void draw(Canvas canvas, int viewPortWidth, int viewPortHeight, Paint paint) {
        // TrendHeaderRow calls draw only for cells where hasText is true.
        if (!isInView(viewPortWidth, viewPortHeight)) {
            return;
        }

        // 绘制背景
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TrendConfig.getInstance().getHeaderBgColor());
        canvas.drawRect(x, y, x + width, y + height, paint);

        // 绘制此时底部横线
        paint.setStrokeWidth(TrendConfig.getInstance().getLineWidth());
        paint.setColor(TrendConfig.getInstance().getLineColor());
        // The line lies on y + height, the cell's bottom edge.
        canvas.drawLine(x, y + height, x + width, y + height, paint);

        paint.setTextSize(TrendConfig.getInstance().getTextSize());
        paint.setColor(TrendConfig.getInstance().getHeaderTextColor());
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // With the default rowGap of 50 as height, top -30 and bottom 8 give a baseline offset of
        // (50 - 8 + 30) / 2 = 36.
        float textOffsetY = (height - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        paint.setTextAlign(Paint.Align.CENTER);
        // 绘制单元的数据
        canvas.drawText(text, x + width / 2, textOffsetY + y, paint);

    }

    // 是否在一个可见范围内
    private boolean isInView(int viewPortWidth, int viewPortHeight) {
        // Edges touching the viewport count as visible.
        if (x > viewPortWidth || x + width < 0) {
            return false;
        }
        if (y > viewPortHeight || y + height < 0) {
            return false;
        }
        return true;
    }
}
