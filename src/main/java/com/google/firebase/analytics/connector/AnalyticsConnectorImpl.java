/*
 * Builds one AppMeasurement-backed connector per process under a class-wide lock, and returns it
 * from every later call. For the default app it also keeps measurement in step with the app's
 * data-collection default. The starting value goes in through the creation Bundle, and later
 * changes arrive as DataCollectionDefaultChange events from the Subscriber. Every call checks all
 * its arguments, but only the call that creates the instance uses them.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one process-wide instance wrapping the measurement object. getInstance() creates it on the first
 * call and returns the same one afterwards.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    private static volatile AnalyticsConnector instance;
    private final AppMeasurement appMeasurement;

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        // The measurement object is the connector's only state, so it is rejected here rather than
        // on a later use.
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        new ConcurrentHashMap<>();
    }

    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK"})
    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber eventBus) {
        // These checks run on every call, even once the instance exists, so a null argument fails
        // the same way on the first call and on later ones.
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventBus);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: because the field is volatile, later calls can skip the lock
        // once the instance is published.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // The capacity of one matches the single key that may be added below.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Runnable::run as the executor runs the handler on whichever thread
                        // publishes the event.
                        eventBus.subscribe(com.google.firebase.DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Uses the same class lock as creation, so an event arriving during
                            // creation waits until the instance has been assigned.
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) instance).appMeasurement.setMeasurementEnabled(enabled);
                            }
                        });
                        // Only the default app passes its current data-collection default; any
                        // other app creates measurement with an empty Bundle.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    // The field is assigned only after construction finishes, so a thread that
                    // skips the lock never sees a partly built connector.
                    instance = new AnalyticsConnectorImpl(AppMeasurement.getInstance(context, bundle));
                }
            }
        }
        // Reads the volatile field again, which is safe because once set it is never reassigned in
        // this code.
        return instance;
    }
}
