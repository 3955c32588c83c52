/*
 * Turns a level and a streak into a whole-number price. Level 0 uses a flat streak formula, and
 * higher levels grow by a power of ten per level. The mode given to the constructor picks the
 * curve's constants.
 */
package app.rewards;

import java.math.BigDecimal;

import config.Constants;

public class PriceCurve {

    public BigDecimal base;
    public BigDecimal step;

    public BigDecimal scale;

    public PriceCurve(int mode) {
        // Mode 1 gets base 5, step 5 and scale 10. Every other mode gets 6, 6 and 100.
        if (mode != 1) {
            base = BigDecimal.valueOf(6);
            step = BigDecimal.valueOf(6);
            scale = BigDecimal.valueOf(100);
            return;
        }
            base = BigDecimal.valueOf(5);
            step = BigDecimal.valueOf(5);
            scale = BigDecimal.valueOf(10);
    }

    /**
     * The raw value is halved with integer division, multiplied by Constants.MULTIPLIER and
     * truncated. For example, in mode 1 with level 1 and streak 0, (1*5+5)*10*10*1 = 1000, which
     * halves to 500. With level 0 and streak 2, 250 halves to 125.
     */
    public BigDecimal priceFor(int level, int streak) {
        return halve(level == 0 ? BigDecimal.valueOf(streak * 50L + 150L) : streakValue(level, streak)).multiply(Constants.MULTIPLIER)
                        .divideToIntegralValue(BigDecimal.ONE);
    }

    public BigDecimal levelBase(int level) {
        return levelValue(level).multiply(levelScale(level));
    }

    public BigDecimal halve(BigDecimal rate) {
        return rate.divideToIntegralValue(BigDecimal.valueOf(2L));
    }

    public BigDecimal levelScale(int level) {
        return BigDecimal.TEN.pow(level).multiply(scale);
    }

    public BigDecimal streakValue(int level, int streak) {
        return levelBase(level).multiply(BigDecimal.valueOf(streak + 1));
    }

    public BigDecimal levelValue(int level) {
        return BigDecimal.valueOf(level).multiply(step).add(base);
    }
}
