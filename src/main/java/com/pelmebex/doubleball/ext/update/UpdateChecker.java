/*
 * Opens the update screen once a download-success event arrives on RxBus. The lazily created
 * singleton subscribes on creation, and the handler runs on the main thread. When the string
 * "ConstantDownloadSuccess" arrives and update info is set, it starts MarketUpdateActivity with
 * that info as JSON. refreshCheckTime separately tracks when the last update check was accepted.
 */
package com.pelmebex.doubleball.ext.update;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.pelmebex.doubleball.ext.constant.LotteryApplication;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.util.RxBus;

import org.json.JSONObject;

public class UpdateChecker {
	
	private static UpdateChecker instance;
	/**
	 * -1 means no check yet, so the first refreshCheckTime call always moves it forward.
	 */
	private long lastCheckTime = -1;
	
	private JSONObject updateInfo;
	private Disposable subscription;
	
	private UpdateChecker() {
	}

	
	/**
	 * 单例
	 */
	public static UpdateChecker getInstance() {
		synchronized (UpdateChecker.class) {
			if (instance == null) {
				synchronized (UpdateChecker.class) {
					instance = new UpdateChecker();
					// Subscription happens once, right after the single instance is made, so the
					// event handler is registered only once.
					instance.subscribe();
				}
			}
		}
		return instance;
	}

	private void subscribe() {
		disposeSubscription();
		// Events are delivered on the main thread, where the activity launch below runs.
		subscription = RxBus.getInstance().observeType(Object.class).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object event) {
						if (event instanceof String) {
							if ("ConstantDownloadSuccess".equals(event)) {
								showUpdateDialog();
							}
						}
					}
				});
	}

	private void showUpdateDialog() {
		// Nothing is launched while updateInfo is null.
		if (updateInfo != null) {
			Bundle data = new Bundle();
			data.putString("jsonString", updateInfo.toString());

			Context context = LotteryApplication.getInstance();
			AppUtils.launchActivity(context, MarketUpdateActivity.class, data);
		}
	}
	
	/**
	 * 刷新时间
	 */
	public void refreshCheckTime(boolean force) {
		long now = System.currentTimeMillis();
		// With a 30-minute window, a last check at 0 ms and a call at 1,000,000 ms is ignored,
		// while one at 1,900,000 ms is accepted; Math.abs also accepts a clock that moved back by
		// more than that.
		if (force || Math.abs(now - lastCheckTime) > 30 * 60 * 1000 ) {
			lastCheckTime = now;
		}
	}
	
	/**
	 * 去订阅
	 */
	private void disposeSubscription() {
		if (subscription != null && !subscription.isDisposed()) {
			subscription.dispose();
			subscription = null;
		}
	}
}
