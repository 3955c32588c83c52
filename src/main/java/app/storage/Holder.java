/*
 * Registers the game's services in a fixed order, attaches the saved store, fills SharedState,
 * loads, then keeps the four services it uses. Reads go through getState, which builds a fresh
 * PriceRange from SharedState and the services. It calls roomState for each room, which calls
 * upgradeState for that room's three upgrades, and checkoutState for the checkout. Changes go
 * through run, which calls the transaction's get on the caller's thread. values holds the tutorial
 * numbers set through setValue.
 */
package app.storage;

import app.bonuses.CheckoutLevelBonus;
import app.bonuses.RoomCookieProductionBonus;
import app.bonuses.RoomCookingSpeedBonus;
import app.bonuses.RoomMovementSpeedBonus;
import app.data.FloorConfig;
import app.data.PriceRange;
import app.data.ProductConfig;
import app.data.SchedulePolicy;
import app.model.ClockService;
import app.model.Inventory;
import app.model.Config;
import app.model.Checkouts;
import app.model.Session;
import app.model.Slots;
import app.model.Wallet;
import app.prefs.PreferenceStore;
import app.rewards.SharedStateBinder;
import app.rewards.ReputationTable;
import app.source.DataSource;
import app.upgrade.UpgradeType;
import model.SharedState;
import game.economy.BonusManager;
import game.economy.CashierUnlock;
import game.economy.ConfigLoader;
import game.economy.GameStateStore;
import game.economy.IncomeManager;
import game.economy.RoomManager;
import model.BakeryData;
import model.BonusUpgrade;
import model.Room;
import services.Services;
import upgrades.UpgradeInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The game's data store: the UI runs every change through run() and reads the game through
 * getState(), a snapshot made on each call.
 */
public class Holder implements DataSource {
    public final Wallet wallet;
    public final Slots slots;
    public final Inventory inventory;
    public final Checkouts checkouts;
    /**
     * Tutorial values set by the dialogue's end (key 0: 0 after the meeting, 1 after the new floor).
     */
    public final Map<Integer, Integer> values = new HashMap<>();

    /**
     * Starts the game saved in store. The order is forced: the wallet state needs the session
     * registered, and the bonuses observe the checkout and the rooms, so those are bound first.
     */
    public Holder(PreferenceStore store) {
        // Every service is registered before any is fetched, so each later Services.get call finds
        // its instance.
        Services.register(Slots.class, new RoomManager());
        Services.register(Wallet.class, new IncomeManager());
        Services.register(Inventory.class, new BonusManager());
        Services.register(Checkouts.class, new CashierUnlock());
        Services.register(Session.class, new GameStateStore());
        Services.register(Config.class, new ConfigLoader());
        // The clock is a lambda over System.currentTimeMillis; roomState reads it to work out
        // build times.
        Services.register(ClockService.class, System::currentTimeMillis);
        Session session = Services.get(Session.class);
        session.attach(store);
        SharedStateBinder binder = new SharedStateBinder(0);
        binder.bindBakery();
        binder.bindCheckout();
        binder.bindRooms();
        binder.bindBonuses();
        // load runs only after all four SharedState fields have been set by the bind calls above.
        session.load();
        // These fields are fetched back from Services, not kept from the register calls.
        wallet = Services.get(Wallet.class);
        slots = Services.get(Slots.class);
        inventory = Services.get(Inventory.class);
        checkouts = Services.get(Checkouts.class);
        // Refreshes the bonuses once the saved levels have been loaded.
        inventory.refreshAll();
        // Set from the room count once loading is done.
        FloorConfig.maxFloorIndex = slots.count();
    }

    public Object run(Supplier<?> transaction) {
        // No locking and no change of thread: the supplier runs where run is called, and its
        // result is returned as it is.
        return transaction.get();
    }

    public boolean setAvatar(int room, int avatarId) {
        // Answers whatever Slots.setAvatar returns.
        return slots.setAvatar(room, avatarId);
    }

    public void setValue(int key, int value) {
        // A repeated key overwrites its earlier value.
        values.put(key, value);
    }

