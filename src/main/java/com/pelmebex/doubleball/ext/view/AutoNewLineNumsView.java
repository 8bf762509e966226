/*
 * Lays out NumberView cells that wrap into rows, each with an optional description TextView below
 * it and an optional inflated title layout above, and manages which cells are selected. onMeasure
 * sizes each cell as a square from its text size and sums the row heights. onLayout places the
 * cells with a matching wrap rule, starting each row at the left padding or at a centered start
 * cached in cachedRowStart. A click on a cell goes through selectIndex, which toggles it, enables
 * or disables the unselected cells against selectAmountMax and fixedIndexs, then notifies the
 * SelectionListener. Numbers must be added through addNumbers so each carries the index that
 * onClick relies on.
 */
package com.pelmebex.doubleball.ext.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.DisplayUtils;
import com.pelmebex.doubleball.ext.util.FlipAnimation;
import com.pelmebex.doubleball.ext.util.ResourceUtil;

import java.util.ArrayList;

public class AutoNewLineNumsView extends ViewGroup implements View.OnClickListener {

    /**
     * Description views paired with subItems by position: the description at index i is laid out
     * under number i, and either list may be shorter.
     */
    private ArrayList<TextView> subItemsDes = new ArrayList<TextView>();
    /**
     * Number cells in layout order; addNumbers skips nulls, so methods that iterate without null
     * checks rely on callers not inserting nulls through getSubItems.
     */
    private ArrayList<NumberView> subItems = new ArrayList<NumberView>();
    private SelectionListener selectionListener;
    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout titleLayout;

    /**
     * Indices into subItems that disablePresetNums disables while they are unselected; each must
     * be a valid index or ArrayList.get throws.
     */
    public ArrayList<Integer> fixedIndexs = new ArrayList<Integer>();

    /**
     * Replaced in the constructor by 5dp in pixels; it separates items in a row and is added
     * between rows.
     */
    public int itemSpacing = 5;//项目间隔

    /**
     * Each number cell is measured as a square whose side is its text size times this factor, e.g.
     * 20px text gives a 40px cell.
     */
    public float textSizeMultiplier = 2f;//文本大小倍率

    private boolean needShowDes = false;
    private boolean leftMode = true;
    /**
     * Zero means no centered start has been computed for the current layout pass.
     */
    private int cachedRowStart = 0;
    /**
     * The default is large enough to act as no limit; selectIndex compares the count of selected,
     * enabled numbers against it.
     */
    private int selectAmountMax = 999999999;

    public AutoNewLineNumsView(Context context) {
        super(context);
        initSpacing(context);
    }

    /**
     * 计算非左对齐模式下的行起始位置（结果会被缓存）
     */
    private int getCenteredRowStart() {
        // Adds each item's width and spacing until the running width passes the measured width
        // minus the current item's width, i.e. the first row is full, then centers that row; every
        // row in the pass reuses this start. Example: width 280, no padding, 50px items with 10px
        // spacing: totals 60, 120, 180, then 240 > 230, so the start is (280 - 240) / 2 = 20. If
        // the items never fill a row, the left padding is returned and nothing is cached.
        int paddingLeft = getPaddingLeft();
        // Once a non-zero start has been computed it is reused for the rows of one layout pass;
        // onLayout clears it first.
        if (cachedRowStart != 0) {
            return cachedRowStart;
        }
        int lineWidth = paddingLeft;
        for (int i = 0; i < subItems.size(); i++) {
            NumberView numberView = subItems.get(i);
            int childWidth;
            if (numberView != null) {
                childWidth = numberView.getMeasuredWidth();
                if (i != subItemsDes.size() - 1) {
                    lineWidth = lineWidth + childWidth + itemSpacing;
                } else {
                    lineWidth += childWidth;
                }
            } else {
                childWidth = 0;
            }
            if (lineWidth > getMeasuredWidth() - childWidth) {
                cachedRowStart = getPaddingLeft() + (getMeasuredWidth() - lineWidth) / 2;
                return cachedRowStart;
            }
        }
        return paddingLeft;
    }

    /**
     * 初始换行间隔
     *
     */
    private void initSpacing(Context context) {
        itemSpacing = DisplayUtils.dp2px(context, 5f);
        DisplayUtils.dp2px(context, 16f);
    }

