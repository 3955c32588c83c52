/*
 * Tests the Wallet service, implemented by IncomeManager, against a clock the test controls. Each
 * test starts a new game over an empty in-memory store and registers a ClockService that returns
 * the field now. Advancing now simulates elapsed time. The tests cover production while away, a
 * sale splitting its earnings across rooms, and reputation thresholds with their reward.
 */
package game.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.prefs.MemoryPreferenceStore;
import app.model.ClockService;
import app.model.Checkouts;
import app.model.Wallet;
import app.storage.Holder;
import app.upgrade.Rarity;
import model.SharedState;
import java.math.BigDecimal;
import model.Room;
import org.junit.Before;
import org.junit.Test;
import services.Services;

public class IncomeManagerTest {
    long now = System.currentTimeMillis();
    Wallet wallet;

    @Before
    public void startNewGame() {
        // The Holder is created only for its effect on shared game state; the reference is not
        // kept.
        new Holder(new MemoryPreferenceStore(0));
        // The lambda reads now on every call, so later changes to now move the clock.
        Services.register(ClockService.class, () -> now);
        wallet = Services.get(Wallet.class);
    }

    @Test
    public void offlineBatchesFollowEachCatsRateStarsDoubleAndAFifthIsLost() {
        Room room = SharedState.rooms.get(0);
        room.cats = 5;
        room.starCats = 1;
        SharedState.checkout.lastSoldTime = now;
        // 36 seconds pass since the last sale.
        now += 36_000;
        // Cats 1 to 4 need 3.6 s a batch (10 batches), cat 5 needs 4.5 s (7); the star cat's batches count twice.
        assertEquals(0, new BigDecimal(912).compareTo(wallet.produceWhileAway()));
        // The same 912 is what the store now holds, starting from an empty store.
        assertEquals(0, new BigDecimal(912).compareTo(wallet.getStoredCookies()));
    }

    @Test
    public void aSaleDrainsTheHighestRoomFirstWithinCapacity() {
        wallet.addMoney(new BigDecimal(120));
        Services.get(Checkouts.class).buyCashier();
        wallet.produce(0, false, Rarity.COMMON);
        wallet.produce(1, false, Rarity.COMMON);
        SharedState.checkout.lastSoldTime = now;
        now += 10_000;
        // compareTo ignores BigDecimal scale, so 120 and 120.00 match where equals would not.
        assertEquals(0, new BigDecimal(120).compareTo(wallet.sell()));
        assertEquals(0, new BigDecimal(20).compareTo(SharedState.bakery.roomEarnings.get(SharedState.rooms.get(0))));
        assertEquals(0, new BigDecimal(80).compareTo(SharedState.bakery.roomEarnings.get(SharedState.rooms.get(1))));
        assertEquals(0, new BigDecimal(120).compareTo(SharedState.rooms.get(1).moneyEarned));
    }

    @Test
    public void reputationThresholdsRiseAndTheRewardIsAFifth() {
        BigDecimal previous = BigDecimal.ZERO;
        for (int level = 0; level < 64; level++) {
            SharedState.bakery.reputation = level;
            // valueAt(level + 1) is the threshold for the next level, and each one must exceed the
            // one before.
            BigDecimal threshold = ((IncomeManager) wallet).reputationTable.valueAt(level + 1);
            assertTrue(threshold.compareTo(previous) > 0);
            // The reward is the threshold divided by 5, rounded down to a whole number.
            assertEquals(0, threshold.divideToIntegralValue(new BigDecimal(5)).compareTo(wallet.getReputationReward()));
            previous = threshold;
        }
    }
}
