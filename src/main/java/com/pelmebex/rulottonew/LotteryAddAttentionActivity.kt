/*
 * Lets the user pick which lotteries to follow and stores the picks as a JSON list of
 * AttentionItem in Prefs under "ATTENTION_DATA_RU_NEW_N", the key AttentionFragment reads.
 * onCreate runs initAdapter, which loads or builds the items, before initViews. Each tap flips one
 * item, saves the whole list and posts "NOTIFY_ATTENTION" on RxBus so the fragment reloads. items
 * is shared by the adapter and saveItems and is only changed in place.
 */
package com.pelmebex.rulottonew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.util.RxBus
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import com.pelmebex.rulottonew.common.LotteryGames

class LotteryAddAttentionActivity : BaseActivity() {
    private var adapter: BaseRecyclerAdapter<AttentionItem>? = null
    private var listView: XRecyclerView? = null
    private var items = ArrayList<AttentionItem>()

    private fun loadItems() {
        // Clearing first keeps a repeated call from doubling the list.
        this.items.clear()
        val json = Prefs.getInstance().getString("ATTENTION_DATA_RU_NEW_N")
        if (!TextUtils.isEmpty(json)) {
            // Stored JSON holding this literal text is not parsed; the list is rebuilt below, with
            // every item unselected.
            if (!json!!.contains("\"icon\":-1")) {
                val itemListType = ItemListType().type
                val items = Gson().fromJson<ArrayList<AttentionItem>>(json, itemListType)
                this.items.addAll(items)
                // Saving right after parsing rewrites the stored JSON in the form Gson now gives
                // for AttentionItem.
                this.saveItems()
                return
            }
        }
        // One item per gameIcons entry that has a title: key holds the title, name the gameIcons
        // key, in the map's iteration order.
        for (entry in LotteryGames.gameIcons) {
            val item = AttentionItem()
            if (LotteryGames.gameTitles.get(entry.key) != null) {
                item.setKey(LotteryGames.gameTitles.get(entry.key)!!)
                item.setName(entry.key!!)
                if (entry.value != null) {
                    item.setIconId(entry.value!!)
                }
                items.add(item)
            }
        }
        this.saveItems()
    }

    /**
     * Must run before initViews, because that method hands this.adapter to the list.
     */
    private fun initAdapter() {
        this.loadItems()
        val intent = getIntent()
        var lotteryType = -1
        if (intent != null) {
            lotteryType = intent.getIntExtra(PrefKeys.lotteryTypePrefix, -1)
        }
        // The adapter gets the same items list that saveItems writes, so a toggled row and the
        // stored data agree.
        this.adapter = object : BaseRecyclerAdapter<AttentionItem>(this, items) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.add_attention_item
            }

            override fun convert(holder: RecyclerViewHolder?, realPosition: Int, item: AttentionItem?) {
                holder?.setText(R.id.nameTV, item?.getKey())
                if (item!!.isSelected()) {
                    holder?.setBackgroundResource(R.id.addAttentionImageView, R.drawable.image_add_attention)
                } else {
                    holder?.setBackgroundResource(R.id.addAttentionImageView, R.drawable.do_not_add_attention)
                }
                // The icon shows only for a positive id stored in gameIcons under the item's name;
                // a missing or non-positive id hides it.
                if (LotteryGames.gameIcons.get(item.getName()) != null && LotteryGames.gameIcons.get(item.getName())!! > 0) {
                    holder?.setVisible(R.id.iconImage, true)
                    holder?.setBackgroundResource(R.id.iconImage, LotteryGames.gameIcons.get(item.getName())!!)
                } else {
                    holder?.setVisible(R.id.iconImage, false)
                }
                // The listener is set again on each bind and holds the item of that bind, so a
                // recycled row toggles its current item.
                holder?.getRootView()?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        toggleItem(item)
                        // Redraws every row, not only the tapped one.
                        notifyDataSetChanged()
                    }
                })
            }
        }
    }

    private fun initViews() {
        this.setContentView(R.layout.activity_add_attention)
        this.setNavTitle(this.getString(R.string.add_attention))
        this.listView = findViewById<XRecyclerListWithLoadingView>(R.id.listView).getRecyclerViewWithTips().getRecyclerView()
        this.listView!!.setLayoutManager(LinearLayoutManager(this))
        val animation = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation)
        this.listView!!.setLayoutAnimation(animation)
        // Refresh is off and both listener bodies are empty, so rows change only through taps.
        this.listView!!.setPullRefreshEnabled(false)
        val verticalDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        verticalDivider.setDrawable(ResourceUtil.getDrawable(R.drawable.recycler_divider))
        this.listView!!.addItemDecoration(verticalDivider)
        // Vertical and horizontal dividers use the same drawable.
        val horizontalDivider = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        horizontalDivider.setDrawable(ResourceUtil.getDrawable(R.drawable.recycler_divider))
        this.listView!!.addItemDecoration(horizontalDivider)
        this.listView!!.setLoadingMoreEnabled(false)
        this.listView!!.setLoadingMoreProgressStyle(-1)
        this.listView!!.setRefreshProgressStyle(-1)
        this.listView!!.setHomeStyle(true)
        this.listView!!.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
            }

            override fun onRefresh() {
            }
        })
        // this.adapter is set by initAdapter, which onCreate runs first.
        this.listView!!.setAdapter(this.adapter)
        val recyclerListWithLoadingView = findViewById<XRecyclerListWithLoadingView>(R.id.listView)
        recyclerListWithLoadingView?.showRecyclerView()
    }

    private fun saveItems() {
        // Writes the whole list each time, selected and unselected items alike.
        Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", Gson().toJson(this.items))
    }

    fun toggleItem(item: AttentionItem) {
        // Saving comes before posting, so the fragment, which rereads Prefs when the event
        // arrives, sees the new selection.
        item.setSelected(!item.isSelected())
        this.saveItems()
        RxBus.getInstance().post("NOTIFY_ATTENTION")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.initAdapter()
        this.initViews()
    }

    /**
     * Gson stores and restores the three private fields; key is the title matched against
     * LotteryGames.gameTitles, name is the gameIcons key.
     */
    class AttentionItem {
        private var selected = false
        private var key = ""
        private var name = ""

        fun getName(): String {
            return name
        }

        fun setName(name: String) {
            this.name = name
        }


        fun getKey(): String {
            return key
        }

        fun setKey(key: String) {
            this.key = key
        }

        fun isSelected(): Boolean {
            return this.selected
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        // The icon id is not kept on the item.
        fun setIconId(iconId: Int) {
        }
    }

    companion object Launcher {
        /**
         * The intent is built with the given context but started from the activity at the top of
         * ActivityStack.
         */
        fun start(context: Context) {
            val intent = Intent(context, LotteryAddAttentionActivity::class.java)
            ActivityStack.getInstance().peek().startActivity(intent)
        }
    }

    /**
     * Keeps the generic list type for Gson when reading the stored JSON.
     */
    class ItemListType : TypeToken<ArrayList<AttentionItem>>()
}
