/*
 * Holds a progress bar built from a Guideline, a background view and a bar view, all looked up
 * through UnsafeViewHelper.findView. progress starts at 0 and progressState stays null until it is
 * assigned.
 */
package app.floor.ui;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;

import app.game.GuidelineAnimator;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

public class ProgressBarHolder extends UnsafeViewHelper {
  public int progress = 0;
  public final Guideline progressGuide;
  public final View backgroundView;
  public final View barView;
  public GuidelineAnimator progressState;

  public ProgressBarHolder(View rootView) {
    super(rootView);
    progressGuide = (Guideline)findView(R.id.progressGl);
    backgroundView = findView(R.id.backgroundView);
    barView = findView(R.id.barView);
  }
}
