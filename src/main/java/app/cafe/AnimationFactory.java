/*
 * Returns the view's property animator set to fade to endAlpha over duration milliseconds.
 */
package app.cafe;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimationFactory {

  public static ViewPropertyAnimator fadeView(View view, float endAlpha, long duration) {
    return view.animate().alpha(endAlpha).setDuration(duration);
  }

}
