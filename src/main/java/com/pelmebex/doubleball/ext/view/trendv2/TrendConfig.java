/*
 * Holds chart-wide switches, colors and sizes in one lazily created instance that every drawing
 * class reads through getInstance. Size getters multiply a base value by scale, so one setScale
 * call zooms text, rows, cells, padding and flags together. Colors, cell paddings, marker size and
 * stroke width are returned unscaled. Padding and spacing are truncated to whole pixels, and the
 * line width is kept between 0.5 and 2.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Color;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TrendConfig {
    public static String SCALE_RATIO_KEY = "trend_scale_ratio";

    // 获取单例
    private static TrendConfig instance;
    private static Lock lock = new ReentrantLock();

    /**
     * Created on the first call, under the lock.
     */
    public static TrendConfig getInstance() {
        if (instance == null) {
            try {
                lock.lock();
                instance = new TrendConfig();
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    // 各种开关
    private boolean showFirstItem = true;   // 是否绘制0列
    /**
     * When compact is on, header rows and group cells ignore the y they are given.
     */
    private boolean compact = true;
    private boolean showHeaderLine = true;
    private boolean showRowLine = true;
    private boolean showCellBorder = true;
    private boolean showDivider = true;
    private boolean showZeroText = true;   // 显示0
    private boolean showFlag = true;   // 显示标记
    /**
     * Base values in unscaled pixels; getPadding and getSpacing scale and truncate them.
     */
    private int basePadding = 20;
    private int baseSpacing = 5;
    private int flagColor = 0xff4984e8;
    private int flagTextColor = 0xffffffff;
    private int emptyTextColor = Color.BLACK;
    private int backgroundColor = 0xfff1f2ed;  // 背景填充色

    private int cellTextColor = Color.WHITE;

    private int defaultTextColor = 0xffb4b4b4; // 默认文字颜色

    private int borderColor = 0xffdfe0dd;  // 边框默认色

    // 默认颜色
    private int lineColor = Color.GRAY;
    private int headerTextColor = 0xff404040;
    private int headerBgColor = 0xffeeebdb;

    // 其余数据
    private int lineWidth = 2;   // 线宽
    /**
     * Returned without scaling, so ball and border insets stay the same at every zoom.
     */
    private float cellPaddingX = 2f;
    private float cellPaddingY = 2f;

    private float markerSize = 3f;
    private float strokeWidth = 3f;  // 边框宽度

    /**
     * A selected group cell is rowHeight minus rowGap tall; rowGap is also the header-row height
     * and the drop for items with an overlay.
     */
    private float rowHeight = 150;   // 整体行高
    private float rowGap = 50;       // 行间距，组件名称处

    private float textSize = 32; // 字体大小

    /**
     * Equal to specialWidth, which keeps ball and border cells square at any scale.
     */
    private float itemHeight = 65; // 单元格高度

    private float specialWidth = 65; // 球、边框单元格宽度

    /**
     * flagSize is the badge diameter and flagOffset the band height used to center its text.
     */
    private float flagSize = 25;
    private float flagOffset = 25;
    private float smallTextSize = 16;

    private float scale = 1.f; // 缩放系数

    public boolean isShowCellBorder() {
        return showCellBorder;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isShowFirstItem() {
        return showFirstItem;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public boolean isShowHeaderLine() {
        return showHeaderLine;
    }

    public boolean isShowZeroText() {
        return showZeroText;
    }

    public boolean isShowRowLine() {
        return showRowLine;
    }

    // get / set
    public void setScale(float scale) {
        // Clamps to 0.3–2.25 inclusive; 3 becomes 2.25 and 0.1 becomes 0.3.
        if (scale <= 0.3f) {
            scale = 0.3f;
        }

        if (scale >= 2.25f) {
            scale = 2.25f;
        }
        this.scale = scale;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCellTextColor() {
        return cellTextColor;
    }

    public float getMarkerSize() {
        return markerSize;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getFlagColor() {
        return flagColor;
    }

    public float getSmallTextSize() {
        return smallTextSize * scale;
    }

    public float getFlagOffset() {
        return flagOffset * scale;
    }

    public int getFlagTextColor() {
        return flagTextColor;
    }

    public float getFlagSize() {
        return flagSize * scale;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getItemHeight() {
        return itemHeight * scale;
    }

    public int getPadding() {
        // Truncates after scaling: 20 × 1.5 gives 30, but 20 × 0.33 = 6.6 gives 6.
        return (int) (basePadding * scale);
    }

    public float getCellPaddingX() {
        return cellPaddingX;
    }

    public float getCellPaddingY() {
        return cellPaddingY;
    }

    public int getSpacing() {
        // At scale 0.3, 5 × 0.3 = 1.5 truncates to 1.
        return (int) (baseSpacing * scale);
    }

    public int getEmptyTextColor() {
        return emptyTextColor;
    }

    public float getTextSize() {
        return textSize * scale;
    }

    public float getSpecialWidth() {
        return specialWidth * scale;
    }

    // 获取缩放系数
    public float getScale() {
        return scale;
    }

    public float getRowGap() {
        return rowGap * scale;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    public float getRowHeight() {
        return rowHeight * scale;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        // 2 × scale, capped at 2, so lines thin out when zoomed below 1 but never thicken; scale
        // 0.5 gives 1.
        float width = lineWidth * scale;
        if (width < (0.5f)) {
            width = 0.5f;
        }

        if (width > 2f) {
            width = 2f;
        }

        return width;
    }

    public int getHeaderBgColor() {
        return headerBgColor;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

}
