// Stand-in for DBFlow's DatabaseWrapper (DBFlow is not served): an open SQLite database.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /**
     * Takes a list; DBFlow's rawQuery takes a String array.
     */
    public FlowCursor rawQuery(String query, List<String> args) {
        return new FlowCursor(database.rawQuery(query, args.toArray(new String[0])));
    }
}
