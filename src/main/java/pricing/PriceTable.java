package pricing;

import java.math.BigDecimal;

/**
 * Checkout level prices as mantissa × magnitude: the mantissa comes from the level's last digit
 * and the magnitude grows tenfold per ten levels. Level 1 costs 150, level 9 costs 800 and
 * level 10 costs 1000 (values chosen).
 */
public class PriceTable {
    public static final String[] MANTISSAS = {"1", "1.5", "2", "2.5", "3", "4", "5", "6", "7", "8"};
    public final int kind;

    public PriceTable(int kind) {
        this.kind = kind;
    }

    public String mantissa(BigDecimal level) {
        return MANTISSAS[level.remainder(BigDecimal.TEN).intValue()];
    }

    public BigDecimal magnitude(BigDecimal level) {
        return BigDecimal.TEN.pow(level.divideToIntegralValue(BigDecimal.TEN).intValue() + 2);
    }
}
