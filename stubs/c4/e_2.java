// Stand-in for the data-transport EventInternal: one event's payload, transport name, times, code and metadata.
package c4;

import java.util.Map;

public abstract class e_2 {
    public abstract d_2 d();

    public abstract String g();

    public abstract long e();

    public abstract long h();

    public abstract Integer c();

    public abstract Map<String, String> b();
}
