/*
 * Adapts RxJava's error Consumer so subclasses implement onError, which unlike accept declares no
 * checked exceptions.
 */
package com.pelmebex.doubleball.ext.net.callback;

import io.reactivex.functions.Consumer;

public abstract class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    protected abstract void onError(Throwable throwable);
}
