package model;

import config.Constants;
import app.model.Wallet;
import app.observer.RoomObserver;
import app.prefs.PreferenceStore;
import app.rewards.ExecutorProvider;
import app.rewards.RewardCalculator;
import app.rewards.ScaleRule;
import services.Services;
import app.storage.BakeryPrefs;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Per-room state. Unlock state, cats, avatar and money earned are persisted under keys built from
 * index. The remaining fields are recomputed on each bonus pass.
 */
public class Room implements RoomObserver {
  public static final RewardCalculator firstTierFormula = new RewardCalculator(0);
  public static final RewardCalculator secondTierFormula = new RewardCalculator(1);
  public static final ExecutorProvider firstCostRule = new ExecutorProvider(1);
  public static final ExecutorProvider secondCostRule = new ExecutorProvider(0);
  public static final ScaleRule scaleRule = new ScaleRule(0);
  public static final BakeryPrefs prefs = new BakeryPrefs();
  public static final BigDecimal TWO = BigDecimal.valueOf(2);

  public boolean unlocked = false;
  public long unlockTime = 0L;
  public int cats = 0;
  public int starCats = 0;
  public boolean prestige = false;
  public int index;
  public int avatarId = -1;
  public BigDecimal baseCost;
  public BigDecimal rate = BigDecimal.ZERO;
  public BigDecimal bonus = BigDecimal.ZERO;
  public BigDecimal total = BigDecimal.ZERO;
  public BigDecimal upgradeMultiplier = BigDecimal.ZERO;
  public BigDecimal nextMultiplier = BigDecimal.ONE;
  public BigDecimal cost = BigDecimal.ZERO;
  public BigDecimal costMultiplier = BigDecimal.ONE;
  public int costIndex;
  public BigDecimal moneyEarned = BigDecimal.ZERO;
  public BigDecimal incomeBase = BigDecimal.ZERO;
  public BigDecimal incomeBonus = BigDecimal.ZERO;
  public BigDecimal incomeExtra = BigDecimal.ZERO;
  public BigDecimal prestigeBase = BigDecimal.ZERO;
  public BigDecimal prestigeBonus = BigDecimal.ZERO;
  public BigDecimal prestigeExtra = BigDecimal.ZERO;
  public BigDecimal incomeTotal = BigDecimal.ZERO;
  public BigDecimal bonusTotal = BigDecimal.ZERO;
  public BigDecimal extraTotal = BigDecimal.ZERO;

  public Room(int index) {
    this.index = index;
    // baseCost is 2 × 10^(index+1), so room 0 costs 20 and room 2 costs 2000.
    baseCost = TWO.multiply(BigDecimal.TEN.pow(index + 1));
    // Rooms 0 to 4 use fixed flag indices. The formula below would give 8 for room 3 instead of
    // 10, so these cases cannot be folded into it.
    switch (index) {
      case 0:
        costIndex = 0;
        break;
      case 1:
        costIndex = 3;
        break;
      case 2:
        costIndex = 7;
        break;
      case 3:
        costIndex = 10;
        break;
      case 4:
        costIndex = 13;
        break;
      default:
        // From room 5 on, the flag index grows by 5 per room: room 5 gives 18 and room 6 gives 23.
        costIndex = index * 5 - 7;
        break;
    }
  }

  /**
   * Clears only the derived values. baseCost and the income base, bonus and extra inputs are kept
   * and feed applyBonuses.
   */
  @Override
  public void resetBonuses() {
    rate = BigDecimal.ZERO;
    bonus = BigDecimal.ZERO;
    total = BigDecimal.ZERO;
    cost = BigDecimal.ZERO;
    costMultiplier = BigDecimal.ONE;
    upgradeMultiplier = BigDecimal.ZERO;
    nextMultiplier = BigDecimal.ONE;
    prestigeBase = BigDecimal.ZERO;
    incomeTotal = BigDecimal.ZERO;
    prestigeBonus = BigDecimal.ZERO;
    bonusTotal = BigDecimal.ZERO;
    prestigeExtra = BigDecimal.ZERO;
    extraTotal = BigDecimal.ZERO;
  }

  @Override
  public void applyBonuses() {
    // total is (baseCost + bonus) times (1 + rate / SCALE).
    BigDecimal multiplier = toRatio(rate).add(BigDecimal.ONE);
    total = baseCost.add(bonus).multiply(multiplier);
    costMultiplier = toRatio(cost).add(BigDecimal.ONE);
    nextMultiplier = toRatio(upgradeMultiplier).add(BigDecimal.ONE);
    // These sums add the prestige parts cleared by resetBonuses to the income parts, which are not
    // cleared.
    incomeTotal = incomeBase.add(prestigeBase);
    bonusTotal = incomeBonus.add(prestigeBonus);
    extraTotal = incomeExtra.add(prestigeExtra);
  }

