/*
 * Wraps an icon view that the constructor makes visible and shrinks to 36% scale; callback is left
 * null by the constructor.
 */
package app.floor.ui;

import android.view.View;

import com.awkwardhandshake.cosplaycafe.R;

public class IconHolder {
  public View rootView;
  public View iconStub;
  public IconCallback callback;

  public IconHolder(View rootView) {
    this.rootView = rootView;
    iconStub = rootView.findViewById(R.id.iconFullStub);
    rootView.setVisibility(View.VISIBLE);
    rootView.setScaleX(0.36f);
    rootView.setScaleY(0.36f);
  }

  public interface IconCallback {
  }
}
