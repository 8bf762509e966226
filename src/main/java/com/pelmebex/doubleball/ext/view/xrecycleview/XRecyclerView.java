/*
 * Shares a few flags between touch handling, scroll handling and the completion calls.
 * onTouchEvent drives the header and calls onRefresh. onScrollStateChanged calls onLoadMore and
 * sets isLoadingData. refreshComplete, loadMoreComplete and setNoMoreData reset those flags and
 * the footer. WrapAdapter reads pullRefreshEnabled and loadingMoreEnabled on every call, which is
 * why toggling either one rebinds the list. The caller must answer each onRefresh with
 * refreshComplete, and each onLoadMore with loadMoreComplete or setNoMoreData. Otherwise the
 * header stays in its refreshing state, or the isLoadingData flag stays set and blocks further
 * loads.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header (ArrowRefreshHeader) above the items and a load-more
 * footer (LoadingMoreFooter) below them. The adapter given to setAdapter is wrapped so the header
 * and footer take the first and last rows while they are enabled.
 * <p>
 * Pulling down at the top past the header's height and releasing calls onRefresh; the list stays
 * refreshing until refreshComplete. Scrolling to the last item calls onLoadMore; the footer shows
 * "loading" until loadMoreComplete, or "no more data" after setNoMoreData, which stops further
 * load-more calls until the next refreshComplete.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A wrapped adapter's own view types must differ from these two. A data row returning either
     * value would be given the header or footer view.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;

    /** ArrowRefreshHeader's refreshing state. */
    private static final int HEADER_STATE_REFRESHING = 2;

    /** LoadingMoreFooter states. */
    private static final int FOOTER_STATE_LOADING = 0;
    private static final int FOOTER_STATE_COMPLETE = 1;
    private static final int FOOTER_STATE_NOMORE = 2;

    /** The finger moves this many times as far as the header grows. */
    private static final float DRAG_RATE = 2;

    /**
     * One header view and one footer view exist per list, built in the constructor and reused for
     * every header and footer row.
     */
    private final ArrowRefreshHeader refreshHeader;
    private final LoadingMoreFooter footerView;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean homeStyle;
    /**
     * Set just before onLoadMore is called and cleared by refreshComplete, loadMoreComplete or
     * setNoMoreData. While it is set, no further onLoadMore is sent.
     */
    private boolean isLoadingData;
    /**
     * Cleared only by refreshComplete, so loadMoreComplete alone does not re-enable load-more
     * after setNoMoreData.
     */
    private boolean isNoMore;
    /**
     * The raw screen Y of the last touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    private LoadingListener loadingListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header and footer exist before applyHomeStyle runs, which with homeStyle still false
     * shows the plain header children.
     */
    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
        footerView = new LoadingMoreFooter(context);
        // Hidden until a load-more starts.
        footerView.setState(FOOTER_STATE_COMPLETE);
        applyHomeStyle();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        // headerCount() changes at once, so every row position shifts by one and the whole list
        // has to be rebound.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Resets the footer so a disabled footer is not left showing a loading state.
            footerView.setState(FOOTER_STATE_COMPLETE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * -1 is the platform progress bar; other values are indicator ids.
     */
    public void setRefreshProgressStyle(int style) {
        refreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        footerView.setProgressStyle(style);
    }

    /**
     * The home style header shows the loading animation with its text; the plain one shows the
     * arrow, the progress view, the status text and the last refresh time.
     */
    public void setHomeStyle(boolean homeStyle) {
        this.homeStyle = homeStyle;
        applyHomeStyle();
    }

    private void applyHomeStyle() {
        // One group is shown and the other hidden, so the two header styles never show together.
        int home = homeStyle ? View.VISIBLE : View.GONE;
        int plain = homeStyle ? View.GONE : View.VISIBLE;
        setHeaderChildVisibility(com.pelmebex.doubleball.ext.R.id.animation_image, home);
        setHeaderChildVisibility(com.pelmebex.doubleball.ext.R.id.des_text, home);
        setHeaderChildVisibility(com.pelmebex.doubleball.ext.R.id.listview_header_arrow, plain);
        setHeaderChildVisibility(com.pelmebex.doubleball.ext.R.id.listview_header_progressbar, plain);
        setHeaderChildVisibility(com.pelmebex.doubleball.ext.R.id.refresh_status_textview, plain);
        setHeaderChildVisibility(com.pelmebex.doubleball.ext.R.id.last_refresh_time, plain);
    }

    private void setHeaderChildVisibility(int id, int visibility) {
        View child = refreshHeader.findViewById(id);
        // Ids missing from the header's inflated layout are skipped rather than failing.
        if (child != null) {
            child.setVisibility(visibility);
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        refreshHeader.onRefreshComplete();
        // Clearing isNoMore here lets load-more fire again after a refresh, even after
        // setNoMoreData.
        isNoMore = false;
        isLoadingData = false;
        footerView.setState(FOOTER_STATE_COMPLETE);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        footerView.setState(FOOTER_STATE_COMPLETE);
    }

    /**
     * The footer says there is no more data, and onLoadMore is not called again until the next
     * refreshComplete.
     */
    public void setNoMoreData() {
        isLoadingData = false;
        isNoMore = true;
        footerView.setState(FOOTER_STATE_NOMORE);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Passing null detaches the adapter. Otherwise the caller's adapter is wrapped, and
        // getAdapter() returns the wrapper, not the caller's adapter.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private int headerCount() {
        // The number of rows before the first data item. Every position passed to or from the
        // caller's adapter is shifted by this amount.
        return pullRefreshEnabled ? 1 : 0;
    }

    private int footerCount() {
        return loadingMoreEnabled ? 1 : 0;
    }

    /** The header row is in the list only while the top of the list is shown. */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Every condition must pass: the scroll has come to rest, a listener and an adapter are
        // set, load-more is enabled, no load is running, more data may exist, and the header is
        // not refreshing. So load-more never starts while a refresh is running.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || wrapAdapter == null
                || !loadingMoreEnabled || isLoadingData || isNoMore
                || refreshHeader.getState() == HEADER_STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Any other layout manager never triggers load-more. GridLayoutManager extends
        // LinearLayoutManager, so it is included.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Example: with 10 data items and both header and footer enabled, getItemCount() is 12.
        // The header is at 0, the data at 1 to 10 and the footer at 11. lastDataRow is 12 - 1 - 1
        // = 10, so load-more starts once row 10 is visible.
        int lastDataRow = wrapAdapter.getItemCount() - 1 - footerCount();
        if (lastVisible >= lastDataRow) {
            isLoadingData = true;
            footerView.setState(FOOTER_STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            // Seeds lastY when a gesture's first event is not a DOWN, so the first MOVE gives a
            // small delta rather than the absolute screen Y.
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. Example: a 60px downward move calls
                // moveHeader(30).
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop()) {
                    refreshHeader.moveHeader(deltaY / DRAG_RATE);
                    // While the header is being pulled open the list itself does not scroll.
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < HEADER_STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture, so the next event seeds lastY
                // again.
                lastY = -1;
                // onRefresh is sent only when the header reports that the release started a
                // refresh. The caller must then call refreshComplete to close the header.
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAndLoad()) {
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
                break;
        }
        // RecyclerView still receives every event except the MOVE events kept from it while the
        // header is being pulled open.
        return super.onTouchEvent(ev);
    }

    /**
     * Puts the header row first and the footer row last around the caller's adapter, and passes
     * the caller's change notifications on at the shifted positions.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Forwards the caller adapter's change events with positions shifted past the header
            // row. Example: with the header enabled, an insert of 3 items at 0 becomes
            // notifyItemRangeInserted(1, 3).
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Adapter.notifyItemMoved always reports an item count of one, so forwarding
                    // the two shifted positions is enough.
                    notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
                }
            });
        }

        private boolean isHeader(int position) {
            // With pull-to-refresh disabled, row 0 is the first data item.
            return pullRefreshEnabled && position == 0;
        }

        private boolean isFooter(int position) {
            // Measured from the full count. Example: an empty caller adapter with header and
            // footer enabled gives 2 rows, with the header at 0 and the footer at 1.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + headerCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // Example: with the header enabled, row 3 is the caller's position 2.
            return adapter.getItemViewType(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                // The fixed rows report NO_ID, so they never match a data item's stable id.
                return NO_ID;
            }
            return adapter.getItemId(position - headerCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // Each call returns a new holder around the same single view.
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(footerView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedViewHolder) {
                // The header and footer have nothing to bind, so the caller's adapter never sees
                // their positions.
                return;
            }
            adapter.onBindViewHolder(holder, position - headerCount());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            // The payload variant shifts the position the same way as the plain bind above.
            adapter.onBindViewHolder(holder, position - headerCount(), payloads);
        }
    }

    /**
     * Holder of the single header or footer view. It is never recycled, so the one view is not
     * handed to two holders at once.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
