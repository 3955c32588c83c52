/*
 * Disables both the avatar and its shadow in an AvatarDialog slot so they stop handling clicks;
 * ResetViewsConsumer enables them again.
 */
package ui;

import java.util.function.Consumer;

public final class DisableViewsConsumer implements Consumer {
  public static final DisableViewsConsumer INSTANCE = new DisableViewsConsumer();

  @Override
  public final void accept(Object obj) {
    AvatarDialog.AvatarViews holder = (AvatarDialog.AvatarViews) obj;
    holder.avatar.setEnabled(false);
    holder.avatarShadow.setEnabled(false);
  }
}
