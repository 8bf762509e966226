/*
 * Holds one RecyclerView row, caching child view lookups by id and passing clicks and long clicks
 * on the whole row to an ItemClickListener with the row's adapter position.
 */
package com.pelmebex.doubleball.ext.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

	private SparseArray<View> views;

	private ItemClickListener listener;

	public CommonViewHolder(View itemView) {
		super(itemView);
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
		views = new SparseArray<View>();
	}

	/**
	 * 控件
	 */
	public <T extends View> T getView(int viewId) {
		// A lookup that finds nothing stores null and is searched again next time; the unchecked
		// cast throws ClassCastException at the caller if the view has another type.
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	@Override
	public void onClick(View v) {// 点击事件
		if (listener != null) {
			// The position can be RecyclerView.NO_POSITION while an adapter update is pending.
			listener.onItemClick(getAdapterPosition());
		}
	}

	@Override
	public boolean onLongClick(View v) {// 长按事件
		if (listener != null) {
			listener.onItemLongClick(getAdapterPosition());
		}
		// Returning false leaves the long press unconsumed, so the click handler can also fire
		// when the press ends.
		return false;
	}

	/**
	 * 文本操作
	 *
	 */
	public CommonViewHolder setText(int id, CharSequence text) {
		TextView textView = getView(id);
		textView.setText(text);
		return this;
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public interface ItemClickListener {
		void onItemClick(int position);

		void onItemLongClick(int position);
	}

}
