// Stand-in for the realtime database instance: its root URL, the component that made it and its repo.
package h7;

public class f_2 {
    public final String a;
    public final Object b;
    public m7.l_2 c;

    public f_2(String rootUrl, Object component) {
        a = rootUrl;
        b = component;
    }
}
