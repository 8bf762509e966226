// Stand-in for DBFlow's AutoIncrementModelSaver (DBFlow is not served).
package b.d.a.a.e.g;

import b.d.a.a.f.k.g_2;

public class a_2<T> extends b_2<T> {

    /** A model with its id set is inserted with it; one without gets the id the database assigns. */
    @Override
    public boolean insert(T model) {
        Number id = modelAdapter.c(model);
        if (id != null && id.longValue() > 0) {
            return super.insert(model);
        }
        g_2 statement = modelAdapter.getDatabase().getWritableDatabase().compileStatement(modelAdapter.o());
        try {
            modelAdapter.a(statement, model, 0);
            long rowId = statement.executeInsert();
            if (rowId != -1) {
                modelAdapter.a(model, rowId);
            }
            return rowId != -1;
        } finally {
            statement.close();
        }
    }
}
