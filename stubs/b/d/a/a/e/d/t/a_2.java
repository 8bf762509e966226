// Stand-in for DBFlow's IProperty (DBFlow is not served).
package b.d.a.a.e.d.t;

public interface a_2 {
}
