/*
 * Generated lottery picks are bound to list rows: a game name looked up from ConfigCache, a
 * formatted creation time and the numbers shown as blue balls in a wrapping view. Tapping a row
 * reads the model back from the row's tag and asks for confirmation. Confirming calls the model's
 * save and shows a toast that depends on its Boolean result.
 */
package com.pelmebex.doubleball.ext.business.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.doubleball.ext.model.LottoModel
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.config.ConfigCache
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView
import com.pelmebex.doubleball.ext.view.NumberView

class LuckyPickListAdapter(private val context: Context?, list: List<LottoModel>?) :
    BaseRecyclerAdapter<LottoModel>(context, list) {

    /**
     * Holds the most recently created save dialog and is reassigned on every tap.
     */
    private var dialog: AlertDialog? = null

    fun getContext(): Context? {
        return context
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.lucky_pick_adapter_item
    }

    override fun convert(holder: RecyclerViewHolder?, position: Int, item: LottoModel?) {
        // The lotteryKey is the lookup key; if item is null, a null key is passed through.
        val gameName: String? = ConfigCache.getInstance().getString(item?.lotteryKey)
        holder?.setText(
            R.id.gameNameText,
            gameName
        )
        holder?.setText(
            R.id.timeText,
            AppUtils.formatDate(item!!.createTime.toLong())
        )
        addNumberViews(holder, item)
        // The tag is set on every bind, so a reused row view always carries the model it currently
        // shows, and showSaveDialog reads this tag.
        holder?.rootView?.tag = item
        holder?.rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // confirm save it ?
                showSaveDialog(v)
            }
        })

    }

    private fun showSaveDialog(v: View?) {
        // The cast relies on the tag that convert set on the clicked root view.
        val item = v?.tag as LottoModel
        val dialogBuilder = AlertDialog.Builder(context!!)
            .setTitle("Save Into \"My Tickets\"")
            .setMessage("Confirm to save it into \"My Tickets\" ?")
            .setPositiveButton(context.getString(R.string.ensure),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()

                        // insert into db

                        val success = item.save()
                        // The toast text depends only on the Boolean that save returns.
                        if (success) {
                            AppUtils.showToast(
                                ResourceUtil.getString(R.string.save_success),
                                getContext()
                            )
                        } else {
                            AppUtils.showToast("Save failed", getContext())
                        }
                    }

                })
            .setNegativeButton(context.getString(R.string.cancel_upper), DismissListener())

        dialog = dialogBuilder.create()
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    private fun addNumberViews(holder: RecyclerViewHolder?, item: LottoModel?) {
        val layout = holder?.getView(R.id.numsViewContainer) as LinearLayout?
        layout?.removeAllViews()
        // The numbers string is split on commas, so "1,7,22" gives three balls; a null string
        // leaves the container empty.
        val numbers: List<String>? = item?.lotteryNumbers?.split(",")
        val autoLineLayout = AutoNewLineNumsView(context)
        numbers?.forEachIndexed { index, value ->
            val numberView = NumberView.createBlue(context, value, 0.85f, false, 18)
            autoLineLayout.addNumbers(numberView)
            // Each ball is added first and then animated with its own index, so the animation
            // knows the ball's position in the sequence.
            autoLineLayout.animateNumbers(index)
        }
        // The balls are made non-clickable and then invertSelection is applied to the whole group.
        autoLineLayout.setAllNumbersClickable(false)
        autoLineLayout.invertSelection()
        layout?.addView(autoLineLayout)
    }

    /**
     * Serves as the cancel button handler and only closes the dialog.
     */
    class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
}
