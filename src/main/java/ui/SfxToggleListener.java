/*
 * Applies each change of the sound-effects checkbox both to SoundManager's live flag and to its
 * settings store under SFX_ENABLE_USER_KEY as "true" or "false".
 */
package ui;

import android.widget.CompoundButton;

import app.cafe.SourceHolder;
import app.game.SoundManager;

public final class SfxToggleListener implements CompoundButton.OnCheckedChangeListener {
  public static final SfxToggleListener INSTANCE = new SfxToggleListener();

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SoundManager.effectsEnabled = isChecked;
    ((SourceHolder) SoundManager.settings).source.put("SFX_ENABLE_USER_KEY", String.valueOf(isChecked));
  }
}
