/*
 * Binds each game's latest draw into a card showing the name, issue, formatted date, winner count,
 * first jackpot, game icon and drawn balls, plus buttons that open other screens for that game.
 * The numbers string is parsed as on the result screen: red balls from the first "|" group and
 * blue balls from the second, split by ",". The same bind also stores the share text in the item's
 * finalNumber field, which the share listener reads only when it is tapped. The icon comes from
 * LotteryGames.gameIcons and the option buttons depend on AppUtils.gameConfigs, both looked up by
 * lotteryID.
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
import com.pelmebex.rulottonew.ui.LuckeyLotteryMoreResultActivity
import com.pelmebex.doubleball.ext.business.activity.SearchLotteryDataActivity
import com.pelmebex.doubleball.ext.view.trendv2.TrendActivity
import com.pelmebex.doubleball.ext.util.AppUtils

class LuckeyLotteryMoreTypeListAdapter(private val context: Context, list: List<PreviewLotteryListBean>) :
    BaseRecyclerAdapter<PreviewLotteryListBean>(context, list) {

    /**
     * Keyed by lotteryID, and a game with no entry has its icon hidden.
     */
    private val iconResMap: HashMap<String, Int> = LotteryGames.gameIcons

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.luckey_lottery_more_type_list_item
    }

    /**
     * The view type equals the position, so holders are pooled per type and a holder is reused
     * only at its own position, while every type still uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun convert(holder: RecyclerViewHolder, position: Int, item: PreviewLotteryListBean) {
        holder.setText(R.id.main_lottery_name, item.name)
        holder.setText(R.id.issueName, item.issue)
        holder.setText(R.id.openTimeTv, AppUtils.formatDrawDate(item.drawTime))
        holder.setText(R.id.winnersTv, formatWinners(item.winnerCount))

        // Only the first jackpot entry is shown. An empty list gives "In statistics", and so does
        // an empty first entry, through formatJackpot.
        if (!CollectionUtils.isEmpty(item.jackpot)) {
            holder.setText(R.id.jackpotTv, formatJackpot(item.jackpot[0]))
        } else {
            holder.setText(R.id.jackpotTv, "In statistics")
        }

        holder.setText(R.id.winnersTv, formatWinners(item.winnerCount))

        // winning number share.
        // 开奖号码分享。
        val tvItemShare: TextView = holder.getView(R.id.tv_item_share) as TextView
        // finalNumber is read when the share button is tapped, not now, so the value set later in
        // this bind is the one shared. The text joins both app-name strings, the game name, the
        // raw drawTime (not the formatted date) and the balls.
        tvItemShare.setOnClickListener {
            ShareHelper.share(
                context,
                context.getString(R.string.app_name_text) + context.getString(R.string.app_name) + "\n" + "LotteryName: " + item.name + "\n" + context.getString(
                    R.string.draw_time
                ) + item.drawTime + "\n" + context.getString(R.string.number) + item.finalNumber
            )
        }

        // The buttons are rebuilt on every bind, because addOptionButtons clears the layout first.
        addOptionButtons(holder.getView(R.id.flowLayout) as FlowLayout?, item)

        // Hiding the icon when there is no entry stops a reused card from showing another game's
        // icon.
        if (iconResMap[item.lotteryID] != null) {
            holder.setVisible(R.id.lotteryIconImage, true)
            val res = iconResMap[item.lotteryID]!!
            holder.setImageResource(R.id.lotteryIconImage, res)
        } else {
            holder.setVisible(R.id.lotteryIconImage, false)
        }

        // The rule link passes only the lotteryID to the rule screen.
        val tvItemRule: TextView = holder.getView(R.id.rule_tv) as TextView
        tvItemRule.setOnClickListener {
            LotteryRuleActivity.start(context, item.lotteryID)
        }
        val numbers = item.numbers
        // Example: "5,12,30|7" splits into ["5,12,30", "7"], giving red 5, 12, 30 and blue 7.
        // Without "|" the second container is not touched.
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
        // The share text reads the balls drawn above (the first two "|" groups), each followed by a space.
        item.finalNumber = numbers.split("|").take(2).joinToString("") { it.replace(",", " ") + " " }

        // Tapping the result area opens the draw list for this game, passing its id and display
        // name.
        holder.getView<View>(R.id.ll_lottery_result).setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                LuckeyLotteryMoreResultActivity.start(context, item.lotteryID, item.name)
            }
        })
    }

    /**
     * An empty value gives "In statistics". If the value contains "P" or "p" anywhere, its first and
     * last characters are dropped, so "P500p" gives "500". Any other value is returned unchanged.
     */
    private fun formatJackpot(rawJackpot: String): String {
        if (TextUtils.isEmpty(rawJackpot)) {
            return "In statistics"
        } else {
            var jackpot = rawJackpot
            // Both branches trim the same way; the check only decides whether any trimming
            // happens, whatever the case of the letter.
            if(rawJackpot.contains("P")) {
                jackpot = rawJackpot.substring(1, rawJackpot.length - 1)
            } else if(rawJackpot.contains("p")) {
                jackpot = rawJackpot.substring(1, rawJackpot.length - 1)
            }
            return jackpot
        }
    }

    /**
     * Only an empty string or exactly "0" gives "No Winners". "00" gives "00 Winners", and "12"
     * gives "12 Winners".
     */
    private fun formatWinners(winnerCount: String): String {
        val winners = "$winnerCount Winners"
        if (TextUtils.isEmpty(winnerCount)) {

            return "No Winners"
        } else if ("0" == winnerCount) {

            return "No Winners"
        } else {

            return winners
        }
    }


    /**
     * A null array still gives an empty ball view. Red and blue balls differ only in the factory
     * used, not in their size arguments.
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

        rootView?.addView(numbersView)
    }

    /**
     * For "ru-zodiac" and the games without a game config (their Frequency screen needs one) the
     * layout is only emptied. For other games, the spacing is set to 5 dp both ways, old children
     * are removed, and Frequency, Trend and Search are added, as on the All tab's cards.
     */
    private fun addOptionButtons(layout: FlowLayout?, item: PreviewLotteryListBean) {
        if ("ru-zodiac" == item.lotteryID || AppUtils.gameConfigs[item.lotteryID] == null) {
            layout?.removeAllViews()
        } else {

            if (layout != null) {
                // The 5 dp are converted to pixels by the listitemview NumberView helper, not by
                // the ball NumberView, and passed as Float.
                layout.setHorizontalSpacing(com.pelmebex.doubleball.ext.view.listitemview.NumberView.dpToPx(context, 5.0f).toFloat())
                layout.setVerticalSpacing(com.pelmebex.doubleball.ext.view.listitemview.NumberView.dpToPx(context, 5.0f).toFloat())
            }
            if (layout != null) {
                layout.removeAllViews()
            }

            // Inflating with a null parent returns the layout's root view itself, so
            // home_item_config's root must be a TextView for this cast to succeed.
            val buttonConfigFrequency: TextView =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.home_item_config, null, false
                    ) as TextView
            buttonConfigFrequency.text = "Frequency"
            // Each listener captures this bind's item, so a rebuilt button always opens the game
            // the card currently shows.
            buttonConfigFrequency.setOnClickListener(View.OnClickListener {
                HotNumberActivity.launch(
                    item.lotteryID,
                    context
                )
            })

            var buttonConfigTrend: TextView = LayoutInflater.from(
                context
            )
                .inflate(
                    R.layout.home_item_config, null, false
                ) as TextView
            buttonConfigTrend.text = " Trend "
            buttonConfigTrend.setOnClickListener(View.OnClickListener {
                TrendActivity.launch(
                    context,
                    item.lotteryID
                )
            })

            val buttonConfigSearch: TextView =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.home_item_config, null, false
                    ) as TextView
            buttonConfigSearch.text = "Search"

            buttonConfigSearch.setOnClickListener(View.OnClickListener {
                SearchLotteryDataActivity.launch(
                    context,
                    item.lotteryID
                )
            })

            val buttonConfigTicketPick: TextView =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.home_item_config, null, false
                    ) as TextView
            buttonConfigTicketPick.text = "Get My Tickets"

            buttonConfigTicketPick.setOnClickListener(View.OnClickListener {
                SelectLotteryActivity.start(
                    context,
                    item.lotteryID
                )
            })

            val buttonConfigTickets: TextView =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.home_item_config, null, false
                    ) as TextView
            buttonConfigTickets.text = "Tickets"

            buttonConfigTickets.setOnClickListener(View.OnClickListener {
                TicketsActivity.start(
                    context,
                    item.lotteryID
                )
            })

            val buttonConfigLuckyPick: TextView =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.home_item_config, null, false
                    ) as TextView
            buttonConfigLuckyPick.text = "Lucky Pick"

            buttonConfigLuckyPick.setOnClickListener(View.OnClickListener {
                LuckyPickActivity.start(
                    context,
                    item.lotteryID
                )
            })
            // The order of the addView calls sets the order of the buttons in the flow: Frequency,
            // Trend, then Search. With a null layout nothing is added.
            layout?.addView(buttonConfigFrequency)
            layout?.addView(buttonConfigTrend)
            layout?.addView(buttonConfigSearch)
        }

    }
}
