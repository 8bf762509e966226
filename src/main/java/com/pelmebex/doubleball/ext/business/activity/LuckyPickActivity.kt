/*
 * Generates random lottery tickets for one game, lists them, and lets the user switch game and
 * change how many tickets are drawn. onCreate runs initData, then setupViews, then refreshTickets.
 * initData reads the game key from the intent and the saved ticket count from Prefs. setupViews
 * binds the layout, click handlers and adapter. refreshTickets redraws the shared tickets list.
 * The game picker and board picker each change state (lotteryKey and gameIndex, or ticketCount)
 * and then call refreshTickets. The ticket count is written back to Prefs in onPause.
 */
package com.pelmebex.doubleball.ext.business.activity

import cn.qqtheme.framework.picker.NumberPicker
import cn.qqtheme.framework.picker.OptionPicker
import cn.qqtheme.framework.util.ConvertUtils
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.common.util.CollectionUtils
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.bean.GameConfigModel
import com.pelmebex.doubleball.ext.business.adapter.LuckyPickListAdapter
import com.pelmebex.doubleball.ext.model.LottoModel
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.config.ConfigCache
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView

class LuckyPickActivity : BaseActivity() {

    private var lottoIconResId = 0
    private var lotteryKey : String? = null
    private var dialog : AlertDialog? = null
    /**
     * The same list instance is handed to the adapter in initData, so refreshTickets clears and
     * refills it in place rather than replacing it; otherwise the adapter would keep showing the
     * old list.
     */
    private var tickets : ArrayList<LottoModel> = arrayListOf()
    private var adapter: LuckyPickListAdapter? = null
    private var recyclerView: XRecyclerView? = null
    /**
     * Position in AppUtils.primaryLotteryNames last chosen in the game picker; it starts at 0
     * whatever game the activity was opened with.
     */
    private var gameIndex :Int = 0
    private var gameConfig: GameConfigModel? = null
    /**
     * Number of tickets drawn per refresh; the board picker limits it to 1..5 and it is persisted
     * under "_lucky_pick_tickets_count_".
     */
    private var ticketCount: Int = 1

