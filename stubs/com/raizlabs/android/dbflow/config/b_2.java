// Stand-in for DBFlow's DatabaseConfig (DBFlow is not served): the name given to one database class.
package com.raizlabs.android.dbflow.config;

public final class b_2 {

    final Class<?> databaseClass;
    final String databaseName;

    private b_2(a_2 builder) {
        databaseClass = builder.databaseClass;
        databaseName = builder.databaseName;
    }

    /** builder(databaseClass) */
    public static a_2 b(Class<?> databaseClass) {
        return new a_2(databaseClass);
    }

    /** DatabaseConfig.Builder */
    public static final class a_2 {

        private final Class<?> databaseClass;
        private String databaseName;

        a_2(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        /** databaseName(name) */
        public a_2 a(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        /** build() */
        public b_2 a() {
            return new b_2(this);
        }
    }
}
