/*
 * Shows how often each number was drawn in one lottery over the last 1, 3 or 6 months. onCreate
 * reads the lottery key and the stored month window, builds the screen, then asks PreviewPresenter
 * for draws since startDate. The presenter answers through showStatusWithData or showStatus, which
 * store the draws in listData and render them through showNumbers. Counts live in numberCounts,
 * which is pre-filled with every number in the lottery's range, and each row of number views is
 * sorted by count. The lottery and month pickers change lotteryKey, the range or startDate before
 * calling fetchData, because fetchData reads that state.
 */
package com.pelmebex.doubleball.ext.business.activity

import picker.library.ui.util.DensityUtils
import picker.library.ui.widget.PickerBuilder
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.util.CollectionUtils
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.lottery.PreviewPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.config.ConfigCache
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView
import com.pelmebex.doubleball.ext.view.NumberView
import com.pelmebex.doubleball.ext.view.NumsView
import com.pelmebex.doubleball.ext.view.xrecycleview.CommonViewStatusLayout
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout
import java.util.Calendar
import java.util.Collections
import java.util.Date

class HotNumberActivity: BaseActivity(), MvpView {
    /**
     * Index of the current row in the lottery picker, used to preselect it when the picker
     * reopens; it starts at 0 whichever lottery was launched.
     */
    private var lotteryIndex = 0
    /**
     * Inclusive bounds of the lottery's numbers, read from AppUtils.gameConfigs by loadRange.
     */
    private var rangeFrom = 0
    private var rangeTo = 0
    /**
     * Number of separate number areas in a draw; above 1, showNumbers renders one counted row per
     * area instead of a single row.
     */
    private var areaCount =0
    private var lottoImageRes = 0
    private var lotteryKey: String? = null
    private var presenter: PreviewPresenter? = null
    private var alertDialog: AlertDialog? = null
    private val defaultMonthCount = 3
    /**
     * Month window for the statistics; initData overwrites it from Prefs, and the picker offers
     * only 1, 3 and 6.
     */
    private var monthCount: Int? = defaultMonthCount
    /**
     * Draws from the last non-empty response; the first item supplies the numbers highlighted red.
     */
    private val listData = ArrayList<PreviewLotteryListBean>()
    /**
     * Count per number, keyed by the unpadded decimal string, so "7" rather than "07"; an empty
     * map tells showNumbers the lottery is unsupported.
     */
    private val numberCounts = HashMap<String, Int>()
    /**
     * Formatted start of the window, sent to the presenter by fetchData.
     */
    private var startDate: String = ""



    companion object{
        /**
         * Starts the screen for one lottery key through the activity on top of ActivityStack;
         * NEW_TASK is added when the given context is not an activity.
         */
        fun launch(lotteryKey: String, context: Context) {
            val intent = Intent(context, HotNumberActivity::class.java)
            intent.putExtra("_lottery_key_", lotteryKey)
            if ((context is Activity).not()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ActivityStack.getInstance().peek().startActivity(intent)
        }
    }

    /**
     * Swaps the status layout out for the number rows once there is data to draw.
     */
    private fun showNumberViews(){
        findViewById<CommonViewStatusLayout?>(R.id.statusView)?.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.numberViewContainerLL)?.visibility = View.VISIBLE
    }

    /**
     * Must run before setupViews, which shows monthCount and the lottery name, and before
     * fetchData, which needs startDate and lotteryKey.
     */
    private fun initData(){
        presenter = PreviewPresenter(this)
        intent?.let {
            lotteryKey = it.getStringExtra("_lottery_key_")

        }
        areaCount = AppUtils.gameConfigs[lotteryKey]!!.area
        if (lotteryKey == null) {
            finish()
        }
        // Defaults to 3 months when nothing is stored; a stored 0 is replaced by defaultMonthCount
        // and written back.
        monthCount = Prefs.getInstance().getInt(PrefKeys.frequencyMonthKey, 3)
        updateStartDate(monthCount!!)
        // loadRange must come before resetCounts, since the zero entries are built from
        // rangeFrom..rangeTo.
        loadRange()
        resetCounts()
        if (monthCount == 0) {
            monthCount = defaultMonthCount
            updateStartDate(monthCount!!)
            Prefs.getInstance().putInt(PrefKeys.frequencyMonthKey,monthCount!!)
        }
    }

