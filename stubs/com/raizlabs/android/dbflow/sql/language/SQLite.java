// Stand-in for DBFlow's SQLite query builder (DBFlow is not served).
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    /** All columns. */
    public static Select select() {
        return new Select("*");
    }

    /** The number of rows. */
    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}
