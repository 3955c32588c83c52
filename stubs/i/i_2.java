// Stand-in for the realtime database's data snapshot: the node read at a reference.
package i;

public class i_2 {
    public final u7.i_2 l;
    public final h7.d_2 m;

    public i_2(u7.i_2 node, h7.d_2 reference) {
        l = node;
        m = reference;
    }
}
