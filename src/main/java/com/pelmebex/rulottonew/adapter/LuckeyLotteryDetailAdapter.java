/*
 * Lists strings as plain text rows, putting each entry into number_tv of a result_detail_item view
 * in list order.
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

public class LuckeyLotteryDetailAdapter extends RecyclerView.Adapter<LuckeyLotteryDetailAdapter.NumberHolder> {
    /**
     * Held by reference, so changes the caller makes to this list appear only after setItems or
     * another notify call.
     */
    private List<String> items;

    public LuckeyLotteryDetailAdapter(Context context, List<String> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull NumberHolder holder, int position) {
        holder.numberText.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Rebinds every visible row because no per-item change is computed.
        notifyDataSetChanged();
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
