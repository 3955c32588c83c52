/*
 * Drives a floor selector made of prev/next buttons, a row of dots and a label. Touches on the
 * root go to FloorSeekTouchListener, which turns the touch into a floor index for floorListener.
 * selectFloor then rewrites the label and the dot sizes for a valid index and stores it in
 * selectedFloor, which FloorClickListener reads.
 */
package app.floor.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cafe.InstallerAdapter;
import app.game.DisplayScale;

import com.solvilia.handshake.clicker.views.ImageButtonWithSound;
import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

import java.util.Locale;

public class FloorPicker extends UnsafeViewHelper {
  public final ImageButtonWithSound prevButton;
  public final ImageButtonWithSound nextButton;
  public final LinearLayout dotContainer;
  public final TextView floorLabel;

  /**
   * Starts at -1, so the first selectFloor call with any valid index is not skipped as a repeat.
   */
  public int selectedFloor = -1;
  public int floorCount = -1;
  public FloorSelectedListener floorListener = InstallerAdapter.CURSOR_NEXT;

  public interface FloorSelectedListener {
    void onFloorSelected(int floor);
  }

  public FloorPicker(View rootView, int floors) {
    super(rootView);
    prevButton = rootView.findViewById(R.id.prevFloorBtn);
    nextButton = rootView.findViewById(R.id.nextFloorBtn);
    dotContainer = rootView.findViewById(R.id.floorContainerView);
    floorLabel = rootView.findViewById(R.id.floorTV);
    rootView.setOnTouchListener(new FloorSeekTouchListener(this));
    // There is one dot more than floors: with floors 5 there are 6 indices, 0 to 5, and the last
    // one is shown as the roof.
    floorCount = floors + 1;
    Context context = rootView.getContext();
    int dotSize = DisplayScale.getInstance().toPixels(10f);
    for (int i = 0; i < floorCount; i++) {
      ImageView imageView = new ImageView(context);
      imageView.setImageResource(R.drawable.dot_outline);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
      imageView.setVisibility(View.GONE);
      dotContainer.addView(imageView, params);
    }
  }

  public void selectFloor(int floor) {
    // Selecting the current floor again returns before any layout params are rebuilt.
    if (selectedFloor == floor) return;
    // Out-of-range indices, including negative ones from touches left of the dot row, are ignored
    // and leave selectedFloor unchanged.
    if (floor >= 0 && floor < this.floorCount) {
      int displayFloor = floor + 1;

      String floorNumber;
      Locale locale = getResources().getConfiguration().getLocales().get(0);
      // English gets ordinal suffixes (1st, 2nd, 3rd, 11th...)
      if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
        String[] suffix = new String[]{"th","st","nd","rd","th","th","th","th", "th", "th"};
        // Numbers ending in 11 to 13 always take th; otherwise the last digit picks the suffix, so
        // 22 gives 22nd, 112 gives 112th and 103 gives 103rd.
        switch (displayFloor % 100) {
          case 11:
          case 12:
          case 13:
            floorNumber = displayFloor + "th";
            break;
          default:
            floorNumber = displayFloor + suffix[displayFloor % 10];
        }
      } else {
        floorNumber = String.valueOf(displayFloor);
      }

      floorLabel.setText(formatString(R.string.floor_format, floorNumber));
      // The top index replaces the formatted floor text with the roof string.
      if (displayFloor == floorCount) {
        floorLabel.setText(R.string.roof);
      }

      for (int it = 0; it < dotContainer.getChildCount(); it++) {
        // The selected dot gets the filled drawable at size 20 and the others the outline at 10.
        // Each width adds 8 units of padding, split 4 per side, all converted by DisplayScale.
        int drawable = it == floor ? R.drawable.dot_fill : R.drawable.dot_outline;
        ImageView dot = (ImageView) dotContainer.getChildAt(it);
        int dotSize = DisplayScale.getInstance().toPixels(it == floor ? 20f : 10f);
        int padding = DisplayScale.getInstance().toPixels(8f);
        dot.setLayoutParams(new LinearLayout.LayoutParams(dotSize + padding, dotSize));
        dot.setPadding(padding / 2, 0, padding / 2, 0);
        dot.setImageResource(drawable);
      }
      selectedFloor = floor;
    }
  }
}
