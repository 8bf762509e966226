/*
 * Shows the PreviewLotteryListBean items returned by ListPresenter.loadMergedPreview, with
 * pull-to-refresh on and load-more off. The first load is sent at the end of onViewCreated, after
 * the adapter is in place, and further loads happen only on pull-to-refresh or a retry tap, since
 * resuming does not reload. Results arrive in showStatusWithData or showStatus(Int), and the
 * success path keeps items (shown by the adapter) and fetchedItems in step. A
 * "DOCUMENT_UPDATE_FINISHED" string on RxBus copies fetchedItems back into items. The refreshing
 * flag ties a pull-to-refresh to the next callback, so only that callback ends the refresh
 * indicator.
 */
package com.pelmebex.rulottonew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import com.pelmebex.doubleball.ext.base.ui.BaseFragment
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.lottery.ListPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.RxBus
import com.pelmebex.doubleball.ext.view.xrecycleview.LoadState
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import com.pelmebex.rulottonew.adapter.LuckeyLotteryTypeListAdapter

class LotteryTypeFragment : BaseFragment(), MvpView {
    private var presenter: ListPresenter? = null
    private var adapter: LuckeyLotteryTypeListAdapter? = null
    private var loadingView: XRecyclerListWithLoadingView? = null
    private var recyclerView: XRecyclerView? = null
    private var refreshing = false
    /**
     * Lives from onViewCreated until onDestroy, which is longer than the view it updates.
     */
    private var subscription: Disposable? = null
    /**
     * The adapter is given this list, and later loads clear and refill this same object instead of
     * replacing it.
     */
    private val items =
        ArrayList<PreviewLotteryListBean>()
    /**
     * Last successful result, which the update event restores into items.
     */
    private val fetchedItems =
        ArrayList<PreviewLotteryListBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.luckey_lottery_activity_type_list, container, false)
    }

    /**
     * Skips dispose when the subscription is missing or was already disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }

    private fun requestData() {
        // The outcome comes back through showStatusWithData or showStatus(Int).
        presenter!!.loadMergedPreview("ru", 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before presenter and adapter exist; an update event arriving in that gap makes
        // getAdapter!! throw, and the handler's catch logs it.
        subscribeToUpdates()
        presenter = ListPresenter(this)
        // Found through the host activity, and the !! throws if that id is missing there.
        loadingView = activity?.findViewById<XRecyclerListWithLoadingView>(R.id.loading_status_view_xlistg)
        recyclerView = loadingView!!.recyclerViewWithTips.recyclerView
        val animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.list_layout_animation)
        recyclerView!!.layoutAnimation = animation
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.setPullRefreshEnabled(true)
        recyclerView!!.setLoadingMoreEnabled(false)

        recyclerView!!.setLoadingMoreProgressStyle(-1)
        recyclerView!!.setRefreshProgressStyle(-1)
        recyclerView!!.setHomeStyle(true)
        // A retry leaves refreshing false, so its callback does not touch the refresh indicator.
        loadingView!!.statusLayout.setOnClickToRetry {
            reloadData(
                this@LotteryTypeFragment
            )
        }
        recyclerView!!.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Raised first so that the callback for this load ends the refresh indicator.
                setRefreshing(this@LotteryTypeFragment, true)
                reloadData(this@LotteryTypeFragment)
            }

            override fun onLoadMore() {}
        })
        // activity!! throws when the fragment is detached.
        adapter = LuckeyLotteryTypeListAdapter(activity!!, items)
        adapter!!.notifyDataSetChanged()
        recyclerView!!.adapter = adapter
        // Sent last because the result callbacks dereference both presenter and adapter.
        requestData()
    }

    private fun subscribeToUpdates() {
        // A view created again subscribes anew, so the subscription of the earlier view is ended.
        subscription?.dispose()
        subscription = RxBus.getInstance().observeType(Any::class.java)
            .subscribe {
                try {
                    // Non-String events and any other string return without changes.
                    if (it !is String || "DOCUMENT_UPDATE_FINISHED" != it) {
                        return@subscribe
                    }
                    getItems(this@LotteryTypeFragment).clear()
                    getItems(this@LotteryTypeFragment).addAll(
                        getFetchedItems(this@LotteryTypeFragment)
                    )
                    getAdapter(this@LotteryTypeFragment)!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    override fun showStatusWithData(status: Int, data: Any?) {
        // Unchecked cast; a null or non-list value throws before fetchedItems is touched.
        val list = data as List<PreviewLotteryListBean>
        fetchedItems.clear()
        fetchedItems.addAll(list)
        if (refreshing) {
            recyclerView!!.refreshComplete()
            loadingView!!.showError(LoadState.NONE, "")
            refreshing = false
        }
        items.clear()
        items.addAll(list)
        adapter!!.notifyDataSetChanged()
        // Example: an empty result calls setData with true, an empty hint and a reloading retry
        // listener, while 4 beans instead show the recycler view.
        if (items.size == 0) {
            loadingView!!.setData(items, true, "", null,
                object : StatusLayout.RetryListener {
                    override fun onRetry() {
                        reloadData(
                            this@LotteryTypeFragment
                        )
                    }
                })
        } else {
            loadingView!!.showRecyclerView()
        }
    }

    /**
     * Example: when a refresh fails with 6 items listed, only the error state is shown and the
     * indicator is stopped; setData runs only when items is empty.
     */
    private fun showStatus(state: LoadState, hint: String) {
        if (refreshing) {
            loadingView!!.showError(state, hint)
            recyclerView!!.refreshComplete()
            refreshing = false
        }

        // Show error view if the list is empty
        if (items.size == 0) {
            loadingView!!.setData(items, false, hint, null,
                object : StatusLayout.RetryListener {
                    override fun onRetry() {
                        reloadData(
                            this@LotteryTypeFragment
                        )
                    }
                })
        }
    }

    /**
     * Every failure code maps to WIFI_ERROR with an empty hint.
     */
    override fun showStatus(status: Int) {
        showStatus(LoadState.WIFI_ERROR, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These give the listener objects access to the private state and to requestData.
         */
        private fun getFetchedItems(listFragment: LotteryTypeFragment): ArrayList<PreviewLotteryListBean> {
            return listFragment.fetchedItems
        }

        private fun getItems(fragment: LotteryTypeFragment): ArrayList<PreviewLotteryListBean> {
            return fragment.items
        }

        private fun getAdapter(fragment: LotteryTypeFragment): LuckeyLotteryTypeListAdapter? {
            return fragment.adapter
        }

        private fun reloadData(fragment: LotteryTypeFragment) {
            fragment.requestData()
        }

        private fun setRefreshing(
            fragment: LotteryTypeFragment,
            refreshing: Boolean
        ) {
            fragment.refreshing = refreshing
        }
    }
}
