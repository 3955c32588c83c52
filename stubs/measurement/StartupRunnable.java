// Stand-in for the measurement library's start-up task: logs that measurement started for the context.
package measurement;

import android.content.Context;
import android.util.Log;

public class StartupRunnable implements Runnable {
    public final Object owner;
    public final Context context;
    public final String name;

    public StartupRunnable(Object owner, Context context, String name) {
        this.owner = owner;
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        Log.i("Measurement", "Started: " + name);
    }
}
