// Stand-in for the realtime database's run loop: runs its tasks on the main Looper.
package p7;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class b_2 {
    public final Executor a;

    public b_2() {
        Handler handler = new Handler(Looper.getMainLooper());
        a = handler::post;
    }
}
