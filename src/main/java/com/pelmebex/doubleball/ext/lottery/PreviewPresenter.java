/*
 * Fetches lottery draw results for the attached view by issue range, time range or paged windows.
 * Each method creates the API client, runs the call on the IO scheduler with results delivered on
 * the main thread, and stores the subscription in the inherited collection. Only the issue-range
 * path post-processes its results, trimming them before display, while the time-range path uses
 * the same endpoint and shows the list unchanged. Every failure reports status 0 without the
 * error.
 */
package com.pelmebex.doubleball.ext.lottery;

import com.pelmebex.doubleball.ext.bean.DataBean;
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean;
import com.pelmebex.doubleball.ext.mvp.BasePresenter;
import com.pelmebex.doubleball.ext.mvp.MvpView;
import com.pelmebex.doubleball.ext.net.callback.ErrorConsumer;
import com.pelmebex.doubleball.ext.net.callback.ValueConsumer;
import com.pelmebex.doubleball.ext.net.retrofit.RetrofitProvider;
import com.pelmebex.doubleball.ext.network.LotteryApi;
import com.pelmebex.doubleball.ext.network.NetworkClient;
import com.pelmebex.doubleball.ext.util.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PreviewPresenter extends BasePresenter {
  public PreviewPresenter(MvpView view) {
    super(view);
  }


  /**
   * startIssue and endIssue are passed unchanged as the range bounds of getResultsBetween.
   */
  public void loadPreviewByIssue(String lotteryType, String startIssue, String endIssue) {
    Disposable disposable =
        NetworkClient.createApi(LotteryApi.class)
            .getResultsBetween(lotteryType, startIssue, endIssue)
            .compose(RetrofitProvider.applyRxSchedulers())
            .subscribe(new ValueConsumer<List<PreviewLotteryListBean>>() {
                @Override
                protected void onNext(List<PreviewLotteryListBean> previewLotteryListBeans) {
                    // Display is delegated to filterValidRecords, which also does the null check
                    // on the view.
                    filterValidRecords(previewLotteryListBeans);
                }
            }, new ErrorConsumer() {
                @Override
                protected void onError(Throwable throwable) {
                    if (view != null) {
                        view.showStatus(0);
                    }
                }
            });
    subscriptions.add(disposable);
  }

  // Keeps records up to the first one that has no breakdown, detail or other data
  private void filterValidRecords(List<PreviewLotteryListBean> previewLotteryListBeans) {
      // A record counts as having data when any of breakdown, detail or other is non-null and
      // non-empty; the checks run in that order and one match is enough.
      List<PreviewLotteryListBean> validRecords = new ArrayList<>();
      for (PreviewLotteryListBean bean:previewLotteryListBeans) {
          if (bean.getBreakdown() != null && bean.getBreakdown().size() != 0) {
              validRecords.add(bean);
          } else if (bean.getDetail() != null && bean.getDetail().size() != 0) {
              validRecords.add(bean);
          } else if (bean.getOther() != null && bean.getOther().size() != 0) {
              validRecords.add(bean);
          } else {
              // Stops at the first record with all three empty, so later records are dropped even
              // if they have data. For example, [A with breakdown, B all empty, C with detail]
              // yields [A]; an empty input yields an empty list, still shown with status 0.
              break;
          }
      }
      if (view != null) {
          view.showStatusWithData(0, validRecords);
      }
  }

    public void loadPreviewByTime(String lotteryType, long start, long end) {
        Disposable disposable =
                NetworkClient.createApi(LotteryApi.class)
                        .getResultsBetween(lotteryType, AppUtils.formatTimestamp(start), AppUtils.formatTimestamp(end))
                        .compose(RetrofitProvider.applyRxSchedulers())
                        .subscribe(new ValueConsumer<List<PreviewLotteryListBean>>() {
                            @Override
                            protected void onNext(List<PreviewLotteryListBean> previewLotteryListBeans) {
                                if (view != null) {
                                    // Unlike loadPreviewByIssue, records are passed through
                                    // without filtering.
                                    view.showStatusWithData(0, previewLotteryListBeans);
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            protected void onError(Throwable throwable) {
                                if (view != null) {
                                    view.showStatus(0);
                                }
                            }
                        });
        subscriptions.add(disposable);
    }

  public void loadDataList(String lottery, int currentPage, int windowCount) {
      // currentPage and windowCount go straight to getMaxResultCount, whose list of DataBean lists
      // is forwarded to the view as is.
      Disposable disposable = NetworkClient.createApi(LotteryApi.class)
              .getMaxResultCount(lottery, currentPage, windowCount)
              .compose(RetrofitProvider.applyRxSchedulers())
              .subscribe(new ValueConsumer<List<List<DataBean>>>() {
                  @Override
                  protected void onNext(List<List<DataBean>> lists) {
                      if (view != null) {
                          view.showStatusWithData(0, lists);
                      }
                  }
              }, new ErrorConsumer() {
                  @Override
                  protected void onError(Throwable throwable) {
                      if (view != null) {
                          view.showStatus(0);
                      }
                  }
              });
      subscriptions.add(disposable);
  }
}
