package app.bonuses;

import app.upgrade.UpgradeType;
import java.math.BigDecimal;
import java.util.Collections;
import model.BonusUpgrade;
import model.CookieProduction;

public class RoomLevelBonus extends BonusUpgrade {
    public static final BigDecimal unitValue = BigDecimal.ONE;
    public final CookieProduction room;

    public RoomLevelBonus() {
        super("room_level_bonus_%s");

        room = model.SharedState.checkout;
        observers = Collections.singleton(room);

        threshold = Long.MAX_VALUE;
    }

    @Override
    public UpgradeType getProduct() {
        return UpgradeType.PRESTIGE;
    }

    /**
     * Always free, whatever the level.
     */
    @Override
    public BigDecimal computeCost(BigDecimal level) {
        return BigDecimal.ZERO;
    }

    @Override
    public void update() {
        // Each call adds level × 1 to bonusBase. The amount is linear in level and is added again
        // on every call.
        room.bonusBase = room.bonusBase.add(level.multiply(unitValue));
    }
}
