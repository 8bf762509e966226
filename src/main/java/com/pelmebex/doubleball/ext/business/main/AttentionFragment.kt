/*
 * Shows the lotteries the user follows. Each load asks the ListPresenter for data.
 * showStatusWithData then keeps only the lotteries whose Russian name matches a saved entry marked
 * added in the ATTENTION_DATA_RU_NEW_N preference, refills items and switches between the list and
 * the empty view. Loads start from pull-to-refresh, the retry callbacks, a "NOTIFY_ATTENTION"
 * string posted on RxBus, and once in onViewCreated when that preference is set. onViewCreated
 * must run before any load, since it creates the presenter and adapter that loadAttentionList and
 * the callbacks use.
 */
package com.pelmebex.doubleball.ext.business.main

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.ui.BaseFragment
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.business.activity.LotteryAddAttentionActivity
import com.pelmebex.doubleball.ext.business.lotterytype.LotteryTypeListAdapter
import com.pelmebex.doubleball.ext.lottery.ListPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.RxBus
import com.pelmebex.doubleball.ext.view.xrecycleview.LoadState
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import io.reactivex.disposables.Disposable

@Suppress("DEPRECATION")
class AttentionFragment : BaseFragment(), MvpView {
    private lateinit var presenter: ListPresenter
    private lateinit var adapter: LotteryTypeListAdapter
    private lateinit var listContainer: XRecyclerListWithLoadingView
    private lateinit var recyclerView: XRecyclerView
    /**
     * Outlives the view; it is released only in onDestroy or when a new view registers again.
     */
    private var subscription: Disposable? = null
    /**
     * Cleared and refilled on each successful load, and read by showError to decide whether to set
     * the error page.
     */
    private val items = ArrayList<PreviewLotteryListBean>()

    companion object {
        @JvmStatic
        fun newInstance(): AttentionFragment {
            return AttentionFragment()
        }
    }

