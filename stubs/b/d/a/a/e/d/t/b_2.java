// Stand-in for DBFlow's Property (DBFlow is not served): one column of a table.
package b.d.a.a.e.d.t;

import b.d.a.a.e.d.Operator;

public class b_2<T> implements a_2 {

    private final String columnName;

    public b_2(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /** eq(value) */
    public Operator a(T value) {
        return new Operator(columnName, value);
    }
}
