/*
 * The calls XRecyclerView makes on its header: moveHeader while dragging, and releaseAndLoad on
 * lift, where true starts a refresh.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

/**
 * The pull-to-refresh header as XRecyclerView drives it. getState() is 0 normal, 1 release to
 * refresh, 2 refreshing, 3 done.
 */
public interface RefreshHeader {

    void moveHeader(float scrollY);

    boolean releaseAndLoad();

    void onRefreshComplete();

    int getVisibleHeight();

    int getState();

    void setProgressStyle(int style);
}
