/*
 * Application entry point that sets up process-wide services before any activity runs: app info,
 * preferences, logging, the DBFlow database, a network-change receiver and activity lifecycle
 * tracking. onCreate stores the singleton before calling initialize, so getInstance returns null
 * only before onCreate. The lifecycle callbacks keep ActivityStack in step with created and
 * destroyed activities. Any configuration change clears the shared config cache.
 */
package com.pelmebex.doubleball.ext.constant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import com.pelmebex.doubleball.ext.app.ActivityStack;
import com.pelmebex.doubleball.ext.model.EntityBase;
import com.pelmebex.doubleball.ext.network2.NetworkChangeReceiver;
import com.pelmebex.doubleball.ext.update.UpdateChecker;
import com.pelmebex.doubleball.ext.util.Prefs;
import com.pelmebex.doubleball.ext.config.ConfigCache;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class LotteryApplication extends Application {

  private static LotteryApplication instance;

  public static LotteryApplication getInstance() {

    return instance;
  }

  private void initialize() {
    // 加载应用信息
    AppInfo.loadAppInfo(this);

    Prefs.getInstance().init(this);

    Logger.addLogAdapter(new AndroidLogAdapter());

    IntentFilter intentFilter = new IntentFilter();
    FlowConfig.Builder builder = FlowConfig.builder(this);

    // Registers a single database named AppDatabase, configured from EntityBase. FlowManager.init
    // must run before any database access.
    DatabaseConfig.Builder databaseConfigBuilder = DatabaseConfig.builder(EntityBase.class);
    databaseConfigBuilder.databaseName("AppDatabase");
    builder.addDatabaseConfig(databaseConfigBuilder.build());

    FlowManager.init(builder.build());

    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

    // The receiver is bound to the application context, so it stays registered for the life of the
    // process.
    this.registerReceiver(new NetworkChangeReceiver(), intentFilter);

    this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        ActivityStack.getInstance().push(activity);

        // Each newly created activity also calls refreshCheckTime(false) on the update checker.
        UpdateChecker.getInstance().refreshCheckTime(false);
      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {

      }

      @Override
      public void onActivityPaused(Activity activity) {


      }

      @Override
      public void onActivityStopped(Activity activity) {


      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().remove(activity);
      }
    });
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex is installed here, before onCreate, so classes in secondary dex files can load on
    // devices older than Lollipop.
    MultiDex.install(this);
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Runs after the superclass call, so registered component callbacks see the new configuration
    // before the cache is emptied.
    ConfigCache.getInstance().clearCache();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    initialize();
  }
}
