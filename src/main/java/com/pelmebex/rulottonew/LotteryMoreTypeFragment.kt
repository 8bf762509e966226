/*
 * Displays a pull-to-refresh list of PreviewLotteryListBean items and acts as the MvpView that
 * ListPresenter reports back to. Loads go out through requestData, and results return through
 * showStatusWithData on success or showStatus(Int) on failure. Each successful result is stored
 * twice: in items, which the adapter is built on, and in fetchedItems. A
 * "DOCUMENT_UPDATE_FINISHED" string posted on RxBus copies fetchedItems back into items. The
 * refreshing flag is raised only by a pull-to-refresh and is lowered by whichever presenter
 * callback arrives next.
 */
package com.pelmebex.rulottonew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.pelmebex.doubleball.ext.base.ui.BaseFragment
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.lottery.ListPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.RxBus
import com.pelmebex.doubleball.ext.view.xrecycleview.LoadState
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import com.pelmebex.rulottonew.adapter.LuckeyLotteryMoreTypeListAdapter

/**
 * Shows the list from ListPresenter.loadPage with pull-to-refresh only. A new load is
 * requested on every resume and again on refresh or retry.
 */
class LotteryMoreTypeFragment : BaseFragment(), MvpView {
    private var presenter: ListPresenter? = null
    private var adapter: LuckeyLotteryMoreTypeListAdapter? = null
    private var loadingView: XRecyclerListWithLoadingView? = null
    private var recyclerView: XRecyclerView? = null
    private var refreshing = false
    /**
     * Created in onViewCreated and disposed only in onDestroy, so the handler stays live after
     * onDestroyView for as long as this instance exists.
     */
    private var subscription: Disposable? = null
    /**
     * The adapter is given this list, and every update clears and refills this same object rather
     * than assigning a new one.
     */
    private val items = ArrayList<PreviewLotteryListBean>()
    /**
     * Holds the last successful result, which the RxBus update event copies back into items.
     */
    private val fetchedItems = ArrayList<PreviewLotteryListBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.luckey_lottery_activity_more_type_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }

    /**
     * onViewCreated runs before onResume, so presenter is already set when requestData
     * dereferences it; every return to the foreground fetches again.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    private fun requestData() {
        presenter!!.loadPage("ru", 1, 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToUpdates()
        presenter = ListPresenter(this)
        // Looked up through the host activity rather than through view, and the !! throws if that
        // id is not found there.
        loadingView = activity?.findViewById<XRecyclerListWithLoadingView>(R.id.loading_status_view_xlistg_more)
        recyclerView = loadingView!!.recyclerViewWithTips.recyclerView
        val animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.list_layout_animation)
        recyclerView!!.layoutAnimation = animation
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.setPullRefreshEnabled(true)
        recyclerView!!.setLoadingMoreEnabled(false)

        recyclerView!!.setLoadingMoreProgressStyle(-1)
        recyclerView!!.setRefreshProgressStyle(-1)
        recyclerView!!.setHomeStyle(true)
        // A retry does not raise refreshing, so the callback that follows leaves the refresh
        // indicator alone and only updates the status layout.
        loadingView!!.statusLayout.setOnClickToRetry(object : StatusLayout.RetryListener {
            override fun onRetry() {
                reloadData(this@LotteryMoreTypeFragment)
            }
        })
        recyclerView!!.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // The flag is set before the request so that the callback for this load knows it
                // must end the refresh indicator.
                setRefreshing(this@LotteryMoreTypeFragment, true)
                reloadData(this@LotteryMoreTypeFragment)
            }

            override fun onLoadMore() {}
        })
        // activity!! throws if the fragment is detached; the list passed in is the same items
        // object that later loads refill.
        adapter = LuckeyLotteryMoreTypeListAdapter(activity!!, items)
        adapter!!.notifyDataSetChanged()
        recyclerView!!.adapter = adapter
    }

    private fun subscribeToUpdates() {
        // A view created again subscribes anew, so the subscription of the earlier view is ended.
        subscription?.dispose()
        // Observes every object posted to RxBus and does its filtering inside the handler.
        subscription = RxBus.getInstance().observeType(Any::class.java)
            .subscribe(object : Consumer<Any?> {
                override fun accept(event: Any?) {
                    try {
                        if (event !is String || "DOCUMENT_UPDATE_FINISHED" != event) {
                            return
                        }
                        // Resets items to the last fetched result and redraws; if no adapter
                        // exists yet, getAdapter!! throws and the catch below logs the exception.
                        getItems(this@LotteryMoreTypeFragment).clear()
                        getItems(this@LotteryMoreTypeFragment).addAll(getFetchedItems(this@LotteryMoreTypeFragment))
                        getAdapter(this@LotteryMoreTypeFragment)!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun showStatusWithData(status: Int, data: Any?) {
        // Unchecked cast: a null or non-list value throws here before any state is changed.
        val list = data as List<PreviewLotteryListBean>
        fetchedItems.clear()
        fetchedItems.addAll(list)
        // Example: a pull-to-refresh that returns 3 beans ends the indicator, clears the error
        // with NONE, fills items with those 3 and shows the recycler view.
        if (refreshing) {
            recyclerView!!.refreshComplete()
            loadingView!!.showError(LoadState.NONE, "")
            refreshing = false
        }
        items.clear()
        items.addAll(list)
        adapter!!.notifyDataSetChanged()
        // An empty result goes to setData with true and an empty hint, together with a retry
        // listener that reloads.
        if (items.size == 0) {
            loadingView!!.setData(items, true, "", null, object : StatusLayout.RetryListener {
                override fun onRetry() {
                    reloadData(this@LotteryMoreTypeFragment)
                }
            })
        } else {
            loadingView!!.showRecyclerView()
        }
    }

    /**
     * Example: with 5 items shown and no refresh running, a failure changes nothing on screen;
     * only an empty list gets the error layout through setData with false.
     */
    private fun showStatus(state: LoadState, hint: String) {
        if (refreshing) {
            loadingView!!.showError(state, hint)
            recyclerView!!.refreshComplete()
            refreshing = false
        }

        // Show error view if the list is empty
        if (items.size == 0) {
            loadingView!!.setData(items, false, hint, null, object : StatusLayout.RetryListener {
                override fun onRetry() {
                    reloadData(this@LotteryMoreTypeFragment)
                }
            })
        }
    }

    /**
     * The status code is ignored, so every failure is shown as WIFI_ERROR with an empty hint.
     */
    override fun showStatus(status: Int) {
        showStatus(LoadState.WIFI_ERROR, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These helpers let the anonymous listeners reach the fragment's private fields and
         * requestData.
         */
        private fun getFetchedItems(fragment: LotteryMoreTypeFragment): ArrayList<PreviewLotteryListBean> {
            return fragment.fetchedItems
        }

        private fun getItems(fragment: LotteryMoreTypeFragment): ArrayList<PreviewLotteryListBean> {
            return fragment.items
        }

        private fun getAdapter(fragment: LotteryMoreTypeFragment): LuckeyLotteryMoreTypeListAdapter? {
            return fragment.adapter
        }

        private fun reloadData(fragment: LotteryMoreTypeFragment) {
            fragment.requestData()
        }

        private fun setRefreshing(
            fragment: LotteryMoreTypeFragment,
            refreshing: Boolean
        ) {
            fragment.refreshing = refreshing
        }
    }
}
