/*
 * computeCost builds a price from the table's mantissa string and its magnitude, then scales it by
 * a global multiplier. update adds a stepped capacity and a level-proportional extra to the shared
 * checkout. capacityForLevel converts a level into capacity with a fixed table below ten and, from
 * ten on, a repeating per-digit table scaled by decade. maxLevel is Long.MAX_VALUE.
 */
package app.bonuses;

import app.rewards.SharedStateBinder;
import app.upgrade.UpgradeType;
import config.Constants;
import core.Numbers;
import java.math.BigDecimal;
import java.util.Collections;
import model.BonusUpgrade;
import model.CookieProduction;
import pricing.PriceTable;

/**
 * Checkout upgrade whose cost comes from costTable and whose effect adds to
 * checkout.levelCapacity and checkout.extra. Its observers hold only the checkout.
 */
public class CheckoutLevelBonus extends BonusUpgrade {
    public final PriceTable costTable;
    public final SharedStateBinder stateBinder;
    /**
     * Multiplier for the extra added on each update; at one, extra grows by the level itself.
     */
    public final BigDecimal unitValue;
    public final CookieProduction checkout;

    public CheckoutLevelBonus() {
        super("checkout_level_bonus");
        costTable = new PriceTable(1);
        stateBinder = new SharedStateBinder(0);
        unitValue = BigDecimal.ONE;
        checkout = model.SharedState.checkout;
        observers = Collections.singleton(checkout);

        maxLevel = Long.MAX_VALUE;
    }

    @Override
    public UpgradeType getType() {
        return UpgradeType.CHECKOUT_LEVEL_BONUS;
    }

    @Override
    public BigDecimal computeCost(BigDecimal level) {
        final BigDecimal money;
        // Level 0 uses a fixed base of 300. Other levels parse the table's mantissa string as a
        // decimal and multiply it by the table's magnitude.
        if (Numbers.isZero(level)) {
            money = new BigDecimal(300);
        } else {
            String mantissa = costTable.mantissa(level);
            BigDecimal magnitude = costTable.magnitude(level);
            money = new BigDecimal(mantissa).multiply(magnitude);
        }
        // Both branches go through Constants.costMultiplier, so the 300 base is scaled as well.
        return money.multiply(Constants.costMultiplier);
    }

    @Override
    public void update() {
        // Adds the full capacity for the current level, not the difference from the previous
        // level, so repeated calls keep accumulating.
        checkout.levelCapacity = checkout.levelCapacity.add(capacityForLevel(level));
        checkout.extra = checkout.extra.add(level.multiply(unitValue));
    }

    /**
     * Sale capacity for a level. Examples: level 9 gives 80, level 10 gives 96, level 23 gives 192 ×
     * 10 = 1920, and level 35 gives 368 × 100 = 36800.
     */
    public BigDecimal capacityForLevel(BigDecimal level) {
        BigDecimal n;
        if (level.compareTo(BigDecimal.TEN) < 0) {
            // levels below ten come from a fixed table
            long value;
            // intValue truncates, so a fractional level such as 2.5 uses the entry for 2. A level
            // of -1 or below reaches the default and throws.
            switch (level.intValue()) {
                case 0:
                    value = 0L;
                    break;
                case 1:
                    value = 12L;
                    break;
                case 2:
                    value = 14L;
                    break;
                case 3:
                    value = 19L;
                    break;
                case 4:
                    value = 28L;
                    break;
                case 5:
                    value = 36L;
                    break;
                case 6:
                    value = 46L;
                    break;
                case 7:
                    value = 56L;
                    break;
                case 8:
                    value = 68L;
                    break;
                case 9:
                    value = 80L;
                    break;
                default:
                    throw new RuntimeException("Should not be reached");
            }
            n = BigDecimal.valueOf(value);
        } else {
            // higher levels repeat a digit table, scaled by a power of ten per decade
            String digits;
            // Only whole non-negative levels give a digit from 0 to 9 here. Level 17 gives digit
            // 7, which picks 568.
            switch (level.remainder(BigDecimal.TEN).intValue()) {
                case 0:
                    digits = "96";
                    break;
                case 1:
                    digits = "120";
                    break;
                case 2:
                    digits = "144";
                    break;
                case 3:
                    digits = "192";
                    break;
                case 4:
                    digits = "280";
                    break;
                case 5:
                    digits = "368";
                    break;
                case 6:
                    digits = "464";
                    break;
                case 7:
                    digits = "568";
                    break;
                case 8:
                    digits = "680";
                    break;
                case 9:
                    digits = "800";
                    break;
                default:
                    throw new RuntimeException("Should not be reached");
            }
            // The decade sets the power of ten. Level 17 has decade 1 and scale 10^0 = 1, giving
            // 568. Level 41 has decade 4 and scale 1000, giving 120 × 1000 = 120000. The step from
            // level 19 (800) to level 20 (960) stays rising.
            int decade = level.divideToIntegralValue(BigDecimal.TEN).intValue();
            BigDecimal scale = BigDecimal.TEN.pow(decade - 1);
            n = new BigDecimal(digits).multiply(scale);
        }
        return n;
    }
}
