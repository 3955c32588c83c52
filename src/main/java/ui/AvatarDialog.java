/*
 * Panel with four avatar slots, a message text and a close button. Each slot is an image with a
 * shadow copy. The constructor looks up every view, starts the button hidden and disabled, and
 * wires the button to a TaskDispatcher for this dialog. Shadow taps do nothing until
 * setDismissible turns them on. fadeAvatar and spinImage build per-slot animations whose end steps
 * are passed to the caller or to WobbleTask.
 */
package ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.avatars.Avatar;
import app.floor.ui.ActionClickListener;
import app.floor.ui.CatViewHolder;
import app.ads.TaskDispatcher;
import app.cafe.ClickHandler;

import com.awkwardhandshake.cosplaycafe.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarDialog extends ChipPanelView {
  /**
   * Filled in the constructor in the order 0 to 3, so a slot's list index matches the number in
   * its view ids.
   */
  public final List<AvatarViews> avatars = new ArrayList<>();

  public AvatarCallback callback;
  public final CardView dialogCard;
  public final CatViewHolder okButton;
  public final TextView messageText;

  public AvatarDialog(View root) {
    super(root);
    dialogCard = (CardView) findView(R.id.dialogCV);
    dialog.setActivated(false);

    iconRes = R.drawable.ic_star;
    setChipVisible(false);

    // Removes the ClickHandler that DialogBase put on the shadow, so this dialog stays open on
    // outside taps unless setDismissible(true) is called.
    shadow.setOnClickListener(null);

    okButton = new CatViewHolder(root.findViewById(R.id.okBtn), 4);
    okButton.setTextRes(R.string.close);
    // Starts hidden and disabled; neither state is changed anywhere in this class.
    okButton.setVisibility(View.INVISIBLE);
    okButton.setEnabledState(false);

    TaskDispatcher action = new TaskDispatcher(this);
    okButton.button.setOnClickListener(new ActionClickListener(okButton, action));

    messageText = root.findViewById(R.id.msgTV);
    avatars.add(new AvatarViews(R.id.avatarIV0, R.id.avatarShadowIV0));
    avatars.add(new AvatarViews(R.id.avatarIV1, R.id.avatarShadowIV1));
    avatars.add(new AvatarViews(R.id.avatarIV2, R.id.avatarShadowIV2));
    avatars.add(new AvatarViews(R.id.avatarIV3, R.id.avatarShadowIV3));
    // Runs the setup consumer once on each of the four slots, in list order.
    avatars.forEach(new AvatarSetupConsumer(this, 0));
  }

  //region override fun

  @Override
  public void refreshContent() {
    // NOP
  }

  //endregion

  //region visibility

  /**
   * A dismissible dialog closes on a shadow tap, like the other panels.
   */
  public void setDismissible(boolean dismissible) {
    // Passing null removes any earlier handler, so repeated calls simply switch the behaviour on
    // and off.
    shadow.setOnClickListener(dismissible ? new ClickHandler(this) : null);
  }

  /**
   * The shadow fades out over 250 ms, so it is gone halfway through the avatar's 500 ms fade.
   */
  public final ViewPropertyAnimator fadeAvatar(AvatarViews avatarViews) {
    avatarViews.avatarShadow
          .animate()
          .alpha(0f)
          .setDuration(250)
          .start();
    // Returns the avatar's animator so the caller can add an end action; ViewPropertyAnimator
    // starts it on the next frame even without start().
    return avatarViews.avatar
          .animate()
          .alpha(0f)
          .setDuration(500);
  }

  //endregion

  //region utils

  public final void spinImage(final ImageView image) {
    // Rotation is an absolute target of 15 degrees, not an added amount. After one second
    // WobbleTask receives the image.
    image
          .animate()
          .rotation(15f)
          .setDuration(1000)
          .withEndAction(new WobbleTask(this, image, 0));
  }

  //endregion

  public class AvatarViews {
    public Avatar character;
    /**
     * Every base coordinate starts at -1 and is not set anywhere in this class.
     */
    public float baseX = -1;
    public float baseY = -1;
    public float shadowBaseX = -1;
    public float shadowBaseY = -1;
    public final ImageView avatar;
    public final ImageView avatarShadow;

    public AvatarViews(int avatarId, int shadowId) {
      // Looks the views up under the outer dialog's view, so slots can only be built after
      // super(root) has run, as the constructor does.
      this.avatar = ((View) view).findViewById(avatarId);
      this.avatarShadow = ((View) view).findViewById(shadowId);
      // A plain colour filter uses SRC_ATOP, so each visible pixel of the shadow is drawn in flat
      // dark grey and its transparency is kept.
      this.avatarShadow.setColorFilter(Color.parseColor("#444444"));
    }
  }

  public interface AvatarCallback {
  }

}
