// Stand-in for DBFlow's From (DBFlow is not served).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public final class From<T> {

    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator condition) {
        return new Where<>(this, condition);
    }

    /** Every row of the table. */
    public List<T> queryList() {
        return new Where<>(this, null).queryList();
    }
}
