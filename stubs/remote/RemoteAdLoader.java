// Stand-in for the ads SDK's remote loader: answers on the main Looper with a rewarded ad, or with the error a test set.
package remote;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import adsdk.AdError;
import adsdk.LoadError;

public class RemoteAdLoader {
    /** Set by a test: the next loads fail with this error (null: ads load). */
    public static LoadError loadError;
    /** Set by a test: shows fail with this error (null: ads show). */
    public static AdError showError;

    public final String adUnitId;

    public RemoteAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(Object request, LoadCallbackWrapper callback) throws RemoteException {
        LoadError error = loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.onLoadFailed(error);
            } else {
                callback.onLoaded(new RewardedAd(adUnitId, (AdRequestData) request));
            }
        });
    }
}
