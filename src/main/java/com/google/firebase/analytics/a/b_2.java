package com.google.firebase.analytics.a;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one process-wide instance wrapping the measurement object. a() creates it on the first
 * call and returns the same one afterwards.
 */
public class b_2 implements a_2 {
    private static volatile a_2 b;
    private final AppMeasurement a;

    private b_2(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.a = appMeasurement;
        new ConcurrentHashMap<>();
    }

    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK"})
    public static a_2 a(FirebaseApp firebaseApp, Context context, Subscriber eventBus) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventBus);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: because the field is volatile, later calls can skip the lock
        // once the instance is published.
        if (b == null) {
            synchronized (b_2.class) {
                if (b == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        eventBus.subscribe(com.google.firebase.DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Uses the same class lock as creation, so an event arriving during
                            // creation waits until the instance has been assigned.
                            synchronized (b_2.class) {
                                ((b_2) b).a.a(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    b = new b_2(AppMeasurement.a(context, bundle));
                }
            }
        }
        return b;
    }
}
