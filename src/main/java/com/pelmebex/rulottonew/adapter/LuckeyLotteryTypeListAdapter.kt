/*
 * Binds each lottery preview to a card in a RecyclerView list: convert fills the name, issue, draw
 * date, winner and jackpot texts, shows the game icon when LotteryGames has one, and wires the
 * share, rule and result clicks to the item's lotteryID. While binding, the numbers string is
 * parsed into up to four coloured ball rows through addNumberRow. The same pass rebuilds
 * item.finalNumber, which the share click reads later, so a card must be bound before its share
 * text is correct. addActionButtons refills a FlowLayout with navigation buttons unless the
 * lottery is on its skip list.
 */
package com.pelmebex.rulottonew.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.common.util.CollectionUtils
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.business.activity.HotNumberActivity
import com.pelmebex.doubleball.ext.business.activity.LuckyPickActivity
import com.pelmebex.doubleball.ext.business.activity.SelectLotteryActivity
import com.pelmebex.doubleball.ext.business.activity.TicketsActivity
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView
import com.pelmebex.doubleball.ext.view.FlowLayout
import com.pelmebex.doubleball.ext.view.NumberView
import com.pelmebex.doubleball.ext.widget.OnSingleClickListener
import com.pelmebex.rulottonew.R
import com.pelmebex.rulottonew.common.LotteryGames
import com.pelmebex.rulottonew.common.ShareHelper
import com.pelmebex.rulottonew.ui.LotteryRuleActivity
import com.pelmebex.doubleball.ext.business.lotteryresult.LotteryResultActivity
import com.pelmebex.doubleball.ext.business.activity.SearchLotteryDataActivity
import com.pelmebex.doubleball.ext.view.trendv2.TrendActivity
import com.pelmebex.doubleball.ext.util.AppUtils

/**
 * Each position gets its own view type, but every position uses the same card layout, so the
 * binding code is shared by all items.
 */
