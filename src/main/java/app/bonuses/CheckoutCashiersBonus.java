/*
 * Upgrade for the shared checkout whose level is capped at 15; it prices each level and, on
 * update, adds its level to the checkout's cashierSum. Its observer set holds only that checkout.
 */
package app.bonuses;

import app.upgrade.UpgradeType;
import core.Numbers;
import java.math.BigDecimal;
import java.util.Collections;
import model.BonusUpgrade;
import model.CookieProduction;

public class CheckoutCashiersBonus extends BonusUpgrade {
    public final CookieProduction checkout;

    public CheckoutCashiersBonus() {
        super("checkout_cashiers_bonus");
         // Reads the shared checkout, so every instance updates the same object.
         checkout = model.SharedState.checkout;
         observers = Collections.singleton(checkout);

         maxLevel = 15L;
    }

    @Override
    public UpgradeType getType() {
        return UpgradeType.CHECKOUT_EXTRA_CASHIER;
    }

    @Override
    public BigDecimal computeCost(BigDecimal level) {
        // Level 0 costs a flat 120. A level n above zero costs 10^(n+1), so level 1 costs 100 and
        // level 3 costs 10000.
        if (Numbers.isZero(level)) {
            return new BigDecimal(120);
        } else {
            return BigDecimal.TEN.pow(level.intValue() + 1);
        }
    }

    @Override
    public void update() {
        // Adds the whole current level to cashierSum on every call.
        checkout.cashierSum = checkout.cashierSum + 1 * level.intValue();
    }
}
