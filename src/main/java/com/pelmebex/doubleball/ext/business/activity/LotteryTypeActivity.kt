/*
 * Shows the entries of AppUtils.idToRussianName as a two-column grid and, on a tap, opens one of
 * four screens with the tapped entry's key. Companion.start puts an int under
 * PrefKeys.lotteryTypePrefix. initAdapter reads it into selectedType, and openSelectedType matches
 * it against the companion's values 1 to 4 to choose the target screen. onCreate must build the
 * adapter before initView runs, because initView hands that adapter to the recycler view. The rows
 * are filled from the map once per onCreate, with pull-to-refresh and load-more switched off.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.view.trendv2.TrendActivity
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView

/**
 * Lists every entry of AppUtils.idToRussianName in a two-column grid. Tapping one opens the screen
 * chosen by the int extra under PrefKeys.lotteryTypePrefix.
 */
class LotteryTypeActivity : BaseActivity() {
    /**
     * Created in initAdapter and null until then, so initView must run after it.
     */
    private var adapter: BaseRecyclerAdapter<LotteryType>? = null
    private var recyclerView: XRecyclerView? = null
    /**
     * Backing list passed to the adapter, filled in the map's iteration order.
     */
    private val lotteryTypes = ArrayList<LotteryType>()
    /**
     * Holds the launcher's type code. It is -1 when the extra is absent, which matches none of the
     * four branches in openSelectedType, so taps then open nothing.
     */
    private var selectedType: Int? = -1

    /**
     * Row model: name is the text shown in the cell, and key is the id handed to the opened
     * screen.
     */
    class LotteryType {
        var name: String = ""
        var key: String = ""
    }

    private fun loadLotteryTypes() {
        // Clearing first stops a second call from duplicating rows, so a map with n entries always
        // yields n rows.
        lotteryTypes.clear()
        for ((key, value) in AppUtils.idToRussianName) {
            val lotteryType = LotteryType()
            lotteryType.name = value
            lotteryType.key = key
            lotteryTypes.add(lotteryType)
        }
    }

    private fun initAdapter() {
        loadLotteryTypes()

        // The default of -1 covers a launch that did not go through Companion.start.
        selectedType = intent?.getIntExtra(PrefKeys.lotteryTypePrefix, -1)

        adapter = object : BaseRecyclerAdapter<LotteryType>(this, lotteryTypes) {

            override fun getLayoutId(position: Int): Int {
                return R.layout.select_lottery_type_item
            }

            // Every row uses the same layout and shows only the name. The click listener is
            // rebound whenever a holder is reused, so it always carries the item at the current
            // position.
            override fun convert(holder: RecyclerViewHolder?, position: Int, item: LotteryType?) {
                // set content
                holder?.setText(
                    R.id.nameTV, item?.name
                )

                // bind click listener
                holder?.getRootView()?.setOnClickListener {
                    openSelectedType(item!!)
                }
            }
        }
    }

    /**
     * Each branch passes type.key to its screen. A selectedType outside 1 to 4 falls through the
     * when, and no screen is opened.
     */
    fun openSelectedType(type: LotteryType) {
        when(selectedType) {
            analysisType -> AnalysisActivity.Starter.start(this, type.key)
            trendType -> TrendActivity.Launcher.launch(this, type.key)
            hotNumberType -> HotNumberActivity.launch(type.key, this)
            luckyPickType -> LuckyPickActivity.start(this, type.key)
        }
    }

    private fun initView() {
        setContentView(R.layout.activity_select_lottery_type)

        // init navigation bar back title
        setNavTitle(getString(R.string.lottery_type))

        // init recycler view
        recyclerView = findViewById<XRecyclerListWithLoadingView>(R.id.listView).recyclerViewWithTips.recyclerView
        // Two columns; the vertical and horizontal dividers added below together draw lines
        // between the cells.
        recyclerView!!.layoutManager = GridLayoutManager(this, 2)

        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation)
        recyclerView!!.layoutAnimation = controller

        // Refresh and load-more are disabled because the whole list comes from the local map.
        recyclerView!!.setPullRefreshEnabled(false)
        val divideLine = DividerItemDecoration(
            this, DividerItemDecoration.VERTICAL
        )
        divideLine.setDrawable(ResourceUtil.getDrawable(R.drawable.recycler_divider))
        recyclerView!!.addItemDecoration(divideLine)
        val divideLine1 = DividerItemDecoration(
            this, DividerItemDecoration.HORIZONTAL
        )
        divideLine1.setDrawable(ResourceUtil.getDrawable(R.drawable.recycler_divider))
        recyclerView!!.addItemDecoration(divideLine1)
        recyclerView!!.setLoadingMoreEnabled(false)

        recyclerView!!.setLoadingMoreProgressStyle(-1)
        recyclerView!!.setRefreshProgressStyle(-1)
        recyclerView!!.setHomeStyle(true)
        recyclerView!!.setLoadingListener(LotteryTypeListener())
        recyclerView!!.adapter = adapter
        // show content view
        findViewById<XRecyclerListWithLoadingView>(R.id.listView)?.showRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initAdapter sets adapter and selectedType, and initView then assigns adapter to the
        // recycler view. If the two calls were swapped, the view would receive null.
        initAdapter()
        initView()
    }

    /**
     * The values 1 to 4 are what start callers pass and what openSelectedType matches on.
     * The getters expose them because the fields are private.
     */
    companion object Companion {
        private var analysisType = 1
        private var trendType = 2
        private var hotNumberType = 3
        private var luckyPickType = 4

        fun getHotNumberType(): Int {
            return hotNumberType
        }

        fun getLuckyPickType(): Int {
            return luckyPickType
        }

        fun getAnalysisType(): Int {
            return analysisType
        }

        fun getTrendType(): Int {
            return trendType
        }

        /**
         * context is used only to build the Intent. The activity is started from whatever
         * ActivityStack.peek returns, with type stored under PrefKeys.lotteryTypePrefix for
         * initAdapter to read.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, LotteryTypeActivity::class.java)
            intent.putExtra(PrefKeys.lotteryTypePrefix, type)
            ActivityStack.getInstance().peek().startActivity(intent)
        }
    }

    /**
     * Both callbacks are empty, so a refresh or load-more event leaves the list unchanged.
     */
    class LotteryTypeListener : XRecyclerView.LoadingListener {
        override fun onLoadMore() {
        }

        override fun onRefresh() {
        }
    }

}
