// Stand-in for DBFlow's Where (DBFlow is not served): runs the query, its values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Where<T> {

    private final From<T> from;
    private final SQLOperator condition;
    private final List<String> args = new ArrayList<>();

    Where(From<T> from, SQLOperator condition) {
        this.from = from;
        this.condition = condition;
    }

    private String query(ModelAdapter<T> modelAdapter) {
        StringBuilder query = new StringBuilder("SELECT ").append(from.select.columns)
                .append(" FROM ").append(modelAdapter.getTableName());
        args.clear();
        if (condition != null) {
            query.append(" WHERE ");
            // Each condition value goes into args and is bound as a query parameter, unlike
            // DBFlow, which writes the values into the SQL text itself.
            condition.appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    public List<T> queryList() {
        ModelAdapter<T> modelAdapter = FlowManager.getModelAdapter(from.table);
        String query = query(modelAdapter);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = modelAdapter.getDatabase().getWritableDatabase().rawQuery(query, args)) {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** The count selected is above zero. */
    public boolean hasData(DatabaseWrapper wrapper) {
        String query = query(FlowManager.getModelAdapter(from.table));
        try (FlowCursor cursor = wrapper.rawQuery(query, args)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
