// Stand-in for the realtime database's add-listener task: answers the registration with the value stored at its path.
package h7;

public class l_2 implements Runnable {
    public final d_2 a;
    public final m7.p0_2 b;

    public l_2(d_2 reference, m7.p0_2 registration) {
        a = reference;
        b = registration;
    }

    @Override
    public void run() {
        if (!b.g()) {
            b.e.b(new i.i_2(new u7.i_2(b.d.get(b.f.a)), a));
        }
    }
}
