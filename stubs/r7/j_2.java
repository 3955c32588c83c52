// Stand-in for the realtime database's priority index: the default index.
package r7;

public final class j_2 {
    public static final j_2 i = new j_2();

    private j_2() {
    }
}
