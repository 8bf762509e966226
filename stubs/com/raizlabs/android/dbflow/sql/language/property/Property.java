// Stand-in for DBFlow's Property (DBFlow is not served): one column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        // The table is ignored; DBFlow's Property keeps it.
        this.columnName = columnName;
    }

    public Operator eq(T value) {
        return new Operator(columnName, value);
    }
}
