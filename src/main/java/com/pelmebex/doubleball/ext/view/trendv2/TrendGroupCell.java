/*
 * Draws one group header box with a title and optional sub-labels laid out in equal columns
 * beneath it. updateSize takes the width from the title or the sub-labels, whichever needs more,
 * and the height from rowHeight, less rowGap when selected; setPosition and draw then place and
 * paint the box. Because updateSize and setPosition both read selected, setSelected has to come
 * before them. In compact mode a selected box is moved down by rowGap and shortened by the same
 * amount, so selected and unselected boxes end at the same bottom edge.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TrendGroupCell {
    private float width;
    private float height;
    private float posX;
    private float posY;

    private String[] subLabels; // 子标题
    private String text; // 标题
    private boolean selected;  // 是否选中

    public TrendGroupCell(String text, String[] subLabels) {
        this.text = text;
        this.subLabels = subLabels;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // 获取组控制器的高
    public float getHeight() {
        return height;
    }

    // 组控制器的宽 
    public float getWidth() {
        return width;
    }

    // 是否选中当前组
    public boolean isSelected() {
        return selected;
    }

    // 类似于自身的位置
    public void setPosition(float posX, float posY) {
        this.posX = posX;
        // In compact mode the given posY is ignored: 50 for a selected box at scale 1, 0
        // otherwise.
        this.posY = TrendConfig.getInstance().isCompact() ? (selected ? TrendConfig.getInstance().getRowGap() : 0) : posY;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    // 绘制分组表头
    public void draw(Canvas canvas, int viewPortWidth, int viewPortHeight, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TrendConfig.getInstance().getHeaderBgColor());
        canvas.drawRect(posX, posY, posX + width, posY + height, paint);

        paint.setTextSize(TrendConfig.getInstance().getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(TrendConfig.getInstance().getHeaderTextColor());
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // 绘制主标题数据
        if (subLabels == null || subLabels.length == 0) {
            // Centers the text vertically because top is negative; with height 150, top -30 and
            // bottom 8, the baseline is (150 - 8 + 30) / 2 = 86.
            float baseY = (this.height - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawText(text, posX + width / 2, posY + baseY, paint);
        } else {
            // With sub-labels, the title gets the top half and the sub-labels the bottom half,
            // reusing the same baseline offset shifted down by groupH.
            float groupH = this.height / 2;
            float baseY = (groupH - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

            canvas.drawText(text, posX + width / 2, posY + baseY, paint);

            // 先获取平均的宽度，再依次绘制子标题
            float avg = width / subLabels.length;
            for (int i = 0; i < subLabels.length; i++) {
                // Each sub-label is centered in its own equal slot, at (i + 0.5) × avg.
                canvas.drawText(subLabels[i], posX + (i + 0.5f) * avg, posY + groupH + baseY, paint);
            }

            paint.setStrokeWidth(TrendConfig.getInstance().getLineWidth());
            paint.setColor(TrendConfig.getInstance().getLineColor());
            canvas.drawLine(posX, posY + groupH, posX + width, posY + groupH, paint);
            // 子标题之间的竖线
            for (int i = 1; i < subLabels.length; i++) {
                // Starting at 1 skips the left edge, leaving only the lines between sub-labels.
                canvas.drawLine(posX + (avg * i), posY + groupH, posX + (avg * i), posY + height, paint);
            }
        }

        paint.setStrokeWidth(TrendConfig.getInstance().getLineWidth());
        paint.setColor(TrendConfig.getInstance().getLineColor());
        // Raised 2 pixels so the bottom line stays inside the box.
        canvas.drawLine(posX, posY + height - 2, posX + width, posY + height - 2, paint);
    }

    // 计算所需要的宽与高 
    public void updateSize(Paint paint) {
        width = 0;
        height = 0;

        float textMaxWidth = 0;
        float subLabelMaxWidth = 0;

        // width : 取标题与子标题中的最大宽度
        textMaxWidth = paint.measureText(text) + TrendConfig.getInstance().getPadding() * 2;

        if (subLabels != null) {
            // 遍历小标题，测量最大宽度  
            for (int i = 0, len = subLabels.length; i < len; i++) {
                // Padding is added per label before taking the maximum; at scale 1 a title
                // measuring 100 needs 140, while three sub-labels whose widest measures 50 need 3
                // × 90 = 270, so 270 wins.
                float currentWidth = paint.measureText(subLabels[i]) + TrendConfig.getInstance().getPadding() * 2;

                if (subLabelMaxWidth <= currentWidth) {
                    subLabelMaxWidth = currentWidth;
                }
            }
            // Every sub-label gets the widest one's width.
            subLabelMaxWidth *= subLabels.length;
        }

        // The width is the wider of the title and all sub-labels. With null sub-labels only the
        // title counts.
        width = Math.max(textMaxWidth, subLabelMaxWidth);
        // At scale 1 this is 150 unselected and 100 selected.
        height = !selected ?  // 选中时减去行间距
                TrendConfig.getInstance().getRowHeight() : TrendConfig.getInstance().getRowHeight() - TrendConfig.getInstance().getRowGap();
    }
}
