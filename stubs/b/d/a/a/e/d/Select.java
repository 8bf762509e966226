// Stand-in for DBFlow's Select (DBFlow is not served).
package b.d.a.a.e.d;

public final class Select {

    final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    /** from(table) */
    public <T> From<T> a(Class<T> table) {
        return new From<>(this, table);
    }
}
