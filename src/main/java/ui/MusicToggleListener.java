/*
 * Passes each change of the music checkbox straight to SoundManager.setMusicEnabled; one shared
 * instance serves every checkbox it is attached to.
 */
package ui;

import android.widget.CompoundButton;

import app.game.SoundManager;

public final class MusicToggleListener implements CompoundButton.OnCheckedChangeListener {
  public static final MusicToggleListener INSTANCE = new MusicToggleListener();

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SoundManager.setMusicEnabled(isChecked);
  }
}
