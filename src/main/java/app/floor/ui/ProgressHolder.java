/*
 * Looks up the unlock ProgressBar and its TextView under the given root and exposes them as final
 * fields for callers to update.
 */
package app.floor.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

public class ProgressHolder extends UnsafeViewHelper {
  public final TextView progressText;
  public final ProgressBar progressBar;

  public ProgressHolder(View rootView) {
    super(rootView);
    progressBar = rootView.findViewById(R.id.unlockPB);
    progressText = rootView.findViewById(R.id.unlockTV);
  }
}
