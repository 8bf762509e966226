/*
 * Shows one statistic per key for a chosen lottery as a list of horizontal bars, with each bar's
 * width scaled against the largest value in the list. onCreate builds the views and the adapter,
 * reads the saved issue count, then asks PreviewPresenter for data. The presenter answers through
 * showStatusWithData, which feeds updateDataList, or through showStatus, which shows the list
 * view's status with a retry hook. mDataList is the one list shared by the adapter, the sort
 * methods and calcMaxValue, so every sort reorders it in place and then notifies the adapter. Taps
 * on the two column headers switch between key and value order and flip the direction, and the
 * settings icon opens a 30/50/70 issue picker that reloads the data and saves the choice.
 */
package com.pelmebex.doubleball.ext.business.activity

import wheel.picker.framework.picker.OptionPicker
import wheel.picker.framework.util.DensityUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.common.util.CollectionUtils
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.bean.DataBean
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.lottery.PreviewPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.DisplayUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import java.util.Comparator

class LotteryQueryFilterAndOtherActivity : BaseActivity(), MvpView {

    private var presenter: PreviewPresenter? = null
    /**
     * Width in pixels left for a bar: the screen width minus 90dp and two 5dp margins, set in
     * initView.
     */
    private var barMaxWidth: Int = 0 // Max width of chart bar
    /**
     * Largest value in mDataList, recomputed on each non-empty update; convert divides by it to
     * scale the bars.
     */
    private var maxValue: Int = 0                       // Max quantity for one issue
    /**
     * Starts false, so the first data is ordered by value, ascending, until a header is tapped.
     */
    private var isKeySort: Boolean = false              // Key sort if true, or value sort
    private var ivCheck1: ImageView? = null             // The checkbox of sort by key
    private var ivCheck2: ImageView? = null             // The checkbox of sort by value
    private var adapter: QueryFilterAdapter? = null     // The adapter to load data
    /**
     * Flipped before use on each name-header tap, so the first tap sorts ascending.
     */
    private var keyAscending: Boolean = false           // Key ascend sort if true, or descend
    /**
     * Follows the same toggle pattern: the first tap on the value header sorts descending, and it
     * also flips when a tap switches from key sort back to value sort.
     */
    private var valueDescending: Boolean = false         // Value descend sort if true, or ascend
    private var llGroupQuery: LinearLayout? = null
    private var recyclerView: XRecyclerView? = null
    private var llName: LinearLayout? = null
    private var tvName: TextView? = null
    private val itemEnabled = true


    companion object Launcher {
        /**
         * Launch LotteryQueryFilterAndOtherActivity with the lottery key and query type.
         *
         * @param context
         * @param lotteryKey
         * @param queryType
         */
        fun launch(context: Context, lotteryKey: String, queryType: Int) {
            // These two extra keys must match what onCreate reads; queryType falls back to 1 there
            // if the extra is missing.
            val intent = Intent(context, LotteryQueryFilterAndOtherActivity::class.java).apply {
                putExtra("_lottery_key_", lotteryKey)
                putExtra(PrefKeys.lotteryTypePrefix, queryType)
            }
            // The activity on top of ActivityStack starts the intent, so the context argument only
            // serves to build it.
            ActivityStack.getInstance().peek().startActivity(intent)
        }
    }

    private var lotteryKey: String? = ""              // Lottery key
    private var queryType: Int = 1
    /**
     * Replaced in initSettings by the saved count; 30 is also the fallback when nothing is saved.
     */
    private var issueCount = 30
    /**
     * Calc max quantity for one issue.
     *
     * @return max quantity
     */
    private fun calcMaxValue(): Int {
        // Starts at 0, so an empty list, or one with no positive value, gives 0.
        var max = 0
        for (i in 0 until mDataList.size) {
            val value = mDataList.get(i).getValue()
            if (max < value) {
                max = value
            }
        }
        return max
    }

    private fun initSettings() {
        setRightContainerHidden(false)
        setRightIconHidden(false)
        setRightIconResource(R.drawable.settings_light)
        setRightClickListener(object : BaseActivity.OnRightClickListener {
            override fun onClick() {
                showCountPicker(issueCountToIndex(issueCount))
            }
        })
        // 0 is the default when nothing is saved, so it is read as unset; 30 is then written back
        // so later reads find it.
        issueCount = Prefs.getInstance().getInt(PrefKeys.analysisIssueKey, 0)
        if (issueCount == 0){
            issueCount = 30
            Prefs.getInstance().putInt(PrefKeys.analysisIssueKey, issueCount)
        }

    }

