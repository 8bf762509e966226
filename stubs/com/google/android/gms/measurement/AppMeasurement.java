// Stand-in for AppMeasurement (not served): one instance whose measurement can be switched on or off.
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

public class AppMeasurement {
    private static AppMeasurement instance;
    /**
     * Only this flag is kept here; nothing is recorded or sent either way.
     */
    private volatile boolean measurementEnabled;

    private AppMeasurement(boolean enabled) {
        measurementEnabled = enabled;
    }

    /** The single instance; on first use measurement is on unless the bundle says otherwise. */
    public static synchronized AppMeasurement getInstance(Context context, Bundle bundle) {
        if (instance == null) {
            instance = new AppMeasurement(bundle == null || bundle.getBoolean("dataCollectionDefaultEnabled", true));
        }
        return instance;
    }

    /** Sets measurement enabled or disabled. */
    public void setMeasurementEnabled(boolean enabled) {
        measurementEnabled = enabled;
    }

    /** Whether measurement is enabled. */
    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }
}
