// Stand-in for the realtime database's value-event registration: a repo, a listener and a query.
package m7;

public class p0_2 extends g_2 {
    public final l_2 d;
    public final h7.j_2 e;
    public final r7.k_2 f;

    public p0_2(l_2 repo, h7.j_2 listener, r7.k_2 query) {
        d = repo;
        e = listener;
        f = query;
    }
}
