/*
 * Exercises the bakery economy in Holder by running transactions and store actions against it and
 * reading back the PriceRange state. Each test starts a fresh Holder on an in-memory preference
 * store and registers a ClockService that returns the test's own now field. Advancing now by hand
 * therefore simulates build times, autosave intervals and time offline. Helpers wrap the
 * FloorTransaction actions used as build (0), hire (1) and star (3), as well as upgrades,
 * deliveries, gifts and lookups. assertAmount compares BigDecimals by value.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import actions.StoreActions;
import app.prefs.MemoryPreferenceStore;
import app.data.PriceRange;
import app.data.ProductConfig;
import app.data.SchedulePolicy;
import app.model.ClockService;
import app.prefs.PreferenceStore;
import app.upgrade.Rarity;
import app.upgrade.UpgradeType;
import model.SharedState;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import services.Services;
import store.FloorTransaction;
import store.AddMoneyTransaction;
import store.DeliveryTransaction;
import store.StoreCall;
import store.UpgradeTransaction;

/** The economy's jobs, run through the store as the UI runs them. */
public class HolderTest {
    /**
     * now starts at wall-clock time; the registered clock reads this field on every call, so later
     * changes are seen.
     */
    long now = System.currentTimeMillis();
    Holder holder;

    @Before
    public void startNewGame() {
        holder = start(new MemoryPreferenceStore(0));
    }

    @Test
    public void newGameOpensRoomZeroForFreeAndShowsTheBakery() {
        // Room 0 builds at once (0 ms) and for free; building it a second time returns -1.
        assertEquals(0L, build(0));
        assertEquals(-1L, build(0));
        PriceRange state = holder.getState();
        // Of 15 rooms only room 0 is built; room 1 is still locked.
        assertEquals(15, state.rooms.size());
        assertTrue(state.rooms.get(0).built);
        assertFalse(state.rooms.get(1).unlocked);
        assertAmount(0, state.money);
        assertAmount(0, state.cookies);
        assertEquals(Integer.valueOf(0), state.reputation);
        assertEquals(0.0, state.reputationProgress, 0);
    }

    @Test
    public void buildingARoomNeedsReputationAndMoneyAndTakesItsBuildTime() {
        // 60,000 alone fails at reputation 0. At reputation 3, 59,999 still fails, and adding 1
        // makes exactly 60,000 enough.
        give(60_000);
        assertEquals(-1L, build(1));
        // The shared static bakery state is written directly, bypassing any transaction.
        SharedState.bakery.reputation = 3;
        SharedState.bakery.money = new BigDecimal(59_999);
        assertEquals(-1L, build(1));
        give(1);
        // The build returns its time of 40,000 ms and uses up all the money; the room is unlocked
        // but not built until the clock passes that time.
        assertEquals(40_000L, build(1));
        assertAmount(0, money());
        ProductConfig building = room(1);
        assertTrue(building.unlocked);
        assertFalse(building.built);
        assertEquals(40_000L, building.buildTimeLeft);
        // Advancing now by 40,000 is enough for the next state read to show the room as built.
        now += 40_000;
        assertTrue(room(1).built);

        SharedState.bakery.reputation = 7;
        give(600_000);
        assertEquals(80_000L, build(2));
        // FloorTransaction action 2 finishes room 2's 80,000 ms build at once, without advancing
        // now.
        assertEquals(true, holder.run(new FloorTransaction(holder, 2, 2)));
        assertTrue(room(2).built);
    }

    @Test
    public void catsAreHiredUpToFifteenThenGetUpToFifteenStars() {
        // The first hire costs 225 (227 leaves 2); with 2 left, both a second hire and a star
        // fail.
        give(227);
        assertEquals(true, hire(0));
        assertAmount(2, money());
        assertEquals(false, hire(0));
        assertEquals(false, star(0));
        give(1_000_000);
        // 14 more hires bring room 0 to 15 cats, after which hiring fails.
        for (int cat = 1; cat < 15; cat++) {
            assertEquals(true, hire(0));
        }
        assertEquals(false, hire(0));
        BigDecimal before = money();
        // The star price is read before starring, so money is shown to drop by exactly that
        // amount.
        BigDecimal price = room(0).starPrice;
        assertEquals(true, star(0));
        assertAmount(before.subtract(price), money());
        for (int star = 1; star < 15; star++) {
            assertEquals(true, star(0));
        }
        // After 15 stars, the 16th fails and starCats stays at 15.
        assertEquals(false, star(0));
        assertEquals(15, room(0).starCats);
    }

