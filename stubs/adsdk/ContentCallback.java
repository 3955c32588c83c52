// Stand-in for the ads SDK's full-screen content callback: shown, failed to show, dismissed.
package adsdk;

public abstract class ContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
