/*
 * Process-wide event bus: post pushes any object into a serialized PublishRelay, and observeType
 * returns only events of the requested class. Subscribers see only events posted after they
 * subscribe. toSerialized allows posting from several threads.
 */
package com.pelmebex.doubleball.ext.util;

public class RxBus {
  private static RxBus instance;
  private com.jakewharton.rxrelay2.Relay<Object> subject = null;

  private RxBus() {
    subject = com.jakewharton.rxrelay2.PublishRelay.create().toSerialized();
  }

  public static RxBus getInstance() {
    if (instance == null) {
      synchronized (RxBus.class) {
        if (instance == null) {
          instance = new RxBus();
        }
      }
    }
    return instance;
  }

  public void post(Object object) {
    subject.accept(object);
  }

  public <T> io.reactivex.Observable<T> observeType(Class<T> eventType) {
    return subject.ofType(eventType);
  }
}
