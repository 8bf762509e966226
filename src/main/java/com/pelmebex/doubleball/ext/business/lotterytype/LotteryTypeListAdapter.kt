/*
 * Binds each PreviewLotteryListBean to a list_item_main row: name, issue, formatted draw time,
 * winners label, jackpot, drawn numbers, an optional icon and a row of action buttons. convert
 * drives the binding and calls the private helpers, which clear the views they fill before adding
 * new children, so a recycled row keeps nothing from its previous item. The numbers string gives a
 * first group drawn as red balls and an optional second group drawn as blue balls in a separate
 * row. Each click target opens another activity with the item's lotteryID.
 */
package com.pelmebex.doubleball.ext.business.lotterytype

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.common.util.CollectionUtils
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.business.activity.HotNumberActivity
import com.pelmebex.doubleball.ext.business.activity.LuckyPickActivity
import com.pelmebex.doubleball.ext.business.activity.SearchLotteryDataActivity
import com.pelmebex.doubleball.ext.business.activity.SelectLotteryActivity
import com.pelmebex.doubleball.ext.business.activity.TicketsActivity
import com.pelmebex.doubleball.ext.business.lotteryresult.LotteryResultActivity
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView
import com.pelmebex.doubleball.ext.view.FlowLayout
import com.pelmebex.doubleball.ext.view.NumberView
import com.pelmebex.doubleball.ext.view.trendv2.TrendActivity
import com.pelmebex.doubleball.ext.widget.OnSingleClickListener

