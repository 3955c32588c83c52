// Stand-in for the data-transport Encoding as the SQLite event store names it: the encoding's name.
package z3;

public final class a_2 {
    public final String a;

    public a_2(String name) {
        this.a = name;
    }
}
