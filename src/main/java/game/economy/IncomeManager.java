/*
 * Acts as the Wallet over SharedState. produce and produceWhileAway add room earnings into the
 * bakery's roomEarnings map, and sell later drains that map within a time-based capacity and turns
 * it into money. addMoney raises both the money balance and the capped reputation progress. sell
 * and produceWhileAway both measure elapsed time against SharedState.checkout.lastSoldTime, which
 * only sell updates.
 */
package game.economy;

import app.model.Session;
import app.model.Wallet;
import app.rewards.RateTable;
import app.rewards.ReputationTable;
import app.upgrade.Rarity;
import model.SharedState;
import config.Constants;
import library.version.MultiTypeHolder;
import model.BakeryData;
import model.Room;
import app.timer.SaveTimer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Map;

/**
 * Works on the SharedState: it computes room earnings, sells stored earnings over time,
 * and keeps money and reputation progress.
 */
public class IncomeManager extends EconomyService implements Wallet {
    /**
     * Holds one value per reputation level; throughout this class, valueAt(reputation + 1) is the
     * target for the next level.
     */
    public final ReputationTable reputationTable;
    public final RateTable rates;

    public IncomeManager() {
        super(2);
        this.reputationTable = new ReputationTable(0);
        this.rates = new RateTable();
    }

    @Override  // app.model.Wallet
    public BigDecimal produce(int roomId, boolean extra, Rarity rarity) {
        // Scales the room total by rarity ordinal (1 gives 2, 2 gives 5, 3 gives 15, others 1),
        // and extra first multiplies by Room.TWO. For example, total 10 with no extra and ordinal
        // 3 gives 150, which is recorded for the room and returned. An unknown roomId returns zero
        // and records nothing.
        BigDecimal result;
        Room room = this.slots().get(roomId);
        if(room != null) {
            BigDecimal factor;
            switch(rarity.ordinal()) {
                case 1: {
                    factor = BigDecimal.valueOf(2L);
                    break;
                }
                case 2: {
                    factor = BigDecimal.valueOf(5L);
                    break;
                }
                case 3: {
                    factor = BigDecimal.valueOf(15L);
                    break;
                }
                default: {
                    factor = BigDecimal.ONE;
                }
            }

            BigDecimal base = extra ? room.total.multiply(Room.TWO) : room.total;
            result = base.multiply(factor);
            this.recordRoomIncome(room, result);
        }
        else {
            result = BigDecimal.ZERO;
        }

        return result;
    }

    /**
     * Adds to the room's stored earnings, or starts a new entry when the room has none yet.
     */
    public final void recordRoomIncome(Room room, BigDecimal roomEarnings) {
        Map<Room, BigDecimal> earnings = SharedState.bakery.roomEarnings;
        earnings.put(room, earnings.get(room) == null ? roomEarnings : earnings.get(room).add(roomEarnings));
    }

    @Override  // app.model.Wallet
    public BigDecimal produceWhileAway() {
        BigDecimal result;
        long lastSold = SharedState.checkout.lastSoldTime;
        BigDecimal zero = BigDecimal.ZERO;
        // A lastSoldTime of 0 means no sale has happened, so nothing is produced while away.
        if(lastSold == 0) {
            return zero;
        }

        // Elapsed time is now minus the last sale; zero or negative time produces nothing and
        // records nothing.
        long elapsed = this.clock().now();
        elapsed -= SharedState.checkout.lastSoldTime;
        if(elapsed > 0) {
            BigDecimal sum = zero;
            for(Room room: SharedState.rooms) {
                RateTable table = this.rates;
                BigDecimal produced = BigDecimal.ZERO;
                for(int cat = 0; cat < room.cats; ++cat) {
                    // Each cat produces floor(elapsed / TIME_UNIT / levelRate) batches. Both
                    // divisions round to 4 places before the floor. Each batch is worth the room
                    // total, times Room.TWO for the first starCats cats, scaled by the mean
                    // of cookingMultiplier and movementMultiplier. Example: rate 2 and 5 time units gives
                    // 0.5 × 5 = 2.5, which floors to 2 batches.
                    produced = produced.add(BigDecimal.ONE.divide(table.levelRates.get(cat), 4, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(elapsed).divide(Constants.TIME_UNIT, 4, RoundingMode.HALF_EVEN)).divideToIntegralValue(BigDecimal.ONE).multiply(cat < room.starCats ? room.total.multiply(Room.TWO) : room.total).multiply(room.cookingMultiplier.add(room.movementMultiplier).multiply(BigDecimal.valueOf(0.5))));
                }

                // The discounted amount is floored to whole units and stored per room, so sell
                // can later sell it.
                result = produced.multiply(RateTable.discount).divideToIntegralValue(BigDecimal.ONE);
                // Each room's floored amount is stored for later selling and also added to the
                // returned sum.
                this.recordRoomIncome(room, result);
                sum = sum.add(result);
            }

            result = sum;
        }
        else {
            result = zero;
        }

        return result;
    }

