// Stand-in for DBFlow's SQLite query builder (DBFlow is not served).
package b.d.a.a.e.d;

public final class o {

    private o() {
    }

    /** select(): all columns */
    public static Select a() {
        return new Select("*");
    }

    /** selectCountOf(): the number of rows */
    public static Select b() {
        return new Select("COUNT(*)");
    }
}
