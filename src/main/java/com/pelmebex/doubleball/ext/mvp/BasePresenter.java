/*
 * Holds the current view and a queue of RxJava subscriptions. detachView clears the view and
 * disposes each queued subscription not already disposed, leaving the queue empty.
 */
package com.pelmebex.doubleball.ext.mvp;

import io.reactivex.disposables.Disposable;

import java.util.LinkedList;

public class BasePresenter implements Presenter<MvpView> {

    protected MvpView view;
    protected LinkedList<Disposable> subscriptions = new LinkedList<>();

    public BasePresenter(MvpView mvpView) {
        attachView(mvpView);
    }

    public void attachView(MvpView mvpView) {
        this.view = mvpView;
    }

    public void detachView() {
        this.view = null;
        // poll removes each entry, so a second detach finds nothing to dispose.
        while (!subscriptions.isEmpty()) {
            Disposable disposable = subscriptions.poll();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
