/*
 * Frame layout that switches between a list and a status area: setDataWithCode shows the list when
 * data exists and the status area inside the scroll view when it is empty. An empty list shows an
 * empty message (with an icon when one is given) or an error with a retry handler. A non-empty
 * list instead gets a load-state tip at the list: a network error when offline, otherwise none or
 * a server error. showError forces the list back into view before showing a state.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.AppUtils;

import java.util.List;

public class XRecyclerListWithLoadingView extends FrameLayout {


    private XRecyclerViewWithTips recyclerView;
    private CommonViewStatusLayout statusLayout;
    private NestedScrollView scrollView;

    public XRecyclerListWithLoadingView(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        // The three child views come from this layout and are looked up once.
        inflate(context, R.layout.layout_loading_status_view, this);
        recyclerView = findViewById(R.id.loading_status_view_xlist);
        statusLayout = findViewById(R.id.loading_status_view_common_layout);
        scrollView = findViewById(R.id.scroll_view);
    }

    public boolean getRecyclerViewVisibility() {
        return recyclerView.getVisibility() == VISIBLE;
    }

    public XRecyclerViewWithTips getRecyclerViewWithTips() {
        return recyclerView;
    }

    public CommonViewStatusLayout getStatusLayout() {
        return statusLayout;
    }

    public XRecyclerListWithLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerListWithLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /***
     * 强制显示recyclerView,隐藏内嵌中scrollView
     */
    public void showRecyclerView() {
        recyclerView.setVisibility(VISIBLE);
        scrollView.setVisibility(GONE);
    }
    public void showError(LoadState state, String text) {
        // The list is made visible first so the load-state tip has somewhere to appear.
        if (recyclerView.getVisibility() != VISIBLE) {
            showRecyclerView();
        }
        recyclerView.showLoadState(state, text);
    }

    public void setData(@NonNull List dataList, boolean isEmptyTips, String emptyOrErrorTips, Object retryData, StatusLayout.RetryListener onClickToRetry) {
        // Passes icon 0, so an empty list with isEmptyTips goes through showEmpty.
        setDataWithCode(dataList, isEmptyTips, emptyOrErrorTips, retryData, onClickToRetry, 0);
    }

    public void setDataWithCode(@NonNull List dataList, boolean isEmptyTips, String emptyOrErrorTips, Object retryData, StatusLayout.RetryListener onClickToRetry, int iconSrc) {
        if (recyclerView == null || statusLayout == null) {
            return;
        }
        // Exactly one of the list and the scroll view is visible: a non-empty list shows the list,
        // an empty one shows the scroll view.
        recyclerView.setVisibility(dataList.size() > 0 ? VISIBLE : GONE);
        scrollView.setVisibility(dataList.size() > 0 ? GONE : VISIBLE);
        if (dataList.size()<=0) { // 空情况
            if (isEmptyTips) {
                // A positive icon resource selects the icon status; null or empty tip text is
                // replaced with an empty string.
                if (iconSrc > 0) {
                    statusLayout.showStatus(TextUtils.isEmpty(emptyOrErrorTips) ? "" : emptyOrErrorTips, iconSrc);
                } else {
                    statusLayout.showEmpty(TextUtils.isEmpty(emptyOrErrorTips) ? "" : emptyOrErrorTips);
                }
            }else {
                // With isEmptyTips false an empty list is treated as an error, and retryData goes
                // to the retry handler.
                statusLayout.getViewStatusManager().showErrorWithRetry(retryData, onClickToRetry);
            }
        }else {
            if (!AppUtils.isNetworkAvailable()) { // 网络差情况
                recyclerView.showLoadState(LoadState.WIFI_ERROR, TextUtils.isEmpty(emptyOrErrorTips) ? "" : emptyOrErrorTips);
            }else { // 服务器报错情况
                // When online, isEmptyTips true clears the tip (NONE) and false shows a server
                // error with no text.
                recyclerView.showLoadState(isEmptyTips ? LoadState.NONE : LoadState.SERVER_ERROR, "");
            }
        }
    }
}