    @Test
    public void offersAtMostFourFreeAvatarsAndKeepsThePickedOne() {
        List<Integer> offered = offer();
        // Four distinct avatar ids, each between 1 and 15, are offered.
        assertEquals(4, new HashSet<>(offered).size());
        for (int id : offered) {
            assertTrue(id >= 1 && id <= 15);
        }
        for (int room = 0; room < 12; room++) {
            // Rooms 0 to 11 take avatars 1 to 12, so room 6 has 7 and only 13, 14 and 15 remain to
            // be offered.
            holder.setAvatar(room, room + 1);
        }
        assertEquals(7, room(6).avatarId);
        assertEquals(Set.of(13, 14, 15), new HashSet<>(offer()));
    }

    @Test
    public void roomUpgradesPayLevelUpAndChangeTheRoomUntilTheirMaximum() {
        give(1_000_000);
        assertEquals(true, upgrade(UpgradeType.ROOM_COOKIE_PRODUCTION));
        // The first production upgrade costs 168.75.
        assertAmount(1_000_000 - 168.75, money());
        assertEquals(true, upgrade(UpgradeType.ROOM_MOVEMENT_SPEED));
        assertEquals(true, upgrade(UpgradeType.ROOM_COOKING_SPEED));
        ProductConfig room = room(0);
        // After one level of each upgrade, production is at level 1 with value 25, movement and
        // cooking speeds are 1, and the room's movement multiplier is 1.01.
        assertEquals(1, room.production.current);
        assertAmount(25, room.production.value);
        assertAmount(1, room.movementSpeed.value);
        assertAmount(1, room.cookingSpeed.value);
        assertAmount(1.01, SharedState.rooms.get(0).movementMultiplier);
        // 29 more upgrades reach level 30, and the next attempt fails.
        for (int level = 1; level < 30; level++) {
            upgrade(UpgradeType.ROOM_COOKIE_PRODUCTION);
        }
        assertEquals(false, upgrade(UpgradeType.ROOM_COOKIE_PRODUCTION));
        assertEquals(30, room(0).production.current);
    }

    @Test
    public void checkoutGetsCashiersWithAFreeLevelAndBuysLevels() {
        give(120);
        // Action 3 spends all 120 and sets up 1 cashier at level 1 with capacity 12. Action 4
        // fails with no money, then succeeds once 150 is added, raising the checkout to level 2
        // with capacity 14.
        assertEquals(true, StoreActions.run(holder, 3));
        SchedulePolicy checkout = holder.getState().checkout;
        assertEquals(1, checkout.cashiers);
        assertEquals(1, checkout.level);
        assertAmount(12, checkout.capacity);
        assertAmount(0, money());
        assertEquals(false, StoreActions.run(holder, 4));
        give(150);
        assertEquals(true, StoreActions.run(holder, 4));
        checkout = holder.getState().checkout;
        assertEquals(2, checkout.level);
        assertAmount(14, checkout.capacity);
    }

    @Test
    public void deliveriesStockCookiesAndTheCheckoutSellsThemWithinItsCapacity() {
        // A plain delivery stocks 20 cookies and a boosted one 40, 60 in all.
        assertAmount(20, deliver(false));
        assertAmount(40, deliver(true));
        assertAmount(60, holder.getState().cookies);
        give(120);
        StoreActions.run(holder, 3);
        // The first sale after opening returns 60, with no time having passed.
        assertAmount(60, (BigDecimal) StoreActions.run(holder, 1));
        deliver(false);
        deliver(false);
        deliver(false);
        now += 2_000;
        BigDecimal before = money();
        // Three deliveries restock 60. After 2,000 ms only 24 sell, twice the capacity of 12,
        // leaving 36, and money rises by 24.
        assertAmount(24, (BigDecimal) StoreActions.run(holder, 1));
        assertAmount(36, holder.getState().cookies);
        assertAmount(before.add(new BigDecimal(24)), money());
    }

    @Test
    public void offlineEarningsReachTheWalletOnceWhenTheCoinsLand() {
        // 345 covers the 225 hire plus the 120 checkout.
        give(345);
        hire(0);
        StoreActions.run(holder, 3);
        deliver(false);
        StoreActions.run(holder, 1);
        // The wallet query returns the current now right after the sale.
        assertEquals(now, holder.run(new Query(holder.wallet)));
        now += 100_000;
        BigDecimal before = money();
        // After 100,000 ms, actions 2 and 7 both report 432, and neither changes money; only the
        // AddMoneyTransaction credits it.
        assertAmount(432, (BigDecimal) StoreActions.run(holder, 2));
        BigDecimal offline = (BigDecimal) StoreActions.run(holder, 7);
        assertAmount(432, offline);
        assertAmount(before, money());
        holder.run(new AddMoneyTransaction(holder, offline));
        assertAmount(before.add(offline), money());
    }

