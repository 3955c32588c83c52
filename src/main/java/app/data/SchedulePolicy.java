package app.data;

import java.math.BigDecimal;

/**
 * Plain data holder; BigDecimal fields start null, numbers zero, booleans false.
 */
public class SchedulePolicy {
    public BigDecimal rate;
    public BigDecimal fee;
    public BigDecimal total;
    public BigDecimal amount;
    public long startMillis;
    public long endMillis;
    public long timestampMillis;
    public boolean active;
    public boolean enabled;
}
