/*
 * Lets the user mark lotteries as followed in a static list. onCreate fills items through
 * loadItems and wraps them in an adapter before initView binds that adapter. loadItems reads the
 * JSON saved under one preference key, or builds the list from the lottery name and icon maps when
 * nothing is saved. Each tap flips an item's added flag, writes the whole list back to preferences
 * and redraws every row. The added flags therefore carry over across launches, while icons are
 * worked out again on each load.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import com.pelmebex.rulottonew.common.LotteryGames

class LotteryAddAttentionActivity : BaseActivity() {

    /**
     * Holds one row's state: display name, icon resource id (-1 when there is none) and whether
     * the user has added it. Gson serializes all three fields.
     */
    class AttentionItem {
        var name = ""
        var iconResId = -1
        var added = false
    }

    /**
     * The adapter gets this same list, so loads and toggles change what it shows without
     * reassigning anything.
     */
    private val items = ArrayList<AttentionItem>()
    private lateinit var adapter: BaseRecyclerAdapter<AttentionItem>
    private lateinit var recyclerView: XRecyclerView

    companion object Starter {
        fun start(context: Context) {
            val intent = Intent(context, LotteryAddAttentionActivity::class.java)
            ActivityStack.getInstance().peek().startActivity(intent)
        }
    }

    private fun loadItems() {
        items.clear()
        // Same key that saveItems writes; once a list is saved, the default map is no longer read here.
        val json = Prefs.getInstance().getString("ATTENTION_DATA_RU_NEW_N")
        if (TextUtils.isEmpty(json)) {
            // Nothing saved yet: build the list from the default lottery map
            for (entry in AppUtils.idToRussianName.entries.associate { it.value to LotteryGames.gameIcons[it.key] }) {
                val item = AttentionItem()
                item.name = entry.key
                if (entry.value != null) {
                    item.iconResId = entry.value!!
                }
                items.add(item)
            }
        } else {
            val listType = AttentionItemListToken().type
            // Names and added flags come from the saved JSON. The icon ids read here are replaced
            // just below.
            items.addAll(Gson().fromJson<ArrayList<LotteryAddAttentionActivity.AttentionItem>>(json, listType))
            // Resource ids change between builds, so the icons come from the current map, not the saved list.
            val icons = AppUtils.idToRussianName.entries.associate { it.value to LotteryGames.gameIcons[it.key] }
            // A saved name that is missing from the current map gets -1, which hides its icon in
            // convert.
            for (item in items) item.iconResId = icons[item.name] ?: -1
        }
    }

    private fun initAdapter() {
        loadItems()

        val lotteryType = intent?.getIntExtra(PrefKeys.lotteryTypePrefix, -1)

        adapter = object : BaseRecyclerAdapter<AttentionItem>(this@LotteryAddAttentionActivity, items) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.add_attention_item
            }

            override fun convert(holder: RecyclerViewHolder?, position: Int, item: AttentionItem?) {
                holder?.setText(R.id.nameTV, item?.name)

                // One of two drawables shows the followed state. item is force-unwrapped, so the
                // adapter must never pass a null item.
                if (item!!.added) {
                    holder?.setBackgroundResource(R.id.addAttentionImageView,R.drawable.image_add_attention)
                } else {
                    holder?.setBackgroundResource(R.id.addAttentionImageView,R.drawable.do_not_add_attention)
                }

                // Only positive ids count as icons, so the -1 default hides the icon view instead
                // of loading resource -1.
                if (item.iconResId>0) {
                    holder?.setVisible(R.id.iconImage,true)
                    holder?.setBackgroundResource(R.id.iconImageView, item.iconResId)
                } else {
                    holder?.setVisible(R.id.iconImage,false)
                }
                // The listener is set again on every bind, so a recycled view toggles the item it
                // currently shows.
                holder?.rootView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // toggleItem writes the full list to preferences on every tap, and then
                        // every row is redrawn, not just this one.
                        toggleItem(item)
                        this@LotteryAddAttentionActivity.adapter.notifyDataSetChanged()
                    }
                })
            }
        }
    }

    private fun initView() {
        setContentView(R.layout.activity_add_attention)

        setNavTitle(getString(R.string.add_attention))

        val listView = findViewById<XRecyclerListWithLoadingView?>(R.id.listView)
        // The loading wrapper holds a tips view, which holds the XRecyclerView. The !! assumes the
        // layout contains listView.
        recyclerView = listView!!.getRecyclerViewWithTips().getRecyclerView()
        recyclerView.layoutManager = LinearLayoutManager(this)
        var controller: LayoutAnimationController? = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation)
        recyclerView.layoutAnimation = controller

        // The list is static: pull-to-refresh and load-more are both turned off, and the listener
        // below leaves both callbacks empty.
        recyclerView.setPullRefreshEnabled(false)

        var divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ResourceUtil.getDrawable(R.drawable.recycler_divider))
        recyclerView.addItemDecoration(divider)
        divider = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        divider.setDrawable(ResourceUtil.getDrawable(R.drawable.recycler_divider))
        recyclerView.addItemDecoration(divider)

        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setLoadingMoreProgressStyle(-1)
        recyclerView.setRefreshProgressStyle(-1)
        recyclerView.setHomeStyle(true)

        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {

            }

        })

        // The adapter is created in initAdapter; onCreate calls that first, else this lateinit
        // read would throw.
        recyclerView.adapter = this.adapter

        listView?.showRecyclerView()
    }

    /**
     * iconResId is serialized as well, but loadItems overwrites it from the current map on every
     * read.
     */
    private fun saveItems() {
        Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", Gson().toJson(items))
    }

    /**
     * Flips one flag and saves at once, so the stored list matches what the screen shows after
     * each tap.
     */
    fun toggleItem(item: AttentionItem){
        item.added = !item.added
        saveItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initView, which binds the adapter created here.
        initAdapter()
        initView()
    }

}
