/*
 * Provides a RecyclerView adapter in which every row inflates one layout and is filled by the
 * subclass's convert with the item at its position. Each row must contain a LinearLayout with id
 * id_move_layout; it is scrolled horizontally to scrollOffset when its holder is created and kept
 * in moveLayouts, so a caller can scroll every created row together.
 */
package com.pelmebex.doubleball.ext.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.doubleball.ext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：RecyclerView通用Adapter
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

	/**
	 * Applies only to holders created after it is set; existing rows keep their offset unless
	 * scrolled through getMoveLayouts.
	 */
	private int scrollOffset;
	private List<T> dataList;// 数据
	private LayoutInflater inflater;
	private int layoutResId;// 布局ID
	/**
	 * Gains one entry per created holder and is never trimmed, so it also covers recycled rows.
	 */
	private ArrayList<View> moveLayouts = new ArrayList<View>();// 移动视图项

	public CommonAdapter(Context context, List<T> dataList, int layoutResId) {
		super();
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.layoutResId = layoutResId;
	}

	@Override
	public void onBindViewHolder(CommonViewHolder holder, int position) {
		T t = dataList.get(position);
		convert(holder, t, position);
	}

	/**
	 * 设置数据
	 * 
	 */
	public abstract void convert(CommonViewHolder holder, T t, int position);

	@Override
	public int getItemCount() {
		// A null list shows as an empty list.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	public ArrayList<View> getMoveLayouts() {
		return moveLayouts;
	}

	@Override
	public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(layoutResId, parent, false);
		CommonViewHolder holder = new CommonViewHolder(view);
		// A layout without this id, or with another view type there, fails here when scrollTo or
		// the cast runs.
		LinearLayout moveLayout = holder.getView(R.id.id_move_layout);
		moveLayout.scrollTo(scrollOffset, 0);//偏移全部
		moveLayouts.add(moveLayout);
		return holder;
	}

	/***
	 * 设置偏移
	 * 
	 */
	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
	}

}
