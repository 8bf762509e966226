// Stand-in for DBFlow's From (DBFlow is not served).
package b.d.a.a.e.d;

import java.util.List;

public final class From<T> {

    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    /** where(condition) */
    public Where<T> a(SQLOperator condition) {
        return new Where<>(this, condition);
    }

    /** queryList(): every row of the table */
    public List<T> a() {
        return new Where<>(this, null).a();
    }
}
