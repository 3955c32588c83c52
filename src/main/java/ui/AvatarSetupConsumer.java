package ui;

import app.floor.ui.ActionClickListener;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Mode 0 spins the avatar and its shadow and makes the avatar clickable. Any other mode fades it.
 * obj must be an AvatarViews or the cast throws.
 */
public final class AvatarSetupConsumer implements Consumer {
  public final int mode;
  public final AvatarDialog value;

  public AvatarSetupConsumer(AvatarDialog value, int mode) {
    this.mode = mode;
    this.value = value;
  }

  @Override
  public final void accept(Object obj) {
    switch (mode) {
      default:
        AvatarDialog.AvatarViews avatars = (AvatarDialog.AvatarViews) obj;
        value.fadeAvatar(avatars);
        return;
      case 0:
        AvatarDialog.AvatarViews avatars2 = (AvatarDialog.AvatarViews) obj;
        // Fails fast with NullPointerException before any view is touched.
        Objects.requireNonNull(value);
        value.spinImage(avatars2.avatar);
        value.spinImage(avatars2.avatarShadow);
        avatars2.avatar.setOnClickListener(new ActionClickListener(value, avatars2));
        return;
    }
  }
}
