// Stand-in for DBFlow's DatabaseStatement (DBFlow is not served): a compiled SQLite statement.
package b.d.a.a.f.k;

import android.database.sqlite.SQLiteStatement;

public final class g_2 {

    private final SQLiteStatement statement;

    g_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindLong(index, value) */
    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    /** bindStringOrNull(index, value) */
    public void b(int index, String value) {
        if (value != null) {
            statement.bindString(index, value);
        } else {
            statement.bindNull(index);
        }
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
