/*
 * Shows draw results for one lottery key from per-year JSON files named key_year.json in the
 * download directory. onCreate shows the current year's file and asks PreviewPresenter for draws
 * newer than its first entry. If that file is empty, it creates the file and starts
 * HistoryDownloader instead. Presenter replies arrive in showStatusWithData, which puts new draws
 * in front of cachedResults and rewrites the current-year file; showStatus falls back to the
 * cached rows. Load-more appends older years' files one year at a time, and an RxBus subscription
 * that lives from onCreate to onDestroy reacts to finished downloads.
 */
package com.pelmebex.doubleball.ext.business.lotteryresult;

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
import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.mvp.MvpView;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean;
import com.pelmebex.doubleball.ext.business.activity.HotNumberActivity;
import com.pelmebex.doubleball.ext.app.ActivityStack;
import com.pelmebex.doubleball.ext.app.HistoryDownloader;
import com.pelmebex.doubleball.ext.app.LotteryListReader;
import com.pelmebex.doubleball.ext.lottery.PreviewPresenter;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.util.FileUtil;
import com.pelmebex.doubleball.ext.util.RxBus;
import com.pelmebex.doubleball.ext.view.xrecycleview.LoadState;
import com.pelmebex.doubleball.ext.view.xrecycleview.StatusLayout;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerView;
import com.pelmebex.rulottonew.adapter.LuckeyLotteryResultAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LotteryResultActivity extends BaseActivity implements MvpView {

    private Context context;
    private XRecyclerListWithLoadingView statusListView;
    private XRecyclerView recyclerView;
    private LuckeyLotteryResultAdapter adapter;
    private List<PreviewLotteryListBean> results = new ArrayList<>();
    private PreviewPresenter presenter;
    /**
     * While page is 1, the next presenter reply replaces the shown rows. onLoadMore increments it
     * and refreshData resets it.
     */
    private int page = 1;// 页码
    /**
     * Stays true until the first non-empty reply or the first cached fallback. While it is true,
     * page-1 replies skip refreshComplete and error clearing, and page-1 failures show no error
     * view.
     */
    private boolean firstLoad = true;
    private String lotteryKey;
    /**
     * Entries last read from a year file. Index 0 supplies the draw time sent to the presenter,
     * and loadPreviousYear only appends while this list is non-empty.
     */
    private ArrayList<PreviewLotteryListBean> cachedList = null;
    private Disposable disposable = null;
    private int currentYear = 0;
    /**
     * Year whose file the next load-more reads. It starts one below currentYear and drops by one
     * each time a year file yields rows.
     */
    private int yearToLoad = 0;
    /**
     * All rows known for the current year, with newer replies in front. This list is written back
     * to the current-year file, and showLoadError shows it when the presenter fails.
     */
    private ArrayList<PreviewLotteryListBean> cachedResults = new ArrayList<>();

    private void initTitle() {
        centerTitleView.setText(AppUtils.idToRussianName.get(lotteryKey));
        setRightContainerHidden(false);
        setRightIconHidden(false);
        setRightIconResource(R.drawable.image_frequency);
        setRightClickListener(new OnRightClickListener() {
            @Override
            public void onClick() {
                openHotNumber();
            }
        });
    }

    /**
     * The key is passed under "_lottery_key_", the extra name used for HotNumberActivity.
     */
    private void openHotNumber() {
        Intent intent = new Intent(this, HotNumberActivity.class);
        intent.putExtra("_lottery_key_", lotteryKey);
        startActivity(intent);
    }

    private void initViews() {
        context = this;
        presenter = new PreviewPresenter(this);
        statusListView = findViewById(R.id.rl_lottery_result);
        recyclerView = statusListView.getRecyclerViewWithTips().getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_animation);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(-1);
        recyclerView.setRefreshProgressStyle(-1);
        recyclerView.setHomeStyle(true);
        statusListView.getStatusLayout().setOnClickToRetry(new StatusLayout.RetryListener() {
            @Override
            public void onRetry() {
                refreshData();
            }
        });
        // page is raised before loadPreviousYear, so a presenter reply that arrives afterwards
        // counts as a later page and does not clear the shown rows.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadPreviousYear();
            }

            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        adapter = new LuckeyLotteryResultAdapter(context, results);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Resets paging and the year cursor, then re-reads the current-year file. An empty file is
     * created and its history downloaded; otherwise the presenter is asked for draws after its
     * first entry. Shown rows are not cleared here; a page-1 reply clears them.
     */
    private void refreshData() {
        page = 1;
        yearToLoad = currentYear - 1;
        cachedList = LotteryListReader.loadLotteryList(lotteryKey + "_" + currentYear + ".json");
        if (CollectionUtils.isEmpty(cachedList)) {
            FileUtil.createFile(FileUtil.getDownloadDir(), lotteryKey + "_" + currentYear + ".json");
            HistoryDownloader.downloadHistory(lotteryKey);
        } else {
            presenter.loadPreviewByIssue(lotteryKey, cachedList.get(0).getDrawTime(), "");
        }
    }

    /**
     * Reads the yearToLoad file, reverses it and appends it below the shown rows. The year only
     * advances when that file has rows, so an empty year is read again on the next load-more. If
     * cachedList is empty, the list is marked as having no more data.
     */
    private void loadPreviousYear() {
        final ArrayList<PreviewLotteryListBean> yearResults = LotteryListReader.loadLotteryList(lotteryKey + "_" + yearToLoad + ".json");
        if (!CollectionUtils.isEmpty(cachedList)) {
            if (!CollectionUtils.isEmpty(yearResults)) {
                Collections.reverse(yearResults);
                results.addAll(yearResults);
                adapter.notifyDataSetChanged();
                yearToLoad--;
            }
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.setNoMoreData();
        }
    }

    /**
     * Puts the lottery key under "data" and starts from the activity on top of ActivityStack.
     * context is used only to build the intent.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, LotteryResultActivity.class);
        intent.putExtra("data", data);
        ActivityStack.getInstance().peek().startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Date currentTime = new Date();
        // AppUtils.calendar is set to now so that YEAR gives the current year. That year fixes the
        // file names for the life of this screen.
        AppUtils.calendar.setTime(currentTime);
        currentYear = AppUtils.calendar.get(Calendar.YEAR);
        yearToLoad = currentYear - 1;
        setContentView(R.layout.activity_lottery_result);
        lotteryKey = getIntent().getStringExtra("data");
        initTitle();
        initViews();
        // Observes every bus event as Object and filters for Strings inside the consumer.
        disposable = RxBus.getInstance().observeType(Object.class)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        if (event instanceof String) {
                            final String message = String.valueOf(event);
                            // Matches "FILE_DOWNLOAD_SUCCESS,<name>" only when name is yearToLoad
                            // followed by ".json", without the key prefix. That year's file is
                            // then read and reversed, and the draw time of its new first entry
                            // becomes the presenter's starting point.
                            if (message.startsWith("FILE_DOWNLOAD_SUCCESS,") && message.split(",")[1].equals(yearToLoad + ".json")) {
                                cachedList = LotteryListReader.loadLotteryList(lotteryKey + "_" + yearToLoad + ".json");
                                if (!CollectionUtils.isEmpty(cachedList)) {
                                    Collections.reverse(cachedList);
                                    presenter.loadPreviewByIssue(lotteryKey, cachedList.get(0).getDrawTime(), "");
                                }
                            }
                        }
                    }
                });
        // A non-empty read seeds cachedResults, so later replies merge in front of it and
        // showLoadError has rows to fall back on.
        cachedList = LotteryListReader.loadLotteryList(lotteryKey + "_" + currentYear + ".json");
        if (!CollectionUtils.isEmpty(cachedList)) {
            cachedResults.addAll(cachedList);
        }
        // If the file is empty, the empty file is created and the history download started, and
        // the list stays blank until a reply. Otherwise the cached rows show at once before the
        // presenter is asked for newer draws.
        if (CollectionUtils.isEmpty(cachedList)) {
            FileUtil.createFile(FileUtil.getDownloadDir(), lotteryKey + "_" + currentYear + ".json");
            HistoryDownloader.downloadHistory(lotteryKey);
        } else {
            results.clear();
            results.addAll(cachedList);
            adapter.notifyDataSetChanged();
            statusListView.showRecyclerView();
            presenter.loadPreviewByIssue(lotteryKey, cachedList.get(0).getDrawTime(), "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so download events no longer reach this screen after it is
        // destroyed.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void showStatusWithData(int status, Object data) {
        // data is cast unchecked to a list of PreviewLotteryListBean. A null or empty reply
        // changes nothing except stopping the refresh indicator.
        final List<PreviewLotteryListBean> results = (List<PreviewLotteryListBean>) data;
        if (!CollectionUtils.isEmpty(results)) {
            if (page == 1) {
                if (!firstLoad) {
                    recyclerView.refreshComplete();
                    statusListView.showError(LoadState.NONE, "");
                }
                this.results.clear();
            }
            // The reply goes in front of all earlier rows. With 10 cached rows and a 2-row reply,
            // cachedResults becomes 12 rows with the new 2 first, and on page 1 the shown list is
            // cleared and refilled with those 12.
            final ArrayList<PreviewLotteryListBean> mergeResultList = new ArrayList<>();
            mergeResultList.addAll(results);
            mergeResultList.addAll(cachedResults);
            cachedResults = mergeResultList;
            this.results.addAll(mergeResultList);
            if (!CollectionUtils.isEmpty(cachedResults) && !CollectionUtils.isEmpty(results)) {
                // The current-year file is deleted and then written as one JSON array of
                // cachedResults. Its next read therefore starts with the latest reply, whose first
                // draw time becomes the next query point.
                FileUtil.deleteRecursively(FileUtil.getDownloadDir() + File.separator + lotteryKey + "_" + currentYear + ".json");
                FileUtil.appendText(FileUtil.getDownloadDir() + File.separator + lotteryKey + "_" + currentYear + ".json", new Gson().toJson(cachedResults));
            }
            adapter.notifyDataSetChanged();
            firstLoad = false;
            if (this.results.size() == 0) {
                statusListView.setData(this.results, true, "", null, new StatusLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        refreshData();
                    }
                });
            } else {
                statusListView.showRecyclerView();
            }
        }
        recyclerView.refreshComplete();
    }

    @Override
    public void showStatus(int status) {
        // Every status is reported as a Wi-Fi error with an empty message.
        showLoadError(LoadState.WIFI_ERROR, "");
    }

    private void showLoadError(final LoadState loadState, String msg) {
        // When cached rows exist, the failure is hidden: the shown list is replaced by
        // cachedResults and the refresh indicator stops. Without them, page 1 shows the error only
        // after the first load, and a later page marks no more data. An empty list then gets
        // setData with a flag that is false for the empty message showStatus passes.
        if (!CollectionUtils.isEmpty(cachedResults)) {
            results.clear();
            results.addAll(cachedResults);
            adapter.notifyDataSetChanged();
            firstLoad = false;
            if (results.size() == 0) {
                statusListView.setData(results, true, "", null, new StatusLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        refreshData();
                    }
                });
            } else {
                statusListView.showRecyclerView();
            }
            recyclerView.refreshComplete();
        } else {
            if (page == 1) {
                if (!firstLoad) {
                    statusListView.showError(loadState, msg);
                    recyclerView.refreshComplete();
                }
            } else {
                recyclerView.setNoMoreData();
            }
            if (results.size() == 0) {
                statusListView.setData(results, !TextUtils.isEmpty(msg), msg, null, new StatusLayout.RetryListener() {
                    @Override
                    public void onRetry() {
                        refreshData();
                    }
                });
            }
        }
    }

}
