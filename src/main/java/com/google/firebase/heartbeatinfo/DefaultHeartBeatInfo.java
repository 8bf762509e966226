/*
 * Tells an SDK, for one key at the current time, which heartbeat to send. It asks the shared
 * HeartBeatInfoStorage twice and folds the two yes/no answers into one HeartBeat value.
 * component() registers the class so the container builds it through DefaultHeartBeatInfoFactory,
 * passing the container's Context.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class DefaultHeartBeatInfo implements HeartBeatInfo {
    private HeartBeatInfoStorage storage;

    /**
     * Package-private, so instances come from DefaultHeartBeatInfoFactory. The storage is looked
     * up through getInstance(context), so all instances built from the same context use one store.
     */
    DefaultHeartBeatInfo(Context context) {
        this.storage = HeartBeatInfoStorage.getInstance(context);
    }

    @Override
    @NonNull
    public HeartBeatInfo.HeartBeat getHeartBeatCode(@NonNull String heartBeatKey) {
        HeartBeatInfo.HeartBeat result;
        // Wall-clock time, so a device clock change alters what the storage compares against.
        long currentTimeMs = System.currentTimeMillis();
        // Both checks get the same timestamp, so the per-key and global answers refer to one
        // moment.
        boolean sdkHB = this.storage.shouldSendSdkHeartBeat(heartBeatKey, currentTimeMs);
        boolean globalHB = this.storage.shouldSendGlobalHeartBeat(currentTimeMs);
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
     * Registers HeartBeatInfo as a component that needs Context and is built by DefaultHeartBeatInfoFactory.
     */
    @NonNull
    public static Component<HeartBeatInfo> component() {
        // Binds the component to the HeartBeatInfo interface, so callers ask the container for
        // HeartBeatInfo, not for this class.
        Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
        // Declares the one input the factory reads from the container when it calls create.
        builder.add(Dependency.required(Context.class));
        builder.factory(DefaultHeartBeatInfoFactory.getInstance());
        return builder.build();
    }
}
