/*
 * Lets the user choose a lottery game and a start and end date, then asks PreviewPresenter for
 * that game's results in the range and shows them in a list. onCreate runs initLotteryKey, which
 * reads the key and saved dates, then setupActions to wire the clicks, then initViews, which
 * builds the list and starts the first request. Dates are kept as DateValue triples and turned
 * into epoch millis through one shared Calendar whenever a request is sent or the search is saved.
 * Presenter answers come back through showStatusWithData or showStatus, and pageIndex and
 * firstLoad decide whether results are replaced or appended and which status is shown. The chosen
 * game and dates go to Prefs, so the next launch without a key reopens the same search.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.rulottonew.adapter.LuckeyLotteryResultAdapter
import com.pelmebex.doubleball.ext.config.ConfigCache
import com.pelmebex.doubleball.ext.lottery.PreviewPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.view.xrecycleview.LoadState
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.OptionPicker
import java.util.Calendar
import java.util.Date

class SearchLotteryDataActivity : BaseActivity(), MvpView {

    /**
     * Built on the first help request and reused after that.
     */
    private var descriptionDialog: AlertDialog? = null
    /**
     * Shared by toDateValue and toMillis, and each call changes its state. toMillis sets only
     * year, month and day, so the time of day comes from whatever time the Calendar last held.
     */
    private val calendar = Calendar.getInstance()
    /**
     * When nonzero, updateLottoImage uses this resource directly and skips the brand lookup.
     */
    private var lottoImageRes: Int = 0
    /**
     * Index into AppUtils.primaryLotteryNames from the last pick, preselected when the picker
     * opens again. It starts at 0 whatever lotteryKey is.
     */
    private var selectedGameIndex: Int = 0
    private lateinit var resultAdapter: LuckeyLotteryResultAdapter
    private lateinit var presenter: PreviewPresenter
    private lateinit var listWithLoadingView: XRecyclerListWithLoadingView
    private lateinit var recyclerView: XRecyclerView
    private lateinit var context: Context

    private var lotteryKey: String? = null
    /**
     * A value of 1 means the next response replaces the list, and any higher value means it is
     * appended.
     */
    private var pageIndex = 1
    /**
     * On a later page, a response with fewer items than this marks the end of the data.
     */
    private val pageSize = 30
    private val results = mutableListOf<PreviewLotteryListBean>()
    /**
     * Months in these triples run 1 to 12, unlike Calendar's 0-based months.
     */
    private var startDate: DateValue = DateValue()
    private var endDate: DateValue = DateValue()
    private var minDate: DateValue = DateValue()
    /**
     * Stays true until the first response arrives, and while it is true the page-1 paths skip
     * refreshComplete and showError.
     */
    private var firstLoad = true

    companion object {
        /**
         * Starts the screen from the top of ActivityStack rather than from the given context. The
         * key goes in the extra that initLotteryKey reads.
         */
        fun launch(context: Context, lotteryType: String) {
            val intent = Intent(context, SearchLotteryDataActivity::class.java)
            intent.putExtra("_lottery_key_", lotteryType)
            ActivityStack.getInstance().peek().startActivity(intent)
        }
    }

    /**
     * All fields are 0 until set, and toDateValue leaves them at 0 for negative millis.
     */
    class DateValue {
        var year = 0
        var month = 0
        var day = 0
    }

    internal class DismissListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * The order matters: the layout must exist before initDates writes the date labels, and
     * initViews sends the first request, which needs lotteryKey and the dates set up before it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_lottery_data)
        initLotteryKey()
        setupActions()
        initViews()
    }

    private fun initViews() {
        context = this
        presenter = PreviewPresenter(this)
        listWithLoadingView = findViewById(R.id.rl_lottery_result)
        // The list, and its status views, live inside the combined list-with-loading view.
        recyclerView = listWithLoadingView.recyclerViewWithTips.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        val animation = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation)
        recyclerView.layoutAnimation = animation
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setLoadingMoreProgressStyle(-1)
        recyclerView.setRefreshProgressStyle(-1)
        recyclerView.setHomeStyle(true)
        // Tapping retry on the status layout reruns the search from page 1 with a loading
        // indicator.
        listWithLoadingView.statusLayout.setOnClickToRetry(object : StatusLayout.RetryListener {
            override fun onRetry() {
                refreshResults()
            }
        })
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // Moving past page 1 makes showStatusWithData append the response. The request
                // itself carries only the key and the dates.
                pageIndex++
                fetchResults()
            }

            override fun onRefresh() {
                refreshResults()
            }
        })
        resultAdapter = LuckeyLotteryResultAdapter(this, results)
        resultAdapter.notifyDataSetChanged()
        recyclerView.adapter = resultAdapter
        updateLottoImage()
        // The title is the display name mapped from lotteryKey, or null when the key has no entry.
        findViewById<TextView>(R.id.gameNameText)?.text = AppUtils.idToRussianName[lotteryKey]
        // The first request runs without showLoading, and firstLoad is still true when its answer
        // comes back.
        fetchResults()
    }

    /**
     * Keeps pageIndex and shows no loading indicator, so it serves the initial load and load-more.
     */
    private fun fetchResults() {
        presenter.loadPreviewByTime(lotteryKey, toMillis(startDate), toMillis(endDate))
    }

    /**
     * Every search button, retry, game pick and end-date pick comes through here: it resets to
     * page 1 and shows loading before asking the presenter.
     */
    private fun refreshResults() {
        pageIndex = 1
        showLoading()
        presenter.loadPreviewByTime(lotteryKey, toMillis(startDate), toMillis(endDate))
    }


    /**
     * When neither the stored resource nor a brand entry for the configured name exists, the image
     * is left unchanged, so it may still show the previous game.
     */
    private fun updateLottoImage() {
        if (lottoImageRes != 0) {
            findViewById<ImageView>(R.id.lottoImage)?.setImageResource(lottoImageRes)
        } else {
            val lottoImage = AppUtils.brandNames[ConfigCache.getInstance().getString(lotteryKey)]
            if (lottoImage != null) {
                findViewById<ImageView>(R.id.lottoImage)?.setImageResource(lottoImage)
            }
        }
    }

    private fun setupTitle() {
        setNavTitle("Search")
    }

    /**
     * Writes the three keys that initLotteryKey and initDates read back on the next launch.
     */
    private fun savePreferences() {
        Prefs.getInstance().putString("_SEARCH_DEFAULT_LOTTERY_KEY_NEW_", lotteryKey)
        Prefs.getInstance().putLong("_SEARCH_DEFAULT_LOTTERY_START_TIME_", toMillis(startDate))
        Prefs.getInstance().putLong("_SEARCH_DEFAULT_LOTTERY_END_TIME_", toMillis(endDate))
    }

    private fun showHelpDialog() {

        if (descriptionDialog == null) {
            descriptionDialog = AlertDialog.Builder(this)
                    .setTitle("Description of \"Search\"")
                    .setMessage("Function introduction\n\nSearch for lotto results over a period of time based on game name\n\n" +
                            "1. Click Lotto Name to change the game\n\n" +
                            "2. Click the start time to change the start time of the filter\n\n" +
                            "3. Click the end time to change the end time of the filter\n\n" +
                            "4. Click the \"Click To Search\" button to start the search")
                    .setPositiveButton("Ensure", DismissListener())
                    .create()
        }

        // Showing is skipped when the dialog is already up or the activity is finishing.
        if (!descriptionDialog!!.isShowing && !isFinishing) {
            descriptionDialog!!.show()
        }
    }

    private fun openHotNumbers() {
        val numbersIntent = Intent(this, HotNumberActivity::class.java)
        numbersIntent.putExtra("_lottery_key_", lotteryKey)
        startActivity(numbersIntent)
    }

    /**
     * A search runs only after the end date is picked. Picking a start date opens the end picker
     * instead, so a start-then-end choice sends one request, not two.
     */
    private fun refreshIfNeeded(startTimeChanged: Boolean) {
        if (!startTimeChanged) refreshResults()
    }

    private fun initLotteryKey() {
        //get the lottery key from the launching intent, else the last searched one
        lotteryKey = intent.getStringExtra("_lottery_key_")
        // A null or empty extra falls back to the last saved key, then to the built-in default.
        if (TextUtils.isEmpty(lotteryKey)) {
            lotteryKey = Prefs.getInstance().getStringOrDefault("_SEARCH_DEFAULT_LOTTERY_KEY_NEW_", "ng-kashman")
        }
        initDates()
    }

    /**
     * Both dates come from saved millis, or from now when nothing is saved, so on first launch
     * start and end are both today.
     */
    private fun initDates() {
        val now = System.currentTimeMillis()
        val startTime = Date(Prefs.getInstance().getLong("_SEARCH_DEFAULT_LOTTERY_START_TIME_", now)).time
        val endTime = Date(Prefs.getInstance().getLong("_SEARCH_DEFAULT_LOTTERY_END_TIME_", now)).time
        this.startDate = toDateValue(startTime)
        this.endDate = toDateValue(endTime)
        toDateValue(System.currentTimeMillis())
        // minDate is the earliest date the start picker allows. Its month is 1-based, like the
        // values given to DatePicker.
        minDate.year = 2019
        minDate.month = 6
        minDate.day = 1
        setDateText(findViewById(R.id.startTimeText), this.startDate)
        setDateText(findViewById(R.id.endTimeText), this.endDate)
    }

    /**
     * Sets up the title bar help icon and the click handlers for frequency, help, game, start
     * date, end date and search.
     */
    private fun setupActions() {
        setupTitle()
        setRightContainerHidden(false)
        setRightIconHidden(false)
        setRightIconResource(R.drawable.image_help_light)
        setRightClickListener(object : BaseActivity.OnRightClickListener {
            override fun onClick() {
                showHelpDialog()
            }
        })
        findViewById<LinearLayout>(R.id.frequencyLL)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openHotNumbers()
            }
        })
        findViewById<LinearLayout>(R.id.helpLL)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showHelpDialog()
            }
        })
        findViewById<LinearLayout>(R.id.gameContainerLL)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showGamePicker(selectedGameIndex)
            }
        })
        findViewById<LinearLayout>(R.id.startTimeTextContainerLL)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // true selects the start date, and false at 239 selects the end date.
                showDatePicker(true)
            }
        })
        findViewById<LinearLayout>(R.id.endTimeTextContainerLL)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDatePicker(false)
            }
        })
        findViewById<Button>(R.id.searchButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                refreshResults()
            }
        })
    }

    /**
     * The options are AppUtils.primaryLotteryNames. A pick sets both name labels, maps the name
     * back to a key, swaps the image and searches again.
     */
    private fun showGamePicker(selectedIndex: Int) {
        val textPicker = OptionPicker(this, AppUtils.primaryLotteryNames)
        textPicker.setCanceledOnTouchOutside(true)
        textPicker.setAnimationStyle(R.style.CustomPopup)
        textPicker.setSelectedIndex(selectedIndex)
        textPicker.setCycleDisable(true)
        textPicker.setTopLineVisible(true)
        textPicker.setTextSize(18)
        textPicker.setTopBackgroundColor(ResourceUtil.getColor(R.color.gray2))
        textPicker.setTitleTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        textPicker.setLineSpaceMultiplier(0.0f)
        val textPadding = cn.qqtheme.framework.util.ConvertUtils.toPx(this, 10f)
        textPicker.setTopPadding(textPadding)
        textPicker.setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        textPicker.setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        textPicker.setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        textPicker.setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))

        textPicker.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener {
            override fun onOptionPicked(index: Int, name: String) {
                selectedGameIndex = index
                findViewById<TextView>(R.id.lotteryNameTextView)?.let { it.text = name }
                findViewById<TextView>(R.id.gameNameText)?.let { it.text = name }

                // Reverse lookup by display name. If several keys share the name, the last one
                // iterated wins, and if none match lotteryKey keeps its old value.
                val entries = AppUtils.idToRussianName.entries
                for (entry in entries) {
                    if (entry.value == name) {
                        lotteryKey = entry.key
                    }
                }
                updateLottoImage()
                refreshResults()
            }
        })

        textPicker.show()
    }

    /**
     * Example: millis for 15 March give Calendar.MONTH 2, stored as month 3, day 15. Negative
     * millis return all zeros.
     */
    private fun toDateValue(ms: Long): DateValue {
        val date = DateValue()
        if (ms >= 0) {
            calendar.time = Date(ms)
            date.year = calendar.get(Calendar.YEAR)
            date.month = calendar.get(Calendar.MONTH) + 1
            date.day = calendar.get(Calendar.DAY_OF_MONTH)
        }
        return date
    }

    private fun updateDateText(startTimeChanged: Boolean) {
        if (startTimeChanged) {
            setDateText(findViewById(R.id.startTimeText), startDate)
        } else {
            setDateText(findViewById(R.id.endTimeText), endDate)
        }
    }

    /**
     * Month and day go through AppUtils.padZero and are joined with the year as month/day/year.
     */
    private fun setDateText(dateText: TextView, date: DateValue) {
        dateText.text = AppUtils.padZero(date.month.toString()) +
                "/" +
                AppUtils.padZero(date.day.toString()) +
                "/" +
                date.year
    }

    /**
     * Subtracts one to get back to Calendar's 0-based month. Example: after toDateValue(now) at
     * 14:30, toMillis for 3/15 gives 14:30 on 15 March, not midnight.
     */
    private fun toMillis(date: DateValue): Long {
        calendar.set(date.year, date.month - 1, date.day)
        return calendar.timeInMillis
    }

    /**
     * The start picker's range begins at minDate. The end picker's range begins at the current
     * startDate, so the end cannot be picked before the start.
     */
    private fun showDatePicker(setStartDate: Boolean) {
        val builder = DatePicker(this)
        builder.setCanceledOnTouchOutside(true)
        builder.setUseWeight(true)
        builder.setLabel("Y", "M", "D")
        val textPadding = cn.qqtheme.framework.util.ConvertUtils.toPx(this, 10f)
        builder.setTopPadding(textPadding)
        if (setStartDate) {
            builder.setRangeStart(minDate.year, minDate.month, minDate.day)
            builder.setSelectedItem(startDate.year, startDate.month, startDate.day)
            builder.setTitleText("Start Time")
        } else {
            builder.setTitleText("End Time")
            builder.setRangeStart(startDate.year, startDate.month, startDate.day)
            builder.setSelectedItem(endDate.year, endDate.month, endDate.day)
        }

        builder.setTopLineColor(ResourceUtil.getColor(R.color.nav_left_title))
        builder.setTextSize(20)
        builder.setTopBackgroundColor(ResourceUtil.getColor(R.color.gray2))
        builder.setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        builder.setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        builder.setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        builder.setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))

        builder.setResetWhileWheel(true)
        // The steps are: store the date, save the search, search only for an end pick, update that
        // label, then open the end picker after a start pick.
        builder.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                setDateFromParts(year, month, day, setStartDate)
                savePreferences()
                refreshIfNeeded(setStartDate)
                updateDateText(setStartDate)
                if (setStartDate) showDatePicker(false)
            }
        })

        builder.show()
    }

    /**
     * The picker strings are parsed as integers, and Integer.parseInt throws NumberFormatException
     * for non-numeric text.
     */
    private fun setDateFromParts(year: String, month: String, day: String, setStartDate: Boolean) {
        if (setStartDate) {
            startDate.year = Integer.parseInt(year)
            startDate.month = Integer.parseInt(month)
            startDate.day = Integer.parseInt(day)
        } else {
            endDate.year = Integer.parseInt(year)
            endDate.month = Integer.parseInt(month)
            endDate.day = Integer.parseInt(day)
        }
    }

    /**
     * On page 1 the list is cleared and replaced. On later pages the response is appended, and
     * load-more is marked done when it is short. Example: page 2 with 12 items is under 30, so
     * setNoMoreData is called.
     */
    override fun showStatusWithData(status: Int, data: Any) {
        dismissLoading()
        val list = data as MutableList<PreviewLotteryListBean>
        if (pageIndex == 1) {
            if (!firstLoad) {
                recyclerView.refreshComplete()
                // After the first load, this clears any error state left from an earlier failed
                // search before new data is shown.
                listWithLoadingView.showError(LoadState.NONE, "");
            }
            results.clear()
        } else {
            if (list.size < pageSize) {
                recyclerView.setNoMoreData()
            } else {
                recyclerView.loadMoreComplete()
            }
        }

        results.addAll(list)
        resultAdapter.notifyDataSetChanged()
        firstLoad = false

        // An empty result shows the empty state with a retry that starts again from page 1.
        if (results.size == 0) {//没有历史开奖结果数据
            listWithLoadingView.setData(results, true, "", null, object : StatusLayout.RetryListener {
                override fun onRetry() {
                    refreshResults()
                }
            })
        } else {
            listWithLoadingView.showRecyclerView()
        }
    }

    /**
     * Failure path. It resets the loading UI like the success path, but leaves results untouched.
     */
    private fun showLoadStatus(state: LoadState, message: String) {
        dismissLoading()
        if (pageIndex == 1) {
            if (!firstLoad) {
                listWithLoadingView.showError(state, message);
                recyclerView.refreshComplete()
            }
        } else {
            // A failed later page stops any further load-more.
            recyclerView.setNoMoreData()
        }

        if (results.size == 0) {//没有历史开奖结果数据
            // The second argument is true only when a message is given. showStatus passes an empty
            // message, so it is false there.
            listWithLoadingView.setData(results, !TextUtils.isEmpty(message), message, null, object : StatusLayout.RetryListener {
                override fun onRetry() {
                    refreshResults()
                }
            })
        }
    }

    /**
     * Every status code is handled the same way, as WIFI_ERROR with an empty message.
     */
    override fun showStatus(status: Int) {
        showLoadStatus(LoadState.WIFI_ERROR, "")
    }
}
