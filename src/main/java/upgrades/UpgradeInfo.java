package upgrades;

import app.upgrade.UpgradeType;

import java.math.BigDecimal;

/**
 * What the room panel shows of one room upgrade: its level out of max, its effect now and what one
 * more level adds (nextValue), and whether it can be bought now at cost.
 */
public class UpgradeInfo {
    public UpgradeType type;
    public long current;
    public long max;
    public BigDecimal value;
    public BigDecimal nextValue;
    public boolean enabled;
    public BigDecimal cost;
}
