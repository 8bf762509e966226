/*
 * Shows draw results for one lottery, keyed by the "data" extra, using per-year JSON files named
 * "<dataKey>_<year>.json". onCreate reads the current year's file: if it is empty it creates the
 * file and starts a history download, otherwise it shows the entries and asks the presenter to
 * load by issue with the first entry's draw time. String events on RxBus report finished downloads
 * and trigger further loads. Presenter results are put in front of cachedList, written back to the
 * current year's file and shown. Pull-to-refresh resets paging, and load-more appends earlier
 * years read from their files.
 */
package com.pelmebex.rulottonew.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.pelmebex.doubleball.ext.app.ActivityStack;
import com.pelmebex.doubleball.ext.app.HistoryDownloader;
import com.pelmebex.doubleball.ext.app.LotteryListReader;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean;
import com.pelmebex.doubleball.ext.business.activity.SearchLotteryDataActivity;
import com.pelmebex.doubleball.ext.lottery.PreviewPresenter;
import com.pelmebex.doubleball.ext.mvp.MvpView;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.util.FileUtil;
import com.pelmebex.doubleball.ext.util.RxBus;
import com.pelmebex.doubleball.ext.view.xrecycleview.LoadState;
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView;
import com.pelmebex.rulottonew.R;
import com.pelmebex.rulottonew.adapter.LuckeyLotteryMoreResultAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LuckeyLotteryMoreResultActivity extends BaseActivity implements MvpView {

    private Context context;

    /**
     * Created with this activity as its MvpView, so this screen handles its results in
     * showStatusWithData and showStatus(int).
     */
    private PreviewPresenter presenter;
    private String dataKey;
    private LuckeyLotteryMoreResultAdapter adapter;
    /**
     * The adapter is built on this list. The code only clears and fills it in place and then calls
     * notifyDataSetChanged, so the adapter always sees the same object.
     */
    private List<PreviewLotteryListBean> lotteryList = new ArrayList<>();

    private XRecyclerListWithLoadingView listView;
    private XRecyclerView recyclerView;

    /**
     * 1 means a refresh or first load. Load-more increments it, and showStatus uses it to choose
     * between a refresh error and setNoMoreData.
     */
    private int pageIndex = 1;
    /**
     * Stays true until results or cached data are first shown; while true, showStatus does not
     * show a page-one error.
     */
    private boolean firstLoad = true;

    /**
     * The year list read most recently. loadPreviousYear uses its emptiness to decide whether more
     * data can follow.
     */
    private ArrayList<PreviewLotteryListBean> currentList = null;
    private Disposable subscription = null;
    private int currentYear = 0;
    /**
     * The next older year that load-more reads; it drops by one after each non-empty read. In 2024
     * it starts at 2023, then becomes 2022.
     */
    private int yearToLoad = 0;
    /**
     * Entries for the current year. New presenter results are put in front of it and the whole
     * list is rewritten to that year's file.
     */
    private ArrayList<PreviewLotteryListBean> cachedList = new ArrayList<>();
    private SearchLotteryDataActivity.DateValue startDate = null;
    private SearchLotteryDataActivity.DateValue endDate = null;
    /**
     * Shared by dateOf and fiveDaysBefore, and both change its time.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Takes the same branch as onCreate but leaves lotteryList and cachedList untouched until
     * results arrive.
     */
    private void refreshData() {
        pageIndex = 1;
        yearToLoad = currentYear - 1;
        currentList = LotteryListReader.loadLotteryList(dataKey + "_" + currentYear + ".json");
        if (CollectionUtils.isEmpty(currentList)) {
            FileUtil.createFile(FileUtil.getDownloadDir(), dataKey + "_" + currentYear + ".json");
            HistoryDownloader.downloadHistory(dataKey);
        } else {
            presenter.loadPreviewByIssue(dataKey, currentList.get(0).getDrawTime(), "");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.calendar.setTime(new Date());
        currentYear = AppUtils.calendar.get(Calendar.YEAR);
        yearToLoad = currentYear - 1;
        setContentView(R.layout.luckey_lottery_activity_more_result_list);
        dataKey = getIntent().getStringExtra("data");
        // initTitle() only sets the title. initViews() must run before the bus
        // subscription and the list loading below, which use the presenter, adapter and listView.
        initTitle();
        initViews();
        // startDate is today; endDate is five days earlier and is used only when a download
        // reports no data.
        startDate = dateOf(System.currentTimeMillis());
        endDate = dateOf(fiveDaysBefore(startDate));
        subscription = RxBus.getInstance().observeType(Object.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (event instanceof String) {
                    // The exact no-data event is checked first because it also contains
                    // "FILE_DOWNLOAD_SUCCESS" and would otherwise reach the split below.
                    if (event.equals("FILE_DOWNLOAD_SUCCESS_NO_DATA")) {
                        // The issue key is built from the year, the padded month and the padded
                        // day, followed by "000000".
                        presenter.loadPreviewByIssue(dataKey, endDate.getYear() + AppUtils.padZero(endDate.getMonth() + "") + AppUtils.padZero(endDate.getDay() + "") + "000000", "");
                    } else {
                        String rawString = (String) event;
                        if (rawString.contains("FILE_DOWNLOAD_SUCCESS")) {
                            String[] filePart = rawString.split(",");
                            // The text after the first comma must equal "<yearToLoad>.json", so
                            // only a download for the year that load-more would read next is
                            // handled.
                            if (filePart[1].equals(yearToLoad + ".json")) {
                                currentList = LotteryListReader.loadLotteryList(dataKey + "_" + yearToLoad + ".json");
                                if (!CollectionUtils.isEmpty(currentList)) {
                                    // The list is reversed the same way loadPreviousYear reverses
                                    // year files, and get(0) is then read from that order.
                                    Collections.reverse(currentList);
                                    presenter.loadPreviewByIssue(dataKey, currentList.get(0).getDrawTime(), "");
                                }
                            }
                        }
                    }
                }
            }
        });
        currentList = LotteryListReader.loadLotteryList(dataKey + "_" + currentYear + ".json");
        if (!CollectionUtils.isEmpty(currentList)) {
            // cachedList is seeded here so that later presenter results are put in front of this
            // year's entries.
            cachedList.addAll(currentList);
        }
        if (CollectionUtils.isEmpty(currentList)) {
            FileUtil.createFile(FileUtil.getDownloadDir(), dataKey + "_" + currentYear + ".json");
            // Results of this download come back as RxBus events handled above.
            HistoryDownloader.downloadHistory(dataKey);
        } else {
            lotteryList.clear();
            lotteryList.addAll(currentList);
            adapter.notifyDataSetChanged();
            listView.showRecyclerView();
            presenter.loadPreviewByIssue(dataKey, currentList.get(0).getDrawTime(), "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops bus events from reaching a destroyed activity.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    private void initTitle() {
        // Falls back to the default title when "name" is missing or empty.
        if (TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            centerTitleView.setText(R.string.activity_history_title);
        } else {
            centerTitleView.setText(getIntent().getStringExtra("name"));
        }
        setRightContainerHidden(true);
    }


    private void initViews() {
        context = this;
        presenter = new PreviewPresenter(this);
        listView = findViewById(R.id.rl_lottery_result);
        recyclerView = listView.getRecyclerViewWithTips().getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(-1);
        recyclerView.setRefreshProgressStyle(-1);
        recyclerView.setHomeStyle(true);
        // Retry on the status layout runs the same reload as pull-to-refresh.
        listView.getStatusLayout().setOnClickToRetry(new StatusLayout.RetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The increment comes first, so any later error is treated as a load-more failure
                // rather than a refresh error.
                pageIndex++;
                loadPreviousYear();
            }

            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        adapter = new LuckeyLotteryMoreResultAdapter(context, lotteryList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    // Loads the results of the previous year from the local file
    private void loadPreviousYear() {
        ArrayList<PreviewLotteryListBean> beanList;
        beanList = LotteryListReader.loadLotteryList(dataKey + "_" + yearToLoad + ".json");
        // The guard checks currentList, not the year just read. An empty year file ends loading
        // without lowering yearToLoad, so the next load-more reads that same year again.
        if (!CollectionUtils.isEmpty(currentList)) {
            if (!CollectionUtils.isEmpty(beanList)) {
                Collections.reverse(beanList);
                lotteryList.addAll(beanList);
                adapter.notifyDataSetChanged();
                yearToLoad--;
            }
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.setNoMoreData();
        }
    }

    private SearchLotteryDataActivity.DateValue dateOf(long timeInMillis) {
        SearchLotteryDataActivity.DateValue date = new SearchLotteryDataActivity.DateValue();
        // A negative time leaves the date fields unset.
        if (timeInMillis >= 0) {
            calendar.setTime(new Date(timeInMillis));
            date.setYear(calendar.get(Calendar.YEAR));
            // Calendar months start at 0, DateValue months at 1.
            date.setMonth(calendar.get(Calendar.MONTH) + 1);
            date.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        }
        return date;
    }

    // Returns the time five days before the given date
    private long fiveDaysBefore(SearchLotteryDataActivity.DateValue date) {
        // Subtracting 1 converts back to Calendar's 0-based months, and Calendar's lenient
        // handling rolls a zero or negative day into the previous month. For 3 March 2024, day -2
        // of March becomes 27 February 2024. The time of day stays as dateOf last set it.
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay() - 5);
        return calendar.getTimeInMillis();
    }

    public static void start(Context context, String data, String name) {
        Intent intent = new Intent(context, LuckeyLotteryMoreResultActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("name", name);
        ActivityStack.getInstance().peek().startActivity(intent);
    }

    @Override
    public void showStatusWithData(int status, Object data) {
        // A null or empty result changes nothing except ending the refresh indicator below.
        List<PreviewLotteryListBean> beanList = (List<PreviewLotteryListBean>) data;
        if (!CollectionUtils.isEmpty(beanList)) {
            if (pageIndex == 1) {
                // On the first load there is no pull-to-refresh to finish and no earlier error to
                // clear.
                if (!firstLoad) {
                    recyclerView.refreshComplete();
                    listView.showError(LoadState.NONE, "");
                }
                lotteryList.clear();
            }

            ArrayList<PreviewLotteryListBean> localFileList = new ArrayList<>();
            localFileList.addAll(beanList);
            localFileList.addAll(cachedList);
            // New results go in front of the cached ones: beanList [A,B] with cachedList [C,D,E]
            // gives [A,B,C,D,E]. When pageIndex is not 1, the whole merged list is appended after
            // the entries already shown.
            cachedList = localFileList;
            lotteryList.addAll(cachedList);
            // Stores the merged results in this year's file
            if (!CollectionUtils.isEmpty(cachedList) && !CollectionUtils.isEmpty(beanList)) {
                // Deleting the file before appending leaves it holding only the JSON of the merged
                // list.
                FileUtil.deleteRecursively(FileUtil.getDownloadDir() + File.separator + dataKey + "_" + currentYear + ".json");
                FileUtil.appendText(FileUtil.getDownloadDir() + File.separator + dataKey + "_" + currentYear + ".json", new Gson().toJson(cachedList));
            }
            adapter.notifyDataSetChanged();
            firstLoad = false;
            if (lotteryList.size() == 0) {
                listView.setData(lotteryList, true, "", null, new StatusLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        refreshData();
                    }
                });
            } else {
                listView.showRecyclerView();
            }
        }
        recyclerView.refreshComplete();
    }

    private void showStatus(LoadState loadState, String msg) {
        // When cached entries exist, they are shown in place of any error message.
        if (!CollectionUtils.isEmpty(cachedList)) {
            lotteryList.clear();
            lotteryList.addAll(cachedList);
            firstLoad = false;
            if (lotteryList.size() == 0) {
                listView.setData(lotteryList, true, "", null, new StatusLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        refreshData();
                    }
                });
            } else {
                listView.showRecyclerView();
            }
            recyclerView.refreshComplete();
        } else {
            // With no cache, a refresh error is shown only after the first load, while a failed
            // load-more just stops further paging.
            if (pageIndex == 1) {
                if (!firstLoad) {
                    listView.showError(loadState, msg);
                    recyclerView.refreshComplete();
                }
            } else {
                recyclerView.setNoMoreData();
            }
            if (lotteryList.size() == 0) {
                // The empty-state view offers a retry that runs refreshData.
                listView.setData(lotteryList, !TextUtils.isEmpty(msg), msg, null, new StatusLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        refreshData();
                    }
                });
            }
        }
    }

    @Override
    public void showStatus(int status) {
        // The status code is ignored; every such call is handled as a WIFI_ERROR with an empty
        // message.
        showStatus(LoadState.WIFI_ERROR, "");
    }
}