    /**
     * Only the String "NOTIFY_ATTENTION" triggers a reload, and other events are ignored. An
     * exception thrown inside the handler is printed instead of reaching the stream.
     */
    private fun registerNotifyReceiver() {
        // A view created again replaces the listener of the view before.
        subscription?.dispose()
        subscription =
            RxBus.getInstance().observeType(
                Any::class.java
            ).subscribe { any ->
                try {
                        if (any is String) {
                            if ("NOTIFY_ATTENTION" == any) {
                                loadAttentionList()
                            }
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * This fragment handles the answer in showStatusWithData, and as an error in showStatus.
     */
    private fun loadAttentionList() {
        showLoading()
        presenter.loadPage("ng", 0, 1)
    }


    private fun openAddAttentionPage() {
        LotteryAddAttentionActivity.start(requireContext())
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_attention, container, false)
    }

    /**
     * The bus subscription survives onDestroyView and is released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }

    /**
     * A new presenter is created in onViewCreated, so detaching on each view teardown pairs with
     * that.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var dividerItemDecoration: DividerItemDecoration? = null

        // The divider is added only when a context is attached; otherwise the list has none.
        if (context != null) {
            dividerItemDecoration = DividerItemDecoration(requireContext(), LinearLayout.VERTICAL)
            val dividerDrawable =
                androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.rectancle_decr_line)
            dividerItemDecoration.setDrawable(dividerDrawable!!)
        }
        presenter = ListPresenter(this)
        listContainer = view.findViewById(R.id.rl_lottery_type)
        recyclerView = listContainer.getRecyclerViewWithTips().getRecyclerView()
        dividerItemDecoration?.let { recyclerView.addItemDecoration(it) }
        val animation: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(
            activity, R.anim.list_layout_animation
        )

        recyclerView.layoutAnimation = animation
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setPullRefreshEnabled(true)
        // Paging is off: the list comes from one load, and onLoadMore does nothing.
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setLoadingMoreProgressStyle(-1)
        recyclerView.setRefreshProgressStyle(-1)
        recyclerView.setHomeStyle(true)
        listContainer.getStatusLayout().setOnClickToRetry(object : StatusLayout.RetryListener {
            override fun onRetry() {
                loadAttentionList()
            }
        })
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadAttentionList()
            }

            override fun onLoadMore() {}
        })
        // The adapter receives the items list that showStatusWithData refills before notifying it.
        adapter = LotteryTypeListAdapter(requireContext(), items)
        adapter.notifyDataSetChanged()
        recyclerView.adapter = adapter
        registerNotifyReceiver()
        // With no saved data nothing is loaded here. A load would keep no rows anyway, since
        // showStatusWithData only keeps lotteries found in that data.
        if (!TextUtils.isEmpty(Prefs.getInstance().getString("ATTENTION_DATA_RU_NEW_N"))) {
            loadAttentionList()
        }

        val emptyView = view?.findViewById<LinearLayout>(R.id.emptyView)
        emptyView?.setOnClickListener{
            openAddAttentionPage()
        }

    }


    override fun hideLoading() {
        dismissLoading()
    }

    @Override
    override fun showStatusWithData(status: Int, result: Any) {
        hideLoading()

        val lotteries: List<PreviewLotteryListBean> = result as List<PreviewLotteryListBean>

        // Cleared before the saved data is read, so a load that matches nothing leaves the list
        // empty and shows the empty view.
        items.clear()
        val saveAttentionItems: java.util.ArrayList<LotteryAddAttentionActivity.AttentionItem> =
            ArrayList()
        val saveAttentionDataStr: String =
            Prefs.getInstance().getString("ATTENTION_DATA_RU_NEW_N")

        // An empty preference leaves saveAttentionItems empty, so no lottery is kept.
        if (!TextUtils.isEmpty(saveAttentionDataStr)) {
            val token: TypeToken<ArrayList<LotteryAddAttentionActivity.AttentionItem?>?> =
                ItemListTypeToken()
            val itemList: ArrayList<LotteryAddAttentionActivity.AttentionItem> =
                Gson().fromJson(saveAttentionDataStr, token.type)
            saveAttentionItems.addAll(itemList)
        }

        for (item in saveAttentionItems) {
            for (mainItem in lotteries) {
                val ruName: String? = AppUtils.idToRussianName[mainItem.lotteryID]
                // Matches on the Russian name and keeps only saved entries whose added is set.
                // The result follows the saved order, and a duplicate saved entry adds the row
                // twice. A null name equals a null ruName, so those two also match.
                if (ruName.equals(item.name) && item.added) {
                    items.add(mainItem)
                }
            }
        }

        // Ends the refresh state on success; showError does the same on failure.
        recyclerView.refreshComplete()
        adapter.notifyDataSetChanged()

        // With no matches the list is hidden and the empty view is shown. Tapping the empty view
        // opens LotteryAddAttentionActivity.
        if (items.size == 0) {
            listContainer.visibility = View.GONE
            val emptyView = view?.findViewById<LinearLayout>(R.id.emptyView)
            emptyView?.visibility = View.VISIBLE
        } else {
            listContainer.visibility = View.VISIBLE
            val emptyView = view?.findViewById<LinearLayout>(R.id.emptyView)
            emptyView?.visibility = View.GONE
            listContainer.showRecyclerView()
        }
    }

    /**
     * The error page with a retry that reloads is set only when there are no rows, so rows from an
     * earlier successful load stay in items.
     */
    private fun showError(state: LoadState, error: String) {
        hideLoading()
        listContainer.showError(state, error)
        recyclerView.refreshComplete()
        if (items.size == 0) {
            listContainer.setData(items, false, error, null, object : StatusLayout.RetryListener {
                override fun onRetry() {
                    loadAttentionList()
                }
            })
        }
    }

    /**
     * Every status, whatever its value, is shown as WIFI_ERROR with an empty message.
     */
    @Override
    override fun showStatus(status: Int) {
        showError(LoadState.WIFI_ERROR, "")
    }
}
