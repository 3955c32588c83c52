/*
 * Per-room production upgrade capped at level 30. Its price comes from a price curve shared by all
 * instances, looked up by room index and level and scaled by 0.75. update adds level times a
 * per-room unit gain to the room's bonus.
 */
package app.bonuses;

import app.rewards.PriceCurve;
import app.upgrade.UpgradeType;
import java.math.BigDecimal;
import java.util.Collections;
import model.BonusUpgrade;
import model.Room;

public class RoomCookieProductionBonus extends BonusUpgrade {
    public static final PriceCurve priceCurve = new PriceCurve(1);
    public static final BigDecimal productionFactor = BigDecimal.valueOf(0.75);
    public final Room room;
    public BigDecimal unitGain;

    public RoomCookieProductionBonus(Room room) {
        super(String.format("room_cookie_production_bonus_%s", room.index));
        this.room = room;
        observers = Collections.singleton(room);

        maxLevel = 30L;
        // The gain grows tenfold per room index: room 0 gets 5 and room 2 gets 500, so level 4 in
        // room 2 adds 2000 per update.
        unitGain = BigDecimal.valueOf(5).multiply(BigDecimal.TEN.pow(room.index));
    }

    @Override
    public UpgradeType getType() {
        return UpgradeType.ROOM_COOKIE_PRODUCTION;
    }

    @Override
    public BigDecimal computeCost(BigDecimal level) {
        // intValue drops any fraction of the level before the lookup. A curve value of 400 gives a
        // cost of 300.
        BigDecimal reward = priceCurve.priceFor(room.index, level.intValue());
        return reward.multiply(productionFactor);
    }

    @Override
    public void update() {
        room.bonus = room.bonus.add(level.multiply(unitGain));
    }
}
