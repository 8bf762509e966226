/*
 * Represents one grid cell of a trend chart: it holds display text, a flag string and a
 * TrendCellConfig, sizes itself from the TrendConfig singleton and paints itself onto a Canvas. A
 * cell is built with create, then measured with updateSize or given a size with setSize, placed
 * with setPosition and finally drawn; draw reads posX and posY, so setPosition must come first.
 * Drawing goes through small helpers that share the caller's Paint. Each helper sets the color and
 * style it needs before drawing and leaves those changes on the Paint for the next user. Which
 * shapes appear depends on the cell type and on whether the flag is empty, "0" or something else.
 */
package com.pelmebex.doubleball.ext.view.trendv2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

public class TrendBlockCell {
    /**
     * Set by updateSize from the cell type, or overridden by setSize; both stay 0 until one of
     * them runs.
     */
    private float cellWidth = 0;
    private float cellHeight = 0;
    /**
     * Copied from TrendConfig once in the constructor; used to inset the ball, the rounded border
     * and the flag badge from the cell edges.
     */
    private float paddingX = 0;  //边框padding
    private float paddingY = 0;  // 边框padding

    /**
     * Top-left corner in view coordinates, assigned by setPosition before each draw and used for
     * culling.
     */
    private float posY = 0;
    private float posX = 0;

    /**
     * Flag rules: null or empty means no flag, "0" is a zero flag, any other value counts as a
     * flag, and values other than "0" and "1" also get a badge.
     */
    private String flag;  // 提示
    /**
     * May hold several parts separated by commas, which are measured with extra spacing and drawn
     * side by side.
     */
    private String text; // 每个格子的内容
    private TrendCellConfig config;   // 单元格配置
    private boolean alwaysDrawText;  //始终绘制

    public TrendBlockCell() {
        paddingX = TrendConfig.getInstance().getCellPaddingX(); // 默认为 2
        paddingY = TrendConfig.getInstance().getCellPaddingY(); // 默认为 2
    }

