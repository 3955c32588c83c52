/*
 * Routes clicks from the settings panel by an action number fixed when the listener is created. 0
 * closes the panel, 1 opens the app's store page, 2 opens the privacy policy link, 3 opens the ad
 * consent form, and any other number starts an email to the support address. SettingsView creates
 * one listener per button, with actions 0 to 4.
 */
package ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.AdsManager;
import com.awkwardhandshake.cosplaycafe.R;
import library.version.MultiTypeHolder;

public final class SettingsClickListener implements View.OnClickListener {
  public final int action;
  public final SettingsView settingsView;

  public SettingsClickListener(SettingsView settingsView, int action) {
    this.action = action;
    this.settingsView = settingsView;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        SettingsView.onCloseClicked(this.settingsView, v);
        return;
      case 1: {
        MultiTypeHolder.getAltGridInstance().logRateEvent("settings", "open");
        final String appPackageName = settingsView.getContext().getPackageName();
        // The market: scheme needs a store app; when no activity can handle it, the same page is
        // opened over https instead.
        try {
          settingsView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri
              .parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
          settingsView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri
              .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        return;
      }
      case 2: {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri
            .parse(settingsView.getString(R.string.privacy_policy_link)));
        settingsView.getActivity().startActivity(browser);
        return;
      }
      case 3:
        // The button stays disabled while the consent form is open; AdsConsentCallback enables it
        // again once a choice is made.
        settingsView.adsButton.setEnabled(false);
        AdsManager.showConsentForm(settingsView.getContext(), new AdsConsentCallback(settingsView));
        return;
      default: {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle email. The chooser title
        // is advice_about, a space, and the app name.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + settingsView
            .getString(R.string.email)));
        settingsView.getActivity().startActivity(Intent
            .createChooser(emailIntent,
                settingsView.getString(R.string.advice_about) + " " + settingsView
                    .getString(R.string.app_name)));
        return;
      }
    }
  }
}
