/*
 * Holds a ConstraintLayout root and a dot ImageView list that starts empty; the constructor's cast
 * fails if the root is another view type.
 */
package app.floor.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class FloorDotsHolder {
  public final ConstraintLayout layout;
  public final List<ImageView> dotViews = new ArrayList<>();

  public FloorDotsHolder(View rootView) {
    layout = (ConstraintLayout) rootView;
  }
}
