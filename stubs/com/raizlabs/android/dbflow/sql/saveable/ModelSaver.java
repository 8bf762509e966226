// Stand-in for DBFlow's ModelSaver (DBFlow is not served): writes one row through its adapter's statements.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public class ModelSaver<T> {

    protected ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    /** Inserts every column, the primary key included; true when the row was written. */
    public boolean insert(T model) {
        DatabaseStatement statement = modelAdapter.getDatabase().getWritableDatabase().compileStatement(modelAdapter.getCompiledStatementQuery());
        try {
            modelAdapter.bindToStatement(statement, model);
            // DBFlow's insert returns the new row id, -1 on failure, not a boolean.
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    /** Deletes the row of the model's primary key; true when one was deleted. */
    public boolean delete(T model) {
        DatabaseStatement statement = modelAdapter.getDatabase().getWritableDatabase().compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }
}
