/*
 * Shows the saved tickets for one lottery, read from the local DBFlow SQLite table of LottoModel
 * rows. onCreate reads the lottery key from the intent, builds the adapter over the activity's own
 * tickets list, sets up the header and recycler view, then runs the first load. onResume reloads
 * once that first load is done, so tickets added through SelectLotteryActivity show up on return.
 * The tickets list is shared with the adapter, so it is cleared and refilled in place and never
 * replaced. The right-hand icon opens number selection, and the how-to-use row shows one cached
 * dialog.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.common.util.CollectionUtils
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.business.adapter.TicketsListAdapter
import com.pelmebex.doubleball.ext.model.LottoModel
import com.pelmebex.doubleball.ext.model.LottoModelAdapter
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.android.synthetic.main.activity_tickets.*

class TicketsActivity : BaseActivity() {
    private var lotteryKey: String? = null
    private var dialog: AlertDialog? = null
    private var adapter: TicketsListAdapter? = null
    private var recyclerView: XRecyclerView? = null
    private val tickets = ArrayList<LottoModel>()
    private var loaded = false

    // Clearing first keeps repeated onResume reloads from duplicating rows. The query matches
    // LOTTERY_KEY against "Nigeria_" plus the idToRussianName entry for lotteryKey. A key missing
    // from that map is rendered by the string template as "null", so no row matches and the empty
    // branch runs.
    private fun loadTickets() {
        tickets.clear()
        val list = SQLite.select().from(LottoModel::class.java)
            .where(LottoModelAdapter.LOTTERY_KEY.eq("Nigeria_${AppUtils.idToRussianName[lotteryKey]}")).queryList()
        if (!CollectionUtils.isEmpty(list)) {
            tickets.addAll(list)
            listView.showRecyclerView()
            // The adapter holds this same list instance from initData, so a notify is enough and
            // no new adapter is needed.
            adapter?.notifyDataSetChanged()
        } else {
            // On no results the now-empty list is handed to listView.setData instead of refreshing
            // the adapter.
            listView.setData(tickets, true, "", null, null)
        }
    }

    private fun setupHeader() {
    }

    // Must run before initViews, which uses lotteryKey and gives this adapter to the recycler
    // view.
    private fun initData() {
        lotteryKey = intent?.getStringExtra("_lottery_key_")
        adapter = TicketsListAdapter(this, tickets)
    }

    private fun initViews() {
        setContentView(R.layout.activity_tickets)
        setupHeader()
        setNavTitle("My Tickets")
        setRightContainerHidden(false)
        setRightIconHidden(false)
        setRightIconResource(R.drawable.image_add)
        lottoNameText?.text = AppUtils.idToRussianName[lotteryKey]
        howToUseLL?.setOnClickListener { showExistDialog() }

        setRightClickListener(object : BaseActivity.OnRightClickListener {
            override fun onClick() {
                // Throws if the intent carried no "_lottery_key_" extra.
                SelectLotteryActivity.start(this@TicketsActivity, lotteryKey!!)
            }
        })
        recyclerView = listView!!.recyclerViewWithTips.recyclerView
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation)
        recyclerView!!.layoutAnimation = controller
        recyclerView!!.setPullRefreshEnabled(false)
        recyclerView!!.setLoadingMoreEnabled(false)
        recyclerView!!.setLoadingMoreProgressStyle(-1)
        recyclerView!!.setRefreshProgressStyle(-1)
        recyclerView!!.setHomeStyle(true)
        recyclerView!!.setLoadingListener(LoadingListener())
        recyclerView!!.adapter = adapter
    }

    // The dialog is built once and reused. The isShowing check stops a second show of the same
    // dialog, and the isFinishing check skips showing on an activity that is being torn down.
    private fun showExistDialog() {
        if (dialog == null) {
            dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.number_already_exist))
                .setMessage("You can use the number selection function to choose your favorite number and save it here. When you don't need it, you can delete it by click")
                .setPositiveButton(
                    getString(R.string.ensure),
                    DismissListener()
                ).create()
        }

        if (!dialog!!.isShowing) {
            if (!isFinishing) {
                dialog!!.show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initViews()
        loadTickets()
        // Set only after the first load, so onResume cannot reload before initData and initViews
        // have run.
        loaded = true
    }

    companion object Launcher {
        fun start(context: Context, lotteryKey: String) {
            val intent = Intent(context, TicketsActivity::class.java)
            intent.putExtra("_lottery_key_", lotteryKey)
            // The intent is started from the activity on top of ActivityStack. The passed context
            // is only used to build the Intent.
            val activity = ActivityStack.getInstance().peek()
            activity.startActivity(intent)
        }
    }

    // Both callbacks stay empty because pull refresh and load more are turned off in
    // initViews.
    class LoadingListener : XRecyclerView.LoadingListener {
        override fun onRefresh() {
        }

        override fun onLoadMore() {
        }
    }


    class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The dialog argument is nullable in this interface, so it is checked before
            // dismissing.
            if (null != dialog) {
                dialog.dismiss()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        if (loaded) loadTickets()
    }
}
