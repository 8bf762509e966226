// Stand-in for DBFlow's DatabaseWrapper (DBFlow is not served): an open SQLite database.
package b.d.a.a.f.k;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class h {

    private final SQLiteDatabase database;

    public h(SQLiteDatabase database) {
        this.database = database;
    }

    public g_2 compileStatement(String sql) {
        return new g_2(database.compileStatement(sql));
    }

    public i rawQuery(String query, List<String> args) {
        return new i(database.rawQuery(query, args.toArray(new String[0])));
    }
}
