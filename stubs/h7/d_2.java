// Stand-in for the realtime database reference: a path in a repo; writing stores the value in-process.
package h7;

import tasks.Task;

public class d_2 {
    public final m7.l_2 a;
    public final m7.i_2 b;
    /** Query parameters: null, the default query. */
    public final Object c = null;

    public d_2(m7.l_2 repo, m7.i_2 path) {
        a = repo;
        b = path;
    }

    /** Sets the value at this path. */
    public Task<Void> b(Object value) {
        Task<Void> task = new Task<>();
        ((p7.b_2) a.h.e).a.execute(() -> {
            a.put(b, value);
            task.setResult(null);
        });
        return task;
    }
}
