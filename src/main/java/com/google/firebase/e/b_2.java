package com.google.firebase.e;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

public class b_2 implements HeartBeatInfo {
    private d_2 a;

    b_2(Context context) {
        this.a = d_2.a(context);
    }

    @Override
    @NonNull
    public HeartBeatInfo.HeartBeat getHeartBeatCode(@NonNull String heartBeatKey) {
        HeartBeatInfo.HeartBeat result;
        long currentTimeMs = System.currentTimeMillis();
        // Both checks get the same timestamp, so the per-key and global answers refer to one
        // moment.
        boolean sdkHB = this.a.a(heartBeatKey, currentTimeMs);
        boolean globalHB = this.a.a(currentTimeMs);
        // Both flags true gives COMBINED, only one gives GLOBAL or SDK, and neither gives NONE.
        if (sdkHB && globalHB) {
            result = HeartBeatInfo.HeartBeat.COMBINED;
        } else if (globalHB) {
            result = HeartBeatInfo.HeartBeat.GLOBAL;
        } else if (sdkHB) {
            result = HeartBeatInfo.HeartBeat.SDK;
        } else {
            result = HeartBeatInfo.HeartBeat.NONE;
        }
        return result;
    }

    /**
     * Registers HeartBeatInfo as a component that needs Context and is built by a_2's factory.
     */
    @NonNull
    public static Component<HeartBeatInfo> a() {
        Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(com.google.firebase.e.a_2.a());
        return builder.build();
    }
}
