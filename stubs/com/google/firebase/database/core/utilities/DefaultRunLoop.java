// Stand-in for the realtime database's run loop: runs its tasks on the main Looper.
package com.google.firebase.database.core.utilities;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DefaultRunLoop {
    public final Executor executor;

    public DefaultRunLoop() {
        Handler handler = new Handler(Looper.getMainLooper());
        executor = handler::post;
    }
}
