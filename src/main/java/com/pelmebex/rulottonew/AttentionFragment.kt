/*
 * Shows the lotteries the user follows, as a list with pull-to-refresh. onViewCreated wires the
 * list, retry and refresh to loadAttentions, subscribes to an RxBus event, and loads at once only
 * when a saved selection exists in Prefs. ListPresenter answers arrive in showStatusWithData,
 * which keeps only lotteries whose title in LotteryGames.gameTitles matches a selected saved
 * AttentionItem key, then switches between the list and the host activity's empty view. Answers
 * without data go to showStatus and on to the error display. lotteryList is shared by the adapter
 * and every loader, so it is changed in place and the adapter is told, never replaced.
 */
package com.pelmebex.rulottonew

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelmebex.doubleball.ext.base.ui.BaseFragment
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean
import com.pelmebex.doubleball.ext.lottery.ListPresenter
import com.pelmebex.doubleball.ext.mvp.MvpView
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.RxBus
import com.pelmebex.doubleball.ext.view.xrecycleview.LoadState
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import com.pelmebex.rulottonew.LotteryAddAttentionActivity.AttentionItem
import com.pelmebex.rulottonew.adapter.LuckeyLotteryTypeListAdapter
import com.pelmebex.rulottonew.common.LotteryGames

class AttentionFragment : BaseFragment(), MvpView {
    /**
     * Replaced in subscribeToChanges on each new view and disposed in onDestroy.
     */
    private var loadSubscription: Disposable? = null
    private var emptyView: LinearLayout? = null
    private var addAttentionView: LinearLayout? = null
    private var presenter: ListPresenter? = null
    private var adapter: LuckeyLotteryTypeListAdapter? = null
    private var listContainer: XRecyclerListWithLoadingView? = null
    private var recyclerView: XRecyclerView? = null
    /**
     * Handed to the adapter by reference and never reassigned, so clear and add show up once
     * notifyDataSetChanged runs.
     */
    private val lotteryList = arrayListOf<PreviewLotteryListBean>()

