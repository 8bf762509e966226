// Stand-in for DBFlow's FlowManager (DBFlow is not served): opens the databases and finds a model's adapter.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    private FlowManager() {
    }

    /** Opens each database of the generated holder under the name its config gives. */
    public static void init(FlowConfig config) {
        for (DatabaseDefinition database : new GeneratedDatabaseHolder().databases) {
            database.open(config.context, config.databaseConfigs.get(database.getAssociatedDatabaseClassFile()).databaseName);
            for (ModelAdapter<?> modelAdapter : database.modelAdapters) {
                modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        // An unknown model class gives null here, where DBFlow throws InvalidDBConfiguration.
        return (ModelAdapter<T>) modelAdapters.get(modelClass);
    }
}
