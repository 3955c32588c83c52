/*
 * Base for an upgrade that has a key, a BigDecimal level and a level cap. Subclasses supply the
 * cost formula, the upgrade type and update. getCost passes the current level to computeCost, and
 * canBuy checks both the cap and the Wallet service. The level is stored in the current Session
 * store under "bonus.<key>.level". Equality and hashing use the key alone, so two upgrades with
 * the same key count as one in sets and maps.
 */
package model;

import app.model.Session;
import app.model.Wallet;
import app.observer.RoomObserver;
import services.Services;
import app.upgrade.UpgradeType;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Set;

public abstract class BonusUpgrade {
  public String key;
  public BigDecimal level = BigDecimal.ZERO;

  /**
   * With the default of 0, canBuy stays false until maxLevel is raised.
   */
  public long maxLevel = 0;
  public Set<RoomObserver> observers;

  public BonusUpgrade(String key) {
    this.key = key;
  }

  public abstract BigDecimal computeCost(BigDecimal level);

  public abstract UpgradeType getType();

  /**
   * The current level is passed in to the cost formula.
   */
  public BigDecimal getCost() {
    return computeCost(level);
  }

  public boolean canBuy() {
    // longValue() drops any fraction, so a level of 2.7 is compared with maxLevel as 2.
    return level.longValue() < maxLevel && Services.get(Wallet.class).isAffordable(getCost());
  }

  public void load() {
    String value = Services.get(Session.class).current()
        .getString(String.format("bonus.%s.level", key));
    // A missing key leaves the level at zero.
    if (value != null) {
      level = new BigDecimal(value);
    }
  }

  public void save() {
    Services.get(Session.class).current()
        .put(String.format("bonus.%s.level", key), level.toPlainString());
  }

  public abstract void update();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BonusUpgrade)) {
      return false;
    }
    BonusUpgrade that = (BonusUpgrade) o;
    return key.equals(that.key);
  }

  @Override
  public int hashCode() {
    return Objects.hash(key);
  }
}
