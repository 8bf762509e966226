/*
 * Binds each lottery draw record to a list row. The draw date and issue fill two text views, and a
 * tap opens the detail screen with the record's fields. The numbers string is parsed into up to
 * four rows of coloured balls. convert chooses the row layout from the separators it finds in the
 * string, and fillNumberRow turns each row's strings into a newly built number view whose ball
 * colour depends on the type passed in. Because holders are recycled, every row is emptied before
 * this record's balls are added.
 */
package com.pelmebex.rulottonew.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView
import com.pelmebex.doubleball.ext.view.NumberView
import com.pelmebex.rulottonew.R
import com.pelmebex.rulottonew.ui.LuckeyLotteryMoreResultDetailActivity

class LuckeyLotteryResultAdapter(
        private val context: Context,
        data: List<PreviewLotteryListBean>
        ) : BaseRecyclerAdapter<PreviewLotteryListBean>(context, data) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.luckey_lottery_result_list_item
    }

    override fun convert(holder: RecyclerViewHolder, position: Int, item: PreviewLotteryListBean) {
        if (holder.items == null) {
            holder.items = ArrayList()
        }

        holder.setText(R.id.openTimeTv, AppUtils.formatDrawDate(item.drawTime))
        holder.setText(R.id.winnersTv, item.issue)

        holder.rootView.setOnClickListener {
            // The jackpot list is joined with no separator, and a null jackpot becomes an empty
            // string.
            LuckeyLotteryMoreResultDetailActivity.start(context, item.lotteryID, item.name, item.numbers, item.issue, item.drawTime, item.jackpot?.joinToString("") ?: "", item.detail, item.other)
        }
        val groups: List<String>
        // Rows this item leaves empty are cleared, so a recycled holder shows no other draw's numbers.
        for (rowId in intArrayOf(R.id.machinRootView1, R.id.machinRootView2, R.id.machinRootView3)) {
            (holder.getView(rowId) as ViewGroup).removeAllViews()
        }
        if (!TextUtils.isEmpty(item.numbers)) {
            // With '#', only the text before the first '#' is shown, as one red row in row 0; for
            // "01,02,03#04,05" that shows 01, 02 and 03, and 04 and 05 are not displayed.
            if (item.numbers.contains("#")) {
                groups = item.numbers.replace("#", " ").split(" ")
                if (groups.isNotEmpty()) {
                    fillNumberRow(groups[0].replace(",", " ").split(" "), holder.getView(R.id.machinRootView0) as ViewGroup?, 0)
                }
            } else if (item.numbers.contains("|")) {
                groups = item.numbers.replace("|", " ").split(" ")
                // With both '|' and ',', each '|'-separated group gets its own row, and the
                // group's index picks both the row and the colour. For example, "1,2|3,4|5" gives
                // red 1 and 2 in row 0, blue 3 and 4 in row 1, and dark blue 5 in row 2. Groups
                // after the fourth are not shown.
                if (item.numbers.contains(",")) {
                    groups.forEachIndexed { index, group ->
                        when (index) {
                            0 -> {
                                fillNumberRow(group.replace(",", " ").split(" "), holder.getView(R.id.machinRootView0) as ViewGroup?, index)
                            }
                            1 -> {
                                fillNumberRow(group.replace(",", " ").split(" "), holder.getView(R.id.machinRootView1) as ViewGroup?, index)
                            }
                            2 -> {
                                fillNumberRow(group.replace(",", " ").split(" "), holder.getView(R.id.machinRootView2) as ViewGroup?, index)
                            }
                            3 -> {
                                fillNumberRow(group.replace(",", " ").split(" "), holder.getView(R.id.machinRootView3) as ViewGroup?, index)
                            }
                        }
                    }
                } else {
                    // Numbers separated only by '|': one row, each position styled differently
                    fillNumberRow(groups, holder.getView(R.id.machinRootView0) as ViewGroup?, 4)
                }
            } else {
                // Without '#' or '|', the whole comma-separated string becomes one red row in row
                // 0.
                fillNumberRow(item.numbers.replace(",", " ").split(" "), holder.getView(R.id.machinRootView0) as ViewGroup?, 0)
            }
        } else {
            (holder.getView(R.id.machinRootView0) as LinearLayout).removeAllViews()
            (holder.getView(R.id.machinRootView1) as LinearLayout).removeAllViews()
            (holder.getView(R.id.machinRootView2) as LinearLayout).removeAllViews()
            (holder.getView(R.id.machinRootView3) as LinearLayout).removeAllViews()
        }
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Replaces whatever rootView holds with a new number view that has one ball per string.
     * numberType 0 to 3 gives every ball the same colour, 4 colours the balls by position, and any
     * other value leaves the view empty. A null rootView shows nothing, and null numbers add an
     * empty view.
     */
    private fun fillNumberRow(numbers: List<String>?, rootView: ViewGroup?, numberType: Int) {
        rootView?.removeAllViews()
        val numberView = AutoNewLineNumsView(context)
        when (numberType) {
            0 -> numbers?.forEach {
                numberView.addNumbers(NumberView.createRed(context, it, 0.85f, false, 23))
            }
            1 -> numbers?.forEach {
                numberView.addNumbers(NumberView.createBlue(context, it, 0.85f, false, 23))
            }
            2 -> numbers?.forEach {
                numberView.addNumbers(NumberView.createDarkBlue(context, it, 0.85f, false, 23))
            }
            3 -> numbers?.forEach {
                numberView.addNumbers(NumberView.createPink(context, it, 0.85f, false, 23))
            }
            // Type 4 styles the first four positions as light blue, purple, dark blue and pink,
            // and skips any later positions.
            4 -> numbers?.forEachIndexed { index, number ->
                when (index) {
                    0 -> {
                        numberView.addNumbers(NumberView.createLightBlue(context, number, 0.85f, false, 23))
                    }
                    1 -> {
                        numberView.addNumbers(NumberView.createPurple(context, number, 0.85f, false, 23))
                    }
                    2 -> {
                        numberView.addNumbers(NumberView.createDarkBlue(context, number, 0.85f, false, 23))
                    }
                    3 -> {
                        // The pink ball shows the string without its first character, so "x7" is
                        // displayed as 7.
                        val pinkNumber = number.substring(1, number.length)
                        numberView.addNumbers(NumberView.createPink(context, pinkNumber, 0.85f, false, 23))
                    }
                }
            }
        }

        // Clicking is turned off for every ball, and invertSelection is applied before the view is
        // attached to the row.
        numberView.setAllNumbersClickable(false)
        numberView.invertSelection()
        rootView?.addView(numberView)
    }
}
