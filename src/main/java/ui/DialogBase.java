/*
 * Base for overlay dialogs that have a shadow backdrop and a dialog view. It starts GONE with a
 * fully transparent shadow and sends shadow taps to a ClickHandler. It counts as shown only while
 * VISIBLE and leaves hide to subclasses.
 */
package ui;

import android.view.View;

import app.cafe.ClickHandler;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

public abstract class DialogBase extends UnsafeViewHelper {

  public final View shadow;
  public final View dialog;

  public DialogBase(View view) {
    super(view);
    shadow = view.findViewById(R.id.shadow);
    dialog = view.findViewById(R.id.dialog);
    setVisibility(View.GONE); // hide by default
    shadow.setOnClickListener(new ClickHandler(this));
    shadow.setAlpha(0);
  }

  /**
   * INVISIBLE and GONE both count as not shown.
   */
  public boolean isShown() {
    return getVisibility() == View.VISIBLE;
  }

  public abstract void hide();

}
