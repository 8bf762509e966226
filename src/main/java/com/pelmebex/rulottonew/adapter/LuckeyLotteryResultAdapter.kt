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

    companion object {

    }

    override fun getLayoutId(type: Int): Int {
        return R.layout.luckey_lottery_result_list_item
    }

    override fun convert(holder: RecyclerViewHolder, type: Int, t: PreviewLotteryListBean) {
        if (holder.items == null) {
            holder.items = ArrayList()
        }

        holder.setText(R.id.openTimeTv, AppUtils.formatDrawDate(t.drawTime))
        holder.setText(R.id.winnersTv, t.issue)

        // The listener is set on every bind so a click opens the item currently bound, not an
        // earlier one.
        holder.rootView.setOnClickListener {
            LuckeyLotteryMoreResultDetailActivity.start(context, t.lotteryID, t.name, t.numbers, t.issue, t.drawTime, t.jackpot?.joinToString("") ?: "", t.detail, t.other)
        }
        val nums: List<String>
        // Rows this item leaves empty are cleared, so a recycled holder shows no other draw's numbers.
        for (rowId in intArrayOf(R.id.machinRootView1, R.id.machinRootView2, R.id.machinRootView3)) {
            (holder.getView(rowId) as ViewGroup).removeAllViews()
        }
        // An empty numbers string clears all four rows, so a recycled holder shows no numbers.
        if (!TextUtils.isEmpty(t.numbers)) {
            if (t.numbers.contains("#")) {
                // Only the part before the first '#' is drawn, in red: "1,2,3#4" splits to
                // ["1,2,3", "4"], showing 1 2 3.
                nums = t.numbers.replace("#", " ").split(" ")
                if (nums.isNotEmpty()) {
                    fillNumberRow(nums[0].replace(",", " ").split(" "), holder.getView(R.id.machinRootView0) as ViewGroup?, 0)
                }
            } else if (t.numbers.contains("|")) {
                nums = t.numbers.replace("|", " ").split(" ")
                if (t.numbers.contains(",")) {
                    // Each '|' segment gets its own row, and the index picks both row and colour:
                    // "1,2|3,4" draws red 1 2 on row 0 and blue 3 4 on row 1. Segments past the
                    // fourth are ignored.
                    nums.forEachIndexed { index, s ->
                        when (index) {
                            0 -> {
                                fillNumberRow(s.replace(",", " ").split(" "), holder.getView(R.id.machinRootView0) as ViewGroup?, index)
                            }
                            1 -> {
                                fillNumberRow(s.replace(",", " ").split(" "), holder.getView(R.id.machinRootView1) as ViewGroup?, index)
                            }
                            2 -> {
                                fillNumberRow(s.replace(",", " ").split(" "), holder.getView(R.id.machinRootView2) as ViewGroup?, index)
                            }
                            3 -> {
                                fillNumberRow(s.replace(",", " ").split(" "), holder.getView(R.id.machinRootView3) as ViewGroup?, index)
                            }
                        }
                    }
                } else {
                    // Numbers separated only by '|': one row, each position styled differently
                    fillNumberRow(nums, holder.getView(R.id.machinRootView0) as ViewGroup?, 4)
                }
            } else {
                // With neither '#' nor '|', both commas and spaces separate numbers, all drawn as
                // one red row.
                fillNumberRow(t.numbers.replace(",", " ").split(" "), holder.getView(R.id.machinRootView0) as ViewGroup?, 0)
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
     * Types 0 to 3 draw every number in one colour; type 4 colours by position, and tokens past
     * the fourth are not drawn.
     */
    private fun fillNumberRow(numbers: List<String>?, rootView: ViewGroup?, numberType: Int) {
        // Holders are recycled, so the row is cleared before refilling to avoid stacking numbers
        // from an earlier item.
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
            4 -> numbers?.forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        numberView.addNumbers(NumberView.createLightBlue(context, s, 0.85f, false, 23))
                    }
                    1 -> {
                        numberView.addNumbers(NumberView.createPurple(context, s, 0.85f, false, 23))
                    }
                    2 -> {
                        numberView.addNumbers(NumberView.createDarkBlue(context, s, 0.85f, false, 23))
                    }
                    3 -> {
                        // Drops the first character of the fourth token before styling it pink; an
                        // empty fourth token makes substring throw.
                        val purple = s.substring(1, s.length)
                        numberView.addNumbers(NumberView.createPink(context, purple, 0.85f, false, 23))
                    }
                }
            }
        }

        numberView.setAllNumbersClickable(false)
        numberView.invertSelection()
        rootView?.addView(numberView)
    }
}
