// Stand-in for the ads SDK's load-callback wrapper: forwards a loaded ad or a load error.
package remote;

import adsdk.LoadError;

import app.ads2.AdHandler;
import app.ads2.AdHandlerBase;

import com.google.android.gms.internal.ads.h_2;

public class LoadCallbackWrapper {
    public final AdHandlerBase callback;
    public final h_2 loader;

    public LoadCallbackWrapper(AdHandlerBase callback, h_2 loader) {
        this.callback = callback;
        this.loader = loader;
    }

    public void onLoaded(AdHandler ad) {
        callback.onLoaded(ad);
    }

    public void onLoadFailed(LoadError error) {
        callback.onLoadFailed(error);
    }
}
