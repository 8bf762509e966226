/*
 * Single-layout list adapter. The constructor fixes the backing list and the inflater, getLayoutId
 * picks the layout each new holder inflates, and onBindViewHolder passes each position's item to
 * convert. Listeners set on the adapter are attached to holders as they are created and receive
 * the row's view and its layout position.
 */
package com.pelmebex.doubleball.ext.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Never null: a null list passed to the constructor becomes an empty ArrayList, so the adapter
     * shows zero rows instead of failing. A non-null list is kept as given, so later changes to it
     * appear only after the adapter is notified.
     */
    protected final List<T> data;

    protected LayoutInflater inflater;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.data = data == null ? new ArrayList<>(): data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * There is no getItemViewType override, so every item has the default view type and viewType
     * here is always the same value.
     */
    public abstract int getLayoutId(int viewType);

    public abstract void convert(RecyclerViewHolder holder, int position, T itemData);

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, position, data.get(position));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(inflater.inflate(getLayoutId(viewType), parent, false));
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read on each click, so a recycled holder reports the
                    // row it currently shows.
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });
        }

        if (itemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                    return true;
                }
            });
        }
        return viewHolder;
    }

    // Set before the list is shown: only holders created afterwards get the handlers.
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