    // 绘制单元格边框
    private void drawBorder(Canvas canvas, float x, float y, Paint paint) {
        // A fixed 1-pixel stroke on the full cell bounds, not inset by the padding.
        paint.setColor(TrendConfig.getInstance().getBorderColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        canvas.drawRect(x, y, x + cellWidth, y + cellHeight, paint);
    }

    // 绘制标记圆点及文字
    private void drawFlag(Canvas canvas, float x, float y, Paint paint) {
        paint.setColor(TrendConfig.getInstance().getFlagColor());
        paint.setStyle(Paint.Style.FILL);
        // The circle has diameter flagSize and sits in the top-right corner: its center is one
        // radius plus paddingX in from the right edge and flagOffset/2 plus paddingY down from the
        // top.
        canvas.drawCircle(x + cellWidth - TrendConfig.getInstance().getFlagSize() / 2f - paddingX, y + TrendConfig.getInstance().getFlagOffset() / 2f + paddingY, TrendConfig.getInstance().getFlagSize() / 2f, paint);
        paint.setTextSize(TrendConfig.getInstance().getSmallTextSize());
        paint.setColor(TrendConfig.getInstance().getFlagTextColor());
        // 读取文本信息矩阵
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centers the text vertically in a band of height flagOffset, because top is negative and
        // bottom positive; a band of 25 with top -15 and bottom 4 gives a baseline of 18.
        float baseY = (TrendConfig.getInstance().getFlagOffset() - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        paint.setTextAlign(Paint.Align.CENTER);
        // Drawn at the circle's x with center alignment, so the text sits on the badge; the CENTER
        // alignment stays set on the Paint afterwards.
        canvas.drawText(flag, x + (cellWidth - TrendConfig.getInstance().getFlagSize() / 2f) - paddingX, baseY + y + paddingY, paint);
    }

    private boolean hasCustomFlag() {
        // Only flags other than "0" and "1" get a badge; "1" still counts as a flag through
        // hasFlag.
        return !TextUtils.isEmpty(flag) && !flag.equals("0") && !flag.equals("1");
    }

    public float getCellHeight() {
        return cellHeight;
    }

    // 获取该 Cell 的类型
    public String getCellType() {
        // config is set only by create, so this needs a cell built that way.
        return config.cellType;

    }

    public float getCellWidth() {
        return cellWidth;
    }

    @Override
    public String toString() {
        return "TrendBlockCell{" +
                "mCellText='" + text + '\'' +
                ", mCellFlag='" + flag + '\'' +
                ", mCellWidth=" + cellWidth +
                ", mCellHeight=" + cellHeight +
                ", mPosY=" + posY +
                ", mPosX=" + posX +
                ", mCellConfig=" + config +
                '}';
    }

    // 绘制边框
    private void drawRoundBorder(Canvas canvas, float x, float y, Paint paint) {
        // Parsed on every draw; Color.parseColor throws IllegalArgumentException for a string it
        // cannot read.
        paint.setColor(Color.parseColor(config.borderColor));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TrendConfig.getInstance().getStrokeWidth());
        RectF rectF = new RectF(x, y, x + cellWidth, y + cellHeight);
        // Insetting by the stroke width and then by the padding keeps the stroke inside the cell;
        // at scale 1 a 65-high cell shrinks to 65 - 6 - 4 = 55.
        rectF.inset(TrendConfig.getInstance().getStrokeWidth(), TrendConfig.getInstance().getStrokeWidth());
        rectF.inset(paddingX, paddingY);

        // The radius is a quarter of the inset height, 13.75 in that case.
        float radius = rectF.height() / 4.0f;
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    // 测量图形
    public void updateSize(Paint paint) {
        // Resetting first means a type that is neither ball, border nor none ends up 0 by 0.
        cellWidth = 0;
        cellHeight = 0;

        if(config.isBall() || config.isBorder()) {
            // Ball and border cells have a fixed size; both base values are 65, so these cells are
            // square at every scale.
            cellWidth = TrendConfig.getInstance().getSpecialWidth();
            cellHeight = TrendConfig.getInstance().getItemHeight();
        } else if(config.isNone()){
            cellHeight = TrendConfig.getInstance().getItemHeight();

            // For none cells the text must be non-null; the width is its measured width plus
            // padding on both sides, truncated to whole pixels.
            if (!text.contains(",")) {
                cellWidth = (int) (paint.measureText(text) + TrendConfig.getInstance().getPadding() * 2);
            } else {
                // Comma-separated text also gets spacing per part; at scale 1, "1,2" measuring 30
                // gives 30 + 40 = 70, plus 2 × 5 = 80.
                cellWidth = (int) (paint.measureText(text) + TrendConfig.getInstance().getPadding() * 2) + (text.split(",").length * TrendConfig.getInstance().getSpacing());
            }
        }
    }

    // 设置位置
    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    // 绘制背景
    private void drawBackground(Canvas canvas, float x, float y, Paint paint) {
        // Fills the whole cell; draw calls this before the text so the text stays visible.
        paint.setColor(Color.parseColor(config.bgColor));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + cellWidth, y + cellHeight, paint);
    }

    // 是否有标志
    public boolean hasFlag() {
        // True for any non-empty flag except "0"; a null or empty flag is neither this nor a zero
        // flag.
        return !TextUtils.isEmpty(flag) && !flag.equals("0");
    }

    public boolean isZeroFlag() {
        return !TextUtils.isEmpty(flag) && flag.equals("0");
    }

    // 根据文本，标志，单元格配置，创建单元格对象
    public static TrendBlockCell create(String text, String flag, TrendCellConfig config) {
        // The only place config, text and flag are set; size and position come later through
        // updateSize or setSize, and setPosition.
        TrendBlockCell cell = new TrendBlockCell();
        cell.config = config;
        cell.text = text;
        cell.flag = flag;
        return cell;
    }

    // 设置单元格宽高
    public void setSize(float cellWidth, float cellHeight) {
        // TrendBlockRow.setSize uses this to give every cell an equal share of the row width,
        // replacing the measured size.
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    // 是否在一定区域内
    private boolean isInView(int width, int height) {
        // Touching an edge still counts as visible; only cells lying wholly left, right, above or
        // below the viewport are skipped.
        if (posX > width || posX + cellWidth < 0) {
            return false;
        }
        if (posY > height || posY + cellHeight < 0) {
            return false;
        }

        return true;
    }

    private void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        paint.setTextSize(TrendConfig.getInstance().getTextSize());
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);

        // A baseline at half the cell height plus 0.4 of the text size roughly centers the glyphs;
        // a 65-high cell with size 32 gives 32.5 + 12.8 = 45.3.
        float textOffsetY = cellHeight * 0.5f + TrendConfig.getInstance().getTextSize() * 0.4f;
        // The comma check and split read the field, while the single-text branch draws the
        // argument; draw always passes the field, so both agree.
        if (this.text.contains(",")) {
            String[] lines = this.text.split(",");

            // 可以保证不溢出
            String[] colors = this.config.textColor.split(",");
            int lineCount = lines.length;
            int colorCount = colors.length;

            float offsetX = x + TrendConfig.getInstance().getPadding();
            // Parts share the width left after padding on both sides; a 100-wide cell at scale 1
            // with two parts gives slots of 30, centered at x + 35 and x + 65.
            float itemWidth = (cellWidth - TrendConfig.getInstance().getPadding() * 2) / lineCount;

            for (int t = 0; t < lineCount; t++) {
                // When there are fewer colors than parts, the last color is reused for the
                // remaining parts.
                int colorIndex = colorCount - 1 < t ? colorCount - 1 : t;
                paint.setColor(Color.parseColor(colors[colorIndex]));
                canvas.drawText(lines[t], offsetX + itemWidth * (t + 0.5f), y + textOffsetY, paint);
            }
        } else {
            // Zero-flag cells use the config color only when useCustomTextColor is set; other
            // cells use it whenever it is non-empty.
            if (isZeroFlag()) {
                if (config.useCustomTextColor) {
                    paint.setColor(Color.parseColor(config.textColor));
                } else {
                    paint.setColor(TrendConfig.getInstance().getDefaultTextColor());
                }
            } else {
                if (TextUtils.isEmpty(config.textColor)) {
                    paint.setColor(TrendConfig.getInstance().getEmptyTextColor());
                } else {
                    paint.setColor(Color.parseColor(config.textColor));
                }
            }
            canvas.drawText(text, x + cellWidth / 2f, y + textOffsetY, paint);
        }
    }

