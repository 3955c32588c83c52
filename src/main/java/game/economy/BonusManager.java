/*
 * Serves as the Inventory for bonus upgrades. Lookups scan SharedState.bonuses, and buy checks
 * affordability through the Wallet service, levels the item up and only then spends. Every level
 * change re-runs refreshObservers on the observers tied to that upgrade. refreshObservers works in
 * a fixed order: it resets each observer, updates once each upgrade that touches any of them, then
 * lets each observer apply its bonuses. listAll builds fresh upgrade objects instead of reading
 * SharedState.bonuses.
 */
package game.economy;

import app.bonuses.CheckoutCashiersBonus;
import app.bonuses.CheckoutLevelBonus;
import app.bonuses.CookieRarityLevelBonus;
import app.bonuses.RoomCookieProductionBonus;
import app.bonuses.RoomCookingSpeedBonus;
import app.bonuses.RoomLevelBonus;
import app.bonuses.RoomMovementSpeedBonus;
import app.model.Inventory;
import app.model.Wallet;
import app.upgrade.UpgradeType;
import model.SharedState;
import model.BonusUpgrade;
import model.Room;
import app.observer.RoomObserver;
import services.Services;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Looks up, levels, buys and lists bonus upgrades held in SharedState.bonuses, and refreshes the
 * observers those upgrades affect.
 */
public class BonusManager extends EconomyService implements Inventory {
    /**
     * Only upgrades of these three types are returned by itemsOf.
     */
    public static final List<UpgradeType> BONUS_TYPES;

    static {
        BONUS_TYPES = Arrays.asList(new UpgradeType[]{UpgradeType.ROOM_COOKIE_PRODUCTION, UpgradeType.ROOM_COOKING_SPEED, UpgradeType.ROOM_MOVEMENT_SPEED});
    }

    public BonusManager() {
        super(2);
    }

    @Override  // app.model.Inventory
    public void refreshAll() {
        // refreshAll covers the bakery, the checkout and every room, and the set drops duplicates
        // so no observer is reset twice.
        HashSet<RoomObserver> observers = new HashSet<>();
        observers.add(SharedState.bakery);
        observers.add(SharedState.checkout);
        observers.addAll(SharedState.rooms);
        this.refreshObservers(observers);
    }

    public final void refreshObservers(Set<RoomObserver> observers) {
        for(RoomObserver observer: observers) {
            observer.resetBonuses();
        }

        // Collecting into a set means an upgrade shared by several observers is updated once.
        // Updates run after every reset and before any apply, so applyBonuses sees fresh values.
        HashSet<BonusUpgrade> affected = new HashSet<>();
        for(RoomObserver owner: observers) {
            HashSet<BonusUpgrade> matches = new HashSet<>();
            for(BonusUpgrade upgrade: SharedState.bonuses) {
                if(upgrade.observers.contains(owner)) {
                    matches.add(upgrade);
                }
            }

            affected.addAll(matches);
        }

        for(BonusUpgrade upgrade: affected) {
            upgrade.update();
        }

        for(RoomObserver observer: observers) {
            observer.applyBonuses();
        }
    }

    @Override  // app.model.Inventory
    public boolean levelUp(BonusUpgrade item) {
        boolean upgraded = false;
        // Levels up only below maxLevel: level 3 with maxLevel 3 returns false and changes
        // nothing. A null item also returns false.
        if(item != null && item.level.longValue() < item.maxLevel) {
            item.level = item.level.add(BigDecimal.ONE);
            this.refreshObservers(item.observers);
            upgraded = true;
        }

        return upgraded;
    }

    @Override  // app.model.Inventory
    public boolean buyByKey(String itemKey) {
        return this.buy(this.getItem(itemKey));
    }

    @Override  // app.model.Inventory
    public BonusUpgrade getItem(String key) {
        for(BonusUpgrade upgrade: SharedState.bonuses) {
            if(upgrade.key.equals(key)) {
                return upgrade;
            }
        }

        return null;
    }

    @Override  // app.model.Inventory
    public <T extends BonusUpgrade> T findItem(Room room, UpgradeType type) {
        for(BonusUpgrade upgrade: SharedState.bonuses) {
            if(type.equals(upgrade.getType()) && upgrade.observers.contains(room)) {
                return (T) upgrade;
            }
        }

        // Unlike getItem, a missing match throws instead of returning null.
        throw new RuntimeException("No bonus " + type.name() + " found for room " + room.index);
    }

    @Override  // app.model.Inventory
    public boolean isMaxed(BonusUpgrade item) {
        // Only an exact match with maxLevel counts as maxed.
        return item.level.longValue() == item.maxLevel;
    }

    @Override  // app.model.Inventory
    public boolean buy(BonusUpgrade item) {
        boolean bought = false;
        if(item != null && Services.get(Wallet.class).isAffordable(item.getCost())) {
            // The cost is read before levelUp, so the charge is the price quoted at the current
            // level; if levelUp refuses, nothing is spent.
            BigDecimal cost = item.getCost();
            if(this.levelUp(item)) {
                bought = true;
                this.wallet().spend(cost);
            }
        }

        return bought;
    }

    @Override  // app.model.Inventory
    public List<BonusUpgrade> listAll() {
        // Yields four bonuses per room plus three global ones, so 3 rooms give 15 items.
        ArrayList<BonusUpgrade> upgrades = new ArrayList<>();
        for(Room room: SharedState.rooms) {
            upgrades.add(new RoomCookieProductionBonus(room));
            upgrades.add(new RoomMovementSpeedBonus(room));
            upgrades.add(new RoomCookingSpeedBonus(room));
            upgrades.add(new CookieRarityLevelBonus(room));
        }

        upgrades.add(new CheckoutLevelBonus());
        upgrades.add(new CheckoutCashiersBonus());
        upgrades.add(new RoomLevelBonus());
        return upgrades;
    }

    @Override  // app.model.Inventory
    public Set<BonusUpgrade> itemsOf(Room owner) {
        HashSet<BonusUpgrade> result = new HashSet<>();
        for(BonusUpgrade upgrade: SharedState.bonuses) {
            if(upgrade.observers.contains(owner) && BonusManager.BONUS_TYPES.contains(upgrade.getType())) {
                result.add(upgrade);
            }
        }

        return result;
    }
}
