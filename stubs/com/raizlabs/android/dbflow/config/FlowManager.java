// Stand-in for DBFlow's FlowManager (DBFlow is not served): opens the databases and finds a model's adapter.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

import b.d.a.a.f.f_2;

public final class FlowManager {

    private static final Map<Class<?>, f_2<?>> modelAdapters = new HashMap<>();

    private FlowManager() {
    }

    /** init(config): opens each database of the generated holder under the name its config gives. */
    public static void a(FlowConfig config) {
        for (c_2 database : new GeneratedDatabaseHolder().databases) {
            database.open(config.context, config.databaseConfigs.get(database.getAssociatedDatabaseClassFile()).databaseName);
            for (f_2<?> modelAdapter : database.modelAdapters) {
                modelAdapters.put(modelAdapter.d(), modelAdapter);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> f_2<T> getModelAdapter(Class<T> modelClass) {
        return (f_2<T>) modelAdapters.get(modelClass);
    }
}
