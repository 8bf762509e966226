// Stand-in for DBFlow's FlowCursor (DBFlow is not served): reads columns by name.
package b.d.a.a.f.k;

import android.database.Cursor;
import android.database.CursorWrapper;

public final class i extends CursorWrapper {

    i(Cursor cursor) {
        super(cursor);
    }

    /** getLongOrDefault(columnName): 0 for a missing column or NULL */
    public long a(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? getLong(index) : 0L;
    }

    /** getStringOrDefault(columnName): null for a missing column or NULL */
    public String b(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? getString(index) : null;
    }
}
