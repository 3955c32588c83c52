// Stand-in for the realtime database's query spec: a path and its query parameters (null: the default query).
package r7;

public class k_2 {
    public final m7.i_2 a;
    public final Object params;

    public k_2(m7.i_2 path, Object params) {
        this.a = path;
        this.params = params;
    }

    /** The default query at a path. */
    public static k_2 a(m7.i_2 path) {
        return new k_2(path, null);
    }

    /** Whether this is the default query, loading all data. */
    public boolean b() {
        return params == null;
    }
}
