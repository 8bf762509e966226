/*
 * Shows a trend grid of past draws for one lottery. initData reads the lottery key, looks up its
 * game config, builds the header labels, creates a PreviewPresenter and requests results, all
 * before the layout is set. The presenter then calls back showStatusWithData with the draw list,
 * or showStatus on failure. The header labels and the results list are shared by HRecyclerView and
 * CoinAdapter, so the callbacks only append and notify.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.os.Bundle
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.bean.GameConfigModel
import com.pelmebex.doubleball.ext.bean.LotteryResultBean
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.business.adapter.CoinAdapter
import com.pelmebex.doubleball.ext.lottery.PreviewPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.view.CommonViewHolder
import com.pelmebex.doubleball.ext.view.HRecyclerView

class TrendV1Activity : BaseActivity(), MvpView {
    private var presenter: PreviewPresenter? = null
    private var gameConfig: GameConfigModel? = null
    private var lotteryKey: String? = null
    private var headerLabels: Array<String?>? = null
    private var coinAdapter: CoinAdapter? = null
    private var results: ArrayList<LotteryResultBean>? = ArrayList()

    companion object


    /**
     * Each area adds every number from rangeFrom to rangeTo and then one blank separator, and the
     * last area adds one extra blank. For example, area 2 with range 1..3 gives
     * "1","2","3","","1","2","3","","", which is 9 labels. An empty range adds only the blanks,
     * and area 0 gives an empty array.
     */
    private fun buildHeaderLabels() {
        val list: MutableList<String> = ArrayList()
        for (area in 0 until gameConfig!!.area) {
            val rangeFrom = gameConfig!!.rangeFrom
            val rangeTo = gameConfig!!.rangeTo
            if (rangeFrom <= rangeTo) {
                for (number in rangeFrom..rangeTo) list.add(number.toString())
            }
            list.add("")
            if (area == gameConfig!!.area - 1) {
                list.add("")
            }
        }
        // The list is copied into a nullable array because that is the type headerLabels and
        // setHeaderListData use.
        headerLabels = arrayOfNulls(list.size)
        var i = 0

        for (label in list) {
            headerLabels!![i] = label
            ++i
        }
    }


    private fun loadResults() {
        showLoading()
        // Only the lottery key is passed; the other two arguments are empty strings.
        presenter?.loadPreviewByIssue(lotteryKey, "", "")
    }

    override fun showStatusWithData(status: Int, data: Any?) {
        dismissLoading()
        // Results are appended and never cleared. Each draw becomes the LotteryResultBean that
        // CoinAdapter reads: its draw time and its numbers.
        val lotteryModels = (data as List<PreviewLotteryListBean>).map {
            LotteryResultBean().apply {
                open_time = it.drawTime
                number = listOf(LotteryResultBean.NumberBean().apply { openNumber = listOf(listOf(it.numbers)) })
            }
        }
        // results is the list CoinAdapter was given in onCreate, so appending here and notifying
        // updates the grid.
        results?.addAll(lotteryModels)
        coinAdapter?.notifyDataSetChanged()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        setContentView(R.layout.layout_trend_activity)
        setNavTitle("Trend")
        val recyclerView = findViewById<HRecyclerView>(R.id.id_hrecyclerview)
        // This fresh list is the one handed to CoinAdapter below and later filled by
        // showStatusWithData.
        results = ArrayList<LotteryResultBean>()
        // headerLabels must already be built by initData, which runs before this line.
        recyclerView.setHeaderListData(headerLabels)
        coinAdapter = CoinAdapter(
            this, results!!, headerLabels as Array<String>?, gameConfig!!.area == 1, R.layout.item_layout,
            CoinClickListener()
        )
        recyclerView.setAdapter(coinAdapter)
    }

    override fun showStatus(status: Int) {
        dismissLoading()
        // Every failure status gets the same toast, whatever the status value.
        AppUtils.showToast("Request Error !", this)
    }


    private fun initData() {
        lotteryKey = intent.getStringExtra("_lottery_key_")
        // A key with no mapped config leaves this null, and the !! in buildHeaderLabels throws.
        gameConfig = AppUtils.gameConfigs[lotteryKey]
        buildHeaderLabels()
        presenter = PreviewPresenter(this)
        loadResults()
    }

    class CoinClickListener : CommonViewHolder.ItemClickListener {
        override fun onItemClick(position: Int) {
        }

        override fun onItemLongClick(position: Int) {
        }
    }

}
