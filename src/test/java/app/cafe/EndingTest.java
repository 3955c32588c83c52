/*
 * Builds a save one star short of completion, buys that last star through the idol dialog and
 * checks that the ending dialog shows with its text. It then checks the dialog stays hidden once
 * closed. allButOneStar shapes the store only through its own transactions and actions. shows()
 * finds a text inside the dialog's view tree and checks that it is on screen.
 */
package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.seen;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.awkwardhandshake.cosplaycafe.R;
import actions.StoreActions;
import app.data.PriceRange;
import app.storage.Holder;
import app.upgrade.UpgradeType;
import game.economy.BonusManager;
import store.FloorTransaction;
import store.UpgradeTransaction;
import java.math.BigDecimal;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ending dialog once every floor is complete. */
@RunWith(RobolectricTestRunner.class)
public class EndingTest {

    /** Every floor built with 15 cats, 15 stars and its upgrades maxed, but the first floor's last star; its price left. */
    static void allButOneStar(Holder store) {
        // The number of rooms in the state decides how many floors pastOpening builds, so every
        // floor is included.
        int floors = store.getState().rooms.size();
        GameFixture.pastOpening(store, floors, 0);
        // Ten to the eightieth is added before each floor so that no purchase loop below stops for
        // lack of money.
        BigDecimal plenty = BigDecimal.TEN.pow(80);
        for (int floor = floors - 1; floor >= 0; floor--) {
            GameFixture.addMoney(store, plenty);
            // Repeats until the transaction reports false.
            while ((Boolean) store.run(new FloorTransaction(store, floor, 1))) { }
            while (store.getState().rooms.get(floor).starCats < (floor == 0 ? 14 : 15)) store.run(new FloorTransaction(store, floor, 3));
            for (UpgradeType type : BonusManager.BONUS_TYPES) while ((Boolean) store.run(new UpgradeTransaction(store, floor, type))) { }
        }
        // The checkout's first tier is passed (else its tutorial step is due).
        while (store.getState().checkout.level < 11) StoreActions.run(store, 4);
        PriceRange state;
        while ((state = store.getState()).reputation == 4 || state.reputationProgress >= 1.0) GameFixture.levelUpTo(store, state.reputation + 1);
        // Spends everything except the first floor's star price, so the player can afford exactly
        // the last star and no more.
        store.wallet.spend(state.money.subtract(state.rooms.get(0).starPrice));
    }

    static boolean shows(Object root, String text) {
        ArrayList<View> found = new ArrayList<>();
        ((View) root).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is checked for being shown; an empty result means the text is
        // nowhere in the tree.
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void theLastStarCompletesEveryFloorAndTheEndingShowsOnceUntilClosed() {
        GameFixture.saveGame(EndingTest::allButOneStar);
        MainFragment f = GameFixture.start();
        GameFixture.refresh();
        assertFalse(seen(f.endingDialog.view));

        tap(f.catManagerButton.button);
        RecyclerView upgrades = GameFixture.controller.get().findViewById(R.id.upgradeRV);
        // Row 0 of the upgrade list buys the first floor's missing star, taking starCats from 14
        // to 15 as asserted next.
        tap(IdolsTest.row(upgrades, 0).buyButton.button);
        assertEquals(15, GameFixture.store().getState().rooms.get(0).starCats);
        tap(f.idolDialog.shadowView);
        GameFixture.refresh();
        play(600);
        assertTrue(seen(f.endingDialog.view));
        assertTrue(shows(f.endingDialog.view, "Well done!"));
        assertTrue(shows(f.endingDialog.view, "Every floor is open and every room is complete."));

        tap(f.endingDialog.shadow);
        GameFixture.refresh();
        play(600);
        // Closed, it stays closed for the rest of the session.
        assertFalse(seen(f.endingDialog.view));
    }
}
