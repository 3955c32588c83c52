// Stand-in for the realtime database reference: a path in a repo; writing stores the value in-process.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.utilities.DefaultRunLoop;

public class DatabaseReference {
    public final Repo repo;
    public final Path path;
    /** Query parameters: null, the default query. */
    public final Object params = null;

    public DatabaseReference(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }

    /** Sets the value at this path. */
    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        ((DefaultRunLoop) repo.ctx.runLoop).executor.execute(() -> {
            repo.put(path, value);
            source.setResult(null);
        });
        return source.getTask();
    }
}
