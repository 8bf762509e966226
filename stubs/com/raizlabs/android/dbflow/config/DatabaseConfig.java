// Stand-in for DBFlow's DatabaseConfig (DBFlow is not served): the name given to one database class.
package com.raizlabs.android.dbflow.config;

public final class DatabaseConfig {

    final Class<?> databaseClass;
    final String databaseName;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        databaseName = builder.databaseName;
    }

    public static Builder builder(Class<?> databaseClass) {
        return new Builder(databaseClass);
    }

    public static final class Builder {

        private final Class<?> databaseClass;
        /**
         * Only the name is kept; DBFlow's builder also takes an open helper.
         */
        private String databaseName;

        Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder databaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
