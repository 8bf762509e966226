// Stand-in for DBFlow's FlowConfig (DBFlow is not served): the context and the database configs.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FlowConfig {

    final Context context;
    final Map<Class<?>, b_2> databaseConfigs;

    private FlowConfig(Builder builder) {
        context = builder.context;
        databaseConfigs = builder.databaseConfigs;
    }

    /** builder(context) */
    public static Builder a(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private final Context context;
        private final Map<Class<?>, b_2> databaseConfigs = new HashMap<>();

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** addDatabaseConfig(config) */
        public Builder a(b_2 databaseConfig) {
            databaseConfigs.put(databaseConfig.databaseClass, databaseConfig);
            return this;
        }

        /** build() */
        public FlowConfig a() {
            return new FlowConfig(this);
        }
    }
}
