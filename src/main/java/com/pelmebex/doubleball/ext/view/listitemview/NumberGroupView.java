/*
 * Positions the NumberView items kept in numberViews in one of three modes, chosen by gridMode and
 * wrapMode: up to three equal-width slots, rows centred on a computed column count, or rows that
 * wrap at the right edge. onMeasure has to run before onLayout, because the measure helpers
 * measure each item and store the shared itemWidth, itemHeight and, in wrap mode, columns that the
 * layout helpers then read. Most loops stop at the first item that isn't visible. Margins and
 * spacings are raw pixel values set in the constructor and added to the view's own padding.
 */
package com.pelmebex.doubleball.ext.view.listitemview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class NumberGroupView extends RelativeLayout {
    /**
     * Largest measured item size, written during measure and used in layout as the uniform cell
     * size for every item; it stays 0 until the first measure pass.
     */
    private int itemWidth;
    private int itemHeight;
    private int topMargin;
    private int bottomMargin;
    private int leftMargin;
    private int rightMargin;
    private int verticalSpacing;
    private int horizontalSpacing;
    /**
     * Items per row in wrap mode, set by measureGridHeight and read by layoutCentered.
     */
    private int columns;
    private ArrayList<NumberView> numberViews = new ArrayList<>();
    private boolean leftAligned;
    /**
     * Together with gridMode this selects the measure and layout path; gridMode wins when both are
     * true.
     */
    private boolean wrapMode = false;
    private boolean gridMode = false;
    /**
     * Wrap-mode column counts are rounded down to a multiple of this; at 1 it has no effect.
     */
    private int groupSize = 1;

    public NumberGroupView(Context context) {
        super(context);
        topMargin = 20;
        bottomMargin = 20;
        leftMargin = 10;
        rightMargin = 10;
        verticalSpacing = 40;
        horizontalSpacing = 15;
        leftAligned = true;
        itemWidth = 0;
        itemHeight = 0;
    }

    public void setMode(Alignment mode) {
        // Any value other than CENTER, LEFT included, gives left alignment; it only takes effect
        // on the next layout pass.
        leftAligned = mode != Alignment.CENTER;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every mode starts at top padding plus topMargin, matching the space onMeasure reserves
        // above the items.
        int y = getPaddingTop();
        y += topMargin;

        if (gridMode) {
            layoutThreeColumns(y);
        } else if (wrapMode) {
            layoutCentered(y);
        } else {
            layoutRows(y);

        }
    }

    private void layoutThreeColumns(int startY) {
        int paddingStart = getPaddingLeft() + leftMargin;
        int paddingEnd = getPaddingRight() + rightMargin;
        // Splits the inner width into thirds, and each of the first three items is stretched to
        // fill its slot at its own measured height. For example, width 330 with no padding and the
        // default 10 px margins gives 310/3 = 103 per slot, at x 10, 113 and 216.
        int groupWidth = (getMeasuredWidth() - paddingStart - paddingEnd) / 3;

        for (int i = 0; i < numberViews.size() && i < 3; i++) {
            NumberView numberView = numberViews.get(i);
            int startX = paddingStart + i * groupWidth;
            int endX = paddingStart + (i + 1) * groupWidth;
            numberView.layout(startX, startY, endX, startY + numberViews.get(i).getMeasuredHeight());
        }
    }

    private void layoutRows(int startY) {
        int startX = getPaddingLeft() + leftMargin;
        int paddingEnd = getPaddingRight() + rightMargin;
        if (!leftAligned) {
            // Only the first row is centred, shifted by half the gap between its end and the right
            // limit. With width 300, margins 10, itemWidth 60 and spacing 15, getFirstRowEdge
            // returns 235, so the row starts at 10 + (300-10-235)/2 = 37. Wrapped rows restart at
            // the left edge.
            startX += (getMeasuredWidth() - paddingEnd - getFirstRowEdge()) / 2;
        } else {
            startX = getFirstRowEdge();
        }

        for (int i = 0; i < numberViews.size(); i++) {
            if (numberViews.get(i).getVisibility() != View.VISIBLE)
                break;
            // Wraps once the item would pass the right limit, moving down by one itemHeight plus
            // verticalSpacing.
            if (startX + itemWidth > getMeasuredWidth() - paddingEnd) {
                startX = getPaddingLeft() + leftMargin;
                startY += itemHeight + verticalSpacing;
            }
            numberViews.get(i).layout(startX, startY, startX + itemWidth, startY + itemHeight);
            startX += itemWidth + horizontalSpacing;
        }
    }

    private void layoutCentered(int startY) {
        //左内边
        int paddingStart = getPaddingLeft() + leftMargin;
        //右内边
        int paddingEnd = getPaddingRight() + rightMargin;
        //开始偏移量  都算上元素 总长度为 元素总长度（元素*columns）+元素间距（元素间距*(columns-1)，（控件长度 - 总长度）/2 即为开始偏移量
        int startOffset = (getMeasuredWidth() - paddingStart - paddingEnd - columns * itemWidth - (columns - 1) * horizontalSpacing) / 2;
        // Adding the same offset to both sides also narrows the right limit, so rows wrap after
        // exactly columns items.
        paddingStart += startOffset;
        paddingEnd += startOffset;
        int startX = paddingStart;

        int numberItemCount = 0;
        //如果元素（numberViews）小于 columns（一行元素个数）则计算个数 用来插值按比例居中偏移
        for (int i = 0; i < numberViews.size(); i++) {
            if (numberViews.get(i).getVisibility() == View.VISIBLE)
                numberItemCount++;
        }
        //如果元素（numberViews）小于一行元素个数columns，重新计算每一条的偏移量
        if (numberItemCount < columns) {
            // With fewer visible items than columns, the single row shifts right by half the
            // missing cells: for columns 5, 3 visible items, itemWidth 60 and spacing 15 that is
            // 2*75/2 = 75.
            startX += (columns - numberItemCount) * (itemWidth + horizontalSpacing) / 2;
        }
        for (int i = 0; i < numberViews.size(); i++) {
            if (numberViews.get(i).getVisibility() != View.VISIBLE)
                break;
            if (startX + itemWidth > getMeasuredWidth() - paddingEnd) {
                //如果元素（numberViews）小于一行元素个数columns，重新计算每一条的偏移量
                if (numberViews.size() - i < columns) {
                    startX = paddingStart +
                            (columns - (numberViews.size() - i)) * (itemWidth + horizontalSpacing) / 2;
                    startY += itemHeight + verticalSpacing;
                } else {
                    startX = paddingStart;
                    startY += itemHeight + verticalSpacing;
                }
            }
            numberViews.get(i).layout(startX, startY, startX + itemWidth, startY + itemHeight);
            startX += itemWidth + horizontalSpacing;
        }
    }

    // Left-aligned: the x where rows start. Centred: the x just past the first row's items and
    // their spacing.
    private int getFirstRowEdge() {
        int startX = getPaddingLeft() + leftMargin;
        int paddingEnd = getPaddingRight() + rightMargin;

        if (leftAligned) {
            return startX;
        }

        for (int i = 0; i < numberViews.size(); i++) {
            if (numberViews.get(i).getVisibility() != View.VISIBLE)
                break;
            if (startX + itemWidth > getMeasuredWidth() - paddingEnd) {
                return startX;
            }
            startX += itemWidth + horizontalSpacing;
        }

        return startX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;

        height += getPaddingTop() + getPaddingBottom() + topMargin + bottomMargin;
        // Width is taken from the spec whatever its mode, and only the height is computed:
        // vertical paddings and margins plus the chosen mode's content height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight() - leftMargin - rightMargin;

        if (gridMode) {
            height += measureItemsHeight();
        } else if (wrapMode) {
            height += measureGridHeight(innerWidth);
        } else {
            height += measureFlowHeight(innerWidth);
        }

        setMeasuredDimension(width, height);
    }

    private int measureGridHeight(int innerWidth) {
        int gridHeight = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        int itemCount = 0;

        for (int i = 0; i < numberViews.size(); i++) {
            if (numberViews.get(i).getVisibility() != View.VISIBLE)
                break;
            // NumberView's onMeasure ignores the spec and sizes itself from its text, so the
            // largest width and height found here become the cell size.
            numberViews.get(i).measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST));
            maxWidth = Math.max(maxWidth, numberViews.get(i).getMeasuredWidth());
            maxHeight = Math.max(maxHeight, numberViews.get(i).getMeasuredHeight());
            itemCount++;
        }
        itemWidth = maxWidth;
        itemHeight = maxHeight;

        columns = 0;
        // Counts up until a row of that many cells with spacing no longer fits, then steps back
        // one. With inner width 280, item width 60 and spacing 15, four cells need 285, so columns
        // ends at 3.
        while (columns * maxWidth + (columns - 1) * horizontalSpacing <= innerWidth) {
            columns++;
        }
        columns--;
        // For example 7 becomes 6 when groupSize is 2, so each row holds whole groups.
        columns = columns / groupSize * groupSize;
        // Ceiling division: 7 items over 3 columns give 3 rows, so the height is 3*maxHeight +
        // 2*verticalSpacing.
        int rows = (int) Math.ceil(((float) itemCount) / columns);

        gridHeight += rows * maxHeight + (rows - 1) * verticalSpacing;
        return gridHeight;
    }

    private int measureItemsHeight() {
        int gridHeight = 0;
        for (int i = 0; i < numberViews.size(); i++) {
            NumberView numberView = numberViews.get(i);
            if (numberView.getVisibility() != View.VISIBLE)
                break;
            numberView.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST));
            // Keeps the last visible item's height rather than the largest, since grid mode places
            // its items side by side in one row.
            gridHeight = numberView.getMeasuredHeight();
        }
        return gridHeight;

    }

    private int measureFlowHeight(int innerWidth) {
        int flowHeight = 0;
        int rows = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        int itemCount = 0;

        for (int i = 0; i < numberViews.size(); i++) {
            if (numberViews.get(i).getVisibility() != View.VISIBLE)
                break;
            numberViews.get(i).measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST));
            maxWidth = Math.max(maxWidth, numberViews.get(i).getMeasuredWidth());
            maxHeight = Math.max(maxHeight, numberViews.get(i).getMeasuredHeight());
            itemCount++;
        }
        itemWidth = maxWidth;
        itemHeight = maxHeight;
        // This is a local count, separate from the field, so flow mode skips the groupSize
        // rounding and leaves the wrap-mode columns untouched.
        int columns = 0;
        while (columns * maxWidth + (columns - 1) * horizontalSpacing <= innerWidth) {
            columns++;
        }
        columns--;
        rows = (int) Math.ceil(((float) itemCount) / columns);

        flowHeight += rows * maxHeight + (rows - 1) * verticalSpacing;
        return flowHeight;
    }


    public enum Alignment {
        CENTER, LEFT
    }

}