    companion object Launcher {
        fun start(context: Context, lotteryKey: String) {
            val intent = Intent(context, LuckyPickActivity::class.java).apply {
                putExtra("_lottery_key_", lotteryKey)
            }
            // The context is only used to build the Intent; the activity is started from whatever
            // is on top of ActivityStack.
            ActivityStack.getInstance().peek().startActivity(intent)
        }

    }
    /**
     * The order matters: initData creates the adapter that setupViews attaches, and setupViews
     * inflates the listView that refreshTickets looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        setupViews()
        refreshTickets()
    }

    override fun onPause() {
        super.onPause()
        // Saved on every pause so initData restores the last chosen board count next time.
        Prefs.getInstance().putInt("_lucky_pick_tickets_count_", ticketCount)
    }

    private fun refreshTickets() {
        // Tickets are drawn with the config of the current lotteryKey, which the game picker may
        // have changed since initData.
        gameConfig = AppUtils.gameConfigs[lotteryKey]
        tickets.clear()
        val newTickets = generateTickets()
        // generateTickets returns an empty list only when ticketCount is below 1; then the cleared
        // list is passed to setData instead of showing the recycler view.
        if (!CollectionUtils.isEmpty(newTickets)) {
            tickets.addAll(newTickets)
            findViewById<XRecyclerListWithLoadingView>(R.id.listView).showRecyclerView()
            adapter?.notifyDataSetChanged()
        } else {
            findViewById<XRecyclerListWithLoadingView>(R.id.listView).setData(tickets, true, "", null, null)
        }
    }

    private fun initData() {
        lotteryKey = intent?.getStringExtra("_lottery_key_")
        gameConfig = AppUtils.gameConfigs[lotteryKey]
        adapter = LuckyPickListAdapter(this, tickets)
        // Falls back to 1 ticket when no count has been saved yet.
        ticketCount = Prefs.getInstance().getInt("_lucky_pick_tickets_count_", 1)
    }

    private fun setupViews() {
        setContentView(R.layout.activity_lucky_pick_tickets)
        updateLottoIcon()
        setNavTitle("Lucky Pick")
        setRightContainerHidden(false)
        setRightIconHidden(false)
        setRightIconResource(R.drawable.image_number_center)
        findViewById<TextView>(R.id.lottoNameText)?.text = AppUtils.idToRussianName[lotteryKey]
        findViewById<TextView>(R.id.lotteryNameTextView)?.text = AppUtils.idToRussianName[lotteryKey]
        findViewById<TextView>(R.id.lotteryLuckyNumberBroadsText)?.text = ticketCount.toString()
        setRightClickListener(object : BaseActivity.OnRightClickListener{
            override fun onClick() {
                // Throws if the activity was started without a "_lottery_key_" extra, since
                // lotteryKey is then null.
                TicketsActivity.Launcher.start(this@LuckyPickActivity, lotteryKey!!)
            }
        })
        findViewById<LinearLayout>(R.id.howToUseLL)?.run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    showHelpDialog()
                }
            })
        }
        findViewById<LinearLayout>(R.id.boardsLL)?.run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The picker index is zero-based, so a count of 3 opens it at index 2.
                    showBoardPicker( ticketCount - 1 )
                }
            })
        }
        findViewById<LinearLayout>(R.id.gameContainerLL)?.run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    showGamePicker(gameIndex)
                }
            })
        }
        // Throws if the layout has no listView, as the lookup result is asserted non-null.
        recyclerView = findViewById<XRecyclerListWithLoadingView>(R.id.listView)!!.recyclerViewWithTips.recyclerView
        // also returns the recycler view itself, so the adapter is assigned only after the layout
        // manager and animation are set.
        recyclerView!!.also {
            it.layoutManager = LinearLayoutManager(this)
            val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation)
            it.layoutAnimation = controller
            it.setPullRefreshEnabled(false)
            it.setLoadingMoreEnabled(false)
            it.setLoadingMoreProgressStyle(-1)
            it.setRefreshProgressStyle(-1)
            it.setHomeStyle(true)
            // Refresh and load-more are disabled, so the callbacks do nothing
            it.setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onLoadMore() {

                }

                override fun onRefresh() {

                }

            })
        }.adapter = adapter
    }

    /**
     * lottoIconResId is only checked against 0 here. Otherwise the ConfigCache string for
     * lotteryKey is used as a key into AppUtils.brandNames. If there is no match, the image is
     * left as it was, so a previous game's icon can remain after switching.
     */
    private fun updateLottoIcon() {
        if (lottoIconResId != 0) {
            findViewById<ImageView>(R.id.lottoIconImageView)?.setImageResource(lottoIconResId)
        } else {
            val prefix = ConfigCache.getInstance().getString(lotteryKey)
            AppUtils.brandNames[prefix]?.let {
                findViewById<ImageView>(R.id.lottoIconImageView)?.setImageResource(it)
            }
        }
    }

