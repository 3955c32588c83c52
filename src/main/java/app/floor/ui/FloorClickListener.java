/*
 * Click listener that passes the FloorPicker's selectedFloor to a FloorSelectedListener. It reads
 * the field at click time, so it reports whatever selectFloor last stored, or -1 if no floor has
 * been selected yet.
 */
package app.floor.ui;

import android.view.View;

public final class FloorClickListener implements View.OnClickListener {
  public final int mode;
  public final FloorPicker floorPicker;
  public final FloorPicker.FloorSelectedListener floorCallback;

  public FloorClickListener(FloorPicker floorPicker, FloorPicker.FloorSelectedListener floorCallback, int mode) {
    this.mode = mode;
    this.floorPicker = floorPicker;
    this.floorCallback = floorCallback;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        int floor = this.floorPicker.selectedFloor;
        this.floorCallback.onFloorSelected(floor);
        break;
      default:
        int current = this.floorPicker.selectedFloor;
        this.floorCallback.onFloorSelected(current);
        break;
    }
  }
}