    private fun loadRange() {
        areaCount = AppUtils.gameConfigs[lotteryKey]!!.area
        rangeFrom = AppUtils.gameConfigs[lotteryKey]!!.rangeFrom
        rangeTo = AppUtils.gameConfigs[lotteryKey]!!.rangeTo
    }

    /**
     * Pre-fills numberCounts with zero for each number in rangeFrom..rangeTo so never-drawn
     * numbers still appear. Example: range 1..45 gives keys "1" to "45". A range of a single
     * number, an inverted range or one reaching past 200 leaves the map empty, and showNumbers
     * then shows the unsupported-lottery message.
     */
    private fun resetCounts() {
        numberCounts.clear()
        if (rangeTo <= rangeFrom || rangeTo > 200) return
        for (i in rangeFrom..rangeTo) {
            numberCounts[i.toString()] = 0
        }
    }

    /**
     * Wires the help icon in the title bar, the month label, the lottery name and both pickers; a
     * tap on the status layout retries the fetch.
     */
    private fun setupViews() {
        setContentView(R.layout.activity_hot_number)

        setRightContainerHidden(false);
        setRightIconHidden(false);
        setRightIconResource(R.drawable.image_help_light);
        setNavTitle(getString(R.string.frequency));
        findViewById<TextView?>(R.id.desTextView)?.let {
            val description = getString(R.string.hot_number_des, monthCount.toString())
            val desText = String.format(description)
            it.text = desText
        }
        findViewById<TextView?>(R.id.rangeNumberText)?.let {
            it.text = " $monthCount "
        }
        findViewById<TextView?>(R.id.lotteryNameTextView)?.let {
            it.text = AppUtils.idToRussianName[lotteryKey]
        }
        findViewById<TextView?>(R.id.gameNameText)?.let {
            it.text = AppUtils.idToRussianName[lotteryKey]
        }
        updateLottoImage()

        findViewById<LinearLayout?>(R.id.rangeTextContainerLL)?.setOnClickListener {
            showMonthPicker(monthPickerIndex())
        }

        findViewById<LinearLayout?>(R.id.gameContainerLL)?.setOnClickListener {
            showLotteryPicker(lotteryIndex)
        }

        findViewById<CommonViewStatusLayout?>(R.id.statusView)?.apply {
            setOnClickToRetry(object : StatusLayout.RetryListener {
                override fun onRetry() {
                    fetchData()
                }
            })
        }

        setRightClickListener(object : BaseActivity.OnRightClickListener {
            override fun onClick() {
                showHelpDialog()
            }
        })
    }



    /**
     * The loading indicator is dismissed by showStatusWithData or showStatus when the presenter
     * answers.
     */
    private fun fetchData() {
        showLoadingDialog()
        presenter?.loadPreviewByIssue(lotteryKey, startDate, "")
    }

    /**
     * A nonzero lottoImageRes takes precedence; otherwise the image comes from AppUtils.brandNames
     * keyed by the ConfigCache string for lotteryKey, and nothing changes when that lookup yields
     * null.
     */
    private fun updateLottoImage() {
        if (lottoImageRes!=0){
            findViewById<ImageView?>(R.id.lottoImage)?.let {
                it.setImageResource(lottoImageRes)
            }
            return
        }
        AppUtils.brandNames[ConfigCache.getInstance().getString(lotteryKey)]?.let {
            findViewById<ImageView?>(R.id.lottoImage)?.let { iv ->
                iv.setImageResource(it)
            }
        }
    }

