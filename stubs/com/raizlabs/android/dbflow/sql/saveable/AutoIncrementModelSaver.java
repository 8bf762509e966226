// Stand-in for DBFlow's AutoIncrementModelSaver (DBFlow is not served).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    /** A model with its id set is inserted with it; one without gets the id the database assigns. */
    @Override
    public boolean insert(T model) {
        // This insert answers true or false; DBFlow's returns the new row id, -1 on failure.
        Number id = modelAdapter.getAutoIncrementingId(model);
        if (id != null && id.longValue() > 0) {
            return super.insert(model);
        }
        DatabaseStatement statement = modelAdapter.getDatabase().getWritableDatabase().compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            long rowId = statement.executeInsert();
            if (rowId != -1) {
                modelAdapter.updateAutoIncrement(model, rowId);
            }
            return rowId != -1;
        } finally {
            statement.close();
        }
    }
}
