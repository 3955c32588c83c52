/*
 * Ad callback for the reputation upgrade on the main screen. After a dismissed ad, it logs two
 * analytics events and runs store action 6. It then floats five times the reputation reward from
 * the reputation dialog, logs the upgrade with the current reputation and hides the dialog. When
 * no ad was shown, it shows error 1 instead.
 */
package app.cafe;

import android.os.Bundle;
import android.view.View;

import app.ads.AdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import library.version.MultiTypeHolder;
import actions.StoreActions;
import app.storage.Holder;

import java.math.BigDecimal;
import java.util.Objects;

public class UpgradeListener implements AdsManager.AdCallback {

  public final MainFragment screen;

  public UpgradeListener(MainFragment screen) {
    this.screen = screen;
  }

  @Override public void onAdDismissed() {
    MultiTypeHolder tracker = MultiTypeHolder.getAltGridInstance();
    Objects.requireNonNull(tracker);
    Bundle bundle = new Bundle();
    ((FirebaseAnalytics) tracker.value).logEvent("user_upgrade_reputation_base", bundle);
    MultiTypeHolder paidTracker = MultiTypeHolder.getAltGridInstance();
    Objects.requireNonNull(paidTracker);
    Bundle paidBundle = new Bundle();
    ((FirebaseAnalytics) paidTracker.value).logEvent("user_upgrade_reputation_paid", paidBundle);
    MainFragment screen = this.screen;
    // The reward is five times reputationReward, e.g. 12 becomes 60.
    BigDecimal reward = ((Holder) screen.dataStore).getState().reputationReward.multiply(new BigDecimal(5));
    ((Boolean) StoreActions.run((Holder) screen.dataStore, 6)).booleanValue();
    screen.spawnFloatingGold(reward, (View) screen.reputationDialog.view, 2);
    MultiTypeHolder.getAltGridInstance().logReputationUpgrade(
        ((Holder) screen.dataStore).getState().reputation, true);
    this.screen.reputationDialog.hide();
  }

  @Override public void onAdNotShown() {
    screen.errorView.showError(1);
  }

}
