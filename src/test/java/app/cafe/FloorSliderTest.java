/*
 * Checks that the previous and next buttons and touches on the dot strip keep three copies of the
 * current floor in step. These are the slider's selection, the presenter's floor and the static in
 * StageState, together with the label text. With two floors built, the range is 0 to 2, and 2 is
 * labelled as the roof.
 */
package app.cafe;

import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import app.floor.ui.FloorPicker;
import stage.StageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The floor slider. */
@RunWith(RobolectricTestRunner.class)
public class FloorSliderTest {

    static void assertFloor(MainFragment f, int floor, String label) {
        assertEquals(floor, f.floorSlider.selectedFloor);
        assertEquals(floor, f.presenter.currentFloor);
        assertEquals(floor, StageState.currentFloor);
        assertEquals(label, f.floorSlider.floorLabel.getText().toString().trim());
    }

    @Test
    public void previousNextAndTouchMoveBetweenTheBuiltFloorsOnly() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 2, 0));
        MainFragment f = GameFixture.start();
        GameFixture.refresh();
        FloorPicker slider = f.floorSlider;
        assertFloor(f, 0, "1st floor");

        tap(slider.nextButton);
        assertFloor(f, 1, "2nd floor");
        // The top is the floor after the last one built, shown as the roof; nothing is above it.
        tap(slider.nextButton);
        assertFloor(f, 2, "Roof");
        tap(slider.nextButton);
        assertFloor(f, 2, "Roof");
        tap(slider.prevButton);
        assertFloor(f, 1, "2nd floor");

        // The dots start after the previous button, so x = button width + 1 lands on the first dot
        // and selects floor 0.
        float dots = slider.prevButton.getWidth();
        GameFixture.touch((View) slider.view, dots + 1);
        assertFloor(f, 0, "1st floor");
        tap(slider.prevButton);
        assertFloor(f, 0, "1st floor");
        // Twice the dot container's width past its start is beyond every dot, so the touch leaves
        // floor 0 selected.
        GameFixture.touch((View) slider.view, dots + slider.dotContainer.getWidth() * 2f);
        assertFloor(f, 0, "1st floor");
    }
}
