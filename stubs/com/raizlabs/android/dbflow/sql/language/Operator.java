// Stand-in for DBFlow's Operator (DBFlow is not served): one column equal to a value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public final class Operator implements SQLOperator {

    private final String columnName;
    private final Object value;

    public Operator(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        // Bound as ?; DBFlow puts the value into the SQL.
        query.append('`').append(columnName).append("`=?");
        args.add(String.valueOf(value));
    }
}