    @Override  // app.model.Wallet
    public BigDecimal sell() {
        long now = this.clock().now();
        // A clock reading earlier than the last sale is clamped to zero elapsed time.
        long elapsed = Math.max(now - SharedState.checkout.lastSoldTime, 0);
        BigDecimal total = this.getStoredCookies();
        // Sale capacity is SharedState.checkout.capacity per time unit over the elapsed time,
        // floored and capped at everything stored. Example: capacity 3 over 2.5 units gives 7.5,
        // which floors to 7.
        BigDecimal capacity = SharedState.checkout.capacity.multiply(BigDecimal.valueOf(elapsed).divide(Constants.TIME_UNIT, 3, RoundingMode.HALF_UP)).setScale(0, RoundingMode.FLOOR).min(total);
        // When capacity is zero, lastSoldTime stays unchanged, so elapsed time keeps growing until
        // at least one unit can be sold.
        if(capacity.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal sold = BigDecimal.ZERO;
            ArrayList<Room> sorted = new ArrayList<>(SharedState.rooms);
            // byRoomId compares b.index minus a.index, so rooms are drained from the highest index
            // down: rooms 0, 1, 2 sell in the order 2, 1, 0.
            sorted.sort(Orderings.byRoomId);
            for(Room room: sorted) {
                if(capacity.compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal stored = SharedState.bakery.roomEarnings.get(room);
                    BigDecimal available = stored == null ? BigDecimal.ZERO : stored;
                    BigDecimal taken = available.min(capacity);
                    // A room with nothing stored adds zero to sold.
                    if(taken.compareTo(BigDecimal.ZERO) <= 0) {
                        taken = BigDecimal.ZERO;
                    }
                    else {
                        BakeryData data = SharedState.bakery;
                        BigDecimal remaining = data.roomEarnings.get(room).subtract(taken);
                        data.roomEarnings.put(room, remaining);
                        // Storage shrinks by the raw amount taken. The payout is that amount times
                        // SharedState.checkout.priceFactor, and it goes to money, reputation progress and
                        // the room's moneyEarned.
                        taken = taken.multiply(SharedState.checkout.priceFactor);
                        this.addMoney(taken);
                        room.moneyEarned = room.moneyEarned.add(taken);
                    }

                    // Capacity drops by the whole available amount, not by what was taken. With
                    // capacity 7, a room holding 4 gives 4 and leaves 3; a room holding 10 then
                    // gives 3 and leaves -7, which ends the loop.
                    capacity = capacity.subtract(available);
                    // sold totals the priced payouts, not the raw units removed from storage.
                    sold = sold.add(taken);
                    continue;
                }

                break;
            }

            // Only reached after a positive capacity, so the sale time moves forward even if every
            // room was empty.
            SharedState.checkout.lastSoldTime = now;
            return sold;
        }

        return BigDecimal.ZERO;
    }

