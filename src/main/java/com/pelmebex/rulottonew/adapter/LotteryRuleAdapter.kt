package com.pelmebex.rulottonew.adapter

import android.content.Context
import android.view.View
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder
import com.pelmebex.rulottonew.R
import com.pelmebex.rulottonew.common.LotteryGames
import com.pelmebex.rulottonew.model.LotteryChildrenRuleModel

/**
 * Binds rule entries. Tapping a title expands or collapses its description. An image is shown only
 * when the rule id has an icon.
 */
class LotteryRuleAdapter(context: Context, list: List<LotteryChildrenRuleModel>) :
    BaseRecyclerAdapter<LotteryChildrenRuleModel>(context, list) {
    private val ruleResMap: HashMap<String, Int>

    // Toggles the rule description and flips the arrow icon.
    private class RuleToggleListener(private val item: LotteryChildrenRuleModel, private val holder: RecyclerViewHolder) :
        View.OnClickListener {
        // The expanded flag is stored on the model, not the holder, so each tap flips the state of
        // that item.
        override fun onClick(v: View) {
            item.desShow = !item.desShow
            if (item.desShow) {
                holder.setImageResource(R.id.children_right_arrow, R.drawable.blue_up_arrow)
                holder.setVisible(R.id.des_ll, true)
            } else {
                holder.setVisible(R.id.des_ll, false)
                holder.setImageResource(R.id.children_right_arrow, R.drawable.blue_down_arrow)
            }
        }

    }

    init {
        ruleResMap = LotteryGames.ruleIcons
    }


    override fun getLayoutId(viewType: Int): Int {
        return R.layout.lottery_rule_list_item
    }


    override fun convert(holder: RecyclerViewHolder, position: Int, item: LotteryChildrenRuleModel) {
        holder.setText(R.id.title_tv, item.getCode())
        holder.setOnClickListener(R.id.title_rl, RuleToggleListener(item, holder))
        holder.setText(R.id.des_tv, item.getDescription())
        // The description and arrow follow the item's flag, so a reused row shows this rule's state.
        holder.setVisible(R.id.des_ll, item.desShow)
        holder.setImageResource(R.id.children_right_arrow, if (item.desShow) R.drawable.blue_up_arrow else R.drawable.blue_down_arrow)


        // When ruleId has no entry in the rule-icon map, the image is hidden so a recycled row
        // does not keep another rule's picture.
        if (ruleResMap[item.ruleId] != null) {
            holder.setVisible(R.id.des_img, true)
            val res = ruleResMap[item.ruleId]!!
            holder.setImageResource(R.id.des_img, res)
        } else {
            holder.setVisible(R.id.des_img, false)
        }
    }
}
