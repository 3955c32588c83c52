package core;

import java.math.BigDecimal;

public final class Numbers {

    /**
     * Compares by value, so 0.00 is zero too.
     */
    public static boolean isZero(BigDecimal value) {
        return value.compareTo(BigDecimal.ZERO) == 0;
    }
}
