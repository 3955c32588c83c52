/*
 * Applies a per-slot action to AvatarDialog slots. Mode 0 starts both images of the slot spinning
 * and makes the avatar clickable; any other mode fades the slot out.
 */
package ui;

import app.floor.ui.ActionClickListener;

import java.util.Objects;
import java.util.function.Consumer;

public final class AvatarSetupConsumer implements Consumer {
  public final int mode;
  public final AvatarDialog dialog;

  public AvatarSetupConsumer(AvatarDialog dialog, int mode) {
    this.mode = mode;
    this.dialog = dialog;
  }

  @Override
  public final void accept(Object obj) {
    switch (mode) {
      default:
        AvatarDialog.AvatarViews fadedSlot = (AvatarDialog.AvatarViews) obj;
        dialog.fadeAvatar(fadedSlot);
        return;
      case 0:
        AvatarDialog.AvatarViews slot = (AvatarDialog.AvatarViews) obj;
        // Throws NullPointerException if the dialog is null, before any view changes.
        Objects.requireNonNull(dialog);
        dialog.spinImage(slot.avatar);
        dialog.spinImage(slot.avatarShadow);
        slot.avatar.setOnClickListener(new ActionClickListener(dialog, slot));
        return;
    }
  }
}
