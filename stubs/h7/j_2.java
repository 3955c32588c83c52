// Stand-in for the realtime database's single-value listener: removes itself, then passes the event on.
package h7;

public class j_2 implements o_2 {
    public final d_2 a;
    public final o_2 b;

    public j_2(d_2 reference, o_2 listener) {
        a = reference;
        b = listener;
    }

    @Override
    public void a(a_2 error) {
        m7.s0_2.b.remove(this);
        b.a(error);
    }

    @Override
    public void b(i.i_2 snapshot) {
        m7.s0_2.b.remove(this);
        b.b(snapshot);
    }
}
