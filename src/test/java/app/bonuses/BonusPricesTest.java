/*
 * Pins the price tables of room and checkout bonuses by evaluating getCost, computeCost and
 * capacityForLevel at chosen levels. BigDecimal results are compared with compareTo, so a
 * difference in scale alone does not fail a check. Room bonuses are built on a fresh Room; the
 * checkout bonuses are built only after SharedState.checkout holds a fresh CookieProduction.
 */
package app.bonuses;

import static org.junit.Assert.assertEquals;

import model.SharedState;
import java.math.BigDecimal;
import model.CookieProduction;
import model.Room;
import org.junit.Test;

public class BonusPricesTest {

    @Test
    public void roomUpgradesCostAShareOfTheHirePriceUpToLevelThirty() {
        Room room = new Room(1);
        RoomCookieProductionBonus production = new RoomCookieProductionBonus(room);
        // The level is set straight on the public field, and getCost prices from it.
        production.level = new BigDecimal(2);
        assertEquals(0, new BigDecimal(3_375).compareTo(production.getCost()));
        RoomMovementSpeedBonus movement = new RoomMovementSpeedBonus(room);
        movement.level = new BigDecimal(2);
        assertEquals(0, new BigDecimal(675).compareTo(movement.getCost()));
        assertEquals(30, production.maxLevel);
        assertEquals(30, movement.maxLevel);
        assertEquals(30, new RoomCookingSpeedBonus(room).maxLevel);
        // update() pushes the bonus's effect into room.bonus, which is expected to be 100 at level
        // 2.
        production.update();
        assertEquals(0, new BigDecimal(100).compareTo(room.bonus));
    }

    @Test
    public void checkoutCashiersAndLevelsHaveTheirOwnPrices() {
        SharedState.checkout = new CookieProduction();
        CheckoutCashiersBonus cashiers = new CheckoutCashiersBonus();
        // Prices for levels 0 to 3 in order; level 0 costs more than level 1.
        long[] cashierPrices = {120, 100, 1_000, 10_000};
        for (int level = 0; level < cashierPrices.length; level++) {
            assertEquals(cashierPrices[level], cashiers.computeCost(new BigDecimal(level)).longValueExact());
        }
        assertEquals(15, cashiers.maxLevel);
        CheckoutLevelBonus levels = new CheckoutLevelBonus();
        long[] levelPrices = {300, 150, 200, 800, 1_000, 1_500, 10_000};
        // Levels paired index for index with levelPrices above.
        int[] atLevel = {0, 1, 2, 9, 10, 11, 20};
        for (int i = 0; i < atLevel.length; i++) {
            assertEquals(0, new BigDecimal(levelPrices[i]).compareTo(levels.computeCost(new BigDecimal(atLevel[i]))));
        }
        // Capacity grows from 0 at level 0 to 36,800 at level 35, paired index for index with
        // capacityAt.
        long[] capacity = {0, 12, 80, 96, 1_920, 36_800};
        int[] capacityAt = {0, 1, 9, 10, 23, 35};
        for (int i = 0; i < capacityAt.length; i++) {
            assertEquals(capacity[i], levels.capacityForLevel(new BigDecimal(capacityAt[i])).longValueExact());
        }
    }
}
