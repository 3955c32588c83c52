/*
 * Receives the ad personalization choice from the consent form opened in SettingsView. It starts
 * ads with that choice, mirrors it in the checkbox and re-enables the ads button that was disabled
 * when the form opened. A cancel leaves the views unchanged.
 */
package ui;

import app.ads.AdsManager;

public class AdsConsentCallback implements AdsManager.PersonalizationCallback {
  public final SettingsView settingsView;

  public AdsConsentCallback(SettingsView settingsView) {
    this.settingsView = settingsView;
  }

  @Override
  public void onPersonalizationChosen(boolean result) {
    AdsManager.initAds(settingsView.getContext(), result);
    settingsView.adsCheckBox.setChecked(result);
    settingsView.adsButton.setEnabled(true);
  }

  @Override
  public void onPersonalizationCancelled() {
    // no op
  }
}
