// Stand-in for the ads SDK's rewarded ad: showing reports shown, the reward, then dismissed; nothing is drawn.
package remote;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdError;
import adsdk.AdHandler;
import adsdk.ContentCallback;

import app.ads.TaskDispatcher;

import tasks.Task;

public class RewardedAd extends AdHandler {
    public final String adUnitId;
    public final AdRequestData request;
    public ContentCallback contentCallback;
    public boolean shown;

    public RewardedAd(String adUnitId, AdRequestData request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }

    @Override
    public void setFullScreenContentCallback(ContentCallback callback) {
        contentCallback = callback;
    }

    // The outcome of the show reaches the reward listener as a finished task.
    @Override
    public void showAd(Activity activity, TaskDispatcher rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = shown ? new AdError(1, "The ad has already been shown.") : RemoteAdLoader.showError;
            Task<Void> outcome = new Task<>();
            if (error != null) {
                if (contentCallback != null) contentCallback.onAdFailedToShowFullScreenContent(error);
                outcome.setException(new IllegalStateException(error.message));
                rewardListener.then(outcome);
                return;
            }
            shown = true;
            if (contentCallback != null) contentCallback.onAdShowedFullScreenContent();
            outcome.setResult(null);
            rewardListener.then(outcome);
            if (contentCallback != null) contentCallback.onAdDismissedFullScreenContent();
        });
    }
}
