package app.bonuses;

import app.upgrade.UpgradeType;
import java.math.BigDecimal;
import java.util.Collections;
import model.BonusUpgrade;
import model.CookieProduction;

public class RoomLevelBonus extends BonusUpgrade {
    public static final BigDecimal unitValue = BigDecimal.ONE;
    public final CookieProduction checkout;

    public RoomLevelBonus() {
        super("room_level_bonus_%s");

        checkout = model.SharedState.checkout;
        observers = Collections.singleton(checkout);

        maxLevel = Long.MAX_VALUE;
    }

    @Override
    public UpgradeType getType() {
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
        // Each call adds level × 1 to priceBonus. The amount is linear in level and is added again
        // on every call.
        checkout.priceBonus = checkout.priceBonus.add(level.multiply(unitValue));
    }
}