    @Override  // app.model.Wallet
    public void spend(BigDecimal amount) {
        BakeryData data = SharedState.bakery;
        // No balance check is made here; BonusManager.buy calls isAffordable first.
        data.money = data.money.subtract(amount);
    }

    @Override  // app.model.Wallet
    public boolean isAffordable(BigDecimal cost) {
        boolean affordable;
        // A balance equal to the cost counts as affordable.
        if(SharedState.bakery.money.compareTo(cost) >= 0) {
            affordable = true;
        }
        else {
            affordable = false;
        }

        return affordable;
    }

    @Override  // app.model.Wallet
    public void addMoney(BigDecimal amount) {
        BakeryData data = SharedState.bakery;
        data.money = data.money.add(amount);
        BakeryData current = SharedState.bakery;
        // Money is uncapped, but reputation progress stops at the next level's threshold: with
        // threshold 100, progress 90 and 30 added, progress becomes 100.
        current.reputationMoney = current.reputationMoney.add(amount).min(this.reputationTable.valueAt(current.reputation + 1));
    }

    @Override  // app.model.Wallet
    public BigDecimal getReputationReward() {
        BakeryData data = SharedState.bakery;
        // The reward is the next threshold divided by 5, floored, times RATE_FACTOR, so a
        // threshold of 103 gives 20 times RATE_FACTOR.
        return this.reputationTable.valueAt(data.reputation + 1).divideToIntegralValue(BigDecimal.valueOf(5)).multiply(Constants.RATE_FACTOR);
    }

    @Override  // app.model.Wallet
    public void autosave() {
        BakeryData data = SharedState.bakery;
        long now = this.clock().now();
        SaveTimer timer = data.saveTimer;
        long elapsed = now - timer.lastRun;
        long interval = (long)(timer.interval / 1.0);
        // Saves only when more than one interval has passed, then advances lastRun by whole
        // intervals to keep the schedule's phase. With interval 60 and elapsed 150, it saves once
        // and moves lastRun by 120, leaving 30 toward the next save.
        if(elapsed > interval) {
            long advance = Math.floorDiv(elapsed, interval) * interval;
            ((Session)timer.sessionHolder.value).save();
            timer.lastRun += advance;
        }
    }

    @Override  // app.model.Wallet
    public BakeryData newBakeryData() {
        BakeryData data = new BakeryData();
        // The interval is parsed from config as a long, so a non-numeric value throws
        // NumberFormatException; the timer's first run time is now.
        data.saveTimer = new SaveTimer(new MultiTypeHolder(2), Long.parseLong(this.config().get("save_game_scheduler_basic_interval")), this.clock().now());
        return data;
    }

    @Override  // app.model.Wallet
    public boolean hasReputation(int flag) {
        boolean reached;
        // Reached when flag is at or below the current reputation level.
        if(flag <= SharedState.bakery.reputation) {
            reached = true;
        }
        else {
            reached = false;
        }

        return reached;
    }

    @Override  // app.model.Wallet
    public boolean levelUpReputation() {
        BakeryData data = SharedState.bakery;
        // Levels up by one when progress meets the next threshold, then restarts progress at zero;
        // one call raises at most one level.
        boolean reached = this.reputationTable.valueAt(data.reputation + 1).compareTo(data.reputationMoney) <= 0;
        if(reached) {
            data = SharedState.bakery;
            ++data.reputation;
            data.reputationMoney = BigDecimal.ZERO;
            return true;
        }

        return false;
    }

    @Override  // app.model.Wallet
    public BigDecimal getStoredCookies() {
        BigDecimal sum = BigDecimal.ZERO;
        for(BigDecimal value: SharedState.bakery.roomEarnings.values()) {
            // Null entries are skipped rather than failing the sum.
            if(value != null) {
                sum = sum.add(value);
            }
        }

        return sum;
    }

    @Override  // app.model.Wallet
    public long getLastSaleTime() {
        return SharedState.checkout.lastSoldTime;
    }
}
