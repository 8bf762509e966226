/*
 * Saved tickets are listed with a game name, creation time, an optional game type and the numbers
 * as blue balls. Tapping a row opens an Edit/Delete chooser, and onOptionSelected picks the action
 * from the chosen label. Delete asks for confirmation, deletes the model from storage and only
 * then removes it from items and refreshes the list. Edit maps the shown game name back to a key
 * through AppUtils.idToRussianName and starts SelectLotteryActivity with the key, numbers and game
 * type. items is the same list passed to the base adapter.
 */
package com.pelmebex.doubleball.ext.business.adapter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.business.activity.SelectLotteryActivity
import com.pelmebex.doubleball.ext.model.LottoModel
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.config.ConfigCache
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView
import com.pelmebex.doubleball.ext.view.NumberView

class TicketsListAdapter(
    private val context: Context?,
    private val items: MutableList<LottoModel>?
) : BaseRecyclerAdapter<LottoModel>(
    context, items
) {

    private var dialog: AlertDialog? = null

    /**
     * These labels are shown in the chooser. onOptionSelected compares them by text, so the
     * "Delete" entry must keep this exact spelling.
     */
    private var actions = arrayOf(
        "Edit", "Delete"
    )

    private fun editTicket(item: LottoModel?) {
        // This is a reverse lookup: every entry whose value equals the game name sets the key, so
        // with duplicate values the last match wins. With no match, the key stays unchanged. The
        // change is made to the in-memory model only.
        val gameName: String? = ConfigCache.getInstance().getString(item?.lotteryKey)
        val entrySet = AppUtils.idToRussianName.entries
        for (entry in entrySet) {
            if (entry.value == gameName) {
                item!!.lotteryKey = entry.key
            }
        }
        // The item must be non-null here; the activity receives the possibly remapped key.
        SelectLotteryActivity.start(
            context!!,
            item!!.lotteryKey,
            item.lotteryNumbers,
            item.gameType
        )
    }

    fun getItems(): MutableList<LottoModel>? {
        return items
    }

    private fun showOptions(item: LottoModel?) {
        AlertDialog.Builder(context!!).setItems(
            actions
        ) { dialog, which ->
            run {
                // The option handler runs first, and the chooser is dismissed afterward.
                onOptionSelected(which, item)
                dialog.dismiss()
            }
        }.create()
            .apply {
                // The context must be an Activity for this cast. The chooser is shown only while
                // that Activity is not finishing and the dialog is not already showing; otherwise
                // it is dismissed.
                if (!((this@TicketsListAdapter.context as Activity).isFinishing) && !this.isShowing) {
                    this.show()
                } else {
                    this.dismiss()
                }
            }
    }

    fun getContext(): Context? {
        return context
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.ticket_adapter_item
    }

    override fun convert(holder: RecyclerViewHolder?, position: Int, item: LottoModel?) {
        val gameName: String? = ConfigCache.getInstance().getString(item?.lotteryKey)
        holder?.setText(
            R.id.gameNameText,
            gameName
        )
        holder?.setText(
            R.id.timeText,
            AppUtils.formatDate(item!!.createTime.toLong())
        )

        // TextUtils.isEmpty treats null and "" the same, so either one hides the game-type
        // container.
        if (!TextUtils.isEmpty(item?.gameType)) {
            holder?.setVisible(
                R.id.gameContainerLL,
                true
            )
            holder?.setText(R.id.gameTypeTextView, item?.gameType)
        } else {
            holder?.setVisible(
                R.id.gameContainerLL,
                false
            )
        }

        addNumberViews(holder, item)
        // The listener captures item directly instead of reading a view tag.
        holder?.rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showOptions(item)
            }

        })
    }

    private fun confirmDelete(item: LottoModel?) {
        val dialogBuilder = AlertDialog.Builder(context!!)
            .setTitle("Delete Current Ticket")
            .setMessage("Confirm to delete the current ticket ?")
            .setPositiveButton(context.getString(R.string.ensure),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()

                        // The ticket leaves the list only after the storage delete returns true.
                        // On failure, the list is left as it was and a toast is shown.
                        if (item!!.delete()) {
                            getItems()!!.remove(item)
                            notifyDataSetChanged()
                        } else {
                            AppUtils.showToast(
                                "Delete failed !", getContext()
                            )
                        }
                    }

                })
            .setNegativeButton(context.getString(R.string.cancel_upper), CancelListener)

        dialog = dialogBuilder.create()
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    private fun addNumberViews(holder: RecyclerViewHolder?, item: LottoModel?) {
        val layout = holder?.getView(R.id.numsViewContainer) as LinearLayout?
        layout?.removeAllViews()
        // Unlike the pick list, these balls are added without any per-index animation.
        val numbers: List<String>? = item?.lotteryNumbers?.split(",")
        val autoLineLayout = AutoNewLineNumsView(
            context
        )
        if (numbers != null) {
            for (number in numbers) {
                val numberView = NumberView.createBlue(context, number, 0.85f, false, 18)
                autoLineLayout.addNumbers(numberView)
            }
        }
        autoLineLayout.setAllNumbersClickable(false)
        autoLineLayout.invertSelection()
        layout?.addView(autoLineLayout)
    }

    /**
     * A single shared instance handles the cancel button for every delete dialog.
     */
    private object CancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    private fun onOptionSelected(
        which: Int,
        item: LottoModel?
    ) {
        // which indexes actions, so index 1 ("Delete") opens confirmDelete and index 0 (or any
        // other label) goes to editTicket.
        if ("Delete" == actions[which]) {
            confirmDelete(item)
        } else {
            editTicket(item)
        }
    }
}
