/*
 * Covers building the second floor. The header and build button are gated by reputation level 3
 * and the 60K price. The tests also cover the unlock dialog, the 40-second countdown in the header
 * and the idol dialog, and finishing early with a rewarded ad or failing to show one. Each test
 * runs in a zone with a half-hour offset, set before and restored after it. startBuilding gives
 * the ad tests a save whose build is already counting down.
 */
package app.cafe;

import static app.cafe.GameFixture.seen;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.TimeZone;

import com.awkwardhandshake.cosplaycafe.R;

import adsdk.AdError;
import app.data.ProductConfig;
import app.storage.Holder;
import remote.RemoteAdLoader;
import store.FloorTransaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Building a floor and finishing it with a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class FloorTest {

    static String text(TextView view) {
        return view.getText().toString().trim();
    }

    static ProductConfig floor(int index) {
        return GameFixture.store().getState().rooms.get(index);
    }

    /**
     * Captured when the test object is made and restored after each test, because
     * TimeZone.setDefault is process-wide and would carry into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The countdowns read the same in a zone whose offset is not a whole hour. */
    @Before
    public void halfHourZone() {
        // This zone is UTC+5:30, so a countdown that assumed whole-hour offsets would read wrong
        // here.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void buildingTheNextFloorPaysCountsDownThenOpensItAndOffersAnAvatar() {
        GameFixture.saveGame(store -> {
            GameFixture.pastOpening(store, 1, 0);
            GameFixture.levelUpTo(store, 3);
            // 70,000 covers the 60K price with 10,000 to spare.
            GameFixture.setMoney(store, 70_000);
        });
        MainFragment f = GameFixture.start();
        // The second floor's story comes first, then the HUD is back.
        GameFixture.finishDialogue();
        GameFixture.refresh();
        assertEquals(f.getString(R.string.available), text(f.headerBar.titleText));
        assertEquals(f.getString(R.string.buy_now), text(f.headerBar.valueText));

        tap(f.buildActionButton.button);
        assertTrue(seen(f.unlockFloorDialog.view));
        // Closing with the shadow and then reopening from the header's info area shows that both
        // ways lead to the same dialog.
        tap(f.unlockFloorDialog.shadow);
        assertFalse(seen(f.unlockFloorDialog.view));
        tap(f.headerBar.infoRootView);
        assertTrue(seen(f.unlockFloorDialog.view));
        assertEquals("60K", text(f.unlockFloorDialog.unlockFloorButton.textView));

        long money = GameFixture.store().getState().money.longValue();
        tap(f.unlockFloorDialog.unlockFloorButton.button);
        assertFalse(seen(f.unlockFloorDialog.view));
        assertTrue(floor(1).unlocked);
        // Allows up to 100 of income during the tap's frames, since guests keep buying while the
        // Looper runs.
        assertTrue(GameFixture.store().getState().money.longValue() <= money - 60_000 + 100);
        assertTrue(seen(f.headerBar.timerText));
        assertTrue(seen(f.headerBar.timerButtonHolder.view));
        // The build lasts 40 s; the frames played since the tap leave 39, 38 or 37 on the display,
        // depending on how the seconds fall.
        assertTrue(text(f.headerBar.timerText).matches("00:(39|38|37)"));
        // The idol dialog shows the floor's remaining build time the same way.
        tap(f.catManagerButton.button);
        tap(f.idolDialog.nextButton);
        // The pattern takes 00:40 or any 00:3x, so the two extra taps' frames and either rounding
        // pass.
        assertTrue(text(f.idolDialog.roomLockedText).matches(f.getString(R.string.buildin_in_process) + ": 00:(40|3\\d)"));
        tap(f.idolDialog.shadowView);

        // Forty seconds of frames run the build to its end, because GameFixture.clock makes the
        // store's clock advance with the Looper's.
        GameFixture.play(40_000);
        assertTrue(floor(1).built);
        GameFixture.refresh();
        assertFalse(seen(f.headerBar.timerButtonHolder.view));
        assertTrue(seen(f.avatarDialog.view));
    }

    @Test
    public void aTooLowReputationOrTooPoorPlayerCannotStartTheNextFloor() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 1, 100_000));
        MainFragment f = GameFixture.start();
        GameFixture.refresh();
        // Below level 3, the header shows the level needed instead of a price, and tapping its
        // info area opens nothing.
        assertEquals(f.getString(R.string.new_floor_at), text(f.headerBar.titleText));
        assertEquals(f.getString(R.string.level_format, "3"), text(f.headerBar.valueText));
        assertFalse(f.buildActionButton.button.isEnabled());
        tap(f.headerBar.infoRootView);
        assertFalse(seen(f.unlockFloorDialog.view));

        Holder store = GameFixture.store();
        GameFixture.levelUpTo(store, 3);
        // 1,000 is below the 60K price: the header now shows the price with a money icon, but the
        // build stays disabled.
        GameFixture.setMoney(store, 1_000);
        GameFixture.refresh();
        assertEquals("60K", text(f.headerBar.valueText));
        assertTrue(seen(f.headerBar.moneyIcon));
        assertFalse(f.buildActionButton.button.isEnabled());
        tap(f.headerBar.infoRootView);
        assertFalse(seen(f.unlockFloorDialog.view));
        assertFalse(floor(1).unlocked);
    }

    /** A saved game whose second floor is being built (40 s). */
    static MainFragment startBuilding() {
        GameFixture.saveGame(store -> {
            GameFixture.pastOpening(store, 1, 0);
            GameFixture.levelUpTo(store, 3);
            GameFixture.setMoney(store, 60_000);
            // Run inside the save with the 60,000 left, this starts the second floor's build, so
            // the test begins mid-countdown.
            store.run(new FloorTransaction(store, 1, 0));
        });
        return GameFixture.start();
    }

    @Test
    public void aRewardedAdFromTheHeaderTimerFinishesTheFloorAtOnce() {
        MainFragment f = startBuilding();
        assertTrue(seen(f.headerBar.timerButtonHolder.view));
        assertFalse(floor(1).built);

        tap(f.headerBar.timerButtonHolder.button);
        // Only one second of frames passes before the floor is checked as built, far short of the
        // 40 s timer.
        GameFixture.play(1000);
        assertTrue(floor(1).built);
        GameFixture.refresh();
        assertFalse(seen(f.headerBar.timerButtonHolder.view));
        assertTrue(seen(f.avatarDialog.view));
    }

    @Test
    public void anAdNotShownShowsTheErrorBannerAndTheFloorGoesOnBuilding() {
        MainFragment f = startBuilding();
        // Set before the tap, so the ad fails to show with this error; newProcess clears it again
        // for the next test.
        RemoteAdLoader.showError = new AdError(0, "Activity is finishing.");

        tap(f.headerBar.timerButtonHolder.button);
        assertTrue(seen(f.errorView.rootView));
        GameFixture.play(1000);
        assertFalse(floor(1).built);
        assertTrue(seen(f.headerBar.timerButtonHolder.view));
    }
}
