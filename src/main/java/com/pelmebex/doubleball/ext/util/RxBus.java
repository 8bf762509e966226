package com.pelmebex.doubleball.ext.util;

public class RxBus {
  private static RxBus instance;
  private b.b.a.c_2<Object> subject = null;

  private RxBus() {
    subject = b.b.a.b_2.b().a();
  }

  /**
   * Every caller shares one instance, so post and observeType always go through the same subject.
   */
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

  public <T> c.a.l<T> observeType(Class<T> eventType) {
    return subject.ofType(eventType);
  }
}
