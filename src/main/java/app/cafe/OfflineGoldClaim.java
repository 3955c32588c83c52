/*
 * Handles the outcome of an ad offered for offline gold. When the ad is dismissed, it logs
 * analytics events and animates the stored amount as floating gold from the offline-gold dialog's
 * view. It then hides that dialog. When no ad can be shown, it shows error 1 on the owner's error
 * view.
 */
package app.cafe;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdsManager;
import library.version.MultiTypeHolder;

import java.math.BigDecimal;

public class OfflineGoldClaim implements AdsManager.AdCallback {
    public final MainFragment owner;
    /**
     * Gold to animate; this class only passes it on to spawnFloatingGold.
     */
    public final BigDecimal amount;

    public OfflineGoldClaim(MainFragment owner, BigDecimal amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void onAdDismissed() {
        ((FirebaseAnalytics) MultiTypeHolder.getAltGridInstance().value).logEvent("user_get_offline_gold_base", new Bundle());
        ((FirebaseAnalytics) MultiTypeHolder.getAltGridInstance().value).logEvent("user_get_offline_gold_paid", new Bundle());
        owner.spawnFloatingGold(amount, (View) owner.offlineGoldDialog.view, 2);
        owner.offlineGoldDialog.hide();
        ((FirebaseAnalytics) MultiTypeHolder.getAltGridInstance().value).logEvent("user_get_extra_offline_money", new Bundle());
    }

    @Override
    public void onAdNotShown() {
        owner.errorView.showError(1);
    }
}
