/*
 * Read by XRecyclerViewWithTips.showLoadState, which picks the tip's default text from it.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

/**
 * What the tip line above a list says: nothing, a network error or a server error.
 */
public enum LoadState {
    NONE,
    WIFI_ERROR,
    SERVER_ERROR
}