  /**
   * Room 0 is free, rooms 1 to 3 have fixed prices, and later rooms use (index × base + step) ×
   * 10^index × factor. Every nonzero result is then scaled by Constants.MULTIPLIER.
   */
  public BigDecimal getTierCost() {
    BigDecimal cost;
    switch (index) {
      default:
        cost = BigDecimal.valueOf(index)
            .multiply(firstTierFormula.base)
            .add(firstTierFormula.step)
            .multiply(BigDecimal.TEN.pow(index).multiply(firstTierFormula.scale));
        break;
      case 3:
        cost = BigDecimal.valueOf(2_400_000);
        break;
      case 2:
        cost = BigDecimal.valueOf(200_000);
        break;
      case 1:
        cost = BigDecimal.valueOf(20_000);
        break;
      case 0:
        // Returns early, so MULTIPLIER is never applied to the free room.
        return BigDecimal.ZERO;
    }
    cost = cost.multiply(Constants.MULTIPLIER);
    return cost;
  }

  public BigDecimal getUpgradeCost() {
    // The price depends on the combined count of cats and star cats, so prestige purchases keep
    // raising it.
    return secondTierFormula.rewardFor(index, cats + starCats);
  }

  public boolean canUpgrade() {
    // Regular upgrades stop at 15 cats.
    return cats < 15 && getProgress().isAffordable(getUpgradeCost());
  }

  public boolean canPrestige() {
    // Prestige opens only at exactly 15 cats and also stops at 15 star cats. It uses the same
    // price as a regular upgrade.
    return cats == 15 && starCats < 15 && getProgress().isAffordable(getUpgradeCost());
  }

  /**
   * Unlocking needs the room still locked, the tier cost affordable and the wallet flag at
   * costIndex set.
   */
  public boolean canUnlock() {
    return !unlocked
        && getProgress().isAffordable(getTierCost())
        && getProgress().hasReputation(costIndex);
  }

  /**
   * Each key is optional and a missing one keeps the field's current value. Malformed numbers
   * throw from the parse calls.
   */
  public void load() {
    PreferenceStore prefs = Room.prefs.getStore();

    String value = prefs.getString(String.format("room.%s.unlocked", index));
    if (value != null) {
      unlocked = Boolean.parseBoolean(value);
    }
    value = prefs.getString(String.format("room.%s.unlock_timestamp", index));
    if (value != null) {
      unlockTime = Long.parseLong(value);
    }
    value = prefs.getString(String.format("room.%s.cats", index));
    if (value != null) {
      cats = Integer.parseInt(value);
    }
    value = prefs.getString(String.format("room.%s.star_cats", index));
    if (value != null) {
      starCats = Integer.parseInt(value);
    }
    value = prefs.getString(String.format("room.%s.prestige", index));
    if (value != null) {
      prestige = Boolean.parseBoolean(value);
    }
    value = prefs.getString(String.format("room.%s.avatar_id", index));
    if (value != null) {
      avatarId = Integer.parseInt(value);
    }
    value = prefs.getString(String.format("room.%s.money_earned", index));
    if (value != null) {
      moneyEarned = new BigDecimal(value);
    }
  }

  public void save() {
    PreferenceStore prefs = Room.prefs.getStore();
    prefs.put(String.format("room.%s.unlocked", index), String.valueOf(unlocked));
    prefs.put(String.format("room.%s.unlock_timestamp", index), String.valueOf(unlockTime));
    prefs.put(String.format("room.%s.cats", index), String.valueOf(cats));
    prefs.put(String.format("room.%s.star_cats", index), String.valueOf(starCats));
    prefs.put(String.format("room.%s.prestige", index), String.valueOf(prestige));
    prefs.put(String.format("room.%s.avatar_id", index), String.valueOf(avatarId));
    // String.valueOf uses BigDecimal.toString, which may write exponent notation. new BigDecimal
    // in load() parses that form back.
    prefs.put(String.format("room.%s.money_earned", index), String.valueOf(moneyEarned));
  }

  public final BigDecimal toRatio(BigDecimal value) {
    // Divides by SCALE, rounding half-even to two decimals.
    return value.divide(Constants.SCALE, 2, RoundingMode.HALF_EVEN);
  }

  /**
   * The Wallet is looked up from Services on every call.
   */
  public final Wallet getProgress() {
    return Services.get(Wallet.class);
  }
}
