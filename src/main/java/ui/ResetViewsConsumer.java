/*
 * Returns an AvatarDialog slot to its resting state: both images enabled and fully opaque and,
 * when a saved position exists, moved back there at normal scale.
 */
package ui;

import java.util.function.Consumer;

public final class ResetViewsConsumer implements Consumer {
  public static final ResetViewsConsumer INSTANCE = new ResetViewsConsumer();

  @Override
  public final void accept(Object obj) {
    AvatarDialog.AvatarViews holder = (AvatarDialog.AvatarViews) obj;
    holder.avatar.setEnabled(true);
    holder.avatarShadow.setEnabled(true);
    holder.avatarShadow.setAlpha(1.0f);
    holder.avatar.setAlpha(1.0f);
    float f = holder.baseX;
    // -1 means no saved position. Only baseX is tested, and all four saved values are set back to
    // -1 together, so a second call skips this block.
    if (f != -1.0f) {
      holder.avatar.setX(f);
      holder.avatar.setY(holder.baseY);
      holder.avatarShadow.setX(holder.shadowBaseX);
      holder.avatarShadow.setY(holder.shadowBaseY);
      holder.shadowBaseX = -1.0f;
      holder.shadowBaseY = -1.0f;
      holder.baseX = -1.0f;
      holder.baseY = -1.0f;
      holder.avatar.setScaleX(1.0f);
      holder.avatar.setScaleY(1.0f);
      holder.avatarShadow.setScaleX(1.0f);
      holder.avatarShadow.setScaleY(1.0f);
    }
  }
}
