/*
 * Settings panel that connects its five buttons to SettingsClickListener actions 0 to 4 and its
 * two sound checkboxes to shared toggle listeners. Each show refreshes the checkboxes from the
 * current AdsManager and SoundManager state. It also shows the ads button only when the consent
 * library reports the device in the EEA or at an unknown location. Closing through hide or through
 * the close button also hides the keyboard.
 */
package ui;

import android.view.View;
import android.widget.CheckBox;

import app.ads.AdsManager;
import app.floor.ui.SuggestCharacterHolder;
import app.game.SoundManager;
import com.solvilia.handshake.clicker.views.ImageButtonWithSound;
import com.awkwardhandshake.cosplaycafe.R;
import com.google.ads.consent.ConsentInformation;

public class SettingsView extends AnimatedPanelView {
  public final CheckBox musicCheckBox;
  public final CheckBox sfxCheckBox;
  public final CheckBox adsCheckBox;
  public final View adsButton;

  /**
   * Calls the inherited hide rather than this class's override, then hides the keyboard.
   */
  public static void onCloseClicked(SettingsView settingsView, View view) {
    settingsView.superHide();
    settingsView.hideKeyboard();
  }

  public SettingsView(View layout) {
    super(layout);
    ImageButtonWithSound closeButton = layout.findViewById(R.id.closeBtn);
    View rateButton = layout.findViewById(R.id.rateBtn);
    adsButton = layout.findViewById(R.id.adsBtn);
    View privacyButton = layout.findViewById(R.id.privacyBtn);
    View emailButton = layout.findViewById(R.id.emailBtn);
    musicCheckBox = layout.findViewById(R.id.musicCB);
    sfxCheckBox = layout.findViewById(R.id.sfxCB);
    adsCheckBox = layout.findViewById(R.id.adsCB);
    // The holder is created for the suggestion view but no reference to it is kept here.
    new SuggestCharacterHolder(layout.findViewById(R.id.suggestCharacterView));

    closeButton.setOnClickListener(new SettingsClickListener(this, 0));
    rateButton.setOnClickListener(new SettingsClickListener(this, 1));
    privacyButton.setOnClickListener(new SettingsClickListener(this, 2));
    adsButton.setOnClickListener(new SettingsClickListener(this, 3));
    emailButton.setOnClickListener(new SettingsClickListener(this, 4));
    musicCheckBox.setOnCheckedChangeListener(MusicToggleListener.INSTANCE);
    sfxCheckBox.setOnCheckedChangeListener(SfxToggleListener.INSTANCE);
  }

  @Override
  public void hide() {
    super.hide();
    hideKeyboard();
  }

  @Override
  public void show() {
    super.show();
    adsCheckBox.setChecked(AdsManager.personalized);
    // A cancelled consent form leaves this button disabled; each show enables it again.
    adsButton.setEnabled(true);
    // Outside the EEA-or-unknown case the button is GONE and takes no layout space.
    adsButton.setVisibility(ConsentInformation.getInstance(getContext()).isRequestLocationInEeaOrUnknown() ? View.VISIBLE : View.GONE);
    // The listeners are already attached, so when the stored value differs from the box,
    // setChecked here also fires SfxToggleListener or MusicToggleListener.
    sfxCheckBox.setChecked(SoundManager.effectsEnabled);
    musicCheckBox.setChecked(SoundManager.musicEnabled);
  }

  @Override
  public void refreshContent() {
  }

  // Lets the static close handler reach the inherited implementation rather than this override.
  private void superHide() {
    super.hide();
  }
}
