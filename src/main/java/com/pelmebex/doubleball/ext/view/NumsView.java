/*
 * Shows a grid of number balls (NumberView), with an optional header and an optional caption under
 * each ball, and tracks which balls the user has picked. Callers fill the list returned by
 * getSubItems and, if they want captions, the list from getSubItemsDes; the two lists are matched
 * by index. A click goes from onClick to selectItem, which toggles the ball and enforces
 * selectAmountMax by disabling the unselected balls. When the cap is not reached, selectItem calls
 * applyForcedIndexes instead, then notifies the SelectionListener. onMeasure sizes every ball as a
 * square based on its text size and counts rows by columns, while onLayout wraps rows by the real
 * available width.
 */
package com.pelmebex.doubleball.ext.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.DisplayUtils;
import com.pelmebex.doubleball.ext.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 显示选号、中奖号码组合的View
 */
public class NumsView extends ViewGroup implements View.OnClickListener {
    // /////////////////////////////////////////////////////////////////
    // ///////////////////////// 内部属性 ////////////////////////////
    // ///////////////////////////////////////////////////////////////
    private ArrayList<NumberView> subItems = new ArrayList<NumberView>();
    /**
     * Caption views matched by index to subItems; the list may be shorter than subItems, because
     * measure and layout check size() > i before reading it.
     */
    private ArrayList<TextView> subItemsDes = new ArrayList<TextView>(); // 下面一排解释文字
    /**
     * Called only from the normal branch of selectItem, never in changeSelectedBallMode.
     */
    private SelectionListener selectionListener;

    // 用于布局子视图
    public RelativeLayout headerLayout;
    /**
     * Both text views are optional: setTitle and setDes do nothing while they are null, and the
     * flag setters catch the resulting exception.
     */
    public TextView titleText;
    public TextView descText;

    // /////////////////////////////////////////////////////////////////
    // ///////////////////////// 外部参数 ////////////////////////////
    // ///////////////////////////////////////////////////////////////
    public ArrayList<Integer> forcedIndexes = new ArrayList<Integer>();
    /**
     * Used only by onMeasure, for the row count (i % columns, so it must be non-zero) and the
     * reported width; onLayout wraps rows by the actual width instead.
     */
    public int columns = 6;
    /**
     * Gap in pixels between cells and between rows; the constructor replaces the default with 5dp
     * converted to pixels.
     */
    public int spacing = 5;
    /**
     * Each ball's side is its text size times this factor, e.g. 16px text with 2.0 gives a 32x32px
     * cell.
     */
    public float textScale = 2.0f;
    /**
     * When false, captions are measured and laid out as 0x0, so they take no space even though
     * they stay in subItemsDes.
     */
    private boolean needShowDes = false;

    /**
     * 是否以改变selectBall的方式来实现精选胆码
     */
    private boolean changeSelectedBallMode = false;
    /**
     * The large default means there is effectively no limit; once the number of selected and
     * enabled balls reaches this value, selectItem disables all unselected balls.
     */
    private int selectAmountMax = 999999999;

    public int getSelectAmountMax() {
        return selectAmountMax;
    }

    public void setSelectAmountMax(int selectAmountMax) {
        this.selectAmountMax = selectAmountMax;
    }

    // //////////////////////////////////////////////////////////////////
    // ///////////////////////// 构造函数 ////////////////////////////
    // //////////////////////////////////////////////////////////////////
    public NumsView(Context context) {
        super(context);
        initDimens(context);
    }

    private void initDimens(Context context) {
        // Converts 5dp to pixels so the gaps look the same on every screen density.
        spacing = DisplayUtils.dip2px(context, 5);
        DisplayUtils.dip2px(context, 16);
    }

    /**
     * 清除所有选中
     */
    public void clearSelection() {
        // Only clears the selected flag; enabled state is untouched and the listener is not
        // called.
        for (NumberView item : subItems) {
            item.setSelected(false);
        }
    }

