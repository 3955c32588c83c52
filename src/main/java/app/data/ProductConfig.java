package app.data;

import java.math.BigDecimal;

import upgrades.UpgradeInfo;

/**
 * Plain data holder; object fields start null, numbers zero, and booleans false until assigned.
 */
public class ProductConfig {
    public UpgradeInfo pricing;
    public UpgradeInfo metadata;
    public UpgradeInfo schedule;
    public BigDecimal price;
    public BigDecimal cost;
    public BigDecimal discount;
    public BigDecimal weight;
    public long createdAt;
    public long updatedAt;
    public long expiresAt;
    public long lastSeenMillis;
    public long sequence;
    public int priority;
    public int count;
    public boolean visible;
    public boolean hidden;
    public boolean featured;
    public boolean archived;
    public boolean deleted;
    public boolean locked;
    public boolean taxable;
}
