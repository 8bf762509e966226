/*
 * Each lottery result is shown as one row with a draw-date label and a horizontal strip of number
 * cells, one cell per header string. Cells whose label appears in the result's drawn numbers are
 * painted white on red. The base adapter calls convert for each position, and convert rebuilds the
 * strip on every bind. Row clicks go to clickListener through the holder.
 */
package com.pelmebex.doubleball.ext.business.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.bean.LotteryResultBean
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.view.CommonAdapter
import com.pelmebex.doubleball.ext.view.CommonViewHolder
import com.pelmebex.doubleball.ext.view.listitemview.NumberView

class CoinAdapter(
    private val context: Context,
    list: List<LotteryResultBean>,
    private val headers: Array<String>?,
    private val formatWithZero: Boolean,
    layoutResId: Int,
    private val clickListener: CommonViewHolder.ItemClickListener
) : CommonAdapter<LotteryResultBean>(context, list, layoutResId) {

    override fun convert(holder: CommonViewHolder, data: LotteryResultBean, position: Int) {
        // Even positions get white and odd ones get gray1, which gives striped rows: position 0 is
        // white and position 3 is gray1. Both branches set a color, so a reused row view never
        // keeps the color of its previous row.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.white))
        } else {
            holder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.gray1))
        }
        val llContainer =
            holder.getView<LinearLayout>(R.id.id_move_layout)
        addNumberCells(llContainer, data)
        holder.setText(
            R.id.id_name,
            AppUtils.formatDrawDate(data.open_time)
        ).setListener(clickListener)
    }

    private fun addNumberCells(layout: LinearLayout, data: LotteryResultBean) {
        // The container may come from a row bound earlier, so its old cells are cleared here.
        // Without this, cells would pile up with each bind.
        layout.removeAllViews()

        // With null headers, no cells are added and the strip stays empty.
        if (headers != null) {
            for (header in headers) {
                createNumberCell(header, layout, data)
            }
        }
    }

    // One cell per header; cells that appear in the first draw's numbers are highlighted
    private fun createNumberCell(
        headerName: String?,
        layout: LinearLayout,
        data: LotteryResultBean
    ): TextView {
        val numberView = TextView(context)
        // The label shown is also the value matched against the drawn numbers, so formatWithZero
        // changes both the display and the match.
        val header: String = if (formatWithZero) {
            AppUtils.padZero(headerName)
        } else {
            headerName!!
        }
        numberView.text = header
        val textPaint = numberView.paint
        textPaint.isFakeBoldText = true
        // Only one string is read: the first openNumber entry of the first element of number.
        val ballString: String = data.number[0].openNumber[0][0]
        // Matching is exact string equality on the comma-split parts. For "03,11,25", the header
        // "11" is highlighted, but "3" does not match "03".
        if (ballString.split(",").contains(header)) {
            numberView.setTextColor(ResourceUtil.getColor(R.color.white))
            numberView.setBackgroundColor(
                ResourceUtil.getColor(
                    R.color.red_ball_start_color
                )
            )
        } else {
            numberView.setTextColor(
                ResourceUtil.getColor(
                    R.color.color_222222
                )
            )
        }
        numberView.textSize = 12.0f
        numberView.gravity = Gravity.CENTER
        // Each cell is preceded by a 0.5dp by 30dp separator and is itself 30dp square. Every
        // header therefore adds two children, so 4 headers give 8 views.
        val verticalLineView = View(context)
        verticalLineView.setBackgroundColor(ResourceUtil.getColor(R.color.blue_ball_end_color))
        layout.addView(
            verticalLineView,
            NumberView.dpToPx(context, 0.5f),
            NumberView.dpToPx(context, 30f)
        )
        layout.addView(
            numberView,
            NumberView.dpToPx(
                context,
                30f
            ), NumberView.dpToPx(context, 30f)
        )
        return numberView
    }
}
