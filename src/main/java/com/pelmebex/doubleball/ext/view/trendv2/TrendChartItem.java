/*
 * Lays out and paints one chart entry made of an optional group-cell header stacked above a chart
 * body. measure sizes both parts, stretches the narrower one to the wider width and sums their
 * heights, so it must run before draw, whose bounds test reads those sizes. draw skips items fully
 * outside the viewport, places the body below the header and paints the header last at the item's
 * top-left corner.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TrendChartItem {
    private float width;
    private float height;
    private TrendGroupCell overlay;
    private TrendChart content;
    private float x;
    private float y;
    private boolean startAtZero;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public boolean hasOverlayShown(){
        return overlay != null && overlay.isSelected();
    }

    public void setOverlay(TrendGroupCell overlay) {
        this.overlay = overlay;
    }

    public void setContent(TrendChart content) {
        this.content = content;
    }

    public float getHeight() {
        return height;
    }

    public void setPosition(float x, float y) {
        // With startAtZero set, the item is pinned to the left edge whatever x is passed.
        this.x = startAtZero?0:x;
        this.y = y;
    }

    public void draw(Canvas canvas, int viewPortWidth, int viewPortHeight, Paint paint, int itemIndex, int groupCount) {
        if (!isInBounds(viewPortWidth, viewPortHeight)) {
            return;
        }
        content.setOrigin(x, y+(overlay==null?0:overlay.getHeight()));
        content.draw(canvas, viewPortWidth, viewPortHeight, paint, itemIndex ,groupCount);
        if (overlay != null) {
            overlay.setPosition(x, y);
            overlay.draw(canvas, viewPortWidth, viewPortHeight, paint);
        }
    }

    private boolean isInBounds(int viewPortWidth, int viewPortHeight) {
        // Rejects only items lying wholly outside the viewport; a partly visible item is still
        // drawn.
        return !(x > viewPortWidth || x + width < 0 || y > viewPortHeight || y + height < 0);
    }

    public void measure(Paint paint){
        width = 0;
        height = 0;

        if (overlay!=null) {
            overlay.updateSize(paint);
        }
        content.measure(paint);

        final float chartWidth = content.getWidth();
        final float groupCellWidth = overlay==null?0:overlay.getWidth();

        // Equalises widths: a 120-wide chart with an 80-wide cell makes the cell 120 wide, and a
        // 150-wide cell makes the chart 150 wide.
        if (groupCellWidth>chartWidth) {
            content.setSize(groupCellWidth, content.getHeight());
        }else{
            if (overlay!=null) {
                overlay.setSize(chartWidth, overlay.getHeight());
            }
        }
        width = content.getWidth();

        height = content.getHeight() + (overlay==null?0:overlay.getHeight());
    }
}
