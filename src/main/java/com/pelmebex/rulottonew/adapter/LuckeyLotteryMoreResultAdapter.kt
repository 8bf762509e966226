/*
 * Binds each past draw of one game into a row showing the formatted draw date, the issue and the
 * drawn balls, and opens the detail screen when the row is tapped. The numbers string is read as
 * up to two groups split by "|", with balls inside a group split by ",". The first group goes to
 * the first container as red balls and the second to the second container as blue balls. Each bind
 * clears and rebuilds the ball containers, so a reused row never keeps balls from an earlier draw.
 */
package com.pelmebex.rulottonew.adapter

import android.content.Context
import android.view.ViewGroup
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView
import com.pelmebex.doubleball.ext.view.NumberView
import com.pelmebex.rulottonew.R
import com.pelmebex.rulottonew.ui.LuckeyLotteryMoreResultDetailActivity

class LuckeyLotteryMoreResultAdapter(val context: Context, list: List<PreviewLotteryListBean>) :
    BaseRecyclerAdapter<PreviewLotteryListBean>(context, list) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.luckey_lottery_more_result_list_item
    }

    override fun convert(holder: RecyclerViewHolder, position: Int, item: PreviewLotteryListBean) {
        // The holder's item list is created only on its first bind, and later binds of the same
        // holder keep that list.
        if (holder.items == null) {
            holder.items = ArrayList()
        }
        holder.setText(R.id.openTimeTv, AppUtils.formatDrawDate(item.drawTime))
        holder.setText(R.id.winnersTv, item.issue)

        // Jackpot entries are joined with no separator, so ["1 000", " RUB"] gives "1 000 RUB",
        // and this text is passed on to the detail screen.
        var jackpotText = ""
        for (jackpot in item.jackpot) {
            jackpotText += jackpot
        }

        holder.rootView.setOnClickListener{
            LuckeyLotteryMoreResultDetailActivity.start(context, item.lotteryID,
                item.name, item.numbers, item.issue, item.drawTime, jackpotText, item.detail,
                item.other)
        }

        val numbers = item.numbers
        // Example: "1,2,3|4" becomes "1,2,3 4", which splits into ["1,2,3", "4"], so red 1, 2, 3
        // and blue 4; with no "|", every ball goes to the first container as red.
        if(numbers.contains("|")) {
            val redBlue = numbers.replace("|", " ").split(" ")
            if(redBlue[0].contains(",")) {
                val redNumbers = redBlue[0].replace(",", " ").split(" ").toTypedArray()
                renderNumbers(redNumbers, holder.getView(R.id.machinRootView0), true)
            } else {
                renderNumbers(arrayOf(redBlue[0]), holder.getView(R.id.machinRootView0), true)
            }
            if(redBlue[1].contains(",")) {
                val blueNumbers = redBlue[1].replace(",", " ").split(" ").toTypedArray()
                renderNumbers(blueNumbers, holder.getView(R.id.machinRootView1), false)
            } else {
                renderNumbers(arrayOf(redBlue[1]), holder.getView(R.id.machinRootView1), false)
            }
        } else {
            val machineNumbers = numbers.replace(",", " ").split(" ").toTypedArray()
            renderNumbers(machineNumbers, holder.getView(R.id.machinRootView0), true)
        }
    }

    /**
     * A null array still gives an empty ball view, and all balls share the same size arguments, so
     * only the colour changes.
     */
    private fun renderNumbers(numbers: Array<String>?, rootView: ViewGroup?, isRed: Boolean) {
        rootView?.removeAllViews()
        val numbersView = AutoNewLineNumsView(context)
        if(isRed) {
            if (numbers != null) {
                for (number in numbers) {
                    val numberView = NumberView.createRed(context, number, 0.85F, false, 23)
                    numbersView.addNumbers(numberView)
                }
            }
        } else if (numbers != null) {
            for (number in numbers) {
                val numberView = NumberView.createBlue(context, number, 0.85F, false, 23)
                numbersView.addNumbers(numberView)
            }
        }
        // Set time number cannot be clicked.
        // 设置时间号码不能点击。
        numbersView.setAllNumbersClickable(false)

        numbersView.invertSelection()

        // With a null container the new view is built but not attached.
        rootView?.addView(numbersView)
    }
}
