/*
 * Sends a ticket-check request body to the remote lottery API and reports the outcome to the
 * attached view. The request runs through the shared scheduler transformer, and its subscription
 * is stored in the inherited subscriptions collection.
 */
package com.pelmebex.doubleball.ext.lottery;

import com.pelmebex.doubleball.ext.bean.CheckRequestBodyBean;
import com.pelmebex.doubleball.ext.bean.checkresponse.CheckResponseBean;
import com.pelmebex.doubleball.ext.mvp.BasePresenter;
import com.pelmebex.doubleball.ext.mvp.MvpView;
import com.pelmebex.doubleball.ext.net.callback.ErrorConsumer;
import com.pelmebex.doubleball.ext.net.callback.ValueConsumer;
import com.pelmebex.doubleball.ext.net.retrofit.RetrofitProvider;
import com.pelmebex.doubleball.ext.network.LotteryApi;
import com.pelmebex.doubleball.ext.network.NetworkClient;

import io.reactivex.disposables.Disposable;

public class CheckPresenter extends BasePresenter {
    public CheckPresenter(MvpView view) {
        super(view);
    }

    public void requestCheck(CheckRequestBodyBean body){
        // Unlike the list and preview presenters, the API instance comes from createStolotoApi,
        // not createApi.
        Disposable disposable = NetworkClient.createStolotoApi(LotteryApi.class)
                .checkTicket(body)
                .compose(RetrofitProvider.applyRxSchedulers())
                .subscribe(new ValueConsumer<CheckResponseBean>() {
                    @Override
                    protected void onNext(CheckResponseBean checkResponseBean) {
                        // The view is checked when the callback runs, since the response can
                        // arrive after the view has been cleared. A success passes the response
                        // with status 0; a failure passes only status 0 and drops the error.
                        if (view != null) {
                            view.showStatusWithData(0, checkResponseBean);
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
