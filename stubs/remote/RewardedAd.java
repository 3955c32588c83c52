// Stand-in for the ads SDK's rewarded ad: showing reports shown, the reward, then dismissed; nothing is drawn.
package remote;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import adsdk.AdError;
import adsdk.AdHandler;
import adsdk.ContentCallback;

import app.ads.TaskDispatcher;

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
        // The activity is ignored and nothing is drawn; unlike the real ad, which is dismissed
        // only when the user closes it, this stub reports dismissal right after the reward.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = shown ? new AdError(1, "The ad has already been shown.") : RemoteAdLoader.showError;
            TaskCompletionSource<Void> outcome = new TaskCompletionSource<>();
            if (error != null) {
                if (contentCallback != null) contentCallback.onAdFailedToShowFullScreenContent(error);
                outcome.setException(new IllegalStateException(error.message));
                rewardListener.then(outcome.getTask());
                return;
            }
            shown = true;
            if (contentCallback != null) contentCallback.onAdShowedFullScreenContent();
            outcome.setResult(null);
            rewardListener.then(outcome.getTask());
            if (contentCallback != null) contentCallback.onAdDismissedFullScreenContent();
        });
    }
}
