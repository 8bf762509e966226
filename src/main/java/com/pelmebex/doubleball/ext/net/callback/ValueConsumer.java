/*
 * Adapts RxJava's value Consumer so subclasses handle each item in onNext, which declares no
 * checked exceptions.
 */
package com.pelmebex.doubleball.ext.net.callback;

import io.reactivex.functions.Consumer;

public abstract class ValueConsumer<T> implements Consumer<T> {
    @Override
    public void accept(T t) throws Exception {
        onNext(t);
    }

    protected abstract void onNext(T t);
}
