// Stand-in for the heart-beat storage that firebase-common keeps package-private.
package com.google.firebase.e;

import android.content.Context;
import android.content.SharedPreferences;

public class d_2 {
    private static final long ONE_DAY_MS = 24L * 60 * 60 * 1000;
    private static final String GLOBAL_KEY = "global";
    private static d_2 instance;
    private final SharedPreferences prefs;

    private d_2(Context context) {
        prefs = context.getSharedPreferences("heartbeat_storage", Context.MODE_PRIVATE);
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context);
        }
        return instance;
    }

    /** True when the heartbeat of this key was last sent more than a day ago (then records now). */
    public synchronized boolean a(String key, long now) {
        return due("sdk:" + key, now);
    }

    /** The same for the global heartbeat. */
    public synchronized boolean a(long now) {
        return due(GLOBAL_KEY, now);
    }

    private boolean due(String prefKey, long now) {
        if (prefs.contains(prefKey) && now - prefs.getLong(prefKey, 0) <= ONE_DAY_MS) {
            return false;
        }
        prefs.edit().putLong(prefKey, now).commit();
        return true;
    }
}