    /**
     * 禁用未选中的预设号码
     */
    public void disablePresetNums() {
        // Every unselected number is re-enabled first, so afterwards only the unselected fixed
        // ones are disabled; selected numbers keep their state in both steps.
        setUnselectedNumsEnable(true);
        for (int i = 0; i < fixedIndexs.size(); i++) {
            NumberView numberView = subItems.get(fixedIndexs.get(i));
            if (numberView != null && !numberView.isSelected()) {
                numberView.setEnabled(false);
            }
        }
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        for (NumberView view : subItems) {
            view.setSelected(false);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two views are equal when they are the same view, or when their concatenated number texts
        // match and are non-empty. hashCode uses the same string.
        return o == this || o instanceof AutoNewLineNumsView && !TextUtils.isEmpty(getSubItemsString()) && getSubItemsString().equals(((AutoNewLineNumsView) o).getSubItemsString());
    }

    /**
     * 读取有效数据
     */
    public ArrayList<Integer> getEnableSelectNums() {
        // Collects the parsed text of numbers that are both selected and enabled, in layout order;
        // text that is not a decimal integer makes Integer.valueOf throw NumberFormatException.
        int count = subItems.size();
        ArrayList<Integer> selection = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            NumberView numberView = subItems.get(i);
            if (numberView != null) {
                if (numberView.isSelected() && numberView.isEnabled()) {
                    String text = numberView.getText().toString();
                    selection.add(Integer.valueOf(text));
                }
            }
        }
        return selection;
    }



    public int getSelectAmountMax() {
        return selectAmountMax;
    }

