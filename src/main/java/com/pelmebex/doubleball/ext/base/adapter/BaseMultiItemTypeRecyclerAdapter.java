/*
 * Feeds a RecyclerView from a list whose items may each use a different layout. getItemViewType
 * asks the subclass for a view type per item, onCreateViewHolder inflates the layout that
 * getLayoutId maps that type to, and onBindViewHolder passes the holder and item to convert. Click
 * and long-click listeners, if set, are attached to each holder as it is created.
 */
package com.pelmebex.doubleball.ext.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseMultiItemTypeRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * No constructor here assigns data or inflater, so a subclass must set both before
     * RecyclerView queries the adapter; otherwise getItemCount and onCreateViewHolder throw
     * NullPointerException.
     */
    protected List<T> data;

    protected LayoutInflater inflater;

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    private BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener;

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract int getViewTypeFor(int position, T itemData);

    public abstract int getLayoutId(int viewType);

    public abstract void convert(RecyclerViewHolder holder, int position, T itemData);

    @Override
    public int getItemViewType(int position) {
        return getViewTypeFor(position, data.get(position));
    }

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
                    // The position is read at click time rather than captured here, because a
                    // recycled holder is rebound to other rows.
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });
        }

        if (itemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
        return viewHolder;
    }

    // Set before the list is shown: only holders created afterwards get the handlers.
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
