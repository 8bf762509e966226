/*
 * Marker interface with no methods; V is the view type, MvpView for BasePresenter.
 */
package com.pelmebex.doubleball.ext.mvp;

public interface Presenter<V> {
}
