// Stand-in for the realtime database's value listener: cancelled with an error, or the data at a path.
package h7;

public interface o_2 {
    void a(a_2 error);

    void b(i.i_2 snapshot);
}
