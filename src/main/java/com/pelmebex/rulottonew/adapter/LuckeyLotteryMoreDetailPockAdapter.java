/*
 * Shows one image per row. Each string is a key into LotteryGames.gameIconsLarge, and the matching
 * drawable resource goes into pock_img of a result_more_pock_detail_item view. Keys absent from
 * that map give an empty image.
 */
package com.pelmebex.rulottonew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.rulottonew.R;
import com.pelmebex.rulottonew.common.LotteryGames;

import java.util.List;

public class LuckeyLotteryMoreDetailPockAdapter extends RecyclerView.Adapter<LuckeyLotteryMoreDetailPockAdapter.PockHolder> {
    /**
     * Icon keys rather than display text; an entry's image depends on its presence in
     * LotteryGames.gameIconsLarge.
     */
    private List<String> items;

    public LuckeyLotteryMoreDetailPockAdapter(Context context, List<String> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull PockHolder holder, int position) {
        // A key with no icon clears the ImageView, so a recycled holder shows no image from the row
        // it last bound.
        if (LotteryGames.gameIconsLarge.get(items.get(position)) != null)
            holder.pockImage.setImageResource(LotteryGames.gameIconsLarge.get(items.get(position)));
        else
            holder.pockImage.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_more_pock_detail_item, parent, false);
        return new PockHolder(view);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Replaces the key list by reference and rebinds every row, so each image is looked up
        // again.
        notifyDataSetChanged();
    }

    class PockHolder extends RecyclerView.ViewHolder {
        /**
         * Also cleared on bind when a key has no icon, keeping recycled rows from showing stale
         * images.
         */
        private ImageView pockImage;

        PockHolder(View itemView) {
            super(itemView);
            pockImage = itemView.findViewById(R.id.pock_img);
        }
    }
}
