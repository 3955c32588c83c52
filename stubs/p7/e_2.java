// Stand-in for the realtime database's parsed URL: the root URL and the path after it.
package p7;

public class e_2 {
    public final String a;
    public final m7.i_2 b;

    public e_2(String rootUrl, m7.i_2 path) {
        a = rootUrl;
        b = path;
    }
}
