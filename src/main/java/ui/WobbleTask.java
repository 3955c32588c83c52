/*
 * Two-step wobble for an AvatarDialog image. Mode 0 rotates the image to -15 degrees over one
 * second and then runs this task in mode 1, which hands the image to the dialog's spinImage.
 */
package ui;

import android.widget.ImageView;

public final class WobbleTask implements Runnable {
  public final int mode;
  public final AvatarDialog dialog;
  public final ImageView image;

  public WobbleTask(AvatarDialog dialog, ImageView image, int mode) {
    this.mode = mode;
    this.dialog = dialog;
    this.image = image;
  }

  @Override
  public final void run() {
    switch (mode) {
      default:
        dialog.spinImage(image);
        return;
      case 0:
        // This local hides the field of the same name; both refer to the same image.
        ImageView image = this.image;
        image.animate()
            .rotation(-15.0f)
            .setDuration(1000)
            .withEndAction(new WobbleTask(dialog, image, 1));
    }
  }
}
