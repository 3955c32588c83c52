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
import app.game.DisplayScale;
import app.scene.StoryController.StoryStep;
import app.sprites.Creature;
import actions.StoreActions;
import app.storage.Holder;
import app.storage.Query;
import app.upgrade.UpgradeType;
import store.FloorTransaction;
import store.UpgradeTransaction;
import ui.CharacterDialog;

import java.math.BigDecimal;
import java.util.Map;
import java.math.RoundingMode;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tutorial and the camera moves it makes. */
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
            if (corner.getValue().centerX - half == arrow.getX() && corner.getValue().rotation == arrow.getRotation()) return corner.getKey();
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
        assertEquals(ScreenLayout.followZoom, camera.zoom, 0f);
        float start = cat.position.distanceTo(new Position(camera.camera.position.x, camera.camera.position.y));
        play(3000);
        // The camera's target is the cat, renewed every frame, and the camera closes in on it.
        assertEquals(0f, cat.position.distanceTo(camera.destination), 5f);
        assertTrue(cat.position.distanceTo(new Position(camera.camera.position.x, camera.camera.position.y)) < Math.max(start, 30f));
        assertNull(arrow(f));

        // Over 20 cookies and no cashier: FIRST_CASHIER stops the follow and resets the zoom; its
        // scene moves the camera to the shop between two lines and its end gives 120.
        until(() -> f.presenter.tutorial.shown.contains(StoryStep.FIRST_CASHIER), 30000);
        until(() -> seen(dialog.nextButton), 3000);
        assertNull(camera.follow);
        assertEquals(ScreenLayout.tileScale, camera.camera.zoom, 0f);
        assertArrow(f, ArrowCorner.BOTTOM_RIGHT, "The checkout", "Open the checkouts to serve guests faster.");
        BigDecimal money = store.getState().money;
        tap(dialog.nextButton);
        assertFalse(seen(dialog.view));
        until(() -> seen(dialog.nextButton), 10000);
        assertCameraAt(camera, 9, 19);
        assertTrue(dialog.replicaText.getText().toString().endsWith("S2 placeholder line b."));
        tap(dialog.nextButton);
        assertFalse(seen(dialog.view));
        assertTrue(seen(f.uiRootView));
        assertEquals(0, money.add(new BigDecimal(120)).compareTo(store.getState().money));
    }

    /** The first floor with its avatar, one cat and one cashier, at reputation level 0. */
    static void firstFloorWithACashier(Holder store) {
        GameFixture.addMoney(store, store.getState().rooms.get(0).unlockPrice);
        store.run(new FloorTransaction(store, 0, 0));
        store.run(new FloorTransaction(store, 0, 2));
        store.setAvatar(0, ((List<Integer>) store.run(new Query(store.slots))).get(0));
        GameFixture.addMoney(store, store.getState().rooms.get(0).catPrice);
        store.run(new FloorTransaction(store, 0, 1));
        GameFixture.addMoney(store, store.getState().checkout.cashierPrice);
        StoreActions.run(store, 3);
    }

    /** Level 6 at the first checkout level, its upgrade affordable. */
    static void checkoutUpgradeDue(Holder store) {
        GameFixture.pastOpening(store, 2, 0);
        GameFixture.levelUpTo(store, 6);
        setMoneyFor(store, store.getState().checkout.levelPrice);
    }

    /** Leaves just enough money for a price (prices may have cents). */
    static void setMoneyFor(Holder store, BigDecimal price) {
        GameFixture.setMoney(store, price.setScale(0, RoundingMode.CEILING).longValue());
    }

    /** Starts a saved game and checks the step it shows: its scene's first line and, for a step with one, its arrow. */
    static void assertStep(Consumer<Holder> game, StoryStep step, int scene, ArrowCorner corner, String header) {
        // A new install: nothing saved by the game before.
        Robolectric.buildActivity(MainActivity.class).get().getPreferences(0).edit().clear().commit();
        GameFixture.saveGame(game);
        MainFragment f = GameFixture.start();
        for (int frame = 0; frame < 300 && !(f.presenter.tutorial.shown.contains(step) && seen(f.tutorialDialog.nextButton)); frame++) play(16);
        assertTrue(step + " not in " + f.presenter.tutorial.shown, f.presenter.tutorial.shown.contains(step));
        assertEquals("— S" + scene + " placeholder line.", f.tutorialDialog.replicaText.getText().toString());
        assertEquals(corner, arrow(f));
        if (corner != null) assertEquals(header, f.tutorialOverlay.headerText.getText().toString());
        GameFixture.controller.pause().stop().destroy();
    }

    @Test
    public void eachLaterStepComesFromTheSavedGame() {
        // The first cookie upgrade affordable and not bought.
        assertStep(store -> {
            firstFloorWithACashier(store);
            setMoneyFor(store, store.getState().rooms.get(0).production.cost);
        }, StoryStep.FIRST_CAT_UPGRADE, 3, ArrowCorner.BOTTOM_LEFT, "Upgrades");
        // The upgrade bought and the level-0 bar full.
        assertStep(store -> {
            firstFloorWithACashier(store);
            GameFixture.addMoney(store, store.getState().rooms.get(0).production.cost);
            store.run(new UpgradeTransaction(store, 0, UpgradeType.ROOM_COOKIE_PRODUCTION));
            GameFixture.addMoney(store, store.getState().reputationGoal);
        }, StoryStep.FIRST_REPUTATION_LEVEL, 4, ArrowCorner.TOP_RIGHT, "Reputation");
        // The second floor's level reached and its price in the wallet.
        assertStep(store -> {
            GameFixture.pastOpening(store, 1, 0);
            GameFixture.levelUpTo(store, (int) store.getState().rooms.get(1).requiredReputation);
            setMoneyFor(store, store.getState().rooms.get(1).unlockPrice);
        }, StoryStep.NEW_FLOOR, 6, ArrowCorner.TOP_LEFT, "A new floor");
        assertStep(TutorialTest::checkoutUpgradeDue, StoryStep.FIRST_CASHIER_UPGRADE, 5, ArrowCorner.BOTTOM_RIGHT, "Checkout upgrade");
        // Fifteen cats in the first room and its first star affordable.
        assertStep(store -> {
            GameFixture.pastOpening(store, 1, 1_000_000_000L);
            for (int cat = 1; cat < 15; cat++) store.run(new FloorTransaction(store, 0, 1));
            setMoneyFor(store, store.getState().rooms.get(0).catPrice);
        }, StoryStep.FIRST_CAT_STAR, 8, null, null);
        // Reputation level 4 and nothing else due.
        assertStep(store -> {
            firstFloorWithACashier(store);
            GameFixture.addMoney(store, store.getState().rooms.get(0).production.cost);
            store.run(new UpgradeTransaction(store, 0, UpgradeType.ROOM_COOKIE_PRODUCTION));
            GameFixture.levelUpTo(store, 4);
            GameFixture.setMoney(store, 0);
        }, StoryStep.CAT_CLICK_EXPLANATION, 7, null, null);
    }

    @Test
    public void aDialogOpenedWhileAHintIsDueIsDrawnOverTheHint() {
        GameFixture.saveGame(TutorialTest::checkoutUpgradeDue);
        MainFragment f = GameFixture.start();
        until(() -> seen(f.tutorialDialog.nextButton), 5000);
        GameFixture.finishDialogue();
        assertEquals(ArrowCorner.BOTTOM_RIGHT, arrow(f));
        tap(f.catManagerButton.button);
        assertTrue(seen(f.idolDialog.view));
        assertTrue(GameFixture.over(f.idolDialog.view, f.tutorialOverlay.view));
    }
}
