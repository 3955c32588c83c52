/*
 * Mutable record for one room: three upgrade entries, BigDecimal prices and earnings, cat counts
 * and limits, build time left, and flags for which actions are open now. Fields are public and
 * unchecked, so callers fill and read them directly.
 */
package app.data;

import java.math.BigDecimal;

import upgrades.UpgradeInfo;

public class ProductConfig {
    public UpgradeInfo cookingSpeed;
    public UpgradeInfo movementSpeed;
    public UpgradeInfo production;
    public BigDecimal starPrice;
    public BigDecimal catPrice;
    public BigDecimal moneyEarned;
    public BigDecimal unlockPrice;
    public long cats;
    public long starCats;
    public long maxCats;
    public long requiredReputation;
    public long buildTimeLeft;
    public int avatarId;
    public int number;
    public boolean unlocked;
    public boolean complete;
    public boolean canHire;
    public boolean canStar;
    public boolean upgradeAvailable;
    public boolean built;
    public boolean canUnlock;
}
