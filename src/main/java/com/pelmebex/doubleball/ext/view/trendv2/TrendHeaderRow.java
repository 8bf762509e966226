/*
 * Lays out TrendHeaderCells in a horizontal strip above a TrendColumn. updateCellWidths, called
 * from TrendColumn.updateSize, makes each cell as wide as the items in its index range and rowGap
 * tall. setPosition fixes the start point, and draw then lays the cells out left to right from it.
 * Every cell gets a left vertical line, but only cells with text are filled and labelled, and one
 * more line closes the right end.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class TrendHeaderRow {
    private ArrayList<TrendHeaderCell> cells = new ArrayList<>();
    // 记录起始位置
    private float posX;
    private float posY;

    // 设置起始位置
    public void setPosition(float posX, float posY) {
        this.posX = posX;
        // Compact mode pins the strip to y = 0, whatever y is passed.
        this.posY = TrendConfig.getInstance().isCompact() ? 0 : posY;
    }

    // 绘制整个表头，其中加入竖线，表头就是把表头的每一部分横向拼接起来
    public void draw(Canvas canvas, int viewPortWidth, int viewPortHeight, Paint paint) {
        float posX = this.posX;
        float posY = this.posY;

        // x accumulates in list order, so the cells line up with the items only when they are
        // added in index order with adjacent ranges.
        for (int i = 0; i < cells.size(); i++) {
            TrendHeaderCell cell = cells.get(i);
            cell.setX(posX);
            cell.setY(posY);

            if (cell.hasText()) {
                cell.draw(canvas, viewPortWidth, viewPortHeight, paint);
            }

            paint.setStrokeWidth(TrendConfig.getInstance().getLineWidth());
            paint.setColor(TrendConfig.getInstance().getLineColor());
            canvas.drawLine(posX, posY, posX, posY + cell.getHeight(), paint);

            posX += cell.getWidth();
        }

        TrendHeaderCell lastCell = cells.get(cells.size() - 1);
        paint.setStrokeWidth(TrendConfig.getInstance().getLineWidth());
        paint.setColor(TrendConfig.getInstance().getLineColor());
        // Closes the strip at the last cell's right edge, which is where posX ended after the
        // loop.
        canvas.drawLine(lastCell.getX() + lastCell.getWidth(), lastCell.getY(), lastCell.getX() + lastCell.getWidth(), posY + lastCell.getHeight(), paint);
    }

    public void addCell(TrendHeaderCell cell) {
        cells.add(cell);
    }

    // 根据子项的宽度，更新每个表头单元的宽度
    public void updateCellWidths(List<TrendChartItem> items) {
        // 更新范围
        for (int i = 0; i < cells.size(); i++) {
            TrendHeaderCell cell = cells.get(i);
            int start = cell.getStartIndex();
            int end = cell.getEndIndex();

            float sum = 0;
            // The range is inclusive and every index must exist in items; start 1 and end 3 over
            // widths 65, 65 and 80 give 210.
            for (int k = start; k <= end; k++) {
                TrendChartItem unit = items.get(k);
                sum += unit.getWidth();
            }

            cell.setWidth(sum);
            cell.setHeight(TrendConfig.getInstance().getRowGap());
        }

    }

    public boolean containsIndex(int index) {
        if (cells != null) {
            for (TrendHeaderCell cell : cells) {
                // Unlabelled cells never match, even when their range covers the index.
                if (cell.hasText() && index >= cell.getStartIndex() && index <= cell.getEndIndex()) {
                    return true;
                }
            }
        }
        return false;
    }
}