    /**
     * 按钮位置索引
     *
     */
    public NumberView getSubItemAt(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < subItems.size()) {
            return subItems.get(index);
        }
        return null;
    }

    /**
     * 读取选号数
     */
    public int getSelectCount() {
        // Counts only selected numbers that are also enabled, matching getEnableSelectNums;
        // selectIndex checks this count against selectAmountMax.
        int numbers = 0;
        for (NumberView view : subItems) {
            if (view.isSelected() && view.isEnabled()) {
                numbers++;
            }
        }
        return numbers;
    }

    /**
     * 获取选择的索引
     */
    public ArrayList<Integer> getSelectIndexs() {
        // Positions are returned whether or not the number is enabled, unlike getSelectCount.
        int count = subItems.size();
        ArrayList<Integer> selection = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            NumberView numberView = subItems.get(i);
            if (numberView != null) {
                if (numberView.isSelected()) {
                    selection.add(i);
                }
            }
        }
        return selection;
    }

    /**
     * 读取选中的数
     */
    public ArrayList<Integer> getSelectNums() {
        // Same walk as getEnableSelectNums but without the enabled check.
        int count = subItems.size();
        ArrayList<Integer> selection = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            NumberView numberView = subItems.get(i);
            if (numberView != null) {
                if (numberView.isSelected()) {
                    String text = numberView.getText().toString();
                    selection.add(Integer.valueOf(text));
                }
            }
        }
        return selection;
    }

    public ArrayList<NumberView> getSubItems() {
        // Returns the live list, not a copy, so changes made through it affect layout, selection
        // and click indices.
        return subItems;
    }

    public ArrayList<TextView> getSubItemsDes() {
        return subItemsDes;
    }

    /**
     * 转字符串
     */
    public String getSubItemsString() {
        if (subItems == null)
            return "";
        // Texts are joined with no separator, e.g. "01" and "02" give "0102", the string that
        // equals and hashCode compare.
        StringBuilder builder = new StringBuilder();
        final int size = subItems.size();
        for (int i = 0; i < size; i++) {
            builder.append(subItems.get(i).getText());
        }
        return builder.toString();
    }

    @Override
    public int hashCode() {
        return getSubItemsString().hashCode();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NumberView) {
            // index holds the item's position, set in addNumbers.
            int index = ((NumberView) v).index;
            // Toggles the clicked number; selectIndex then applies the limit and notifies the
            // listener.
            selectIndex(index, !v.isSelected());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        if (!leftMode) {
            // Cleared so the centered start is recomputed from this pass's measured sizes before
            // any row is placed.
            cachedRowStart = 0;
            left = getCenteredRowStart();
        }
        // Tallest item seen so far in this pass; each item is vertically centered against it.
        int lineMaxHeightTemp = -1;
        // 标题处理
        if (titleLayout != null) {
            // The title takes its measured height plus its bottom padding and items start below
            // it; it is placed from the current left, which is the centered start in centered
            // mode.
            int titleHeight = titleLayout.getMeasuredHeight() + titleLayout.getPaddingBottom();
            int titleTop = titleLayout.getPaddingTop() + top;
            int titleRight = getMeasuredWidth() - getPaddingRight();
            top += titleHeight;
            titleLayout.layout(left, titleTop, titleRight, top);
        }

        for (int i = 0; i < subItems.size(); i++) {
            int columnSpace;
            int childMeasuredWidth;
            int childMeasuredHeight;
            NumberView child = subItems.get(i);
            if (child != null) {
                childMeasuredWidth = child.getMeasuredWidth();
                childMeasuredHeight = child.getMeasuredHeight();
                // The child's frame is its measured width plus itemSpacing, and this right edge
                // also feeds the wrap test below.
                columnSpace = left + childMeasuredWidth + itemSpacing;// 子项右边界
                if (childMeasuredHeight > lineMaxHeightTemp) {
                    lineMaxHeightTemp = childMeasuredHeight;// 最大单行高度
                }
                // 子项排版
                int childTopOffset = (lineMaxHeightTemp - childMeasuredHeight) / 2;// 子项顶部排版
                child.layout(left, childTopOffset + top, columnSpace, childTopOffset + top + childMeasuredHeight);
            } else {
                columnSpace = left;
                childMeasuredWidth = 0;
                childMeasuredHeight = 0;
            }
            int desTop = childMeasuredHeight + top;// 描述顶部
            int desHeight;

            if (subItemsDes.size() > i) {
                TextView desView = subItemsDes.get(i);
                if (desView != null) {
                    if (needShowDes) {
                        desHeight = desView.getMeasuredHeight();
                        desView.layout(left, desTop, columnSpace, desTop + desHeight);
                    } else {
                        // A hidden description gets an empty frame at the origin so it takes no
                        // space.
                        desView.layout(0, 0, 0, 0);
                        desHeight = 0;
                    }
                } else {
                    desHeight = 0;
                }
            } else {
                desHeight = 0;
            }

            // Wraps after this item when another item of the same width would not fit: with a
            // 280px width, 50px items and 10px spacing the right edges run 60, 120, 180, 240, and
            // 240 > 230 ends the row after four items, the count onMeasure also finds.
            if (columnSpace > r - l - childMeasuredWidth) {
                // The next row starts below this item's description, the tallest item so far and
                // one spacing.
                top += desHeight + lineMaxHeightTemp + itemSpacing;
                if (!leftMode) {
                    left = getCenteredRowStart();
                } else {
                    left = getPaddingLeft();
                }
            } else {
                left += childMeasuredWidth + itemSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cacheViewBottom = 0;// 缓存视图高度
        // This content width only sizes the title; the numbers wrap against the full spec width.
        final int viewWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        boolean addToLineBegin = true;
        if (titleLayout != null) {
            // The title is measured at the full content width, with titleH as its exact height.
            int titleH = (int) ResourceUtil.getDimension(R.dimen.dimens_74_dp);
            titleLayout.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleH, MeasureSpec.EXACTLY));
            cacheViewBottom += titleH;
        }

        // resolveSize(0, spec) returns the spec size for EXACTLY or AT_MOST, or 0 for UNSPECIFIED.
        // That size already holds the padding.
        int minWidth = ViewGroup.resolveSize(0, widthMeasureSpec);
        int maxLeft = 0;
        // Running tallest cell height; a row's height is charged when its first item is measured,
        // so it uses the tallest cell seen up to that point.
        int lineMaxHeight = -1;

        // 子项排版
        for (int i = 0; i < subItems.size(); i++) {
            NumberView child = subItems.get(i);
            int heightTemp;// 子项高度
            if (child != null) {
                // Both dimensions use the same size, so heightTemp also serves as the cell's width
                // in the wrap test below.
                heightTemp = (int) (child.getTextSize() * textSizeMultiplier);// 补充项目高度
                child.measure(MeasureSpec.makeMeasureSpec(heightTemp, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightTemp, MeasureSpec.EXACTLY));// 补充测量项目

                // 子项调整
                if (heightTemp > lineMaxHeight) {
                    lineMaxHeight = heightTemp;
                }
            } else {
                heightTemp = 0;
            }

            int desHeight;// 描述高度
            if (subItemsDes.size() > i) {
                TextView desView = subItemsDes.get(i);
                if (desView != null) {
                    // Shown descriptions are as wide as their number and 1.5 times their text size
                    // tall; hidden or empty ones are measured 0 by 0.
                    if (needShowDes && !TextUtils.isEmpty(desView.getText().toString())) {
                        desHeight = (int) (desView.getTextSize() * 1.5f);// 补充项目描述高度
                        desView.measure(MeasureSpec.makeMeasureSpec(heightTemp, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(desHeight, MeasureSpec.EXACTLY));// 补充测量项目
                    } else {
                        desView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));// 补充测量描述子项
                        desHeight = 0;// 不需要展示
                    }
                } else {
                    desHeight = 0;
                }
            } else {
                desHeight = 0;
            }
            // 换行判断
            if (addToLineBegin) {
                // Each row adds its first item's description height, the tallest cell so far and
                // one spacing.
                cacheViewBottom += desHeight + lineMaxHeight + itemSpacing;// 缓存视图底部
                addToLineBegin = false;
            }
            // The next item starts a row where onLayout wraps: when another item of this width
            // would not fit after this one.
            maxLeft += heightTemp + itemSpacing;
            if (getPaddingLeft() + maxLeft > minWidth - heightTemp) {
                maxLeft = 0;// 初始
                addToLineBegin = true;
            }
        }

        if (titleLayout != null) {
            cacheViewBottom += titleLayout.getPaddingTop() + titleLayout.getPaddingBottom();
        }

        cacheViewBottom += getPaddingTop() + getPaddingBottom();// 补充内边距
        // Width is what the parent allows (0 when unspecified); height is title, rows, title
        // paddings and this view's paddings.
        setMeasuredDimension(minWidth, cacheViewBottom);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Clearing the lists and the title reference keeps the next measure and layout from
        // touching removed views.
        subItems.clear();
        subItemsDes.clear();
        titleLayout = null;
    }

    /**
     * 设置全部项目是否可点击
     */
    public void setAllNumbersClickable(boolean clickable) {
        for (NumberView numberView : subItems) {
            if (numberView != null) {
                numberView.setClickable(clickable);
            }
        }
    }

    /**
     * 设置描述
     */
    public void setDes(String content) {
        // Empty content leaves the subtitle's text and visibility unchanged, and nothing happens
        // before a title layout exists.
        if (subtitleView != null && !TextUtils.isEmpty(content)) {
            subtitleView.setText(content);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标志设置
     */
    public void setDesFlag(int resId) {
        try {
            // The flag is drawn at the right end of the subtitle; a bad resource id or a missing
            // subtitle view throws inside the try and is only printed.
            Drawable flagDrawable = getResources().getDrawable(resId);
            subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, flagDrawable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLeftMode(boolean leftMode) {
        // Takes effect on the next layout pass; no relayout is requested here.
        this.leftMode = leftMode;
    }

    public void setNeedShowDes(boolean needShowDes) {
        // Requests layout because measured heights depend on whether descriptions are shown.
        this.needShowDes = needShowDes;
        requestLayout();
    }

    public void setSelectAmountMax(int selectAmountMax) {
        // The current selection is not re-checked; the limit applies from the next selectIndex.
        this.selectAmountMax = selectAmountMax;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 设置标题
     */
    public void setTitle(String content) {
        // Empty content leaves the title unchanged, and nothing happens before a title layout
        // exists.
        if (titleView != null && !TextUtils.isEmpty(content)) {
            titleView.setText(content);
            titleView.setTextColor(getResources().getColor(R.color.black));
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题标志
     */
    public void setTitleFlag(int resId) {
        try {
            // Same as setDesFlag, but the flag goes at the left end of the title.
            Drawable flagDrawable = getResources().getDrawable(resId);
            titleView.setCompoundDrawablesWithIntrinsicBounds(flagDrawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
    /**
     * 设置未选择的数字是否可用
     */
    public void setUnselectedNumsEnable(boolean enable) {
        if (subItems.size() <= 0)
            return;
        for (int i = 0; i < subItems.size(); i++) {
            NumberView numberView = subItems.get(i);
            if (numberView != null) {
                // Selected numbers keep their enabled state; only unselected ones change.
                if (!numberView.isSelected()) {
                    numberView.setEnabled(enable);
                }
            }
        }
    }

    public void invertSelection() {
        for (NumberView view : subItems) {
            // Flips every number, disabled ones included, without checking selectAmountMax or
            // notifying the listener.
            view.setSelected(!view.isSelected());
        }
    }

    public void addNumbers(NumberView... views) {
        for (NumberView numberView : views) {
            if (numberView != null) {
                // The index is the position in subItems and is what onClick passes to selectIndex.
                numberView.index = subItems.size();
                subItems.add(numberView);
                addView(numberView);
                numberView.setOnClickListener(this);
            }
        }
        requestLayout();
    }

    /**
     * 补充描述布局
     */
    public void addDesViews(TextView... views) {
        for (TextView desView : views) {
            if (desView != null) {
                // Descriptions pair with numbers by the order they are added and are drawn in
                // gray.
                desView.setTextColor(getResources().getColor(R.color.gray4));
                subItemsDes.add(desView);
                addView(desView);
            }
        }
        requestLayout();
    }

    /**
     * 开放号码选择
     */
    public void enableAllNumbers() {
        for (NumberView numberView : subItems) {
            if (numberView != null) {
                numberView.setEnabled(true);
            }
        }
    }

    /**
     * 选择号码索引
     */
    public void selectIndex(int index, boolean isSelect) {
        // An out-of-range index is ignored, with no callback.
        if (index >= 0 && index < subItems.size()) {
            NumberView numberView = getSubItems().get(index);
            numberView.setSelected(isSelect);
            // Selecting also enables the number, so it counts in getSelectCount.
            if (isSelect) {
                numberView.setEnabled(true);
            }

            // At the limit every unselected number is disabled; below it they are re-enabled
            // except the fixed ones. Example: with a limit of 6, selecting the sixth disables the
            // rest, and deselecting one re-enables them apart from fixed indices.
            if (getSelectCount() >= selectAmountMax) {
                setUnselectedNumsEnable(false);
            } else {
                disablePresetNums();
            }

            // The listener is told even when the new state equals the old one.
            if (selectionListener != null) {
                selectionListener.onNumberSelected(numberView, index);
            }
        }
    }

    public void addTitleLayout(String title, String des) {
        inflateTitleLayout(title, des, 0, null);
    }

    public void inflateTitleLayout(String title, String des, int resId, View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so layout params are set explicitly before it is added as a
        // child.
        titleLayout = (RelativeLayout) inflater.inflate(R.layout.selection_title_layout, null);
        titleView = titleLayout.findViewById(R.id.item_title);
        subtitleView = titleLayout.findViewById(R.id.item_subtitle);
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(rlp);
        addView(titleLayout);
        // setTitle and setDes ignore empty strings, so the inflated layout's own text and
        // visibility then remain.
        setTitle(title);
        setDes(des);
        requestLayout();
    }

    /**
     * 重置选号区域
     */
    public void resetNumbers(boolean ignoreFixedNumbers) {
        enableAllNumbers();
        clearSelection();
		// Fixed indices survive unless ignoreFixedNumbers is true, and are applied again on the
		// next selectIndex below the limit.
		if (ignoreFixedNumbers){
            fixedIndexs.clear();
        }
    }

    /**
     * 子项动画
     */
    public void animateNumbers(final int index) {
        // The start angle grows by 60 per index, e.g. index 2 starts at 3120 degrees, and every
        // number turns toward 0.
        animateSubItems(index * 60 + 3000, 0F, 2, true, true, 1536);
    }

    /**
     * 数字动画
     */
    public void animateSubItems(final float fromDegrees, final float toDegrees, final int depthZ, final boolean reverse, final boolean isChange, final int anchor) {
        // The Handler uses the calling thread's Looper, so the caller needs one; the zero delay
        // runs the flips on a later turn of that loop, not inside this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (NumberView numberView : subItems) {
                    FlipAnimation.startFlip(numberView, fromDegrees, toDegrees, depthZ, reverse, isChange, anchor);
                }
            }
        }, 0);
    }

    /**
     * Called from selectIndex after the limit has been applied, with the number and its index.
     */
    public interface SelectionListener {
        void onNumberSelected(NumberView view, int index);
    }
}
