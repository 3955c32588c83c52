/*
 * Runs the two stages of picking an avatar in AvatarDialog. Mode 0 fades the chosen slot and
 * registers a mode 1 task as that fade's end action. Any other mode commits the choice: it stores
 * the avatar id for the room waiting for an avatar, selects that room in the fragment's idol
 * dialog and logs an analytics event. It then shows the avatar's frame growing in alongside the
 * rays and lets the dialog be dismissed.
 */
package ui;

import android.os.Bundle;
import android.view.View;

import app.avatars.Avatar;
import app.cafe.GameScreenListener;
import app.cafe.MainFragment;
import shared.PatchHelper;
import app.source.DataSource;
import app.floor.ui.ViewRunnable;
import app.game.TileSheet;
import app.storage.Holder;
import com.google.firebase.analytics.FirebaseAnalytics;
import library.version.MultiTypeHolder;

public final class AvatarSelectTask implements Runnable {
  public final AvatarDialog.AvatarViews avatarViews;
  public final int mode;
  public final AvatarDialog dialog;

  public AvatarSelectTask(AvatarDialog dialog, AvatarDialog.AvatarViews avatarViews, int mode) {
    this.mode = mode;
    this.dialog = dialog;
    this.avatarViews = avatarViews;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        // The commit stage runs only when this fade ends.
        dialog.fadeAvatar(avatarViews).withEndAction(new AvatarSelectTask(dialog, avatarViews, 1));
        return;

      default:
        AvatarDialog.AvatarCallback avatarCallback = dialog.callback;
        Avatar selectedAvatar = avatarViews.character;
        MainFragment fragment = ((GameScreenListener) avatarCallback).screen;
        // The room number is read once, so the stored avatar and the selected category refer to
        // the same room.
        final int activeRoom = PatchHelper.findRoomAwaitingAvatar().number;
        DataSource dataSource = fragment.dataStore;
        ((Holder) dataSource).setAvatar(activeRoom, selectedAvatar.id);
        fragment.idolDialog.selectCategory(activeRoom);
        final MultiTypeHolder analytics = MultiTypeHolder.getAltGridInstance();
        final int selectedId = selectedAvatar.id;
        final Bundle params = new Bundle();
        params.putInt("avatarId", selectedId);
        ((FirebaseAnalytics) analytics.value).logEvent("user_select_avatar", params);
        // The bitmap is swapped before the grow animation, so the new frame is the image that
        // scales up to 1.3.
        avatarViews.avatar.setImageBitmap(TileSheet.getFrame(avatarViews.character.id));
        avatarViews.avatar.animate()
            .alpha(1.0f)
            .scaleX(1.3f)
            .scaleY(1.3f)
            .setDuration(500)
            .withEndAction(new ViewRunnable(dialog));
        ((View) dialog.raysView.view).animate()
            .alpha(1.0f)
            .setDuration(1000)
            .start();
        // Dismissal is enabled last, after both animations have been started.
        dialog.setDismissible(true);
    }
  }
}
