// Stand-in for the ads SDK's full-screen content callback: shown, failed to show, dismissed.
package adsdk;

public abstract class ContentCallback {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdError adError) {
    }

    public void onAdDismissed() {
    }
}
