// Stand-in for DBFlow's BaseModel (DBFlow is not served): a row that saves and deletes itself.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> modelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /** Inserts the row; true when it was written. */
    public boolean save() {
        // Only inserts; DBFlow's save() updates an existing row instead.
        return modelAdapter().getModelSaver().insert(this);
    }

    /** Deletes the row of this primary key; true when one was deleted. */
    public boolean delete() {
        return modelAdapter().getModelSaver().delete(this);
    }
}
