/*
 * Loads lottery preview lists for the attached view, either one page at a time or as two fixed
 * pages combined. Both methods build the API client, run the call on the IO scheduler with results
 * delivered on the main thread, and register the subscription on the inherited collection. The
 * caller supplies the status code shown when a request fails, while success always reports 0.
 */
package com.pelmebex.doubleball.ext.lottery;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean;
import com.pelmebex.doubleball.ext.mvp.BasePresenter;
import com.pelmebex.doubleball.ext.mvp.MvpView;
import com.pelmebex.doubleball.ext.net.callback.ErrorConsumer;
import com.pelmebex.doubleball.ext.net.callback.ValueConsumer;
import com.pelmebex.doubleball.ext.net.retrofit.RetrofitProvider;
import com.pelmebex.doubleball.ext.network.LotteryApi;
import com.pelmebex.doubleball.ext.network.NetworkClient;

import java.util.ArrayList;
import java.util.List;

public class ListPresenter extends BasePresenter {
    public ListPresenter(MvpView view) {
        super(view);
    }


    /**
     * page is passed straight to getPreviewList, and the caller's status is captured by the error
     * callback and shown only if the request fails.
     */
    public void loadPage(String lottery, int page, int status) {
        Disposable disposable = NetworkClient.createApi(LotteryApi.class)
                .getPreviewList(lottery, page)
                .compose(RetrofitProvider.applyRxSchedulers())
                .subscribe(new ValueConsumer<List<PreviewLotteryListBean>>() {
                    @Override
                    protected void onNext(List<PreviewLotteryListBean> previewLotteryListBeans) {
                        if (view != null) {
                            view.showStatusWithData(0, previewLotteryListBeans);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void onError(Throwable throwable) {
                        if (view !=null) {
                            view.showStatus(status);
                        }
                    }
                });
        subscriptions.add(disposable);
    }

    public void loadMergedPreview(String lottery, int status) {
        // ret accumulates across both emissions, so the view is updated twice: first with one
        // page's list, then with the same list object holding both. For example, pages of 10 and
        // 10 items give one call with 10 items, then one with 20.
        List<PreviewLotteryListBean> ret = new ArrayList<>();
        // merge emits each page's list as it arrives, and this code does not sort the combined
        // result by page.
        Disposable disposable = Observable.merge(NetworkClient.createApi(LotteryApi.class).getPreviewList(lottery, 0),
                NetworkClient.createApi(LotteryApi.class).getPreviewList(lottery, 2))
                .compose(RetrofitProvider.applyRxSchedulers())
                .subscribe(new ValueConsumer<List<PreviewLotteryListBean>>() {
                    @Override
                    protected void onNext(List<PreviewLotteryListBean> previewLotteryListBeans) {
                        ret.addAll(previewLotteryListBeans);
                        if (view != null) {
                            view.showStatusWithData(0, ret);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void onError(Throwable throwable) {
                        // If either request fails, merge ends with an error, so the view can
                        // receive the caller's status after it has already shown the first page's
                        // data.
                        if (view !=null) {
                            view.showStatus(status);
                        }
                    }
                });
        subscriptions.add(disposable);
    }
}
