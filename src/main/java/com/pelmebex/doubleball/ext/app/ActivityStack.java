/*
 * Keeps a process-wide stack of live activities; the application's lifecycle callbacks push each
 * one on creation and remove it on destruction, and peek returns the most recently added one still
 * alive.
 */
package com.pelmebex.doubleball.ext.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

  private static final ActivityStack instance = new ActivityStack();
  private static Stack<Activity> activities;

  private ActivityStack() {
  }

  public static ActivityStack getInstance() {
    return instance;
  }

  public void push(Activity activity) {
    if (activities == null) {
      activities = new Stack<>();
    }
    activities.add(activity);
  }

  public void remove(Activity activity) {
    if (activity != null) {
      activities.remove(activity);
    }
  }

  public Activity peek() {
    return activities.lastElement();
  }
}
