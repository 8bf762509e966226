/*
 * Shows a list of strings in result_detail_item rows, but replaces the text at some positions with
 * a running number computed from the position.
 */
package com.pelmebex.rulottonew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.rulottonew.R;

import java.util.List;

public class LuckeyLotterySpecialDetailAdapter extends RecyclerView.Adapter<LuckeyLotterySpecialDetailAdapter.NumberHolder> {
    private List<String> items;

    public LuckeyLotterySpecialDetailAdapter(Context context, List<String> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull NumberHolder holder, int position) {
        // Even positions above zero show position / 2 in place of the item: position 4 shows "2",
        // while positions 0 and 3 show items.get(0) and items.get(3); the row count still equals
        // the list size.
        if (position % 2 == 0 && position != 0) holder.numberText.setText(position / 2 + "");
        else holder.numberText.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Counts every list element, including those whose text is replaced by the position
        // number.
        return items.size();
    }

    @NonNull
    @Override
    public NumberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_detail_item, parent, false);
        return new NumberHolder(view);
    }

    class NumberHolder extends RecyclerView.ViewHolder {
        private TextView numberText;

        NumberHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.number_tv);
        }
    }
}