    /**
     * Convert issue count to the option picker's index.
     * @param count issue count
     */
    private fun issueCountToIndex(count: Int): Int {
        // The indexes follow the picker's options array of 30, 50, 70; any other count selects the
        // first entry.
        when (count) {
            30 -> {
                return 0
            }
            50 -> {
                return 1
            }
            70 -> {
                return 2
            }
            else -> return 0
        }
    }

    /**
     * Init view
     */
    private fun initView() {
        val dm = resources.displayMetrics

        // Example at density 1 on a screen 400px wide: 400 - 90 - 10 gives 300px.
        barMaxWidth = (dm.widthPixels - DisplayUtils.dpToPx(this, 90f)
                - DisplayUtils.dpToPx(this, 5f) * 2)
        tvName = findViewById(R.id.tv_name)
        val xListView = findViewById<XRecyclerListWithLoadingView>(R.id.listview)
        recyclerView = xListView.recyclerViewWithTips.recyclerView
        xListView.showRecyclerView()
        llGroupQuery = findViewById(R.id.ll_group_query)
        llName = findViewById(R.id.ll_name)
        ivCheck1 = findViewById(R.id.iv_check1)
        ivCheck2 = findViewById(R.id.iv_check2)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation)
        recyclerView!!.layoutAnimation = controller
        recyclerView!!.setPullRefreshEnabled(false)
        recyclerView!!.setLoadingMoreEnabled(false)
        recyclerView!!.setLoadingMoreProgressStyle(-1)
        recyclerView!!.setRefreshProgressStyle(-1)
        recyclerView!!.setHomeStyle(true)

        // Each tap on the name header selects key sort and reverses its direction, then re-sorts
        // through refreshSortViews.
        llName!!.setOnClickListener {
            isKeySort = true
            keyAscending = !keyAscending
            // Update sort image view on column title.
            refreshSortViews()
        }
        // Each tap on the value header selects value sort and reverses its direction, even when
        // the tap only switches back from key sort.
        llGroupQuery!!.setOnClickListener {
            isKeySort = false
            valueDescending = !valueDescending
            // Update sort image view on column title.
            refreshSortViews()
        }

        // The adapter must be set before the sort block below, because every sort method calls
        // notifyDataSetChanged on it. With the default flags, that block applies value ascending
        // to the list while it is still empty.
        adapter = QueryFilterAdapter(this, mDataList)
        recyclerView!!.setAdapter(adapter)

