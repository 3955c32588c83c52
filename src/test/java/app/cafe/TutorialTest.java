package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.seen;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import animation.ArrowViewHolder;
import animation.ArrowViewHolder.ArrowCorner;
import app.config.ScreenLayout;
import app.geom.Position;
import app.game2.DisplayScale;
import app.scene.StoryController.StoryStep;
import app.sprites.Creature;
import app.storage.Holder;
import ui.CharacterDialog;

import java.math.BigDecimal;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial and the camera moves it makes (issue 10 jobs 2 and 4). */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /** Plays frames until the condition holds (at most ms). */
    static void until(BooleanSupplier condition, long ms) {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 16) play(16);
        assertTrue(condition.getAsBoolean());
    }

    /** The corner the tutorial arrow on screen points from, or null when there is none. */
    static ArrowCorner arrow(MainFragment f) {
        ArrowViewHolder overlay = f.tutorialOverlay;
        if (!seen(overlay.view) || overlay.arrowContainer.getChildCount() == 0) return null;
        View arrow = overlay.arrowContainer.getChildAt(0);
        float half = DisplayScale.getInstance().toPixels(40f) / 2f;
        for (Map.Entry<ArrowCorner, ArrowViewHolder.ArrowPosition> corner : overlay.positions.entrySet()) {
            if (corner.getValue().offsetX - half == arrow.getX() && corner.getValue().rotation == arrow.getRotation()) return corner.getKey();
        }
        return null;
    }

    static void assertArrow(MainFragment f, ArrowCorner corner, String header, String body) {
        assertEquals(corner, arrow(f));
        assertEquals(header, f.tutorialOverlay.headerText.getText().toString());
        assertEquals(body, f.tutorialOverlay.bodyText.getText().toString());
    }

    static void assertCameraAt(ScreenLayout camera, float column, float row) {
        assertEquals(camera.toWorldX(column, ScreenLayout.tutorialZoom), camera.camera.position.x, 5f);
        assertEquals(camera.toWorldY(row, ScreenLayout.tutorialZoom), camera.camera.position.y, 5f);
    }

    @Test
    public void eachOpeningStepComesFromTheGameShowsItsArrowAndPlaysItsScene() {
        // Just past the introduction: its 227, no avatar, no cat.
        GameFixture.saveGame(store -> GameFixture.addMoney(store, 227));
        MainFragment f = GameFixture.start();
        Holder store = GameFixture.store();
        CharacterDialog dialog = f.tutorialDialog;
        ScreenLayout camera = f.presenter.cameraController;

        // MEETING: a line, its two choices, the chosen one's line; at the end the HUD returns.
        assertFalse(seen(f.uiRootView));
        until(() -> seen(dialog.nextButton), 3000);
        assertEquals("Manager", dialog.nameText.getText().toString());
        assertEquals("— S0 placeholder line.", dialog.replicaText.getText().toString());
        tap(dialog.nextButton);
        until(() -> seen(dialog.choiceRoot), 3000);
        assertEquals("S0 choice 0", dialog.choiceButtons.get(0).getText().toString());
        assertEquals("S0 choice 1", dialog.choiceButtons.get(1).getText().toString());
        tap(dialog.choiceButtons.get(1));
        until(() -> seen(dialog.nextButton), 3000);
        assertEquals("— S0 placeholder line b.", dialog.replicaText.getText().toString());
        tap(dialog.nextButton);
        assertFalse(seen(dialog.view));
        assertTrue(seen(f.uiRootView));
        assertNull(arrow(f));
        assertEquals(0, (int) store.values.get(0));

        // An avatar chosen and a cat affordable: the camera pans to the bakery, then FIRST_CAT.
        tap(f.catManagerButton.button);
        tap(f.avatarDialog.avatars.get(0).avatar);
        play(2000);
        tap(f.avatarDialog.okButton.button);
        until(() -> seen(dialog.view), 10000);
        assertCameraAt(camera, 12, 54);
        assertFalse(seen(f.uiRootView));
        assertArrow(f, ArrowCorner.BOTTOM_LEFT, "Your first cat", "Open the idols and hire a cat for this room.");
        GameFixture.finishDialogue();
        assertTrue(seen(f.uiRootView));

        // The first cat hired: the camera zooms in and follows it; no step is due, the arrow goes.
        tap(f.catManagerButton.button);
        tap(f.idolDialog.hireButton.button);
        Creature cat = f.presenter.gameWorld.board.activeItems.get(0);
        assertSame(cat, camera.follow);
        assertEquals(ScreenLayout.cardScale, camera.zoom, 0f);
        float start = cat.position.distanceTo(new Position(camera.camera.position.x, camera.camera.position.y));
        play(3000);
        // The camera's target is the cat, renewed every frame, and the camera closes in on it.
        assertEquals(0f, cat.position.distanceTo(camera.viewport), 5f);
        assertTrue(cat.position.distanceTo(new Position(camera.camera.position.x, camera.camera.position.y)) < Math.max(start, 30f));
        assertNull(arrow(f));

        // Over 20 cookies and no cashier: FIRST_CASHIER stops the follow and resets the zoom; its
        // scene moves the camera to the shop between two lines and its end gives 120.
        until(() -> f.presenter.tutorial.shown.contains(StoryStep.FIRST_CASHIER), 30000);
        until(() -> seen(dialog.nextButton), 3000);
        assertNull(camera.follow);
        assertEquals(ScreenLayout.tileScale, camera.camera.zoom, 0f);
        assertArrow(f, ArrowCorner.BOTTOM_RIGHT, "The checkout", "Open the checkouts to serve guests faster.");
        BigDecimal money = store.getPriceRange().minPrice;
        tap(dialog.nextButton);
        assertFalse(seen(dialog.view));
        until(() -> seen(dialog.nextButton), 10000);
        assertCameraAt(camera, 9, 19);
        assertTrue(dialog.replicaText.getText().toString().endsWith("S2 placeholder line b."));
        tap(dialog.nextButton);
        assertFalse(seen(dialog.view));
        assertTrue(seen(f.uiRootView));
        assertEquals(0, money.add(new BigDecimal(120)).compareTo(store.getPriceRange().minPrice));
    }
}
