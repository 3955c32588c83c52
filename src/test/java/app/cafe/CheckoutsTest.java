/*
 * Checks the checkouts dialog against the store's checkout state. Hiring a cashier charges
 * cashierPrice, raises the cashier count and opens one more checkout in the grid. The upgrade
 * charges levelPrice and raises the level by one. Every expected label is built through
 * NumberFormats from the SchedulePolicy read at that moment, so the test follows the game's prices
 * rather than fixed numbers.
 */
package app.cafe;

import static app.cafe.GameFixture.seen;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import grid.LevelGrid;
import androidx.recyclerview.widget.RecyclerView;

import com.awkwardhandshake.cosplaycafe.R;

import adapters.UpgradeAdapter;
import app.data.SchedulePolicy;
import app.sprites.FloatPoint;
import format.NumberFormats;
import ui.UpgradeHolder;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checkouts dialog. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutsTest {

    static SchedulePolicy checkout() {
        return GameFixture.store().getState().checkout;
    }

    static int openCheckouts() {
        int open = 0;
        // Counts the unlocked entries in the grid singleton's checkout list; the cast is
        // unchecked, so elements of another type would fail with ClassCastException inside the
        // loop.
        for (FloatPoint checkout : (List<FloatPoint>) LevelGrid.getInstance().checkouts) if (checkout.unlocked) open++;
        return open;
    }

    @Test
    public void theCheckoutsDialogAddsACashierWithAnOpenCheckoutAndUpgradesTheCheckoutLevel() {
        // One floor past the opening, with 100,000 money left to spend.
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 1, 100_000));
        MainFragment f = GameFixture.start();
        UpgradeHolder dialog = f.checkoutDialog;
        RecyclerView cashiers = GameFixture.controller.get().findViewById(R.id.cashRV);
        // pastOpening hires one cashier, so exactly one checkout is open before the dialog is
        // used.
        assertEquals(1, openCheckouts());
        tap(f.checkoutManagerButton.button);
        assertTrue(seen(dialog.view));

        // One cashier of the first five; the next five wait for four more.
        SchedulePolicy before = checkout();
        UpgradeAdapter.ItemHolder first = IdolsTest.row(cashiers, 0);
        assertEquals(NumberFormats.format(before.cashierPrice), first.buyButton.textView.getText().toString());
        // The next group's lock text counts the hires still needed; after the hire below it drops
        // from 4 to 3.
        assertEquals("Hire 4 more cashiers first", IdolsTest.row(cashiers, 1).lockedText.getText().toString());
        assertFalse(seen(IdolsTest.row(cashiers, 1).value));
        assertTrue(seen(first.value));
        assertFalse(IdolsTest.row(cashiers, 1).buyButton.button.isEnabled());
        tap(IdolsTest.row(cashiers, 0).buyButton.button);
        assertEquals(2, checkout().cashiers);
        // money() takes off the rooms' sales, so guests buying during the tap's 800 ms of frames
        // do not shift the expected 100,000 less the cashier price.
        GameFixture.assertMoney(new BigDecimal(100_000).subtract(before.cashierPrice));
        assertEquals(2, openCheckouts());
        assertEquals("Hire 3 more cashiers first", IdolsTest.row(cashiers, 1).lockedText.getText().toString());

        // Read again after the hire, because the upgrade button and stats text show the current
        // state.
        SchedulePolicy levelled = checkout();
        assertEquals(NumberFormats.format(levelled.levelPrice), dialog.upgradeButton.textView.getText().toString());
        // The stats line shows the current capacity followed by the gain the next level adds; it
        // is checked again after the level rises.
        assertEquals("Checkout capacity: " + NumberFormats.format(levelled.capacity) + " +" + NumberFormats.format(levelled.capacityGain), dialog.statsText.getText().toString());
        BigDecimal money = GameFixture.money();
        tap(dialog.upgradeButton.button);
        SchedulePolicy after = checkout();
        assertEquals(levelled.level + 1, after.level);
        GameFixture.assertMoney(money.subtract(levelled.levelPrice));
        assertEquals(NumberFormats.format(after.levelPrice), dialog.upgradeButton.textView.getText().toString());
        assertEquals("Checkout capacity: " + NumberFormats.format(after.capacity) + " +" + NumberFormats.format(after.capacityGain), dialog.statsText.getText().toString());
    }
}