    @Test
    public void addedMoneyAndTheTutorialGiftsCountTowardReputation() {
        give(227);
        give(120);
        assertAmount(347, money());
        // The two gifts total 347, so progress is 347/500 = 0.694.
        assertEquals(347 / 500.0, holder.getState().reputationProgress, 1e-9);
    }

    @Test
    public void reputationLevelsUpOnceEarningsReachTheThresholdAndOffersItsReward() {
        PriceRange state = holder.getState();
        assertAmount(500, state.reputationGoal);
        assertAmount(100, state.reputationReward);
        give(499);
        // 499 is short of the 500 goal, so action 6 refuses to level up.
        assertEquals(false, StoreActions.run(holder, 6));
        give(10);
        // 509 earned caps progress at 1.0.
        assertEquals(1.0, holder.getState().reputationProgress, 0);
        assertEquals(true, StoreActions.run(holder, 6));
        state = holder.getState();
        assertEquals(Integer.valueOf(1), state.reputation);
        assertEquals(Integer.valueOf(2), state.nextReputation);
        // Levelling up resets progress to 0, and the next goal and reward double to 1000 and 200.
        assertEquals(0.0, state.reputationProgress, 0);
        assertAmount(1000, state.reputationGoal);
        assertAmount(200, state.reputationReward);
    }

    @Test
    public void autosavesAfterTheIntervalAndANewStoreLoadsTheSameGame() {
        // The same prefs object is kept so that a second Holder can load what the first one saved.
        MemoryPreferenceStore prefs = new MemoryPreferenceStore(0);
        holder = start(prefs);
        build(0);
        give(500);
        hire(0);
        holder.setAvatar(0, 3);
        upgrade(UpgradeType.ROOM_COOKIE_PRODUCTION);
        holder.run(new StoreCall(holder, 5));
        // Action 5 within the autosave interval writes nothing, so the key is still absent.
        assertNull(prefs.getString("bakery.money"));
        now += 20_000;
        // 20,000 ms later, action 5 saves and returns the state it wrote.
        PriceRange saved = (PriceRange) holder.run(new StoreCall(holder, 5));
        assertNotNull(prefs.getString("bakery.money"));

        // A new Holder over the same prefs loads money, room, cats, avatar and upgrade level
        // unchanged.
        holder = start(prefs);
        PriceRange loaded = holder.getState();
        assertAmount(saved.money, loaded.money);
        ProductConfig room = loaded.rooms.get(0);
        assertTrue(room.built);
        assertEquals(1, room.cats);
        assertEquals(3, room.avatarId);
        assertEquals(1, room.production.current);
        assertAmount(25, room.production.value);
    }

    Holder start(PreferenceStore prefs) {
        Holder started = new Holder(prefs);
        // The clock is registered after the Holder is built, and each start replaces the earlier
        // registration.
        Services.register(ClockService.class, () -> now);
        return started;
    }

    Object build(int room) {
        return holder.run(new FloorTransaction(holder, room, 0));
    }

    Object hire(int room) {
        return holder.run(new FloorTransaction(holder, room, 1));
    }

    Object star(int room) {
        return holder.run(new FloorTransaction(holder, room, 3));
    }

    Object upgrade(UpgradeType type) {
        return holder.run(new UpgradeTransaction(holder, 0, type));
    }

    BigDecimal deliver(boolean boosted) {
        return (BigDecimal) holder.run(new DeliveryTransaction(holder, 0, boosted, Rarity.COMMON));
    }

    @SuppressWarnings("unchecked")
    List<Integer> offer() {
        return (List<Integer>) holder.run(new Query(holder.slots));
    }

    void give(long amount) {
        holder.run(new AddMoneyTransaction(holder, BigDecimal.valueOf(amount)));
    }

    BigDecimal money() {
        return holder.getState().money;
    }

    ProductConfig room(int index) {
        return holder.getState().rooms.get(index);
    }

    static void assertAmount(double expected, BigDecimal actual) {
        // BigDecimal.valueOf uses the double's decimal form, so values such as 168.75 and 1.01
        // compare exactly.
        assertAmount(BigDecimal.valueOf(expected), actual);
    }

    static void assertAmount(BigDecimal expected, BigDecimal actual) {
        // compareTo ignores scale, so 2 and 2.00 count as equal; the message shows both values
        // when they differ.
        assertEquals(expected + " <> " + actual, 0, expected.compareTo(actual));
    }
}
