package config;

import java.math.BigDecimal;

/**
 * Economy constants shared by the price and income formulas.
 */
public final class Constants {
    /**
     * Scales every price: value chosen so that the tutorial's gift of 227 buys the first cat
     * (75 × 3 = 225).
     */
    public static final BigDecimal MULTIPLIER = BigDecimal.valueOf(3);

    /**
     * Milliseconds per time unit: value chosen so that the rate tables count seconds.
     */
    public static final BigDecimal TIME_UNIT = BigDecimal.valueOf(1000);

    /**
     * Scales the reputation reward: value chosen.
     */
    public static final BigDecimal RATE_FACTOR = BigDecimal.ONE;

    /**
     * Scales the checkout level price: value chosen.
     */
    public static final BigDecimal costMultiplier = BigDecimal.ONE;

    /**
     * Bonus levels count percent: value chosen.
     */
    public static final BigDecimal SCALE = BigDecimal.valueOf(100);
}
