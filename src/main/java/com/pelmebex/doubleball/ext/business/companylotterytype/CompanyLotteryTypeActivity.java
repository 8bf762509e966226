/*
 * Shows one company's lottery types as a tappable list built only from intent extras: "data" holds
 * a JSON array of LotteryTypeBean.LotteryBean and "companyKey" picks the title. onCreate reads
 * both extras before initTitle and initViews run. initViews creates the adapter before
 * loadLotteryData parses the array into its list, so no network call is made. Tapping a row opens
 * either LotteryResultActivity or a web page, depending on the bean's open type.
 */
package com.pelmebex.doubleball.ext.business.companylotterytype;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.mvp.MvpView;
import com.pelmebex.doubleball.ext.base.adapter.BaseRecyclerAdapter;
import com.pelmebex.doubleball.ext.base.adapter.RecyclerViewHolder;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.doubleball.ext.base.ui.WebViewActivity;
import com.pelmebex.doubleball.ext.bean.LotteryTypeBean;
import com.pelmebex.doubleball.ext.business.lotteryresult.LotteryResultActivity;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView;
import com.pelmebex.doubleball.ext.widget.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class CompanyLotteryTypeActivity extends BaseActivity implements MvpView {

    private Context context;
    private XRecyclerListWithLoadingView recyclerWithTips;
    private XRecyclerView recyclerView;
    private CompanyAdapter adapter;
    /**
     * Backing list handed to CompanyAdapter. loadLotteryData appends the parsed beans here and
     * then notifies the adapter, so every row comes from the "data" extra.
     */
    private List<LotteryTypeBean.LotteryBean> lotteryBeans = new ArrayList<>();
    private String companyKey;
    private String data;

    private void initTitle() {
        // The title is the name looked up in AppUtils.idToRussianName by companyKey, so onCreate
        // must read companyKey from the intent before this runs.
        centerTitleView.setText(AppUtils.idToRussianName.get(companyKey));
        centerTitleView.setTextColor(Color.WHITE);
    }

    private void initViews() {
        context = this;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.rectancle_decr_line));
        recyclerWithTips = findViewById(R.id.rl_company_lottery_type);
        recyclerView = recyclerWithTips.getRecyclerViewWithTips().getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Pull-to-refresh and load-more are both off because the list is complete once the extra
        // is parsed and nothing here fetches another page.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(-1);
        recyclerView.setRefreshProgressStyle(-1);
        recyclerView.setHomeStyle(true);
        adapter = new CompanyAdapter(context, lotteryBeans);
        recyclerView.setAdapter(adapter);
        recyclerWithTips.showRecyclerView();
        // Must run after the adapter is set, because loadLotteryData calls
        // adapter.notifyDataSetChanged.
        loadLotteryData();
    }

    private void loadLotteryData() {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds LotteryBean objects rather
        // than untyped maps. The extra therefore has to be a JSON array of such beans.
        List<LotteryTypeBean.LotteryBean> list = gson.fromJson(data, new TypeToken<List<LotteryTypeBean.LotteryBean>>() {
        }.getType());
        lotteryBeans.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_lottery_type);
        final Intent intent = getIntent();
        data = intent.getStringExtra("data");
        companyKey = intent.getStringExtra("companyKey");
        initTitle();
        initViews();
    }

    @Override
    public void showStatus(int status) {

    }

    @Override
    public void showStatusWithData(int status, Object data) {

    }

    /**
     * It is an inner, non-static class so the click handler can reach the activity's context
     * field. Every row uses the same layout.
     */
    public class CompanyAdapter extends BaseRecyclerAdapter<LotteryTypeBean.LotteryBean> {

        CompanyAdapter(Context context, List<LotteryTypeBean.LotteryBean> lotteryBeans) {
            super(context, lotteryBeans);
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.list_item_lottery_type;
        }

        @Override
        public void convert(RecyclerViewHolder holder, int position, final LotteryTypeBean.LotteryBean bean) {
            // The row label comes from the bean's key, looked up in the same name map the title
            // uses.
            holder.setText(R.id.tv_res, AppUtils.idToRussianName.get(bean.getKey()));
            holder.getView(R.id.tv_res).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // openType 0 passes the bean's key to LotteryResultActivity.start, and that
                    // screen reads it back from its "data" extra as the lottery key. Any other
                    // value opens bean.getOpenUrl() in WebViewActivity.
                    if (bean.getOpenType() == 0) {
                        LotteryResultActivity.start(CompanyLotteryTypeActivity.this.context, bean.getKey());
                    } else {
                        WebViewActivity.start(CompanyLotteryTypeActivity.this.context, bean.getOpenUrl());
                    }
                }
            });
        }
    }

}
