// Stand-in for DBFlow's ModelSaver (DBFlow is not served): writes one row through its adapter's statements.
package b.d.a.a.e.g;

import b.d.a.a.f.f_2;
import b.d.a.a.f.k.g_2;

public class b_2<T> {

    protected f_2<T> modelAdapter;

    public void setModelAdapter(f_2<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    /** Inserts every column, the primary key included; true when the row was written. */
    public boolean insert(T model) {
        g_2 statement = modelAdapter.getDatabase().getWritableDatabase().compileStatement(modelAdapter.j());
        try {
            modelAdapter.d(statement, model);
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    /** Deletes the row of the model's primary key; true when one was deleted. */
    public boolean delete(T model) {
        g_2 statement = modelAdapter.getDatabase().getWritableDatabase().compileStatement(modelAdapter.m());
        try {
            modelAdapter.a(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }
}
