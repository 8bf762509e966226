/*
 * Groups TrendBlockCells into one horizontal row. updateSize measures each cell and makes the row
 * as wide as its widest cell times the cell count and as tall as its tallest cell. setSize instead
 * imposes a size and splits the width equally among the cells. draw culls the whole row against
 * the viewport, then positions each cell from the row's own position and the cell's index and lets
 * it draw, passing the index and cell count that the cell uses for its group lines.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class TrendBlockRow {
    private float posY;
    private float posX;

    private float height; // 行高，取单元格最大高度
    private float width;

    /**
     * Public and mutable; list order is left-to-right drawing order.
     */
    public ArrayList<TrendBlockCell> cells = new ArrayList<>();

    public int getCellCount() {
        return this.cells.size();
    }

    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public String getFirstCellType() {
        if (cells != null && cells.size() > 0) {
            return cells.get(0).getCellType();
        } else {
            // An empty row reports an empty type instead of failing.
            return "";
        }
    }

    public float getWidth() {
        return width;
    }

    public void draw(Canvas canvas, int viewPortWidth, int viewPortHeight, Paint paint, int itemIndex, int groupCount) {
        if (!isInView(viewPortWidth, viewPortHeight)) {
            return;
        }
        for (int i = 0; i < cells.size(); i++) {
            TrendBlockCell cell = cells.get(i);
            // Each x is the row's x plus the cell's own width times i, so cells abut when all
            // widths are equal, as setSize makes them.
            float posX = this.posX + (cells.get(i).getCellWidth() * i);
            cell.setPosition(posX, posY);
            cell.draw(canvas, viewPortWidth, viewPortHeight, paint, itemIndex, i, groupCount, cells.size());
        }
    }


    public float getHeight() {
        return height;
    }

    private boolean isInView(int width, int height) {
        if (posX > width || posX + this.width < 0) {
            return false;
        }
        if (posY > height || posY + this.height < 0) {
            return false;
        }

        return true;
    }
    public void addCell(TrendBlockCell cell) {
        cells.add(cell);
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;

        int cellCount = cells.size();
        for (TrendBlockCell cell : cells) {
            // Every cell gets width / count and the full row height; with no cells the loop does
            // not run.
            cell.setSize(width / cellCount, height);
        }
    }

    // 测量
    public void updateSize(Paint paint) {
        width = 0;
        height = 0;
        float maxCellHeight = 0;
        float maxCellWidth = 0;

        for (TrendBlockCell unit : cells) {
            unit.updateSize(paint);

            if (maxCellWidth <= unit.getCellWidth()) {
                maxCellWidth = unit.getCellWidth();
            }

            if (maxCellHeight <= unit.getCellHeight()) {
                maxCellHeight = unit.getCellHeight();
            }
        }
        // Cells measuring 60, 80 and 70 give a width of 240; the cells keep their own measured
        // widths here.
        width = maxCellWidth * cells.size();
        height = maxCellHeight;
    }
}