class LuckeyLotteryTypeListAdapter(private val context: Context, list: List<PreviewLotteryListBean>) : BaseRecyclerAdapter<PreviewLotteryListBean>(context, list) {
    /**
     * Maps a lotteryID to a drawable resource; an id with no entry leaves the icon hidden.
     */
    private val iconResMap = LotteryGames.gameIcons
    override fun convert(holder: RecyclerViewHolder, position: Int, item: PreviewLotteryListBean) {
        holder.setText(R.id.main_lottery_name, item.name)
        holder.setText(R.id.issueName, item.issue)
        holder.setText(R.id.openTimeTv, AppUtils.formatDrawDate(item.drawTime))
        holder.setText(R.id.winnersTv, formatWinners(item.winnerCount))
        // isEmpty is true for both a null and an empty jackpot list. Only the first entry is
        // shown, after formatJackpot cleans it.
        if (!CollectionUtils.isEmpty(item.jackpot)) {
            holder.setText(R.id.jackpotTv, formatJackpot(item.jackpot[0]))
        } else {
            holder.setText(R.id.jackpotTv, "In statistics")
        }
        holder.setText(R.id.winnersTv, formatWinners(item.winnerCount))

        (holder.getView(R.id.tv_item_share) as TextView).setOnClickListener(View.OnClickListener {
            // The text is assembled when the button is tapped, not at bind time, so it uses the
            // finalNumber left by the latest bind. drawTime goes in as stored, unlike the
            // formatted date on the card.
            val message: StringBuilder = StringBuilder()
            message.append(context.getString(R.string.app_name_text)).append(context.getString(R.string.app_name)).append(
                "\n"
            )
                .append("LotteryName: "
                ).append(item.name).append("\n")
                .append(context.getString(R.string.draw_time)).append(item.drawTime).append("\n")
                .append(
                    context.getString(R.string.number)
                ).append(item.finalNumber)
            ShareHelper.share(context, message.toString())
        })

        addActionButtons(holder.getView(R.id.flowLayout) as FlowLayout, item)
        // Without the else branch, a card rebound for another lottery could keep the previous
        // icon.
        if (iconResMap[item.lotteryID] != null) {
            holder.setVisible(R.id.lotteryIconImage, true)
            holder.setImageResource(R.id.lotteryIconImage, iconResMap[item.lotteryID]!!)
        } else {
            holder.setVisible(R.id.lotteryIconImage, false)
        }
        (holder.getView(R.id.rule_tv) as TextView).setOnClickListener(View.OnClickListener {
            LotteryRuleActivity.start(
                context,
                item.lotteryID
            )
        })


        // Rows this lottery leaves empty are cleared, so a reused card shows no other lottery's balls.
        for (rowId in intArrayOf(R.id.machinRootView1, R.id.machinRootView2, R.id.machinRootView3)) {
            (holder.getView(rowId) as ViewGroup).removeAllViews()
        }
        // Numbers come separated by '#' (only the first group is shown), by '|' (one row per group) or by ','
        run {
            // Built anew on each bind, so the share text holds the balls once.
            item.finalNumber = ""
            // For example, "1,2,3#4,5" becomes ["1,2,3","4,5"]. Only "1,2,3" is drawn, as red
            // balls 1, 2 and 3, and finalNumber becomes "1 2 3 ".
            if (item.numbers.contains("#")) {
                val numberList = item.numbers.replace("#", " ").split(" ")
                if (numberList.isNotEmpty()) {
                    val breakRowList = numberList[0].replace(",", " ").split(" ")
                    for (ballNumber in breakRowList) {
                        item.finalNumber = item.finalNumber + ballNumber + " "
                    }
                    // Row 0 is cleared inside addNumberRow, which is why the clearing loop above
                    // leaves it out.
                    addNumberRow(breakRowList, holder.getView(R.id.machinRootView0) as ViewGroup, 0)
                }
            } else if (item.numbers.contains("|")) {
                // With commas, "1,2|3,4" gives the groups "1,2" and "3,4", drawn in red in row 0
                // and in blue in row 1. A fifth or later group is still added to finalNumber but
                // matches no when branch, so it is not drawn.
                val rows = item.numbers.replace("|", " ").split(" ")
                if (item.numbers.contains(",")) {
                    for ((index, row) in rows.withIndex()) {
                        val breakRowList = row.replace(",", " ").split(" ")
                        for (ballNumber in breakRowList) {
                            item.finalNumber = item.finalNumber + ballNumber + " "
                        }
                        when (index) {
                            0 -> addNumberRow(breakRowList, holder.getView(R.id.machinRootView0) as ViewGroup, index)
                            1 -> addNumberRow(breakRowList, holder.getView(R.id.machinRootView1) as ViewGroup, index)
                            2 -> addNumberRow(breakRowList, holder.getView(R.id.machinRootView2) as ViewGroup, index)
                            3 -> addNumberRow(breakRowList, holder.getView(R.id.machinRootView3) as ViewGroup, index)
                        }
                    }
                } else {
                    // Without commas, each group is a single ball, for example "5|6|7|A8".
                    // addNumberRow's index 4 branch then styles the balls by their position.
                    for (ballNumber in rows) {
                        item.finalNumber = item.finalNumber + ballNumber + " "
                    }
                    addNumberRow(rows, holder.getView(R.id.machinRootView0) as ViewGroup, 4)
                }
            } else {
                // A plain comma list, for example "4,8,15", becomes one red row, and a string with
                // no separators becomes a single ball. Splitting on single spaces means "1, 2"
                // gives ["1","","2"], and the empty entry is drawn as a ball too.
                val breakRowList = item.numbers.replace(",", " ").split(" ")
                for (ballNumber in breakRowList) {
                    item.finalNumber = item.finalNumber + ballNumber + " "
                }
                addNumberRow(breakRowList, holder.getView(R.id.machinRootView0) as ViewGroup, 0)
            }
        }


        // Tapping the result area opens the result screen for this lotteryID.
        holder.getView<View>(R.id.ll_lottery_result).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                LotteryResultActivity.start(context, item.lotteryID)
            }
        })
    }

    /**
     * An empty value returns "In statistics". If a 'P' or 'p' appears anywhere in the value, the
     * first and last characters are cut, wherever the letter sits: "P100P" becomes "100", and
     * "100Pz" becomes "00P".
     */
    private fun formatJackpot(rawJackpot: String): String {
        var jackpot = rawJackpot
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
     * "12" gives "12 Winners", while "" and "0" both give "No Winners". The text is built before
     * the checks but is returned only for other values.
     */
    private fun formatWinners(winners: String): String {
        val res = "$winners Winners"
        if (TextUtils.isEmpty(winners)) {
            return "No Winners"
        }
        if ("0" == winners) {
            return "No Winners"
        }
        return res
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView hands a recycled
     * holder only to an item of the same type, so a holder is reused only for its own position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Every view type inflates the same card layout.
     */
    override fun getLayoutId(position: Int): Int {
        return R.layout.luckey_lottery_type_list_item
    }

    /**
     * Clears rootView, then builds one row whose ball style is chosen by index: 0 red, 1 blue, 2
     * dark blue, 3 pink, and 4 per position. Any other index, or a null numberList, leaves the row
     * with no balls. The row is made non-clickable and then attached.
     */
    private fun addNumberRow(numberList: List<String>?, rootView: ViewGroup?, index: Int) {
        rootView?.removeAllViews()
        val row = AutoNewLineNumsView(context)
        if (index == 0) {
            if (numberList != null) {
                for (number in numberList) {
                    row.addNumbers(NumberView.createRed(context, number, 0.85f, false, 23))
                }
            }
        } else if (index == 1) {
            if (numberList != null) {
                for (number in numberList) {
                    row.addNumbers(NumberView.createBlue(context, number, 0.85f, false, 23))
                }
            }
        } else if (index == 2) {
            if (numberList != null) {
                for (number in numberList) {
                    row.addNumbers(NumberView.createDarkBlue(context, number, 0.85f, false, 23))
                }
            }
        } else if (index == 3) {
            if (numberList != null) {
                for (number in numberList) {
                    row.addNumbers(NumberView.createPink(context, number, 0.85f, false, 23))
                }
            }
        } else if (index == 4) {
            // Each position of the row gets its own style; the last number drops its first character
            if (numberList != null) {
                for ((position, number) in numberList.withIndex()) {
                    // Positions after 3 match no branch, so a fifth or later number is not drawn.
                    when (position) {
                        0 -> row.addNumbers(NumberView.createLightBlue(context, number, 0.85f, false, 23))
                        1 -> row.addNumbers(NumberView.createPurple(context, number, 0.85f, false, 23))
                        2 -> row.addNumbers(NumberView.createDarkBlue(context, number, 0.85f, false, 23))
                        3 -> row.addNumbers(
                            NumberView.createPink(
                                context,
                                number.substring(1, number.length),
                                0.85f,
                                false,
                                23
                            )
                        )
                    }
                }
            }
        }
        row.setAllNumbersClickable(false)
        row.invertSelection()
        rootView?.addView(row)
    }

    private fun addActionButtons(layout: FlowLayout?, item: PreviewLotteryListBean) {
        // The buttons are cleared before new ones are added, so rebinding the same holder does not
        // duplicate them or keep another lottery's.
        layout?.removeAllViews()
        // These lotteries get no action buttons
        if ("ru-zodiac" == item.lotteryID
            || "ru-joker" == item.lotteryID
            || "ru-rapido" == item.lotteryID
            || "ru-duel" == item.lotteryID
            || "ru-top3" == item.lotteryID
            || "ru-rapido2" == item.lotteryID
            || "ru-12x24" == item.lotteryID
            || "ru-spec" == item.lotteryID
            || "ru-keno" == item.lotteryID
        ) {
            // These ids return with the layout already emptied, so their cards show no buttons and
            // the spacing is left as it was.
            return
        }
        if (layout != null) {
            // The 5dp spacing is converted to pixels for the current display density, both across
            // and down.
            layout.setHorizontalSpacing(com.pelmebex.doubleball.ext.view.listitemview.NumberView.dpToPx(context, 5.0f).toFloat())
            layout.setVerticalSpacing(com.pelmebex.doubleball.ext.view.listitemview.NumberView.dpToPx(context, 5.0f).toFloat())
        }
        // Inflating with a null parent drops the layout's root layout params, so the parent's
        // default params apply when the view is added.
        val tvFrequency = LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        tvFrequency.text = "Frequency"
        tvFrequency.setOnClickListener(View.OnClickListener {
            HotNumberActivity.Companion.launch(
                item.lotteryID,
                context
            )
        })
        val tvTrend = LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        tvTrend.text = " Trend "
        tvTrend.setOnClickListener(View.OnClickListener {
            TrendActivity.launch(
                context,
                item.lotteryID
            )
        })
        val tvSearch = LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        tvSearch.text = "Search"
        tvSearch.setOnClickListener(View.OnClickListener {
            SearchLotteryDataActivity.Companion.launch(
                context,
                item.lotteryID
            )
        })
        val tvTicketPick = LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        tvTicketPick.text = "Get My Tickets"
        tvTicketPick.setOnClickListener(View.OnClickListener {
            SelectLotteryActivity.Companion.start(
                context,
                item.lotteryID
            )
        })
        val tvTickets = LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        tvTickets.text = "Tickets"
        tvTickets.setOnClickListener(View.OnClickListener {
            TicketsActivity.start(
                context,
                item.lotteryID
            )
        })
        val tvLuckyPick = LayoutInflater.from(context).inflate(R.layout.home_item_config, null, false) as TextView
        tvLuckyPick.text = "Lucky Pick"
        tvLuckyPick.setOnClickListener(View.OnClickListener { LuckyPickActivity.start(context, item.lotteryID) })
        // Buttons appear in the flow in the order they are added.
        layout?.addView(tvFrequency)
        layout?.addView(tvTrend)
        layout?.addView(tvSearch)
    }
}
