/*
 * Plain checkout record: cashier price and counts, capacity, level and its price, and two
 * availability flags.
 */
package app.data;

import java.math.BigDecimal;

public class SchedulePolicy {
    public BigDecimal cashierPrice;
    public BigDecimal capacity;
    public BigDecimal capacityGain;
    public BigDecimal levelPrice;
    public long cashiers;
    public long maxCashiers;
    public long level;
    public boolean canAddCashier;
    public boolean canLevelUp;
}
