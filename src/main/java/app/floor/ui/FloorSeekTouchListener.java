/*
 * Converts a touch on the picker's root into a floor index, passes it to floorListener and
 * consumes every event.
 */
package app.floor.ui;

import android.view.MotionEvent;
import android.view.View;

public final class FloorSeekTouchListener implements View.OnTouchListener {
  public final FloorPicker floorPicker;

  public FloorSeekTouchListener(FloorPicker floorPicker) {
    this.floorPicker = floorPicker;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    int floorCount = this.floorPicker.floorCount;
    // Map the touch position along the dot row to a floor index
    int floor = (int) ((event.getX() - this.floorPicker.prevButton.getWidth()) / this.floorPicker.dotContainer.getWidth() * floorCount);
    this.floorPicker.floorListener.onFloorSelected(floor);
    return true;
  }
}
