// Stand-in for DBFlow's Where (DBFlow is not served): runs the query, its values bound as parameters.
package b.d.a.a.e.d;

import java.util.ArrayList;
import java.util.List;

import b.d.a.a.f.f_2;
import b.d.a.a.f.k.h;
import b.d.a.a.f.k.i;

import com.raizlabs.android.dbflow.config.FlowManager;

public final class Where<T> {

    private final From<T> from;
    private final SQLOperator condition;
    private final List<String> args = new ArrayList<>();

    Where(From<T> from, SQLOperator condition) {
        this.from = from;
        this.condition = condition;
    }

    private String query(f_2<T> modelAdapter) {
        StringBuilder query = new StringBuilder("SELECT ").append(from.select.columns)
                .append(" FROM ").append(modelAdapter.a());
        args.clear();
        if (condition != null) {
            query.append(" WHERE ");
            condition.appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    /** queryList() */
    public List<T> a() {
        f_2<T> modelAdapter = FlowManager.getModelAdapter(from.table);
        String query = query(modelAdapter);
        List<T> models = new ArrayList<>();
        try (i cursor = modelAdapter.getDatabase().getWritableDatabase().rawQuery(query, args)) {
            while (cursor.moveToNext()) {
                T model = modelAdapter.g();
                modelAdapter.a(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** hasData(wrapper): the count selected is above zero */
    public boolean b(h wrapper) {
        String query = query(FlowManager.getModelAdapter(from.table));
        try (i cursor = wrapper.rawQuery(query, args)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
