/*
 * Holds one cell's style strings: the type picks a ball, a rounded border or a plain cell, and the
 * color strings go through Color.parseColor when TrendBlockCell draws.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.text.TextUtils;

public class TrendCellConfig {
    public String cellType; // 单元格类型（ball，border, none）
    public String textColor; // 文字颜色
    public String borderColor; // 单元格边框或球颜色
    public String bgColor; // 背景色
    /**
     * Read only for zero-flag cells, to choose the config text color over the default.
     */
    public boolean useCustomTextColor = false; 

    public TrendCellConfig(String cellType, String cellTextColor, String cellStyleColor, String cellBgColor) {
        this.cellType = cellType;
        this.textColor = cellTextColor;
        this.borderColor = cellStyleColor;
        this.bgColor = cellBgColor;
    }

    // 是否有背景色
    public boolean hasBgColor() {
        return !TextUtils.isEmpty(bgColor);
    }

    /**
     * cellType must be non-null; ball and border match in any letter case, while none must be
     * exactly "none" or blank.
     */
    public boolean isBall() {
        return "ball".equals(cellType.toLowerCase());
    }

    public boolean isBorder() {
        return "border".equals(cellType.toLowerCase());
    }

    public boolean isNone(){
        return TextUtils.isEmpty(cellType.trim()) || "none".equals(cellType);
    }

    @Override
    public String toString() {
        return "TrendCellConfig{" +
                "cellType=" + cellType +
                ", cellTextColor='" + textColor + '\'' +
                ", cellStyleColor='" + borderColor + '\'' +
                ", cellBgColor='" + bgColor + '\'' +
                '}';
    }
}
