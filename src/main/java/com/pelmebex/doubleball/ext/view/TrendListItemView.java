/*
 * Lays out one row of a trend list: an optional icon with a title beside it, then a grid of
 * TextViews in columns equal-width columns. onMeasure sizes the title to the width left beside the
 * icon and each grid item to an equal share of the width minus spacing. onLayout then places them
 * in the same order. setIcon and setTitle add their views as children.
 */
package com.pelmebex.doubleball.ext.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.DisplayUtils;

import java.util.ArrayList;

/**
 * 走势列表的一行
 */
public class TrendListItemView extends ViewGroup {
    // ////////////////////////////////////////////////////
    // //////////////////// 内部属性 //////////////////////
    // ////////////////////////////////////////////////////
    /**
     * 彩种图标
     */
    private ImageView icon = null;
    /**
     * 彩种名称
     */
    private TextView title = null;
    /**
     * 走势缩略
     */
    private ArrayList<TextView> items = new ArrayList<TextView>();

    // ////////////////////////////////////////////////////
    // //////////////////// 外部参数 //////////////////////
    // ////////////////////////////////////////////////////
    public int columns = 3;

    /**
     * Both gaps are replaced in the constructor by 18dp converted to pixels.
     */
    private int verticalSpacing = 18;
    private int horizontalSpacing = 18;

    public TrendListItemView(Context context) {
        super(context);
        initSpacing();
    }

    private void initSpacing() {
        verticalSpacing = DisplayUtils.dip2px(getContext(), 18);
        horizontalSpacing = DisplayUtils.dip2px(getContext(), 18);
    }

    // ////////////////////////////////////////////////////
    // /////////////////////// 布局 //////////////////////
    // ////////////////////////////////////////////////////

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        int x = getPaddingLeft();

        // 图标
        if (icon != null) {
            icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
            x += icon.getMeasuredWidth();
        }

        // 彩种名称
        if (title != null) {
            title.layout(x, y, x + title.getMeasuredWidth(), y + title.getMeasuredHeight());
            y += title.getMeasuredHeight();
        }

        y += verticalSpacing;

        x = getPaddingLeft();

        // Each column gets an equal slot and the item is inset by half the horizontal spacing on
        // each side, e.g. 900px content, 3 columns and 48px spacing give 300px slots with 252px
        // items, matching onMeasure's (900 - 144) / 3.
        int itemWidth = (r - l - getPaddingLeft() - getPaddingRight()) / columns;
        int top = y;

        int count = 0;
        for (TextView textView : items) {
            if (textView != null) {
                textView.layout(x + horizontalSpacing / 2, top, x + itemWidth - horizontalSpacing / 2, top + textView.getMeasuredHeight());
                x += itemWidth;
                count++;
                // After every columns items the next row starts one item height plus
                // verticalSpacing lower.
                if (count % columns == 0) {
                    top = top + textView.getMeasuredHeight() + verticalSpacing;
                    x = getPaddingLeft();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 图标
        if (icon != null) {
            // The icon is measured at its own natural size.
            icon.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        // 约束宽度为屏幕宽度
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        int height = 0;
        // With an UNSPECIFIED width the title and items are not measured at all, and the height is
        // just padding plus at most one verticalSpacing.
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            // 算宽度
            int subX = 0, subY = 0;

            // 彩种名称测量
            if (title != null) {
                if (icon != null) {
                    subX = icon.getMeasuredWidth();
                    subY = icon.getMeasuredHeight();
                }
                // The title fills the width beside the icon and takes the icon's height less the
                // top padding; without an icon it takes its own height.
                title.measure(MeasureSpec.makeMeasureSpec(maxWidth - subX, MeasureSpec.EXACTLY), icon != null ? MeasureSpec.makeMeasureSpec(subY - getPaddingTop(), MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height += icon != null ? subY : title.getMeasuredHeight();
            }

            height += verticalSpacing;

            int spacing = horizontalSpacing * columns;
            int count = 0;
            for (TextView textView : items) {
                if (textView != null) {
                    textView.measure(MeasureSpec.makeMeasureSpec((maxWidth - spacing) / columns, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    // One row height is added for the first item of each row, e.g. 7 items in 3
                    // columns add at counts 0, 3 and 6, giving 3 rows.
                    if (count % columns == 0) {
                        height += textView.getMeasuredHeight() + verticalSpacing;
                    }

                    count++;
                }
            }
        }

        // 布局偏移
        if (items.size() > 0) {
            // Adds bottom spacing below the grid, but only when there are items.
            height += verticalSpacing;
        }

        int padding = getPaddingTop() + getPaddingBottom();
        height += padding;

        // 最终测量结果，横向采用计算出来的列宽度和列数计算，纵向采用计算出来的行高度和行数计算
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    // ////////////////////////////////////////////////////
    // ////////////////// public方法 /////////////////////
    // ////////////////////////////////////////////////////

    public void setIcon(ImageView v) {
        icon = v;
        addView(icon);
    }

    public void setTitle(TextView tf) {
        if (tf == null) {
            return;
        }
        title = tf;
        // A null title is ignored; an accepted title is forced to the black1 colour before it is
        // added.
        title.setTextColor(getResources().getColor(R.color.black1));
        addView(title);
    }
}
