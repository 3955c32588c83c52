/*
 * Runs customers along the shopper route with a test-side copy of the screen's customer loop, and
 * checks queueing, serving and the walk home. Setup loads the world, adds 120 money, runs store
 * action 3 and makes one common delivery, so there is stock to sell. Each frame moves pending
 * spawns into the active list, drops idle ones and updates each customer. For a customer standing
 * at its checkout marker in the queue with no route left, the frame fills its progress bar and
 * then sells through StoreActions.run(holder, 1), recording each sale.
 */
package app.sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import actions.StoreActions;
import grid.LevelGrid;
import app.game.BaseBoard;
import app.game.IdlePredicate;
import app.game.MarkerRegistry;
import app.geom.Position;
import app.simulation.ShopperRoute.SHOPPER_STAGE;
import app.upgrade.Rarity;
import shared.PatchHelper;
import game.GameWorld;
import game.WorldFixture;
import store.AddMoneyTransaction;
import store.DeliveryTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    GameWorld world;
    /**
     * Holds the amount returned by each sale that frame makes.
     */
    final List<BigDecimal> sales = new ArrayList<>();

    @Before
    public void openTheShop() {
        world = WorldFixture.load();
        WorldFixture.holder.run(new AddMoneyTransaction(WorldFixture.holder, new BigDecimal(120)));
        // Store action 3 costs 120 (HolderTest shows it giving the checkout its first cashier), so
        // the money added above is spent here.
        StoreActions.run(WorldFixture.holder, 3);
        // One common delivery stocks the cookies that the checkout later sells.
        WorldFixture.holder.run(new DeliveryTransaction(WorldFixture.holder, 0, false, Rarity.COMMON));
    }

    @SuppressWarnings("unchecked")
    static FloatPoint checkout(int index) {
        // The registry exposes checkouts without that element type, hence the unchecked cast;
        // index 0 and index 3 are the checkouts these tests unlock.
        return ((List<FloatPoint>) LevelGrid.getInstance().checkouts).get(index);
    }

    static Position cell(Creature creature) {
        Position at = creature.getGridPosition();
        return new Position((int) at.x, (int) at.y);
    }

    static SHOPPER_STAGE stage(Customer customer) {
        // A negative route index maps to null; any other index is an ordinal of SHOPPER_STAGE.
        return customer.route.index < 0 ? null : SHOPPER_STAGE.values()[customer.route.index];
    }

    /** A frame of the screen's customer loop: arrivals join, finished customers go, the rest move and the one at its marker is served. */
    void frame() {
        BaseBoard board = world.spawner;
        board.activeItems.addAll(board.pendingItems);
        board.pendingItems.clear();
        board.activeItems.removeIf(IdlePredicate.INSTANCE);
        for (Creature creature : board.activeItems) {
            Customer customer = (Customer) creature;
            customer.update();
            MarkerRegistry.Marker marker = MarkerRegistry.getInstance().markers.get(customer.checkout);
            // A customer is served only at its own checkout's marker, in MOVING_IN_QUEUE, with no
            // walking route left.
            if (customer.checkout != null && marker.matches(customer)
                    && stage(customer) == SHOPPER_STAGE.MOVING_IN_QUEUE && customer.routes == null) {
                Creature.Progress progress = customer.progressBar;
                // The bar grows by the frame's deltaTime until it passes its threshold. Then one
                // sale is made, the marker is freed for the next customer, and done lets the
                // customer move on.
                if (progress.value > progress.threshold) {
                    sales.add((BigDecimal) StoreActions.run(WorldFixture.holder, 1));
                    marker.target = null;
                    progress.done = true;
                } else {
                    progress.value += PatchHelper.graphics.deltaTime;
                }
            }
        }
    }

    void runUntil(BooleanSupplier condition) {
        // 3000 frames bound the wait so that a stuck customer fails the assertion instead of
        // hanging the test.
        for (int frame = 0; frame < 3000 && !condition.getAsBoolean(); frame++) frame();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aCustomerQueuesAtAnUnlockedCheckoutIsServedThroughTheStoreAndGoesHome() {
        // The checkout is unlocked before spawning, so the customer heads for it instead of the
        // pool.
        checkout(0).unlocked = true;
        Customer customer = world.spawner.spawnCustomer();
        // Home is pinned to a known spawn point so that the walk back can be checked.
        customer.home = world.spawner.randomSpawnPoint().position;
        Position home = customer.home;
        BigDecimal money = WorldFixture.holder.getState().money;

        MarkerRegistry.Marker marker = MarkerRegistry.getInstance().markers.get(checkout(0));
        // The marker's target becomes this customer once it stands at the front of the queue.
        runUntil(() -> marker.target == customer);
        assertSame(checkout(0), customer.checkout);
        assertEquals(marker.position, cell(customer));

        runUntil(() -> !world.spawner.activeItems.contains(customer));
        assertEquals(1, sales.size());
        assertTrue(sales.get(0).signum() > 0);
        // Money rises by exactly the recorded sale, with no other credit in between.
        assertEquals(0, money.add(sales.get(0)).compareTo(WorldFixture.holder.getState().money));
        assertNull(customer.checkout);
        assertEquals(home, cell(customer));
    }

    @Test
    public void withNoUnlockedCheckoutCustomersWaitInThePoolThenQueueOneBehindTheOther() {
        Customer first = world.spawner.spawnCustomer();
        Customer second = world.spawner.spawnCustomer();
        // Both customers must be in the pool stage with no route pending before the wait below.
        runUntil(() -> stage(first) == SHOPPER_STAGE.GOING_TO_POOL && first.routes == null
                && stage(second) == SHOPPER_STAGE.GOING_TO_POOL && second.routes == null);
        // Fifty more frames show that the first customer stays in the pool while no checkout is
        // unlocked; the two customers also hold different cells.
        for (int frame = 0; frame < 50; frame++) frame();
        assertEquals(SHOPPER_STAGE.GOING_TO_POOL, stage(first));
        assertNotEquals(cell(first), cell(second));

        // Unlocking checkout 3 releases both customers into its queue.
        checkout(3).unlocked = true;
        runUntil(() -> stage(first) == SHOPPER_STAGE.MOVING_IN_QUEUE && first.routes == null
                && stage(second) == SHOPPER_STAGE.MOVING_IN_QUEUE && second.routes == null);
        Position front = MarkerRegistry.getInstance().markers.get(checkout(3)).position;
        // The second place in the queue is one cell below the marker along y; either customer may
        // be first.
        Position back = new Position(front.x, front.y - 1);
        assertTrue(front.equals(cell(first)) && back.equals(cell(second))
                || front.equals(cell(second)) && back.equals(cell(first)));
    }

    @Test
    public void aPasserByWhosePurchaseIsDoneWalksStraightHome() {
        checkout(0).unlocked = true;
        Customer customer = world.spawner.spawnCustomer();
        customer.home = world.spawner.randomSpawnPoint().position;
        // Marking the purchase done and advancing once skips the queue and goes straight to
        // RETURNING_TO_HOME.
        customer.progressBar.done = true;
        customer.route.advance();
        assertEquals(SHOPPER_STAGE.RETURNING_TO_HOME, stage(customer));

        runUntil(() -> customer.route.isFinished());
        assertEquals(customer.home, cell(customer));
        assertTrue(sales.isEmpty());
        // The customer never reaches the marker, so no sale is recorded and the marker does not
        // match it.
        assertFalse(MarkerRegistry.getInstance().markers.get(checkout(0)).matches(customer));
    }
}