        // Update sort image view on column title.
        if (isKeySort){
            ivCheck1!!.visibility = View.VISIBLE
            ivCheck2!!.visibility = View.GONE
            if (keyAscending) {
                ivCheck1!!.setImageResource(R.drawable.iconfont_fanhui_down)
                sortByKeyAscending()
            } else {
                ivCheck1!!.setImageResource(R.drawable.iconfont_fanhui_up)
                sortByKeyDescending()
            }
        }else{
            ivCheck1!!.visibility = View.GONE
            ivCheck2!!.visibility = View.VISIBLE
            if (valueDescending) {
                ivCheck2!!.setImageResource(R.drawable.iconfont_fanhui_up)
                sortByValueDescending()
            } else {
                ivCheck2!!.setImageResource(R.drawable.iconfont_fanhui_down)
                sortByValueAscending()
            }
        }
        // Update sort image view on column title.
        refreshSortViews()
        // initSettings runs last here and sets issueCount, which onCreate then uses for the title
        // and the first load.
        initSettings()
    }

    private fun loadData() {
        showLoading()
        // Uses the current lotteryKey, queryType and issueCount, so the picker and the retry
        // reload with the latest choices.
        presenter?.loadDataList(lotteryKey, queryType, issueCount)
    }


    private fun sortByKeyAscending() {
        // Orders by the keys' own compareTo; the descending variant negates the same comparison.
        mDataList.sortWith(Comparator<DataBean> { lhs, rhs -> lhs.getKey().compareTo(rhs.getKey()) })
        adapter!!.notifyDataSetChanged()
    }

    private fun sortByKeyDescending() {
        mDataList.sortWith(Comparator<DataBean> { lhs, rhs -> -lhs.getKey().compareTo(rhs.getKey()) })
        adapter!!.notifyDataSetChanged()
    }

    private fun sortByValueAscending() {
        // Subtracting the values gives a negative, zero or positive result, as a comparator needs;
        // the descending variant negates the difference.
        mDataList.sortWith(Comparator<DataBean> { lhs, rhs -> lhs.getValue() - rhs.getValue() })
        adapter!!.notifyDataSetChanged()
    }

    private fun sortByValueDescending() {
        mDataList.sortWith(Comparator<DataBean> { lhs, rhs -> -(lhs.getValue() - rhs.getValue()) })
        adapter!!.notifyDataSetChanged()
    }

    inner class QueryFilterAdapter(context: Context, list: List<DataBean>) :
        BaseRecyclerAdapter<DataBean>(context, list) {

        private val mContext = context
        override fun getLayoutId(position: Int): Int {
            return R.layout.item_query
        }

        override fun convert(holder: RecyclerViewHolder, position: Int, item: DataBean) {
            holder.setText(R.id.tv_name, item.getKey())
                .setText(R.id.tv_data, "" + item.getValue().toString())
                .setEnabled(R.id.tv_name, itemEnabled)
                .setEnabled(R.id.tv_data, itemEnabled)
            val tvData = holder.getView(R.id.tv_data) as TextView
            val params: LinearLayout.LayoutParams
            // A zero value gets no scaled bar: the cell wraps its text with 10dp of padding on
            // each side, and the division below is never reached for zero.
            if (item.getValue() == 0) {
                params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Make it looks better that set padding.
                tvData.setPadding(DisplayUtils.dpToPx(mContext, 10f), 0,
                    DisplayUtils.dpToPx(mContext, 10f), 0)
                tvData.setLayoutParams(params)

            } else {
                // The width is value / maxValue of the space left after 23dp. Example: value 15,
                // maxValue 30 and barMaxWidth 300px at density 1 give 15/30 * 277 = 138.5px, which
                // adjustBarWidth truncates to 138.
                adjustBarWidth(tvData, item.getValue().toFloat() / maxValue * (barMaxWidth - DisplayUtils.dpToPx(mContext, 23f)))
            }

        }
    }

    fun updateDataList(data: List<DataBean>?) {
        // null or empty are both same
        if (CollectionUtils.isEmpty(data)) {
            // An empty or null result returns here and leaves the previous list, maxValue and
            // order on screen.
            return
        }
        mDataList.clear()
        mDataList.addAll(data!!)
        // The list comes back after an error view that showStatus put in its place.
        findViewById<XRecyclerListWithLoadingView>(R.id.listview).showRecyclerView()
        // maxValue must be set before the adapter rebinds, since convert scales each bar by it.
        maxValue = calcMaxValue()

        if (adapter != null) {
            if (mDataList.size > 0) {
                adapter!!.notifyDataSetChanged()
                // The new rows are put back into the current key or value order, and each sort
                // notifies the adapter again.
                if (isKeySort) {
                    if (keyAscending) {
                        sortByKeyAscending()
                    } else {
                        sortByKeyDescending()
                    }
                } else {
                    if (valueDescending) {
                        sortByValueDescending()
                    } else {
                        sortByValueAscending()
                    }
                }
            }
        }
    }

    /**
     * Shared by the adapter, the sorts, calcMaxValue and updateDataList. It is declared below the
     * methods but is initialized with the instance, before onCreate runs.
     */
    private val mDataList: ArrayList<DataBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_lottery_other_and_filter)
        // initView has to run before the title is formatted, because it loads issueCount from
        // Prefs through initSettings.
        initView()
        presenter = PreviewPresenter(this)
        lotteryKey = intent.getStringExtra("_lottery_key_")
        queryType = intent.getIntExtra(PrefKeys.lotteryTypePrefix, 1)
        val lotteryName = AppUtils.idToRussianName[lotteryKey]
        setNavTitle(lotteryName)
        tvName!!.setText(formatTitle(getTitleText()))
        loadData()
    }

    private fun formatTitle(title: String?): String {
        // Example: queryType 1 with 30 issues gives "Total Count( 30 issues )".
        return title + "( " + issueCount + " issues" + " )"
    }

    private fun getTitleText(): String {
        // Any queryType other than 1 to 4 gives an empty label, so the title shows only the issue
        // count part.
        when (queryType) {
            1 -> {
                return "Total Count"
            }
            2 -> {
                return "Max Consecutive"
            }
            3 -> {
                return "Average Missing"
            }
            4 -> {
                return "Max Missing"
            }
            else -> {
                return ""
            }
        }
    }

    override fun showStatus(status: Int) {
        dismissLoading()
        // Hands the current mDataList to the list view; the retry listener calls loadData again
        // with the current settings.
        findViewById<XRecyclerListWithLoadingView>(R.id.listview).setData(mDataList, false, "",
            null, object : StatusLayout.RetryListener {
                override fun onRetry() {
                    loadData()
                }
            })
    }

    override fun showStatusWithData(status: Int, data: Any?) {
        dismissLoading()
        // The data is treated as a list of lists and only the first inner list is shown; null data
        // gives null, which updateDataList ignores.
        updateDataList((data as List<List<DataBean>>?)?.get(0))
    }

    /**
     * Refresh sort indicator and adapter data.
     */
    fun refreshSortViews() {
        // The views are null until initView assigns them, so a call before that does nothing.
        if (ivCheck1 == null || ivCheck2 == null) {
            return
        }
        // Update sort image view on column title.
        if (isKeySort) {
            ivCheck1?.visibility = View.VISIBLE
            ivCheck2?.visibility = View.GONE
            if (keyAscending) {
                ivCheck1?.setImageResource(R.drawable.iconfont_fanhui_down)
                sortByKeyAscending()
            } else {
                ivCheck1?.setImageResource(R.drawable.iconfont_fanhui_up)
                sortByKeyDescending()
            }
        }else{
            ivCheck1?.visibility = View.GONE
            ivCheck2?.visibility = View.VISIBLE
            if (valueDescending) {
                ivCheck2?.setImageResource(R.drawable.iconfont_fanhui_up)
                sortByValueDescending()
            } else {
                ivCheck2?.setImageResource(R.drawable.iconfont_fanhui_down)
                sortByValueAscending()
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Adjust TextView's width. If width is too small, it should wrap content
     *
     * @param tv
     * @param width
     */
    fun adjustBarWidth(tv: TextView, width: Float) {
        // Sets the fixed bar width first, then falls back to wrap content when that width is too
        // small for the text.
        tv.setLayoutParams(
            LinearLayout.LayoutParams(
                width.toInt(),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // The threshold is 20dp plus 16dp per character. Example at density 1: text "15" gives
        // 52dp, so a 138px bar keeps its width. Value 3 of 30 gives 27px, which is below the 36dp
        // threshold for "3", so the bar wraps its text instead.
        if (width <= DisplayUtils.dpToPx(
                this, (20 + 16 * tv.text.length).toFloat()
            )
        ) {
            tv.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun showCountPicker(mIndex: Int) {
        // These options must stay in the order that issueCountToIndex assumes, and each must parse
        // as an Int in onItemSelected.
        val mOptionPicker = OptionPicker(this, arrayOf("30", "50", "70"))

        mOptionPicker.setCyclic(true)
        mOptionPicker.setDialogStyle(R.style.CustomPopup)
        mOptionPicker.setSelectedIndex(mIndex)
        mOptionPicker.setCanceledOnTouchOutside(true)
        mOptionPicker.setShowDivider(true)
        mOptionPicker.setUnit("issues")
        mOptionPicker.setTextSize(18)
        mOptionPicker.setCancelText(ResourceUtil.getString(R.string.cancel))
        mOptionPicker.setSubmitText(ResourceUtil.getString(R.string.ensure))
        mOptionPicker.setTopLineColor(ResourceUtil.getColor(R.color.gray2))
        mOptionPicker.setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        mOptionPicker.setLineSpacing(0f)
        mOptionPicker.setOffset(DensityUtils.dp2px(this, 10f))
        mOptionPicker.setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        mOptionPicker.setDividerColor(ResourceUtil.getColor(R.color.nav_left_title))
        mOptionPicker.setShadowColor(ResourceUtil.getColor(R.color.nav_left_title))
        mOptionPicker.setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))

        mOptionPicker.setOnItemSelectedListener(object : OptionPicker.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                // The new count takes effect for the reload and the title at once, then is saved
                // under the same key that initSettings reads.
                issueCount = item.toInt()
                loadData()
                tvName!!.text = formatTitle(getTitleText())
                Prefs.getInstance().putInt(PrefKeys.analysisIssueKey, issueCount)
            }
        })
        mOptionPicker.show()
    }

}