    @Override
    public boolean equals(Object obj) {
        NumsView other = null;
        if (obj == this) {
            return true;
        }
        if (obj instanceof NumsView) {
            other = (NumsView) obj;
        } else {
            return false;
        }

        // A view equals itself; two different views are equal only when both joined number texts
        // are non-empty and identical. hashCode hashes the same string, so the two methods agree.
        String s1 = this.getSubItemsString();
        String s2 = other.getSubItemsString();
        if (!TextUtils.isEmpty(s1)) {
            if (s1.equals(s2)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取所有选中且可用的数字
     */
    public ArrayList<Integer> getEnableSelectNums() {
        // Parses each ball's text as a decimal integer, so a ball whose text is not a number makes
        // Integer.valueOf throw NumberFormatException; disabled balls are skipped even if
        // selected.
        int totalAmount = subItems.size();
        ArrayList<Integer> enableNums = new ArrayList<Integer>();
        for (int i = 0; i < totalAmount; ++i) {
            NumberView num = subItems.get(i);
            if (num != null && num.isSelected() && num.isEnabled()) {
                enableNums.add(Integer.valueOf(num.getText().toString()));
            }
        }
        return enableNums;
    }

    /**
     * 获取当前选中的个数
     */
    public int getSelectCount() {
        // Counts only balls that are both selected and enabled, which is the value selectItem
        // compares against selectAmountMax.
        int selectCount = 0;
        for (NumberView item : subItems) {
            if (item.isSelected() && item.isEnabled()) {
                selectCount++;
            }
        }

        return selectCount;
    }

    /**
     * 获取选中的所有数字序号，0开始计数
     */
    public ArrayList<Integer> getSelectIndexs() {
        // Returns list positions (0-based), not ball numbers, and includes selected balls even
        // when they are disabled.
        int totalAmount = subItems.size();
        ArrayList<Integer> enableNums = new ArrayList<Integer>();
        for (int i = 0; i < totalAmount; ++i) {
            NumberView num = subItems.get(i);
            if (num != null && num.isSelected()) {
                enableNums.add(Integer.valueOf(i));
            }
        }
        return enableNums;
    }

    /**
     * 获取所选择的所有数字
     */
    public ArrayList<Integer> getSelectNums() {
        // Same parsing as getEnableSelectNums, but disabled balls that are still selected are
        // included.
        int totalAmount = subItems.size();
        ArrayList<Integer> enableNums = new ArrayList<Integer>();
        for (int i = 0; i < totalAmount; ++i) {
            NumberView num = subItems.get(i);
            if (num != null && num.isSelected()) {
                enableNums.add(Integer.valueOf(num.getText().toString()));
            }
        }
        return enableNums;
    }

    // //////////////////////////////////////////////////////////////////
    // ///////////////////////// getter & setter ////////////////////////////
    // //////////////////////////////////////////////////////////////////
    public ArrayList<NumberView> getSubItems() {
        // Returns the live list rather than a copy, so adding NumberViews here is how balls get
        // into measure, layout and selection.
        return subItems;
    }

    public ArrayList<TextView> getSubItemsDes() {
        return subItemsDes;
    }

    /**
     * 输出subItems字符串
     */
    public String getSubItemsString() {
        // Texts are joined with no separator, so balls "1","23" and "12","3" both give "123";
        // equals and hashCode depend on this string.
        if (subItems == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int totalAmount = subItems.size();
        for (int i = 0; i < totalAmount; ++i) {
            NumberView textView = subItems.get(i);
            builder.append(textView.getText());
        }

        return builder.toString();
    }

    public int hashCode() {
        return getSubItemsString().hashCode();
    }

    @Override
    public void onClick(View v) {
        // The clicked view's index is its position in subItems. selectItem ignores
        // values outside the list.
        if (v instanceof NumberView) {
            NumberView item = (NumberView) v;
            selectItem(item.index, !item.isSelected());
        }
    }

    // ///////////////////////////////////////////////////////////////
    // ///////////////////////// 布局 ////////////////////////////
    // ///////////////////////////////////////////////////////////////
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header spans the full content width, then balls flow left to right, each with its
        // caption directly below it.
        int y = getPaddingTop();
        int x = getPaddingLeft();

        // 标题布局
        if (headerLayout != null) {
            int headerRight = getMeasuredWidth() - getPaddingRight();
            // The header's top is pushed down by its own top padding, and y then moves past its
            // height plus bottom padding.
            headerLayout.layout(x, y + headerLayout.getPaddingTop(), headerRight,
                    y + headerLayout.getMeasuredHeight()
                            + headerLayout.getPaddingBottom());

            y = y + headerLayout.getMeasuredHeight()
                    + headerLayout.getPaddingBottom();
        }

        int totalAmount = subItems.size();

        // Tallest ball seen so far across all rows, never reset per row; a shorter ball is centred
        // against it, e.g. maxHeight 60 and cell 40 gives a top offset of 10.
        int maxHeight = -1;
        for (int i = 0; i < totalAmount; ++i) {
            // 布局主view
            NumberView numChild = subItems.get(i);
            TextView textChild = null;
            int cellWidth = 0, cellHeight = 0;
            int cellRight = x;
            if (numChild != null) {
                cellWidth = numChild.getMeasuredWidth();
                cellHeight = numChild.getMeasuredHeight();

                cellRight = x + cellWidth;
                if (cellHeight > maxHeight) {
                    maxHeight = cellHeight;
                }
                numChild.layout(x, y + ((maxHeight - cellHeight) / 2), cellRight, y
                        + ((maxHeight - cellHeight) / 2) + cellHeight);
            }

            // 布局文字解释
            y += cellHeight;
            int descHeight = 0;
            if (subItemsDes.size() > i) {
                textChild = subItemsDes.get(i);
                if (textChild != null) {
                    if (needShowDes) {
                        descHeight = textChild.getMeasuredHeight();
                        textChild.layout(x, y, cellRight, y + descHeight);
                    } else {
                        // Hidden captions get a zero rectangle so they are not drawn at a stale
                        // position.
                        textChild.layout(0, 0, 0, 0);
                    }
                }
            }
            y -= cellHeight;

            // A new row starts when another cell of the same width would pass the right edge. With
            // width 500 and cell 80, cellRight 460 > 420, so the next cell wraps.
            if (cellRight > r - l - cellWidth) {
                // 另起一行
                y += descHeight + maxHeight + spacing;
                // The next row starts below the caption height of the cell that ended this row,
                // plus the tallest ball and the spacing.
                x = getPaddingLeft();
            } else {
                // 换位
                x += cellWidth + spacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 约束宽度为屏幕宽度
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();

        // 测量标题
        int height = 0;
        // The header gets a fixed height from the dimension resource, whatever its content, and
        // the full content width.
        if (headerLayout != null) {
            // 固定标题栏高度
            int titleHeight = (int) ResourceUtil.getDimension(R.dimen.dimens_84_dp);
            headerLayout.measure(
                    MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(titleHeight,
                            MeasureSpec.EXACTLY));
            height += titleHeight;
        }

        // 测量子视图
        int totalAmount = subItems.size();

        int maxHeight = -1;
        for (int i = 0; i < totalAmount; ++i) {
            // 主视图
            NumberView numChild = subItems.get(i);
            int cellWidth = 0, cellHeight = 0;
            if (numChild != null) {
                // Cells are square: the side is the text size times textScale.
                cellWidth = (int) (numChild.getTextSize() * textScale);
                cellHeight = cellWidth;
                numChild.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth,
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight,
                                MeasureSpec.EXACTLY));
                if (cellHeight > maxHeight) {
                    maxHeight = cellHeight;
                }
            }

            // 文字解释
            int textHeight = 0;
            if (subItemsDes.size() > i) {
                TextView textChild = subItemsDes.get(i);
                if (textChild != null) {
                    if (needShowDes) {
                        // Caption height is 1.5 times its text size, and its width matches the
                        // ball above it.
                        textHeight = (int) (textChild.getTextSize() * 1.5f);
                        textChild.measure(MeasureSpec.makeMeasureSpec(
                                cellWidth, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(textHeight,
                                        MeasureSpec.EXACTLY));
                    } else {
                        textChild.measure(
                                MeasureSpec.makeMeasureSpec(0,
                                        MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(0,
                                        MeasureSpec.EXACTLY));
                    }
                }
            }

            // Row height is added once every columns items, e.g. 14 balls with columns 6 add at i
            // = 0, 6 and 12, giving 3 rows; each row uses the caption height of its first item.
            if (i % columns == 0) {
                height += maxHeight + textHeight + spacing;
            }
        }

        // 布局偏移
        if (headerLayout != null) {
            int padding = headerLayout.getPaddingTop()
                    + headerLayout.getPaddingBottom();
            height += padding;
        }
        int padding = getPaddingTop() + getPaddingBottom();
        // The reported width ignores the spec width except for the header: for example, 32px
        // cells, 6 columns and spacing 10 with no padding give 32*6 + 10*6 = 252.
        height += padding;

        // 最终测量结果，横向采用计算出来的列宽度和列数计算，纵向采用计算出来的行高度和行数计算
        setMeasuredDimension(maxHeight * columns + getPaddingLeft()
                + getPaddingRight() + spacing * columns, height);
    }

    /**
     * 清除所有推荐号码视图
     */
    public void removeAllViews() {
        // Also empties both lists, so the getters, measure and layout stop seeing the removed
        // balls and captions.
        super.removeAllViews();
        subItems.clear();
        subItemsDes.clear();
    }

    /**
     * 设置所有的数字为可、不可点击
     */
    public void setAllNumbersClickable(boolean value) {
        for (NumberView item : subItems) {
            if (item != null)
                item.setClickable(value);
        }
    }

    /**
     * 设置描述
     *
     * @param desc 描述文字，null表不用
     */
    public void setDes(final String desc) {
        // A null or empty text leaves the previous text and visibility as they were.
        if (descText == null || TextUtils.isEmpty(desc)) {
            return;
        }

        descText.setText(desc);
        descText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置描述旁的标志
     */
    public void setDesFlag(int flag) {
        try {
            // Places the drawable to the right of the description; a bad resource id or a null
            // descText is caught and only printed.
            descText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(flag), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置是否需要下面的文字
     *
     * @param need true需要显示
     */
    public void setNeedShowDes(boolean need) {
        // Captions change the measured height, so a new layout pass is requested.
        needShowDes = need;
        requestLayout();
    }

    /**
     * 设置被选中事件
     */
    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * 设置标题
     *
     * @param title 标题描述，null表不用
     */
    public void setTitle(final String title) {
        // Besides the text, this forces the title colour to black and makes the title visible.
        if (titleText == null || TextUtils.isEmpty(title)) {
            return;
        }

        titleText.setText(title);
        titleText.setTextColor(getResources().getColor(R.color.black));
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题旁的标志
     */
    public void setTitleFlag(int flag) {
        try {
            // Places the drawable to the left of the title; failures are printed and ignored, as
            // in setDesFlag.
            titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(flag), null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // //////////////////////////////////////////////////////////////////
    // ///////////////////////// public方法 ////////////////////////
    // //////////////////////////////////////////////////////////////////

    /**
     * 设置未选择的数字的可点击属性
     */
    public void setUnselectedNumsEnable(boolean value) {
        // Selected balls keep their enabled state, so a selected ball never becomes unclickable
        // through this method.
        if (subItems.size() <= 0) {
            return;
        }
        int totalAmount = subItems.size();
        for (int i = 0; i < totalAmount; ++i) {
            NumberView item = subItems.get(i);
            if (item != null) {
                if (!item.isSelected()) {
                    item.setEnabled(value);
                }
            }
        }
    }

    // if true,if a ball is selected before,click another ball will clear the
    // selection of the before ball,and then selected the another ball.
    // 如果为真，当已经有球被选中后，如果点击了另一颗球，会将原来被选中的球取消选中状态，并将被点击的球选中
    public void setChangeSelectedBallMode(boolean changeSelectedBallMode) {
        this.changeSelectedBallMode = changeSelectedBallMode;
    }

    /**
     * 被选中监听器
     */
    public interface SelectionListener {
        public void onNumberSelected(NumberView textView, int index);
    }

    /**
     * 构造一个TextView
     */
    public static TextView createTextView(Context context, String text) {
        // Helper for building a centred 14sp grey caption, for example to add to getSubItemsDes.
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColor(R.color.gray2));
        view.setTextSize(14.0f);
        return view;
    }

    // //////////////////////////////////////////////////////
    // ////////////// MARK:选中&事件处理 //////////////////////
    // //////////////////////////////////////////////////////

    /**
     * 强制选中某些球(点击无效)
     */
    public void applyForcedIndexes() {
        // First re-enables every unselected ball, then disables the forced indexes that are not
        // selected, so those balls cannot be clicked; each index must be inside subItems or get
        // throws IndexOutOfBoundsException.
        setUnselectedNumsEnable(true);
        for (int i = 0; i < forcedIndexes.size(); ++i) {
            int index = forcedIndexes.get(i).intValue();
            TextView numTv = subItems.get(index);
            if (numTv != null) {
                if (!numTv.isSelected()) {
                    numTv.setEnabled(false);
                }
            }
        }
    }

    /**
     * 选中
     */
    public void selectItem(int index, boolean selected) {
        // Out-of-range indexes, including those coming from onClick, are ignored.
        if (index < 0 || index >= subItems.size()) {
            return;
        }

        NumberView item = null;
        // Only one ball can be selected in this mode: everything is cleared first, so deselecting
        // a ball leaves nothing selected. No cap check is made and the listener is not notified.
        if (changeSelectedBallMode) {// 精选胆模式，只用选中一个，一次只能选中一个
            clearSelection();
            item = getSubItems().get(index);
            item.setSelected(selected);
            if (selected)
                item.setEnabled(true);
        } else {
            item = getSubItems().get(index);
            item.setSelected(selected);
            // A ball being selected is re-enabled, even if the cap or a forced index had disabled
            // it.
            if (selected)
                item.setEnabled(true);
            // The count is taken after the change: with a cap of 2, selecting the second ball
            // disables the rest, and deselecting one drops the count to 1, so applyForcedIndexes
            // re-enables the others.
            int totalSelect = getSelectCount();
            if (totalSelect >= selectAmountMax) {
                // select max items. can not be selected more.
                // 已经达到目前选球最大值，其他不可选
                setUnselectedNumsEnable(false);
            } else {
                // 选择不满
                applyForcedIndexes();
            }

            if (selectionListener != null) {
                selectionListener.onNumberSelected(item, index);
            }
        }
    }
}