    /**
     * Text after '#' is dropped by turning '#' into a space and keeping the first token, and the
     * cleaned text is written back into the item. Each number goes through toInt so "07" hits key
     * "7", and numbers outside the pre-filled range are ignored. Example: "03,17,25#08" adds one
     * to "3", "17" and "25". A non-numeric token throws NumberFormatException.
     */
    private fun countHotNumbers() {
        for (item in listData) {
            item.numbers = item.numbers.replace("#", " ").split(" ")[0]
            for (number in item.numbers.split(",")) {
                if (numberCounts[number.toInt().toString()]!=null) {
                    numberCounts[number.toInt().toString()] = numberCounts[number.toInt().toString()]!! + 1
                }
            }
        }
    }

    private fun showHelpDialog() {
        // The dialog is built once and reused on later taps.
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(this).setTitle("Описание частоты").setMessage("Проанализируйте результаты последнего розыгрыша и выясните, как часто каждое число появляется на розыгрыше.\n\n1. Красное число представляет номер самого последнего розыгрыша\n\n2. Синие цифры представляют общие числа\n\n3. Голубое число означает, что этот номер никогда не появлялся\n\n4. Нажмите на название Лото, чтобы переключиться в Лото\n\n5. Нажмите «Проблемы», чтобы переключить общее количество периодов, которые требуют статистического анализа.\n\n").setPositiveButton("обеспечивать", DismissDialogListener()).create()
        }
        // Showing is skipped while the dialog is already visible or the activity is finishing,
        // since a dialog cannot attach to a window that is going away.
        if (!alertDialog!!.isShowing && !this.isFinishing) {
            alertDialog!!.show()
        }
    }

    /**
     * Clears earlier rows first, so each response replaces the old rows instead of stacking under
     * them. Requires a non-empty listData, because addNumberViews reads its first item.
     */
    private fun showNumbers() {
        findViewById<LinearLayout?>(R.id.numberViewContainerLL)?.removeAllViews()
        // numberCounts is empty only when resetCounts rejected the range, so this branch marks the
        // lottery as unsupported.
        if (numberCounts.size <= 0) {
            showEmpty()
            findViewById<LinearLayout?>(R.id.numberViewContainerLL)?.let {
                it.visibility = View.GONE
            }
            findViewById<CommonViewStatusLayout?>(R.id.statusView)?.showEmpty("Current function not support for current lottery please try others")
            return
        }

        findViewById<LinearLayout?>(R.id.numberViewContainerLL)?.visibility = View.VISIBLE
        showNumberViews()
        if (areaCount <=1){
            // Counts are reset before counting, so a new window or lottery does not add to the
            // earlier totals.
            resetCounts()
            countHotNumbers()
            addNumberViews(numberCounts)
        }else{
            // one row of counts per number area
            for (area in 0 until areaCount) {
                // Each area counts only the number at its own position in the draw; with "5,12",
                // area 1 counts 12. A value outside the range is added with count 1 instead of
                // being skipped, unlike in countHotNumbers.
                val subCounts = HashMap<String, Int>()
                for (i in rangeFrom..rangeTo) {
                    subCounts[i.toString()] = 0
                }
                for (item in listData) {
                    val drawNumbers = item.numbers.replace("#", " ").split(" ")[0]
                    if (subCounts[drawNumbers.split(",")[area].toInt().toString()] == null) {
                        subCounts[drawNumbers.split(",")[area].toInt().toString()] = 1
                        continue
                    }
                    subCounts[drawNumbers.split(",")[area].toInt().toString()] =
                        subCounts[drawNumbers.split(",")[area].toInt().toString()]!! + 1
                }
                addNumberViews(subCounts)
            }
        }


    }

    /**
     * Shows the status layout in place of the number rows; callers set its message.
     */
    private fun showEmpty() {
        findViewById<CommonViewStatusLayout?>(R.id.statusView)?.let {
            it.visibility = View.VISIBLE;
        }
        findViewById<LinearLayout?>(R.id.numberViewContainerLL)?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Order matters: initData sets lotteryKey, the range and startDate, which setupViews and
     * fetchData read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        setupViews()
        fetchData()
    }

    /**
     * Reuses the shared AppUtils.calendar, so its time is reset to now before subtracting.
     * Calendar clamps the day, so 3 months before May 31 gives the last day of February.
     */
    private fun updateStartDate(months: Int) {
        AppUtils.calendar.time = Date()
        AppUtils.calendar.add(Calendar.MONTH, -months)
        val time = AppUtils.calendar.time
        startDate = AppUtils.formatTimestamp(time.time).toString()
    }

    /**
     * Closes the help dialog from its only button.
     */
    class DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

    }

    /**
     * Maps the month count to its index in the month picker ("1","3","6"). Any other value selects
     * index 0.
     */
    private fun monthPickerIndex(): Int {
        return when (monthCount) {
            1 -> {
                0
            }
            3 -> {
                1
            }
            6 -> {
                2
            }
            else -> {
                0
            }
        }
    }

    /**
     * Public wrapper around the showLoading of BaseActivity.
     */
    fun showLoadingDialog() {
        showLoading()
    }

    private fun formatWithZero(origin: String): String = AppUtils.padZero(origin)
    /**
     * Opens a cyclic picker over AppUtils.secondaryLotteryNames with lotteryIndex preselected.
     */
    private fun showLotteryPicker(selectedIndex: Int) {
        val builder = PickerBuilder(this,AppUtils.secondaryLotteryNames).apply {
            setIsDialog(true)
            setStyle(R.style.CustomPopup)
            setSelectedIndex(selectedIndex)
            setCyclic(true)
            setShowTopBar(true)
            setTextSize(18)
            setTopBarColor(ResourceUtil.getColor(R.color.gray2))
            setTopTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setCancelText(ResourceUtil.getString(R.string.cancel))
            setEnsureText(ResourceUtil.getString(R.string.ensure))
            setTopBarColor(ResourceUtil.getColor(R.color.gray2))
            setTopTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setDividerSize(0.0f)
            setCornerRadius(DensityUtils.dp2px(this@HotNumberActivity, 10.0f))
            setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setEnsureTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setItemTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setOnItemSelectedListener(object : PickerBuilder.OnItemSelectedListener {
                override fun onSelected(index: Int, item: String) {
                    lotteryIndex = index

                    findViewById<TextView?>(R.id.lotteryNameTextView)?.apply {
                        text = item
                    }
                    findViewById<TextView?>(R.id.gameNameText)?.let {
                        it.text = item
                    }
                    // The chosen display name is mapped back to a key by scanning
                    // AppUtils.idToRussianName. The last matching entry wins, and no match leaves
                    // lotteryKey as it was.
                    for (entry in AppUtils.idToRussianName.entries) {
                        if (entry.value == item) {
                            lotteryKey = entry.key
                        }
                    }
                    updateLottoImage()
                    // Range, area count and zero counts are reloaded for the new key before the
                    // refetch, so the response is counted against the right numbers.
                    loadRange()
                    resetCounts()
                    fetchData()
                }
            })
        }
        builder.show()
    }


    /**
     * Entries are sorted by count, highest first; ties keep the map's iteration order, which
     * HashMap does not define. Numbers in the first draw of listData are red whatever their count,
     * other numbers are teal at zero and blue otherwise, and each gets an "x<count>" label.
     * Example: {"7"=4, "12"=2, "30"=0} with 12 in the first draw gives 7 blue x4, 12 red x2, 30
     * teal x0.
     */
    private fun addNumberViews(showMap: HashMap<String, Int>) {
        val entries = ArrayList<Map.Entry<String, Int>>(showMap.entries)
        entries.let {
            Collections.sort(it, EntryValueComparator())
        }
        val numsView = AutoNewLineNumsView(this)
        listData[0].numbers = listData[0].numbers.replace("#", " ").split(" ")[0]
        // Keys are plain integer strings while contains holds the first draw's own text, so each
        // key goes through formatWithZero before the test.
        val contains = listData[0].numbers.replace("#", " ").split(" ")[0].split(",")
        for (entry in entries) {
            if (entry.value == 0){
                if (formatWithZero(entry.key) in contains){
                    numsView.addNumbers(NumberView.createRed(this, entry.key, 0.85f, false, 25))
                }else{
                    numsView.addNumbers(NumberView.buildTeal(this, entry.key, false, 0.85f, 25));
                }
            }else{
                if (formatWithZero(entry.key) in contains){
                    numsView.addNumbers(NumberView.createRed(this, entry.key, 0.85f, false, 25));
                }else{
                    numsView.addNumbers(NumberView.createBlue(this,entry.key,0.85f,false,25))
                }
            }

            numsView.addDesViews(NumsView.createTextView(this, "x" + entry.value))
        }
        numsView.setAllNumbersClickable(false)
        numsView.invertSelection()
        numsView.setNeedShowDes(true);
        numsView.setLeftMode(false);
        findViewById<LinearLayout?>(R.id.numberViewContainerLL)?.apply {
            addView(numsView);
        }

        // Each sub item is animated by index once the row is attached to the container.
        for ((i, _) in numsView.subItems.withIndex()) {
            numsView.animateNumbers(i)
        }
    }

    /**
     * Offers 1, 3 or 6 months. A selection updates monthCount and the label, moves startDate,
     * refetches, and stores the value in Prefs so initData reads it next time.
     */
    private fun showMonthPicker(selectedIndex: Int) {
        val picker = PickerBuilder(this,arrayOf("1","3","6"))
        picker.apply {
            setIsDialog(true)
            setStyle(R.style.CustomPopup)
            setSelectedIndex(selectedIndex)
            setCyclic(true)
            this.setShowTopBar(true)
            this.setTitle(ResourceUtil.getString(R.string.large_month))
            this.setSubtitle(ResourceUtil.getString(R.string.large_month))
            setTextSize(18)
            setTopBarColor(ResourceUtil.getColor(R.color.gray2))
            setTopTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setDividerSize(0.0f)
            setCornerRadius(DensityUtils.dp2px(this@HotNumberActivity,10.0f))
            setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setEnsureTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setItemTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
            setOnItemSelectedListener(object : PickerBuilder.OnItemSelectedListener {
                override fun onSelected(index: Int, item: String) {
                    // Counts are not cleared here, because showNumbers rebuilds them from the new
                    // draws.
                    monthCount = item.toInt()
                    findViewById<TextView?>(R.id.rangeNumberText)?.apply {
                        text = " $item "
                    }
                    updateStartDate(item.toInt())
                    fetchData()
                    Prefs.getInstance().putInt(PrefKeys.frequencyMonthKey,monthCount!!)
                }
            })
        }
        picker.show()
    }



    /**
     * The cast assumes the presenter delivers a list of PreviewLotteryListBean. A non-empty list
     * replaces listData and redraws; an empty one shows the empty state but leaves listData as it
     * was.
     */
    override fun showStatusWithData(status: Int, data: Any?) {
        dismissLoading()
        val results = (data as List<PreviewLotteryListBean>)
        if (!CollectionUtils.isEmpty(results)) {
            listData.clear()
            listData.addAll(results)
            showNumberViews()
            showNumbers()
        } else {
            showEmpty()
            findViewById<CommonViewStatusLayout?>(R.id.statusView)?.showEmpty("")
        }
    }

    override fun showStatus(status: Int) {
        dismissLoading()
        // A status without data only replaces the screen when nothing has loaded yet, so earlier
        // results stay visible; a tap on it retries.
        if (listData.size == 0) {
            showEmpty()
            findViewById<CommonViewStatusLayout?>(R.id.statusView)?.showEmpty("")
        }
    }
    /**
     * Orders entries by count, highest first. Counts are never negative and never exceed the
     * number of draws, so the subtraction cannot overflow.
     */
    class EntryValueComparator : Comparator<Map.Entry<String, Int>> {
        override fun compare(o1: kotlin.collections.Map.Entry<kotlin.String, kotlin.Int>, o2: kotlin.collections.Map.Entry<kotlin.String, kotlin.Int>): Int {
            return o2.value - o1.value
        }
    }
}