@Suppress("DEPRECATION")
class LotteryTypeListAdapter(private val context: Context, list: List<PreviewLotteryListBean>) :
    BaseRecyclerAdapter<PreviewLotteryListBean>(context, list) {
    /**
     * Icon resource ids keyed by the Russian name that AppUtils.idToRussianName gives for a
     * lotteryID; a name with no entry hides the icon.
     */
    private val iconResMap: java.util.HashMap<String, Int>
    override fun getLayoutId(itemType: Int): Int {
        return R.layout.list_item_main
    }

    override fun convert(
        holder: RecyclerViewHolder,
        position: Int,
        item: PreviewLotteryListBean
    ) {
        // Used only as the key into iconResMap; the displayed name comes from item.name.
        val ruLotteryName = AppUtils.idToRussianName[item.lotteryID]
        holder.setText(R.id.main_lottery_name, item.name)
        holder.setText(R.id.issueName, item.issue)
        holder.setText(R.id.openTimeTv, AppUtils.formatDrawDate(item.drawTime))
        holder.setText(R.id.winnersTv, winnersText(item.winnerCount))
        // Only the first jackpot entry is shown, and an empty collection shows the same
        // placeholder that extractJackpotEssentials returns for an empty string.
        if (!CollectionUtils.isEmpty(item.jackpot)) {
            holder.setText(R.id.jackpotTv, extractJackpotEssentials(item.jackpot[0]))
        } else {
            holder.setText(R.id.jackpotTv, "In statistics")
        }


        holder.setText(R.id.winnersTv, winnersText(item.winnerCount))

        // The "|" between groups is turned into a space before splitting, so "3,8,15|6" and
        // "3,8,15 6" both give ["3,8,15", "6"]. Any group after the second is ignored.
        val winningNumArr =  item.numbers.replace("|"," ").split(" ")

        fillNumbers(
            winningNumArr[0],
            holder.getView(R.id.rootView) as ViewGroup?,
            0
        )


        // With a single group the machine row is emptied, so a recycled row drops the balls of
        // the item it showed before.
        if(winningNumArr.size>1){
            fillNumbers(
                winningNumArr[1],
                holder.getView(R.id.machinRootView) as ViewGroup?,
                1
            )
        } else {
            (holder.getView(R.id.machinRootView) as ViewGroup?)?.removeAllViews()
        }



        addActionButtons((holder.getView(R.id.flowLayout) as FlowLayout?), item)
        // The image is hidden when no icon is known, so a recycled row does not keep the icon of
        // its previous item.
        if (iconResMap[ruLotteryName] != null) {
            holder.setVisible(R.id.lotteryIconImage, true)
            holder.setImageResource(R.id.lotteryIconImage, iconResMap[ruLotteryName]!!)
        } else {
            holder.setVisible(R.id.lotteryIconImage, false)
        }

        // The listener is set again on every bind, so it opens the result page of the item bound
        // now.
        holder.getView<View>(R.id.ll_lottery_result).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                LotteryResultActivity.start(context, item.lotteryID)
            }
        })
    }

    /**
     * "12" gives "12 Winners", while an empty string or exactly "0" gives "No Winners".
     */
    private fun winnersText(winnerCount: String): String {
        var text = winnerCount + " Winners"
        if (TextUtils.isEmpty(winnerCount)) {
            text = "No Winners"
        } else if ("0" == winnerCount) {
            text = "No Winners"
        }
        return text
    }

    /**
     * When the text contains a P in either case, its first and last characters are cut off, e.g.
     * "P1500X" becomes "1500". Otherwise the text is returned unchanged. With a P present, the
     * substring call needs at least two characters.
     */
    private fun extractJackpotEssentials(item: String): String{
        var jackpot = item

        if (TextUtils.isEmpty(jackpot)) {
            return "In statistics"
        }

        if (jackpot.contains("P")) {
            jackpot = jackpot.substring(1, jackpot.length - 1)
        } else if (jackpot.contains("p")) {
            jackpot = jackpot.substring(1, jackpot.length - 1)
        }

        return jackpot
    }

    /**
     * Draws the comma-separated numbers of one group inside rootView, red when type is 0 and blue
     * for any other type. Old children are removed first, so a rebind replaces the balls. An empty
     * group still yields one ball with empty text, because splitting an empty string gives one
     * empty part.
     */
    private fun fillNumbers(
        winningNum: String,
        rootView: ViewGroup?, type: Int
    ) {
        rootView?.removeAllViews()
        val numbers: Array<String> = winningNum.split(",").toTypedArray()
        val numbersLayout = AutoNewLineNumsView(context)

        if(type == 0) {
            for (i in numbers.indices) {
                val numberView = NumberView.createRed(
                    context, numbers[i], 0.85f, false, 23
                )
                numbersLayout.addNumbers(numberView)
            }
        }else {
            for (i in numbers.indices) {
                val numberView = NumberView.createBlue(
                    context, numbers[i], 0.85f, false, 23
                )
                numbersLayout.addNumbers(numberView)
            }
        }

        // The balls are for display only and cannot be tapped.
        numbersLayout.setAllNumbersClickable(false)
        numbersLayout.invertSelection()
        rootView?.addView(numbersLayout)

    }


    /**
     * The six buttons appear in the order they are added at the end, with 5 dp gaps. When
     * flowLayout is null they are still inflated and wired but never shown.
     */
    private fun addActionButtons(flowLayout: FlowLayout?, item: PreviewLotteryListBean) {
        flowLayout?.setHorizontalSpacing(
            com.pelmebex.doubleball.ext.view.listitemview.NumberView.dpToPx(context, 5.0f).toFloat())
        flowLayout?.setVerticalSpacing(
            com.pelmebex.doubleball.ext.view.listitemview.NumberView.dpToPx(context, 5.0f).toFloat())
        // Clearing first keeps a recycled row at six buttons instead of adding six more on each
        // bind.
        flowLayout?.removeAllViews()
        // Inflated with a null parent, so layout_ attributes on the root of home_item_config are
        // not applied. Every button shares this layout, and only the text and target differ.
        val frequenciesButton =
            LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        frequenciesButton.text = "Frequency"
        frequenciesButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                HotNumberActivity.launch(item.lotteryID, context)
            }
        })
        val trendButton =
            LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        trendButton.text = " Trend "
        trendButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                TrendActivity.launch(context, item.lotteryID)
            }
        })


        val searchButton =
            LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        searchButton.text = "Search"
        searchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //搜索
                SearchLotteryDataActivity.launch(context, item.lotteryID)

            }
        })

        val myTicketButton =
            LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        myTicketButton.text = "Get My Tickets"
        myTicketButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                SelectLotteryActivity.start(context, item.lotteryID)
            }
        })

        val buyTicketButton =
            LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        buyTicketButton.text = "Tickets"
        buyTicketButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                TicketsActivity.start(context, item.lotteryID);
            }
        })


        val luckyButton =
            LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        luckyButton.text = "Lucky Pick"
        luckyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LuckyPickActivity.start(context, item.lotteryID)


            }
        })


        flowLayout?.addView(frequenciesButton)
        flowLayout?.addView(trendButton)
        flowLayout?.addView(searchButton)
        flowLayout?.addView(myTicketButton)
        flowLayout?.addView(buyTicketButton)
        flowLayout?.addView(luckyButton)
    }

    init {
        iconResMap = AppUtils.brandNames;
    }
}
