/*
 * Shows a lottery's draw history as a trend grid. On create it reads the lottery key from the
 * launching intent, restores the month range from preferences, turns that range into a start date
 * and asks PreviewPresenter for the draws since then. The presenter answers through the MvpView
 * callbacks. When data arrives, showStatusWithData assembles a JSON document with a date column, a
 * number column and one ball column per area. parseTrendGraph turns that JSON into TrendColumn,
 * TrendChartItem and row objects for TrendView to draw. A settings icon opens a month picker that
 * recomputes the start date, refetches and saves the choice, and a dim-screen wake lock is held
 * between onResume and onPause.
 */
package com.pelmebex.doubleball.ext.view.trendv2

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.Gson
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.bean.GameConfigModel
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.lottery.PreviewPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.view.xrecycleview.CommonViewStatusLayout
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class TrendActivity : BaseActivity(), MvpView {


    companion object Launcher {
        /**
         * Starts the screen from the activity at the top of ActivityStack; context is only used to
         * build the Intent. The key travels under "_lottery_key_", the same name initData reads
         * back.
         */
        fun launch(context: Context, lotteryKey: String) {

            val intent = Intent(context, TrendActivity::class.java)
            intent.putExtra("_lottery_key_", lotteryKey)
            ActivityStack.getInstance().peek().startActivity(intent)
        }
    }

    private var pageTitle: String = ""
    /**
     * Created in bindViews and only acquired in onResume and released in onPause, so the screen is
     * held on only while this activity is in the foreground.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    private lateinit var trendView: TrendView
    private lateinit var trendContainer: LinearLayout
    private lateinit var statusLayout: CommonViewStatusLayout

    private lateinit var presenter: PreviewPresenter
    private var lotteryKey: String? = null
    private var gameConfig: GameConfigModel? = null
    /**
     * Holds the latest draw list from the presenter and is cleared and refilled on each result.
     * buildNumberJson rewrites its beans' numbers in place, and buildAreasJson later reads those
     * rewritten values.
     */
    private var lotteryList: ArrayList<PreviewLotteryListBean> = ArrayList()

    /**
     * Month count of history to load; the picker offers 1, 3 or 6, and the value is read from and
     * written to PrefKeys.trendMonthKey.
     */
    private var trendRange = 3 // default 3 months
    /**
     * JSON fragments from the most recent build; each is a list of rows holding a single [text,
     * "1"] cell.
     */
    private var numberJson = ""
    private var dateJson = ""
    /**
     * Formatted start of the date window sent to the presenter; computeStartDate must set it
     * before fetchTrend runs.
     */
    private var startDate = ""


    /**
     * Runs before setContentView in onCreate because setNavTitle uses the title built here. The
     * presenter is created with this activity as its view, so results come back through showStatus
     * and showStatusWithData.
     */
    private fun initData() {
        presenter = PreviewPresenter(this)

        if (intent != null) {

            lotteryKey = intent.getStringExtra("_lottery_key_")
            pageTitle = AppUtils.idToRussianName[lotteryKey] + " Trend"
            // Every builder below dereferences gameConfig with !!, so lotteryKey must have an
            // entry in gameConfigs.
            gameConfig = AppUtils.gameConfigs[lotteryKey]
        }
    }


    /**
     * Swaps between the status layout and the trend container. With a network it shows the empty
     * state, and without one it shows the loading state. In both cases a tap on retry calls
     * fetchTrend again with the current startDate.
     */
    fun showEmptyState(show: Boolean) {
        if (show) {
            statusLayout.visibility = View.VISIBLE
            trendContainer.visibility = View.GONE
            if (AppUtils.isNetworkAvailable()) {
                statusLayout.showEmpty("")
                statusLayout.setOnClickToRetry(object : StatusLayout.RetryListener {
                    override fun onRetry() {
                        fetchTrend()
                    }
                })
            } else {
                statusLayout.showLoading()
                statusLayout.setOnClickToRetry(object : StatusLayout.RetryListener {
                    override fun onRetry() {
                        fetchTrend()
                    }
                })
            }

        } else {
            statusLayout.visibility = View.GONE
            trendContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Landscape hides the navigation bar and portrait shows it again; other orientation values
     * leave it as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            showNavigation()
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideNavigation()
        }
    }


    /**
     * Sole entry point for requests. The loading indicator shown here is dismissed by whichever
     * MvpView callback the presenter invokes. The third argument is always an empty string.
     */
    private fun fetchTrend() {
        showLoading()
        presenter.loadPreviewByIssue(lotteryKey, startDate, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        setSwipeEnabled(false)
        setContentView(R.layout.fragment_trend)
        setNavTitle(if (TextUtils.isEmpty(pageTitle)) getString(R.string.trend) else pageTitle)
        // bindViews needs the content view set above. It also creates the wake lock that onResume
        // acquires.
        bindViews()
        showLoading()

        // A stored 0 counts as unset and is replaced by the 3-month default. The default is
        // written back so the next read returns it.
        trendRange = Prefs.getInstance().getInt(PrefKeys.trendMonthKey, 3)
        if (trendRange == 0) {
            trendRange = 3
            Prefs.getInstance().putInt(PrefKeys.trendMonthKey, trendRange)
        }
        // startDate has to be computed before the first fetchTrend, since the request sends it.
        computeStartDate(trendRange)


        fetchTrend()
    }

    override fun onPause() {
        super.onPause()
        // Releasing here pairs with the acquire in onResume, so the reference-counted lock stays
        // balanced across pause and resume cycles.
        if (wakeLock != null) {
            wakeLock?.release()
        }
    }

    override fun onResume() {
        super.onResume()
        if (wakeLock != null) {
            wakeLock?.acquire()
        }
    }

    /**
     * Every status code leads to the empty state; the code itself is not inspected.
     */
    override fun showStatus(statusCode: Int) {
        dismissLoading()
        showEmptyState(true)
    }

    /**
     * Refills lotteryList from the result, then either shows the empty state or rebuilds the whole
     * graph from the new list.
     */
    override fun showStatusWithData(statusCode: Int, data: Any?) {
        dismissLoading()
        val list = data as List<PreviewLotteryListBean>?
        lotteryList.clear()
        // A null list leaves lotteryList empty, which leads to the empty state below.
        if (list != null) {
            lotteryList.addAll(list)
        }


        if (CollectionUtils.isEmpty(lotteryList)) {
            showEmptyState(true)
        } else {
            dateJson = buildDateJson(lotteryList)
            buildNumberLabels()
            // Order matters here. buildNumberJson trims each bean's numbers in place, and
            // buildAreasJson then reads the trimmed values from lotteryList.
            numberJson = buildNumberJson(lotteryList)
            val areaJson = buildAreasJson()

            // The document has a fixed version, a Date column, a Number column and then the area
            // columns. inner_group puts the Date column in a group of length 1 and the remaining
            // area + 1 columns in a second group. For area 2 the sub list has 4 entries, and the
            // groups cover index 0 and indices 1 to 3.
            val jsonStringBuilder = StringBuilder()
            jsonStringBuilder.append("{").append("\"ver\":").append("\"1.0\"").append(",\"data\":{")
                    .append("\"title\":\"Basic Trend\",\"sub\":[")
                    .append("{\"config\":{\"style\":\"\",\"title\":\"Date\",\"color\":\"#4F4F4F\",\"sub_title\":\"\",\"style-color\":\"\",\"background\":\"\"},\"line\":\"0\",\"data\":")
                    .append(dateJson)
                    .append(",\"xuanhao\":\"0\"},")
                    .append("{\"config\":{\"style\":\"\",\"title\":\"Number\",\"color\":\"#5372b3,#5372b3,#5372b3,#5372b3,#5372b3,#5372b3\",\"sub_title\":\"\",\"style-color\":\"\",\"background\":\"\"},\"line\":\"0\",\"data\":")
                    .append(numberJson)
                    .append(",\"xuanhao\":\"0\"},")
                    .append(areaJson)
                    .append("],\"inner_group\":[{\"length\":1,\"name\":\"\"},{\"length\":")
                    .append(gameConfig!!.area + 1)
                    .append(",\"name\":\"\"}]}}")

            val jsonstr = jsonStringBuilder.toString()
            // JSONObject throws JSONException when the assembled text is not valid JSON, so every
            // appended fragment must be well-formed on its own.
            val obj = JSONObject(jsonstr)

            val trendDataView = parseTrendGraph(obj)

            showGraph(trendDataView)

            showEmptyState(false)
        }
    }

    /**
     * Builds the comma-separated header labels from rangeFrom to rangeTo for one area column.
     * Labels go through AppUtils.padZero only when area is 2 or less, which matches the labels
     * buildAreaJson compares against. No comma follows rangeTo, and the result is empty when
     * rangeFrom exceeds rangeTo.
     */
    private fun buildSubLabels(): String {
        val buffer = StringBuilder()
        val min = gameConfig!!.rangeFrom
        val max = gameConfig!!.rangeTo
        var i = min
        while (i <= max) {
            val label: String = if (gameConfig!!.area > 2) {
                Integer.toString(i)
            } else {
                AppUtils.padZero(Integer.toString(i))
            }
            buffer.append(label)
            if (i != gameConfig!!.rangeTo) {
                buffer.append(",")
            }
            i++
        }
        return buffer.toString()
    }

    /**
     * Repeats the range once per area and always pads the labels. The comma is skipped after
     * rangeTo, so consecutive blocks are joined with no separator. For area 2 and range 1..2 the
     * result is the two padded labels joined by a comma, followed directly by the same pair again.
     */
    private fun buildNumberLabels(): String {
        val buffer = StringBuilder()
        val area = gameConfig!!.area
        for (j in 0 until area) {
            val min = gameConfig!!.rangeFrom
            val max = gameConfig!!.rangeTo
            var i = min
            while (i <= max) {
                buffer.append(AppUtils.padZero(Integer.toString(i)))
                if (i != gameConfig!!.rangeTo) {
                    buffer.append(",")
                }
                i++
            }
        }
        return buffer.toString()
    }

    /**
     * Builds the grid for one area: one row per draw and one [text, flag] cell per number from
     * rangeFrom to rangeTo. A drawn number gets [label, "1"] and any other number gets ["", "0"].
     * Gson serialises the nested lists as arrays of rows of string pairs.
     */
    private fun buildAreaJson(data: ArrayList<PreviewLotteryListBean>?, areaIndex: Int): String {
        val allIssueData = ArrayList<ArrayList<ArrayList<String>>>()
        if (data != null) {
            for (bean in data) {
                //                issueData - column/ gridItem
                val issueData = ArrayList<ArrayList<String>>()

                val min = gameConfig!!.rangeFrom
                val max = gameConfig!!.rangeTo
                var i = min
                while (i <= max) {
                    //                    itemData - cellData
                    val itemData = ArrayList<String>()
                    val label: String = if (gameConfig!!.area > 2) {
                        Integer.toString(i)
                    } else {
                        AppUtils.padZero(Integer.toString(i))
                    }

                    // Keeps only the text before the first "|" or space and writes it back into
                    // the bean, so later calls see the trimmed value. Repeating the trim for each
                    // number and area gives the same result.
                    bean.numbers = bean.numbers.replace("|", " ").split(" ")[0]
                    // With several areas, each comma field of numbers belongs to one area and is
                    // compared whole with the label. For area 3, range 0..9, numbers "3,7,1" and
                    // areaIndex 1, only the cell for 7 becomes ["7", "1"].
                    if (gameConfig!!.area > 1) {
                        if (bean.numbers.split(",")[areaIndex] == label) {
                            itemData.add(label)
                            itemData.add("1")
                        } else {
                            itemData.add("")
                            itemData.add("0")
                        }
                    } else {

                        // With a single area the label is matched as a substring of the whole
                        // trimmed numbers string, so every drawn number in the row can mark its
                        // own cell.
                        if (bean.numbers.contains(label)) {
                            itemData.add(label)
                            itemData.add("1")
                        } else {

                            itemData.add("")
                            itemData.add("0")
                        }
                    }

                    issueData.add(itemData)
                    i++
                }

                allIssueData.add(issueData)
            }
        }


        return Gson().toJson(allIssueData.toTypedArray())
    }

    /**
     * Emits one sub entry per area, separated by commas with none after the last. Each entry uses
     * the ball style, the title "Are" plus the 1-based area number, the full label list from
     * buildSubLabels as sub_title, and xuanhao "1". Its data comes from buildAreaJson over
     * lotteryList for that area index.
     */
    private fun buildAreasJson(): String {

        val areasBuilder = StringBuilder()

        for (area in 0 until gameConfig!!.area) {
            val config = "{\"style\":\"ball\",\"title\":\"Are" + (area + 1) + "\",\"color\":\"#FFFFFF\",\"sub_title\":\"" + buildSubLabels() + "\",\"style-color\":\"#d81e36\",\"background\":\"\"}"

            areasBuilder.append("{")
                    .append("\"config\":").append(config).append(",")
                    .append("\"line\":\"0\"").append(",")
                    .append("\"data\":").append(buildAreaJson(lotteryList, area)).append(",")
                    .append("\"xuanhao\":\"1\"}")

            if (area != gameConfig!!.area - 1) {
                areasBuilder.append(",")
            }
        }
        return areasBuilder.toString()
    }

    /**
     * Builds one row per draw, each holding a single cell [issue, "1"], in the order of the
     * presenter's list. Two draws give an array of two rows, each row containing one pair.
     */
    private fun buildDateJson(data: ArrayList<PreviewLotteryListBean>?): String {

        val allIssueData = ArrayList<ArrayList<ArrayList<String>>>()

        if (data != null) {
            for (bean in data) {
                //                issueData - column/ gridItem
                val issueData = ArrayList<ArrayList<String>>()
                //                itemData - cellData
                val itemData = ArrayList<String>()
                itemData.add(bean.getIssue())
                itemData.add("1")

                issueData.add(itemData)
                allIssueData.add(issueData)
            }
        }


        return Gson().toJson(allIssueData.toTypedArray())
    }

    /**
     * Works like buildDateJson, but the cell text is the draw's numbers trimmed at the first "|"
     * or space. The trimmed value is also stored back into the bean, and later steps rely on that.
     */
    private fun buildNumberJson(data: ArrayList<PreviewLotteryListBean>?): String {
        val allIssueData = ArrayList<ArrayList<ArrayList<String>>>()

        if (data != null) {
            for (bean in data) {
                //                issueData - column/ gridItem
                val issueData = ArrayList<ArrayList<String>>()
                //                itemData - cellData
                val itemData = ArrayList<String>()
                bean.numbers = bean.getNumbers().replace("|", " ").split(" ")[0]
                itemData.add(bean.numbers)
                itemData.add("1")

                issueData.add(itemData)
                allIssueData.add(issueData)
            }
        }


        return Gson().toJson(allIssueData.toTypedArray())
    }

    private fun bindViews() {
        trendView = findViewById(R.id.trendview)
        trendContainer = findViewById(R.id.trend_2ll)
        statusLayout = findViewById(R.id.empty_view)
        setRightContainerHidden(false)
        setRightIconHidden(false)
        setRightIconResource(R.drawable.settings_light)

        // The settings icon opens the month picker, preselected at the entry for the current
        // range.
        setRightClickListener(object : BaseActivity.OnRightClickListener {
            override fun onClick() {
                showRangePicker(monthsToIndex(trendRange))
            }
        })
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is only created here and not acquired; onResume acquires it after onCreate
        // finishes.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ssq:trend_wak_lock")
    }

    /**
     * Maps a month count to its position in the picker's list "1", "3", "6". Any other count falls
     * back to the first entry.
     */
    private fun monthsToIndex(months: Int): Int {
        return when (months) {
            1 -> 0
            3 -> 1
            6 -> 2
            else -> 0
        }
    }

    private fun showRangePicker(currentIndex: Int) {
        val picker = cn.qqtheme.framework.picker.OptionPicker(this, arrayOf("1", "3", "6"))
        picker.setCanceledOnTouchOutside(true)
        picker.setSelectedIndex(currentIndex)
        picker.setCycleDisable(true)
        picker.setAnimationStyle(R.style.CustomPopup)
        picker.setTopLineVisible(true)
        picker.setTitleText("Month")
        picker.setTextSize(18)
        picker.setCancelText(ResourceUtil.getString(com.pelmebex.doubleball.ext.R.string.cancel))
        picker.setSubmitText(ResourceUtil.getString(com.pelmebex.doubleball.ext.R.string.ensure))
        picker.setTopBackgroundColor(ResourceUtil.getColor(com.pelmebex.doubleball.ext.R.color.gray2))
        picker.setTitleTextColor(ResourceUtil.getColor(com.pelmebex.doubleball.ext.R.color.nav_left_title))
        picker.setLineSpaceMultiplier(0f)
        picker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(this, 10f))
        picker.setCancelTextColor(ResourceUtil.getColor(com.pelmebex.doubleball.ext.R.color.nav_left_title))
        picker.setSubmitTextColor(ResourceUtil.getColor(com.pelmebex.doubleball.ext.R.color.nav_left_title))
        picker.setTextColor(ResourceUtil.getColor(com.pelmebex.doubleball.ext.R.color.nav_left_title))
        picker.setSelectedTextColor(ResourceUtil.getColor(com.pelmebex.doubleball.ext.R.color.nav_left_title))
        picker.setOnOptionPickListener(object : cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener {
            // The item text is the month count itself, so it parses directly for the three offered
            // strings. startDate is recomputed before fetchTrend because the request reads it, and
            // the range is persisted so onCreate restores it next time.
            override fun onOptionPicked(index: Int, item: String) {
                trendRange = item.toInt()
                computeStartDate(trendRange)
                fetchTrend()
                Prefs.getInstance().putInt(PrefKeys.trendMonthKey, trendRange)
            }
        })
        picker.show()
    }

    /**
     * Uses the shared AppUtils.calendar: sets it to now, steps back range months and formats the
     * result. With range 3, a call on May 31 steps back to the last valid day of February, because
     * Calendar.add clamps the day of month. The shared calendar is left holding that moment
     * afterwards.
     */
    private fun computeStartDate(range: Int) {
        val calendar = AppUtils.calendar
        calendar.time = Date()
        AppUtils.calendar.add(Calendar.MONTH, -range)
        startDate = AppUtils.formatTimestamp(AppUtils.calendar.time.time).toString()
    }


    /**
     * Converts the trend JSON into a TrendColumn. inner_group becomes a header row of index spans.
     * Each sub entry becomes a TrendChartItem with a group-cell overlay and a TrendChart of block
     * rows. The label and hint are fixed values and are not read from the document.
     */
    private fun parseTrendGraph(rootObj: JSONObject): TrendColumn {
        val resultGraphData = TrendColumn()

        val dataObj = rootObj.optJSONObject("data")
        if (dataObj != null) {
            val title = "Basic Trend"
            val hint = "1.0"
            resultGraphData.setLabel(title)
            resultGraphData.setHint(hint)

            val innerGroupArray = dataObj.optJSONArray("inner_group")
            if (innerGroupArray != null && innerGroupArray.length() > 0) {
                // process inner group header
                val headerRow = TrendHeaderRow()
                val innerGroupSize = innerGroupArray.length()
                var startIndex = 0
                var endIndex = 0
                var innerGroupObj: JSONObject?
                var headerCell: TrendHeaderCell?
                var length: Int
                var name: String?
                for (i in 0 until innerGroupSize) {
                    innerGroupObj = innerGroupArray.optJSONObject(i)
                    if (innerGroupObj != null) {
                        headerCell = TrendHeaderCell()
                        length = innerGroupObj.optInt("length")
                        name = innerGroupObj.optString("name")
                        // Spans are laid end to end, and endIndex holds the inclusive last index.
                        // With lengths 1 and 3, the cells cover indices 0..0 and 1..3.
                        startIndex = endIndex
                        headerCell.setStartIndex(startIndex)
                        endIndex += length
                        headerCell.setEndIndex(endIndex - 1)
                        headerCell.setText(name)
                        headerRow.addCell(headerCell)
                    }
                }
                resultGraphData.setHeaderRow(headerRow)
            }

            val subArray = dataObj.optJSONArray("sub")
            if (subArray != null && subArray.length() > 0) {
                val subSize = subArray.length()
                var chartItem: TrendChartItem
                var subObj: JSONObject?
                var cellData: JSONArray?
                var configObj: JSONObject?
                var subConfig: TrendCellConfig? = null
                var lineChart: TrendChart
                var configBackground: String?
                var configStyle: String?
                var configSubTitle: String?
                var configColor: String?
                var configStyleColor: String?
                var configTitle: String?
                var itemHeaderCell: TrendGroupCell
                var itemRow: TrendBlockRow?
                var cellConfigs: Array<TrendCellConfig?>?
                var flagCount: Int
                var rowItem: JSONArray?

                for (i in 0 until subSize) {
                    chartItem = TrendChartItem()
                    // The chart item is added before its entry is checked, so a null sub entry
                    // still takes up its column position.
                    resultGraphData.addItem(chartItem)

                    subObj = subArray.optJSONObject(i)
                    if (subObj != null) {
                        //提取数据
                        cellData = subObj.optJSONArray("data")
                        //提取配置
                        configObj = subObj.optJSONObject("config")
                        //处理玄号
                        configStyleColor = subObj.optString("xuanhao")

                        if (configObj != null) {
                            configStyle = configObj.optString("style")
                            configTitle = configObj.optString("title")
                            configColor = configObj.optString("color")
                            configSubTitle = configObj.optString("sub_title")
                            // When a config object is present, its style-color replaces the
                            // xuanhao value read just above.
                            configStyleColor = configObj.optString("style-color")
                            configBackground = configObj.optString("background")

                            //process item config
                            val ballSplits = configColor.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            if (ballSplits.size > 1) {
                                cellConfigs = Array<TrendCellConfig?>(ballSplits.size) {
                                    TrendCellConfig(configStyle, ballSplits[it],
                                            configStyleColor, configBackground)
                                }
                            } else {
                                cellConfigs = arrayOf<TrendCellConfig?>(TrendCellConfig(configStyle,
                                        configColor,
                                        configStyleColor,
                                        configBackground))
                            }
                            subConfig = TrendCellConfig(configStyle,
                                    configColor,
                                    configStyleColor,
                                    configBackground)

                            var labels: Array<String>? = null
                            if (!TextUtils.isEmpty(configSubTitle)) {
                                labels = configSubTitle.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()
                            }
                            itemHeaderCell = TrendGroupCell(configTitle, labels)
                            val headerRow = resultGraphData.getHeaderRow()
                            if (headerRow != null) {
                                // The column is marked selected when the header row's
                                // containsIndex reports its index inside a span.
                                itemHeaderCell.setSelected(headerRow.containsIndex(i))
                            }
                            chartItem.setOverlay(itemHeaderCell)
                        } else {
                            subConfig = null
                            cellConfigs = null
                        }

                        if (cellData != null && cellData.length() > 0) {
                            //process item'chart data
                            lineChart = TrendChart()
                            lineChart.setExtendLast(true)
                            // The line color comes from the first config's borderColor for border
                            // or ball styles, and from its bgColor otherwise. It is set only when
                            // that value holds no comma, since Color.parseColor takes a single
                            // color.
                            if (cellConfigs!![0]!!.isBorder() || cellConfigs[0]!!.isBall()) {
                                if (!TextUtils.isEmpty(cellConfigs[0]!!.borderColor)) {
                                    //whether include ","
                                    if (!cellConfigs[0]!!.borderColor.contains(",")) {
                                        val color =
                                                Color.parseColor(cellConfigs[0]!!.borderColor)
                                        lineChart.setLineColor(color)
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(cellConfigs[0]!!.bgColor)) {
                                    //whether include ","
                                    if (!cellConfigs[0]!!.bgColor.contains(",")) {
                                        val color = Color.parseColor(cellConfigs[0]!!.bgColor)
                                        lineChart.setLineColor(color)
                                    }
                                }
                            }
                            chartItem.setContent(lineChart)

                            //extract selected levels
                            var lineArray: JSONArray?
                            var lineCell: TrendBlockCell
                            val levels = Array<IntArray>(cellData.length()) { IntArray(1) }
                            val selections = arrayOfNulls<IntArray>(cellData.length())
                            for (j in 0 until cellData.length()) {
                                lineArray = cellData.optJSONArray(j)
                                //fake empty data
                                itemRow = TrendBlockRow()
                                lineChart.addItem(itemRow)
                                if (lineArray != null && lineArray.length() > 0) {
                                    // A one-cell row switches cellConfigs to subConfig, and that
                                    // switch stays in effect for the remaining rows of this entry.
                                    cellConfigs =
                                            if (lineArray.length() == 1) arrayOf(subConfig) else cellConfigs
                                    selections[j] = IntArray(lineArray.length())
                                    flagCount = 0
                                    var k = 0
                                    while (k < lineArray.length()) {
                                        rowItem = lineArray.optJSONArray(k)
                                        if (rowItem != null && rowItem.length() > 0) {
                                            // Each cell takes the config at its position, clamped
                                            // to the last config when there are more cells than
                                            // colors. A single config serves every cell.
                                            lineCell = TrendBlockCell.create(rowItem.optString(0), rowItem.optString(
                                                    1),
                                                    if (cellConfigs!!.size == 1) cellConfigs[0] else cellConfigs[if (k < cellConfigs.size) k else cellConfigs.size - 1])
                                            // levels records the index of the last flagged cell in
                                            // each row; rows without a flag keep 0.
                                            if (lineCell.hasFlag()) {
                                                flagCount++
                                                levels[j][0] = k
                                            }
                                            if ("1" == rowItem.optString(1)) {
                                                selections[j]!![k] = 1
                                            }
                                            itemRow.addCell(lineCell)
                                        }
                                        k++
                                    }

                                    // Lines are drawn only when a row has exactly one flagged cell
                                    // and the first config is ball, border or has a background
                                    // colour. setLevels is called again for each qualifying row
                                    // with the same levels array.
                                    if (flagCount == 1 && (cellConfigs!![0]!!.isBall()
                                                    || cellConfigs[0]!!.isBorder()
                                                    || cellConfigs[0]!!.hasBgColor())
                                    ) {
                                        lineChart.setDrawLines(true)
                                        lineChart.setLevels(levels)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return resultGraphData
    }

    /**
     * Hands the parsed model to TrendView. It is called after parsing finishes and before
     * showEmptyState(false) reveals the container.
     */
    fun showGraph(trendGraph: TrendColumn) {
        trendView.setTrendGraph(trendGraph)
    }

}
