// Stand-in for DBFlow's ModelAdapter (DBFlow is not served): what a table's generated adapter provides.
package b.d.a.a.f;

import b.d.a.a.e.d.m;
import b.d.a.a.e.g.b_2;
import b.d.a.a.f.k.g_2;
import b.d.a.a.f.k.h;
import b.d.a.a.f.k.i;

import com.raizlabs.android.dbflow.config.c_2;

public abstract class f_2<T> {

    private final c_2 database;
    private b_2<T> modelSaver;

    public f_2(c_2 database) {
        this.database = database;
    }

    public c_2 getDatabase() {
        return database;
    }

    public b_2<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = h();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    /** getModelClass() */
    public abstract Class<T> d();

    /** getTableName() */
    public abstract String a();

    /** getPrimaryConditionClause(model) */
    public abstract m a(T model);

    /** updateAutoIncrement(model, id) */
    public abstract void a(T model, Number id);

    /** getAutoIncrementingId(model) */
    public abstract Number c(T model);

    /** getCreationQuery() */
    public abstract String k();

    /** getInsertStatementQuery(): without the auto-increment column */
    public abstract String o();

    /** getCompiledStatementQuery(): every column */
    public abstract String j();

    /** getUpdateStatementQuery() */
    public abstract String r();

    /** getDeleteStatementQuery() */
    public abstract String m();

    /** createSingleModelSaver() */
    public abstract b_2<T> h();

    /** newInstance() */
    public abstract T g();

    /** bindToStatement(statement, model): every column, for j() */
    public abstract void d(g_2 statement, T model);

    /** bindToInsertStatement(statement, model, start): the columns of o() from start + 1 */
    public abstract void a(g_2 statement, T model, int start);

    /** bindToUpdateStatement(statement, model) */
    public abstract void b(g_2 statement, T model);

    /** bindToDeleteStatement(statement, model) */
    public abstract void a(g_2 statement, T model);

    /** loadFromCursor(cursor, model) */
    public abstract void a(i cursor, T model);

    /** exists(model, wrapper) */
    public abstract boolean a(T model, h wrapper);
}
