/*
 * Wraps one list row's view and caches child lookups by id, so repeated binds avoid walking the
 * view tree. Each setter finds a child through that cache, changes one property and returns the
 * holder, so calls can be chained inside an adapter's convert.
 */
package com.pelmebex.doubleball.ext.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerViewHolder extends RecyclerView.ViewHolder{

    private SparseArray<View> viewCache = new SparseArray<>();

    private View rootView;

    public ArrayList<Object> items;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewCached(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public View getRootView(){
        return this.rootView;
    }

    public <T extends View> T getView(int viewId)
    {
        return findViewCached(viewId);
    }

    public RecyclerViewHolder setText(int viewId, String text) {
        TextView textView = findViewCached(viewId);
        textView.setText(text);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId)
    {
        ((ImageView)getView(viewId)).setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setEnabled(int viewId, boolean enabled)
    {
        getView(viewId).setEnabled(enabled);
        return this;
    }


    public RecyclerViewHolder setVisible(int viewId, boolean visible)
    {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setBackgroundResource(int viewId, int resId) {
        View view = findViewCached(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewCached(viewId);
        view.setOnClickListener(listener);
        return this;
    }

}
