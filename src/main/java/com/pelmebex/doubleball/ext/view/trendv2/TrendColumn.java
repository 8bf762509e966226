/*
 * Arranges a list of TrendChartItems side by side under an optional TrendHeaderRow. updateSize
 * must run before draw: it measures every item, sums the widths, keeps the tallest height and then
 * sizes the header cells from the item widths. draw starts at the origin, draws the items from
 * index 1 onward with a divider at each left edge, then the header. It draws item 0 last at x = 0,
 * so that item stays at the left edge and covers any items drawn beneath it.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class TrendColumn {

    private ArrayList<TrendChartItem> items;
    private float maxHeight;      // 最大高度，可以更加准确的画中间线
    private float totalWidth;     //总的宽度
    private float originX;
    private float originY;

    private int groupCount = 0;
    private TrendHeaderRow headerRow;

    public void setHeaderRow(TrendHeaderRow headerRow) {
        this.headerRow = headerRow;
    }
    // 得到模块最大高度，方便画线适配
    public float getMaxHeight() {
        return maxHeight;
    }
    // 得到顶部行
    public TrendHeaderRow getHeaderRow() {
        return headerRow;
    }
    // 得到总宽度
    public float getTotalWidth() {
        return totalWidth;
    }

    public TrendColumn() {
        items = new ArrayList<>();
    }

    public void addItem(TrendChartItem item) {
        items.add(item);
    }

    public void setOrigin(float x, float y) {
        this.originX = x;
        this.originY = y;
    }

    // 从某个x, y开始，依次绘制各个模块及其竖线
    public void draw(Canvas canvas, int viewPortWidth, int viewPortHeight, Paint paint) {
        float posX = originX;
        float posY = originY;

        // 第一个走势图单独绘制，这里只累加其宽度
        for (int i = 0; i < items.size(); i++) {
            TrendChartItem unit = items.get(i);
            // Item 0 only reserves its width here, so the rest start where they would with it in
            // place.
            if (i == 0) {
                posX += unit.getWidth();
                continue;
            }

            // 设置位置 与当前的子控件属性
            unit.setPosition(posX, unit.hasOverlayShown() ? posY + TrendConfig.getInstance()
                    .getRowGap() : posY);
            unit.draw(canvas, viewPortWidth, viewPortHeight, paint, i, getGroupCount());

            // 绘制当前竖线
            drawDivider(canvas, paint, posX, unit.getY(), unit);

            // 添加一个宽度的
            posX += unit.getWidth();
        }

        // 绘制模块头部
        if (headerRow != null) {
            headerRow.setPosition(originX, originY);
            headerRow.draw(canvas, viewPortWidth, viewPortHeight, paint);
        }

        TrendChartItem unit = items.get(0);
        // When isShowFirstItem is off, item 0 is not drawn, but its width stays reserved as blank
        // space.
        if (unit == null || !TrendConfig.getInstance().isShowFirstItem()) {
            return;
        }

        unit.setStartAtZero(true);

        // 设置位置 (0, originY)，并画竖线
        unit.setPosition(0, originY);
        unit.draw(canvas, viewPortWidth, viewPortHeight, paint, 0, 0);
        // Divider at item 0's right edge; posY still equals originY here.
        drawDivider(canvas, paint, unit.getWidth(), posY, unit);
    }

    private void drawDivider(Canvas canvas, Paint paint, float x, float y, TrendChartItem unit) {
        paint.setStrokeWidth(TrendConfig.getInstance().getLineWidth());
        paint.setColor(TrendConfig.getInstance().getLineColor());
        // The line length is the item's own height, not the column's maxHeight.
        canvas.drawLine(x, y, x, y + unit.getHeight(), paint);
    }

    public void updateSize(Paint paint) {
        totalWidth = 0;
        maxHeight = 0;

        for (TrendChartItem unit : items) {
            unit.measure(paint);// 更新自身宽高
            totalWidth += unit.getWidth();
            maxHeight = Math.max(maxHeight, unit.getHeight());
        }

        // 可以测量出所有的值了
        if (headerRow != null) {
            // Must follow the loop, because header widths are sums of the freshly measured item
            // widths.
            headerRow.updateCellWidths(items);
        }
    }

    public int getGroupCount() {
        return groupCount;
    }
    public void setLabel(String label) {
    }

    public void setHint(String hint) {
    }

}
