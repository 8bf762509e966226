// Stand-in for DBFlow's BaseModel (DBFlow is not served): a row that saves and deletes itself.
package b.d.a.a.f;

import com.raizlabs.android.dbflow.config.FlowManager;

public class a_2 {

    @SuppressWarnings("unchecked")
    private f_2<a_2> modelAdapter() {
        return (f_2<a_2>) FlowManager.getModelAdapter(getClass());
    }

    /** save(): inserts the row; true when it was written */
    public boolean a() {
        return modelAdapter().getModelSaver().insert(this);
    }

    /** delete(): deletes the row of this primary key; true when one was deleted */
    public boolean b() {
        return modelAdapter().getModelSaver().delete(this);
    }
}