    public PriceRange getState() {
        BakeryData data = SharedState.bakery;
        // The goal is the next level's threshold: reputation 4 asks ReputationTable for level 5,
        // which gives 5000.
        BigDecimal threshold = new ReputationTable(0).valueAt(data.reputation + 1);
        PriceRange state = new PriceRange();
        state.rooms = new ArrayList<>();
        for (Room room : SharedState.rooms) {
            state.rooms.add(roomState(room));
        }
        state.checkout = checkoutState();
        state.reputation = data.reputation;
        state.nextReputation = data.reputation + 1;
        state.money = data.money;
        state.cookies = wallet.getStoredCookies();
        state.reputationReward = wallet.getReputationReward();
        state.reputationGoal = threshold;
        // Progress is the fraction of that goal reached: 2500 earned toward 5000 gives 0.5.
        state.reputationProgress = data.reputationMoney.doubleValue() / threshold.doubleValue();
        return state;
    }

    public ProductConfig roomState(Room room) {
        long now = Services.get(ClockService.class).now();
        ProductConfig state = new ProductConfig();
        state.number = room.index;
        state.unlocked = room.unlocked;
        // A room counts as built only once it is unlocked and its unlockTime has passed. The time
        // left is clamped at 0, so a past time never goes negative, and an unlockTime 1000 ms
        // after now leaves 1000.
        state.built = room.unlocked && now >= room.unlockTime;
        state.buildTimeLeft = Math.max(0, room.unlockTime - now);
        state.avatarId = room.avatarId;
        state.cats = room.cats;
        state.starCats = room.starCats;
        // A fixed cap, not read from the room.
        state.maxCats = 15;
        state.canHire = room.canHire();
        state.canStar = room.canStar();
        state.catPrice = room.getCatPrice();
        // A star costs the same as a cat.
        state.starPrice = state.catPrice;
        state.unlockPrice = room.getUnlockPrice();
        state.requiredReputation = room.requiredReputation;
        state.canUnlock = room.canUnlock();
        state.moneyEarned = room.moneyEarned;
        RoomCookieProductionBonus production = inventory.findItem(room, UpgradeType.ROOM_COOKIE_PRODUCTION);
        // Production's next value is that bonus's own unitGain, while the two speeds use their
        // classes' static unitValue.
        state.production = upgradeState(production, room.total, production.unitGain);
        state.movementSpeed = upgradeState(inventory.findItem(room, UpgradeType.ROOM_MOVEMENT_SPEED), room.movementBonus, RoomMovementSpeedBonus.unitValue);
        state.cookingSpeed = upgradeState(inventory.findItem(room, UpgradeType.ROOM_COOKING_SPEED), room.cookingBonus, RoomCookingSpeedBonus.unitValue);
        // As the room panel offers them: production once a cat works, the speeds once production has a level.
        state.upgradeAvailable = room.cats != 0 && (state.production.enabled || state.production.current != 0 && (state.movementSpeed.enabled || state.cookingSpeed.enabled));
        state.complete = slots.isComplete(room);
        return state;
    }

    public UpgradeInfo upgradeState(BonusUpgrade upgrade, BigDecimal value, BigDecimal gain) {
        UpgradeInfo info = new UpgradeInfo();
        info.type = upgrade.getType();
        // The BigDecimal level is narrowed with longValue, which drops any fraction.
        info.current = upgrade.level.longValue();
        info.max = upgrade.maxLevel;
        info.value = value;
        info.nextValue = gain;
        info.enabled = upgrade.canBuy();
        info.cost = upgrade.getCost();
        return info;
    }

    public SchedulePolicy checkoutState() {
        // The item is looked up by its string id. The cast throws ClassCastException if this id
        // holds another type.
        CheckoutLevelBonus level = (CheckoutLevelBonus) inventory.getItem("checkout_level_bonus");
        BonusUpgrade cashiers = inventory.getItem("checkout_cashiers_bonus");
        SchedulePolicy state = new SchedulePolicy();
        state.level = level.level.longValue();
        state.cashiers = cashiers.level.longValue();
        state.maxCashiers = cashiers.maxLevel;
        state.canLevelUp = level.canBuy();
        state.levelPrice = level.getCost();
        state.canAddCashier = cashiers.canBuy();
        state.cashierPrice = cashiers.getCost();
        state.capacity = SharedState.checkout.capacity;
        // The gain from one more level is the capacity at level + 1 minus the capacity now:
        // capacities of 12 and 10 give 2.
        state.capacityGain = level.capacityForLevel(level.level.add(BigDecimal.ONE)).subtract(level.capacityForLevel(level.level));
        return state;
    }
}
