package com.google.firebase.e;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.components.n;

public class b_2 implements c_2 {
    private d_2 a;

    b_2(Context context) {
        this.a = d_2.a(context);
    }

    @Override
    @NonNull
    public c_2.a_2 a(@NonNull String heartBeatKey) {
        c_2.a_2 result;
        long currentTimeMs = System.currentTimeMillis();
        // Both checks get the same timestamp, so the per-key and global answers refer to one
        // moment.
        boolean sdkHB = this.a.a(heartBeatKey, currentTimeMs);
        boolean globalHB = this.a.a(currentTimeMs);
        // Both flags true gives COMBINED, only one gives GLOBAL or SDK, and neither gives NONE.
        if (sdkHB && globalHB) {
            result = c_2.a_2.COMBINED;
        } else if (globalHB) {
            result = c_2.a_2.GLOBAL;
        } else if (sdkHB) {
            result = c_2.a_2.SDK;
        } else {
            result = c_2.a_2.NONE;
        }
        return result;
    }

    /**
     * Registers c_2 as a component that needs Context and is built by a_2's factory.
     */
    @NonNull
    public static com.google.firebase.components.d_2<c_2> a() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(c_2.class);
        builder.a(n.a(Context.class));
        builder.a(com.google.firebase.e.a_2.a());
        return builder.b();
    }
}
