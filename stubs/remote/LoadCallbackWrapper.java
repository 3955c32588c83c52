// Stand-in for the ads SDK's load-callback wrapper: forwards a loaded ad or a load error.
package remote;

import adsdk.AdHandler;
import adsdk.LoadError;
import adsdk.RewardedAdLoadCallback;

import com.google.android.gms.internal.ads.RewardedAdLoader;

public class LoadCallbackWrapper {
    public final RewardedAdLoadCallback callback;
    public final RewardedAdLoader loader;

    public LoadCallbackWrapper(RewardedAdLoadCallback callback, RewardedAdLoader loader) {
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