    private fun subscribeToChanges() {
        // A view created again subscribes anew, so the subscription of the earlier view is ended.
        this.loadSubscription?.dispose()
        // Observes every event type and reacts only to the exact string "NOTIFY_ATTENTION", which
        // LotteryAddAttentionActivity.toggleItem posts after saving a changed selection.
        this.loadSubscription = RxBus.getInstance().observeType(Any::class.java).subscribe(object : Consumer<Any> {
            override fun accept(eventObj: Any) {
                try {
                    if (eventObj is String) {
                        if ("NOTIFY_ATTENTION" == eventObj) {
                            loadAttentions()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Clears first, telling the adapter, then requests two pages. Both responses arrive in
     * showStatusWithData and are appended to lotteryList; containsLottery keeps the second one from
     * duplicating entries.
     */
    private fun loadAttentions() {
        showLoading()
        lotteryList.clear()
        // Telling the adapter right after clearing keeps it from showing removed rows while both
        // requests are pending.
        this.adapter!!.notifyDataSetChanged()
        this.presenter!!.loadPage("ru", 0, 1)
        this.presenter!!.loadPage("ru", 1, 2)
    }

    private fun openAddAttentionScreen() {
        LotteryAddAttentionActivity.start(context!!)
    }

    fun resetLoading() {
        this.hideLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_attention, container, false)
    }

    /**
     * Disposed only here and not in onDestroyView, so the subscription outlives a destroyed view
     * until subscribeToChanges replaces it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadSubscription != null && !loadSubscription!!.isDisposed) {
            loadSubscription!!.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the ListPresenter(this) made in onViewCreated, so each view gets its own
        // presenter.
        this.presenter!!.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = getContext()
        if (context != null) {
            // The divider is added only when a context is at hand; without one the list has no
            // separators.
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(context, R.drawable.rectancle_decr_line)!!
            itemDecoration.setDrawable(drawable)
            view.findViewById<XRecyclerListWithLoadingView>(R.id.rl_lottery_type).recyclerViewWithTips.recyclerView.addItemDecoration(itemDecoration)
        }
        this.presenter = ListPresenter(this)
        this.listContainer = view.findViewById<XRecyclerListWithLoadingView>(R.id.rl_lottery_type)
        this.recyclerView = this.listContainer!!.recyclerViewWithTips.recyclerView
        val animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.list_layout_animation)
        this.recyclerView!!.setLayoutAnimation(animation)
        this.recyclerView!!.setLayoutManager(LinearLayoutManager(getContext()))
        this.recyclerView!!.setPullRefreshEnabled(true)
        this.recyclerView!!.setLoadingMoreEnabled(false)
        this.recyclerView!!.setLoadingMoreProgressStyle(-1)
        this.recyclerView!!.setRefreshProgressStyle(-1)
        this.recyclerView!!.setHomeStyle(true)
        // Retry from the status layout and pull-to-refresh both restart the whole two-page load.
        this.listContainer!!.statusLayout.setOnClickToRetry(object : StatusLayout.RetryListener {
            override fun onRetry() {
                loadAttentions()
            }
        })
        this.recyclerView!!.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadAttentions()
            }

            override fun onLoadMore() {}
        })
        // The adapter reads lotteryList itself, so later changes to it need only a notify.
        this.adapter = LuckeyLotteryTypeListAdapter(getContext()!!, lotteryList)
        this.adapter!!.notifyDataSetChanged()
        this.recyclerView!!.setAdapter(this.adapter)
        // Subscribing comes before the first load, so a selection change posted from then on also
        // reloads.
        this.subscribeToChanges()
        // With nothing saved, no request is made; the list stays empty until a refresh, a retry or
        // a bus event.
        if(!TextUtils.isEmpty(Prefs.getInstance().getString("ATTENTION_DATA_RU_NEW_N"))) {
            this.loadAttentions()
        }
        // Both views are looked up in the host activity's layout, not in this fragment's view;
        // when missing they stay null and no click opens the add screen.
        this.emptyView = if (getActivity() != null) getActivity()!!.findViewById<LinearLayout>(R.id.emptyView) else null
        this.addAttentionView = if (getActivity() != null) getActivity()!!.findViewById<LinearLayout>(R.id.addAttentionTopView) else null
        if (this.emptyView != null) {
            this.emptyView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openAddAttentionScreen()
                }
            })
        }
        if (this.addAttentionView != null) {
            this.addAttentionView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openAddAttentionScreen()
                }
            })
        }
    }

    /**
     * The status argument is ignored; runs once per requested page and rereads the saved selection
     * each time.
     */
    override fun showStatusWithData(status: Int, data: Any) {
        this.resetLoading()
        val list = data as List<PreviewLotteryListBean>
        val savedItems = ArrayList<AttentionItem>()
        val json = Prefs.getInstance().getString("ATTENTION_DATA_RU_NEW_N")
        if (!TextUtils.isEmpty(json)) {
            val itemListType = AttentionListType().type
            val items = Gson().fromJson<ArrayList<AttentionItem>>(json, itemListType)
            savedItems.addAll(items)
        }
        // Rows follow the order of the saved items first, then the order in the response.
        for (itemSelected in savedItems) {
            for (lotteryItem in list) {
                // A lotteryID without a title gives null, which never equals a key, so such
                // lotteries are never shown. Example: saved item key "A" selected, response
                // lottery whose gameTitles entry is "A" is added once, even if both pages hold it.
                if (LotteryGames.gameTitles.get(lotteryItem.lotteryID) == itemSelected.getKey()) {
                    if (itemSelected.isSelected()) {
                         if(!containsLottery(lotteryItem.lotteryID)) {
                             lotteryList.add(lotteryItem)
                         }
                    }
                }
            }
        }
        this.recyclerView!!.refreshComplete()
        this.adapter!!.notifyDataSetChanged()
        // Each page's answer decides this again, so an empty first page can show the empty view
        // and a second page can switch the list back.
        if (lotteryList.size == 0) {
            if (this.listContainer != null) {
                this.listContainer!!.setVisibility(View.GONE)
            }
            if (this.emptyView != null) {
                this.emptyView!!.setVisibility(View.VISIBLE)
            }
        } else {
            if (this.listContainer != null) {
                this.listContainer!!.setVisibility(View.VISIBLE)
            }
            if (this.emptyView != null) {
                this.emptyView!!.setVisibility(View.GONE)
            }
            this.listContainer!!.showRecyclerView()
        }
    }

    /**
     * Scans the whole list without stopping at a match, so the cost grows with the list size.
     */
    private fun containsLottery(id: String): Boolean {
        var result = false
        for (lottery in lotteryList) {
            if(lottery.lotteryID == id) {
                result = true
            }
        }
        return result;
    }

    /**
     * The error is always passed to the container, but the list is forced visible with the error
     * data only when nothing has been loaded; rows already shown from another page stay.
     */
    private fun showLoadError(state: LoadState?, message: String) {
        resetLoading()
        listContainer!!.showError(state, message)
        recyclerView!!.refreshComplete()
        if (lotteryList.size == 0) {
            listContainer!!.setVisibility(View.VISIBLE)
            emptyView?.setVisibility(View.GONE)
            listContainer!!.setData(lotteryList, false, message, null as String?, object : StatusLayout.RetryListener {
                override fun onRetry() {
                    loadAttentions()
                }
            })
        }
    }

    /**
     * Every status, whatever its value, is shown as WIFI_ERROR with an empty message.
     */
    override fun showStatus(status: Int) {
        showLoadError(LoadState.WIFI_ERROR, "")
    }

    /**
     * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds
     * AttentionItem objects.
     */
    internal class AttentionListType : TypeToken<ArrayList<AttentionItem>>()

    companion object Factory {
        @JvmStatic
        fun newInstance(): AttentionFragment {
            return AttentionFragment()
        }
    }
}
