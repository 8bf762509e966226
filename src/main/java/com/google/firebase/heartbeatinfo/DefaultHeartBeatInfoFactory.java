/*
 * Builds DefaultHeartBeatInfo for the component container. It holds no fields, so one private
 * instance is shared through getInstance(), which DefaultHeartBeatInfo.component() passes to its
 * builder.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless factory shared as one instance. Each call builds a new DefaultHeartBeatInfo from the
 * container's Context.
 */
final class DefaultHeartBeatInfoFactory implements ComponentFactory {
    private static final DefaultHeartBeatInfoFactory INSTANCE = new DefaultHeartBeatInfoFactory();

    private DefaultHeartBeatInfoFactory() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Each call builds a new DefaultHeartBeatInfo, though their storage comes from
        // HeartBeatInfoStorage.getInstance.
        return new DefaultHeartBeatInfo(componentContainer.get(Context.class));
    }
}