    // 得到某个位置，绘制背景 + 文本 + 边框
    public void draw(Canvas canvas, int viewPortWidth, int viewPortHeight, Paint paint, int itemIndex, int index, int groupCount, int total) {
        if (!isInView(viewPortWidth, viewPortHeight)) {
            return;
        }

        // Only ball cells whose background string is exactly "#b4b4b4" get a background here,
        // before any text; none cells get theirs only inside the flag branch below.
        if (config.cellType.equals("ball") && "#b4b4b4".equals(config.bgColor)) {
            drawBackground(canvas, posX, posY, paint);
        }

        // A zero-flag cell shows just its text, and only when zero text is enabled; it does not
        // enter the flag branch below.
        if ((isZeroFlag() && TrendConfig.getInstance().isShowZeroText()) || this.alwaysDrawText) {
            drawText(canvas, text, posX, posY, paint);
        }

        // 如果此时格子有 flag 数据
        if (hasFlag()) {
            // Order matters: the ball or background is painted before the text so the text lies on
            // top, and the badge goes after the text.
            if (config.isBall()) {
                drawBall(canvas, posX, posY, paint);
            }

            if (config.isBorder()) {
                drawRoundBorder(canvas, posX, posY, paint);
            }

            if (config.isNone()) {
                if (!TextUtils.isEmpty(config.bgColor)) {
                    drawBackground(canvas, posX, posY, paint);
                }
            }
            drawText(canvas, text, posX, posY, paint);
            if (hasCustomFlag() && TrendConfig.getInstance().isShowFlag()) {
                drawFlag(canvas, posX, posY, paint);
            }
        }
        // The grid border is drawn for every visible cell, flagged or not.
        drawBorder(canvas, posX, posY, paint);


        // Group separator lines are drawn only when itemIndex is 2.
        if (2 != itemIndex) {
            return;
        }

        // For example, total 33 and groupCount 11 give a groupSize of 3. Returning when it
        // is 0 or less also prevents a modulo by zero below.
        int groupSize = (int) Math.floor(total / (float) groupCount);
        if (groupSize <= 0) {
            return;
        }

        // Rows of ten or fewer cells get no group lines.
        if (total <= 10) {
            return;
        }

        // Index 0 is skipped because 0 % groupSize is 0, which would draw a line at the row's left
        // edge.
        if (index <= 0) {
            return;
        }

        // With groupSize 3, indices 3 and 6 get a left-edge line and 2 and 5 a right-edge line, each
        // only if a full further group fits within total.
        int indexInGroup = index % groupSize;
        if (indexInGroup == 0) {
            if (index + groupSize <= total) {
                paint.setColor(TrendConfig.getInstance().getLineColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                canvas.drawLine(posX, posY, posX, posY + cellHeight, paint);
            }
        }

        if (indexInGroup == groupSize - 1) {
            // With total 33 and groupSize 3, index 29 passes (29 + 4 = 33) but index 32 does not
            // (36).
            if (index + groupSize + 1 <= total) {
                paint.setColor(TrendConfig.getInstance().getLineColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                // Shifted 2 pixels left so the 2-pixel stroke stays inside the cell.
                canvas.drawLine(posX + cellWidth - 2, posY, posX + cellWidth - 2, posY + cellHeight, paint);
            }
        }
    }

    private void drawBall(Canvas canvas, float x, float y, Paint paint) {
        paint.setColor(Color.parseColor(config.borderColor));
        paint.setStyle(Paint.Style.FILL);
        // The radius is half the width less paddingX, 30.5 for a 65-wide cell at scale 1; it does
        // not depend on the height.
        canvas.drawCircle((x + cellWidth * 0.5f), (y + cellHeight * 0.5f), (cellWidth * 0.5f) - paddingX, paint);
    }

}
