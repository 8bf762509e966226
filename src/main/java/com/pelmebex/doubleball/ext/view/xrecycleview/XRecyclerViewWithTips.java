/*
 * Stacks an XRecyclerView under a tip line inside a vertical LinearLayout, both built in code
 * rather than inflated. showLoadState sets only the tip's text and visibility, and the list below
 * shrinks or grows as the tip appears or disappears. Callers reach the list through
 * getRecyclerView() to set its adapter and listeners.
 */
package com.pelmebex.doubleball.ext.view.xrecycleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;

/**
 * An XRecyclerView under a one-line tip that tells of a network or server error. LoadState.NONE
 * hides the tip; an error with an empty text shows the default text of that error.
 */
public class XRecyclerViewWithTips extends LinearLayout {

    private TextView tipView;
    private XRecyclerView recyclerView;

    public XRecyclerViewWithTips(Context context) {
        this(context, null);
    }

    public XRecyclerViewWithTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the tip, added first, sits on top and the list below it.
        setOrientation(VERTICAL);

        tipView = new TextView(context);
        tipView.setId(R.id.tip_recycler_view_layout_txt);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Both colours are opaque, since the alpha byte is ff.
        tipView.setTextColor(0xffffffff);
        tipView.setBackgroundColor(0xfff0a04b);
        int padding = (int) getResources().getDimension(R.dimen.dimens_10_dp);
        // The vertical padding is half the horizontal. Example: a dimension resolving to 20px
        // gives 20px at the sides and 10px above and below. The int cast drops any fraction.
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        // Hidden until showLoadState reports an error.
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new XRecyclerView(context);
        recyclerView.setId(R.id.tip_recycler_view_layout_list);
        // A height of 0 with weight 1 gives the list all the space left under the tip.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showLoadState(LoadState state, String text) {
        // A null state throws NullPointerException here, since switching on a null enum does.
        switch (state) {
            case WIFI_ERROR:
                // Any non-empty text replaces the default network error text.
                tipView.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.network_error) : text);
                tipView.setVisibility(VISIBLE);
                break;
            case SERVER_ERROR:
                tipView.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.server_error) : text);
                tipView.setVisibility(VISIBLE);
                break;
            // Covers NONE. The old text is kept but hidden.
            default:
                tipView.setVisibility(GONE);
                break;
        }
    }
}
