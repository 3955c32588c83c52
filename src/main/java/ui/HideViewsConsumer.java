/*
 * Hides both images of an AvatarDialog slot with INVISIBLE, which keeps their layout space so
 * neighbouring views do not shift.
 */
package ui;

import android.view.View;

import java.util.function.Consumer;

public final class HideViewsConsumer implements Consumer {
  public static final HideViewsConsumer INSTANCE = new HideViewsConsumer();

  @Override
  public final void accept(Object obj) {
    AvatarDialog.AvatarViews holder = (AvatarDialog.AvatarViews) obj;
    holder.avatar.setVisibility(View.INVISIBLE);
    holder.avatarShadow.setVisibility(View.INVISIBLE);
  }
}