    private fun showHelpDialog() {
        // The dialog is built once and reused on later clicks.
        if (null == dialog) {
            dialog = AlertDialog.Builder(this)
                .setTitle("Lucky Pick Help")
                .setMessage("Generate your lucky number every day according to different games\n\nFeatures\n\n1. Click \"Game Name\" to switch between different Game Types\n\n2. Click \"Boards\" to select the number of tickets you want to generate\n\n3. Click the \"Ticket\" that has been generated to save it to \"My Tickets\".\n\n")
                .setPositiveButton(getString(R.string.ensure), object : DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                    }
                })
                .create()
        }
        dialog!!.also {
            // Skips show() when it is already visible or the activity is finishing, avoiding a
            // second display or showing on a closing window.
            if (!it.isShowing && !this.isFinishing) {
                it.show()
            }
        }
    }

    private fun showGamePicker(gameIndex: Int) {
        val picker = OptionPicker(this, AppUtils.primaryLotteryNames).apply {
            setCanceledOnTouchOutside(true)
            setAnimationStyle(R.style.CustomPopup)
            // Preselects the row passed in, which is the last picked gameIndex.
            setSelectedIndex(gameIndex)
            setCycleDisable(true)
            setTopLineVisible(true)
            setTextSize(18)
            setTopBackgroundColor(ResourceUtil.getColor(R.color.gray2))
            setTitleTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setLineSpaceMultiplier(0.0f)
            setTopPadding(ConvertUtils.toPx(this@LuckyPickActivity, 10f))
            setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        }
        picker.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener {
            override fun onOptionPicked(position: Int, item: String) {
                this@LuckyPickActivity.gameIndex = position
                findViewById<TextView>(R.id.lotteryNameTextView)?.text = item
                findViewById<TextView>(R.id.lottoNameText)?.text = item
                // Reverse lookup from display name to key. The loop does not stop at the first
                // match, so if several keys share a name the last one iterated wins. If none
                // matches, lotteryKey keeps its old value while the labels show the new name.
                for ((key, value) in AppUtils.idToRussianName) {
                    if (value == item) {
                        lotteryKey = key
                    }
                }
                // The icon and tickets are refreshed only after lotteryKey has been updated,
                // because both read it.
                updateLottoIcon()
                refreshTickets()
            }
        })
        picker.show()
    }

    private fun generateTickets() : ArrayList<LottoModel> {
        val ret = arrayListOf<LottoModel>()
        // Ids are the current time plus the loop index, so tickets in one batch differ: three
        // tickets drawn at time T get T, T+1 and T+2.
        for (i in 0 until ticketCount) {
            val ticket = LottoModel().apply {
                id = System.currentTimeMillis() + i
                // If the key has no entry in idToRussianName, this becomes "Nigeria_null".
                lotteryKey = "Nigeria_${AppUtils.idToRussianName[this@LuckyPickActivity.lotteryKey]}"
                gameType = "Direct 5"
                createTime = System.currentTimeMillis().toString()
                val selectedNumbers = arrayListOf<Int>()
                // Draw distinct numbers until the game's required count is reached
                do {
                    // gameConfig is asserted non-null, so a key missing from AppUtils.gameConfigs
                    // throws here. The loop keeps drawing until it has minSelectedNumber * area
                    // distinct numbers, for example 5 * 1 = 5. The range from rangeFrom to rangeTo
                    // must hold at least that many values for the loop to finish.
                    val number = AppUtils.randomInt(gameConfig!!.rangeFrom, gameConfig!!.rangeTo)
                    if (!selectedNumbers.contains(number)) {
                        selectedNumbers.add(number)
                    }
                } while (selectedNumbers.size < gameConfig!!.minSelectedNumber * gameConfig!!.area)
                selectedNumbers.shuffle()
                val numbers = StringBuilder()
                // Joins the numbers with commas and no trailing comma, so [7, 12, 3] becomes
                // "7,12,3".
                selectedNumbers.forEachIndexed { index, value ->
                    numbers.append(value.toString())
                    if (index != selectedNumbers.size - 1) {
                        numbers.append(",")
                    }
                }
                lotteryNumbers = numbers.toString()
            }
            ret.add(ticket)
        }
        return ret
    }

    private fun showBoardPicker(selectPosition : Int) {
        val picker = NumberPicker(this).apply {
            setCanceledOnTouchOutside(true)
            // Both the index and the item are set from ticketCount - 1; with the range 1..5 the
            // list starts at 1, so index 0 is one board.
            setSelectedIndex(selectPosition)
            setOffset(4)
            setSelectedItem(ticketCount - 1)
            // Only 1 to 5 boards can be picked, in steps of 1; the picked value becomes
            // ticketCount.
            setRange(1, 5, 1)
            setLineSpaceMultiplier(0.0f)
            setTopPadding(ConvertUtils.toPx(this@LuckyPickActivity, 10f))
            setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        }
        picker.setOnNumberPickListener(object : NumberPicker.OnNumberPickListener {
            override fun onNumberPicked(
                position: Int,
                item: Number
            ) {
                // The new count takes effect immediately in refreshTickets, but it is only
                // persisted when the activity pauses.
                ticketCount = item.toInt()
                findViewById<TextView>(R.id.lotteryLuckyNumberBroadsText)?.text = item.toString()
                refreshTickets()
            }

        })
        picker.show()
    }
}
