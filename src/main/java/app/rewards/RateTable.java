/*
 * Maps levels 0 to 14 to a rate that rises in bands (3.6, 4.5, 5.2, 6.0, 7.5), next to a shared
 * 0.8 discount. Any other level gets null from the map.
 */
package app.rewards;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RateTable {

    /**
     * BigDecimal.valueOf(double) goes through Double.toString, so this is exactly 0.8.
     */
    public static final BigDecimal discount = BigDecimal.valueOf(0.8);

    /**
     * The anonymous HashMap subclass is filled per instance, so each RateTable has its own mutable
     * map.
     */
    public final Map<Integer, BigDecimal> levelRates = new HashMap<Integer, BigDecimal>() {{
        put(0, BigDecimal.valueOf(3.6));
        put(1, BigDecimal.valueOf(3.6));
        put(2, BigDecimal.valueOf(3.6));
        put(3, BigDecimal.valueOf(3.6));

        put(4, BigDecimal.valueOf(4.5));
        put(5, BigDecimal.valueOf(4.5));
        put(6, BigDecimal.valueOf(4.5));
        put(7, BigDecimal.valueOf(4.5));

        put(8, BigDecimal.valueOf(5.2));

        put(9, BigDecimal.valueOf(6.0));
        put(10, BigDecimal.valueOf(6.0));
        put(11, BigDecimal.valueOf(6.0));

        put(12, BigDecimal.valueOf(7.5));
        put(13, BigDecimal.valueOf(7.5));
        put(14, BigDecimal.valueOf(7.5));
    }};
}
