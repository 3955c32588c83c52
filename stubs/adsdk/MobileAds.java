// Stand-in for the ads SDK entry point: initialising reports completion on the main Looper.
package adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import initialization.InitializationListener;
import initialization.InitializationStatus;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitializationStatus()));
    }
}
