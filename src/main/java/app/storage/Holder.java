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
import app.model.Namer;
import app.model.Profile;
import app.model.Session;
import app.model.Slots;
import app.model.Wallet;
import app.prefs.PreferenceStore;
import app.rewards.SharedStateBinder;
import app.rewards.RateTable2;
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
 * getPriceRange(), a snapshot made on each call.
 */
public class Holder implements DataSource {
    public final Wallet wallet;
    public final Slots slots;
    public final Inventory inventory;
    public final Profile profile;
    /**
     * Tutorial values set by the dialogue's end (key 0: 0 after the meeting, 1 after the new floor).
     */
    public final Map<Integer, Integer> values = new HashMap<>();

    /**
     * Starts the game saved in store. The order is forced: the wallet state needs the session
     * registered, and the bonuses observe the checkout and the rooms, so those are bound first.
     */
    public Holder(PreferenceStore store) {
        Services.register(Slots.class, new RoomManager());
        Services.register(Wallet.class, new IncomeManager());
        Services.register(Inventory.class, new BonusManager());
        Services.register(Profile.class, new CashierUnlock());
        Services.register(Session.class, new GameStateStore());
        Services.register(Namer.class, new ConfigLoader());
        Services.register(ClockService.class, System::currentTimeMillis);
        Session session = Services.get(Session.class);
        session.attach(store);
        SharedStateBinder binder = new SharedStateBinder(0);
        binder.bindBakery();
        binder.bindCheckout();
        binder.bindRooms();
        binder.bindBonuses();
        session.close();
        wallet = Services.get(Wallet.class);
        slots = Services.get(Slots.class);
        inventory = Services.get(Inventory.class);
        profile = Services.get(Profile.class);
        inventory.clear();
        FloorConfig.maxFloorIndex = slots.count();
    }

    public Object run(Supplier<?> transaction) {
        return transaction.get();
    }

    public boolean setAvatar(int room, int avatarId) {
        return slots.canSwap(room, avatarId);
    }

    public void setValue(int key, int value) {
        values.put(key, value);
    }

    public PriceRange getPriceRange() {
        BakeryData data = SharedState.bakery;
        BigDecimal threshold = new RateTable2(0).valueAt(data.reputation + 1);
        PriceRange state = new PriceRange();
        state.items = new ArrayList<>();
        for (Room room : SharedState.rooms) {
            state.items.add(roomState(room));
        }
        state.unit = checkoutState();
        state.minQuantity = data.reputation;
        state.maxQuantity = data.reputation + 1;
        state.minPrice = data.money;
        state.maxPrice = wallet.getTotal();
        state.minDiscount = wallet.getRate();
        state.maxDiscount = threshold;
        state.rating = data.reputationMoney.doubleValue() / threshold.doubleValue();
        return state;
    }

    public ProductConfig roomState(Room room) {
        long now = Services.get(ClockService.class).now();
        ProductConfig state = new ProductConfig();
        state.count = room.index;
        state.visible = room.unlocked;
        state.locked = room.unlocked && now >= room.unlockTime;
        state.sequence = Math.max(0, room.unlockTime - now);
        state.priority = room.avatarId;
        state.createdAt = room.cats;
        state.updatedAt = room.starCats;
        state.expiresAt = 15;
        state.featured = room.canUpgrade();
        state.archived = room.canPrestige();
        state.cost = room.getUpgradeCost();
        state.price = state.cost;
        state.weight = room.getTierCost();
        state.lastSeenMillis = room.costIndex;
        state.taxable = room.canUnlock();
        state.discount = room.moneyEarned;
        RoomCookieProductionBonus production = inventory.findItem(room, UpgradeType.ROOM_COOKIE_PRODUCTION);
        state.schedule = upgradeState(production, room.total, production.unitGain);
        state.metadata = upgradeState(inventory.findItem(room, UpgradeType.ROOM_MOVEMENT_SPEED), room.upgradeMultiplier, RoomMovementSpeedBonus.unitValue);
        state.pricing = upgradeState(inventory.findItem(room, UpgradeType.ROOM_COOKING_SPEED), room.cost, RoomCookingSpeedBonus.unitValue);
        // As the room panel offers them: production once a cat works, the speeds once production has a level.
        state.deleted = room.cats != 0 && (state.schedule.enabled || state.schedule.current != 0 && (state.metadata.enabled || state.pricing.enabled));
        state.hidden = slots.accepts(room);
        return state;
    }

    public UpgradeInfo upgradeState(BonusUpgrade upgrade, BigDecimal value, BigDecimal gain) {
        UpgradeInfo info = new UpgradeInfo();
        info.type = upgrade.getProduct();
        info.current = upgrade.level.longValue();
        info.max = upgrade.threshold;
        info.value = value;
        info.nextValue = gain;
        info.enabled = upgrade.canUnlock();
        info.cost = upgrade.getCost();
        return info;
    }

    public SchedulePolicy checkoutState() {
        CheckoutLevelBonus level = (CheckoutLevelBonus) inventory.getItem("checkout_level_bonus");
        BonusUpgrade cashiers = inventory.getItem("checkout_cashiers_bonus");
        SchedulePolicy state = new SchedulePolicy();
        state.timestampMillis = level.level.longValue();
        state.startMillis = cashiers.level.longValue();
        state.endMillis = cashiers.threshold;
        state.enabled = level.canUnlock();
        state.amount = level.getCost();
        state.active = cashiers.canUnlock();
        state.rate = cashiers.getCost();
        state.fee = SharedState.checkout.total;
        state.total = level.costForLevel(level.level.add(BigDecimal.ONE)).subtract(level.costForLevel(level.level));
        return state;
    }
}
