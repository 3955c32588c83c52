/*
 * Models one numbered room: its unlock state, its cats, its income totals and its unlock and cat
 * prices, all derived from index. The constructor fixes baseIncome and requiredReputation from the
 * index. resetBonuses and applyBonuses form a two-step pass: the first clears the derived and
 * bonus fields, and the second turns the bonus inputs added in between into totals and
 * multipliers. The buy checks compare prices from the shared curves with the Wallet service. load
 * and save mirror seven fields to "room.<index>." keys in the shared GamePrefs store.
 */
package model;

import config.Constants;
import app.model.Wallet;
import app.observer.RoomObserver;
import app.prefs.PreferenceStore;
import app.rewards.ExecutorProvider;
import app.rewards.PriceCurve;
import app.rewards.ScaleRule;
import services.Services;
import app.storage.GamePrefs;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Room implements RoomObserver {
  /**
   * unlockPriceCurve supplies base, step and scale to getUnlockPrice, and catPriceCurve supplies
   * priceFor to getCatPrice.
   */
  public static final PriceCurve unlockPriceCurve = new PriceCurve(0);
  public static final PriceCurve catPriceCurve = new PriceCurve(1);
  public static final ExecutorProvider firstExecutorProvider = new ExecutorProvider(1);
  public static final ExecutorProvider secondExecutorProvider = new ExecutorProvider(0);
  public static final ScaleRule scaleRule = new ScaleRule(0);
  public static final GamePrefs prefs = new GamePrefs();
  public static final BigDecimal TWO = BigDecimal.valueOf(2);

  public boolean unlocked = false;
  public long unlockTime = 0L;
  public int cats = 0;
  public int starCats = 0;
  public boolean prestige = false;
  /**
   * Set once in the constructor; it selects the income, the reputation level, the prices and the
   * save keys.
   */
  public int index;
  /**
   * Stays -1 when no avatar id has been stored.
   */
  public int avatarId = -1;
  public BigDecimal baseIncome;
  /**
   * rate, cookingBonus and movementBonus are passed through toRatio, which divides them by
   * Constants.SCALE, before they are used.
   */
  public BigDecimal rate = BigDecimal.ZERO;
  public BigDecimal bonus = BigDecimal.ZERO;
  /**
   * Holds the income only after applyBonuses; between resetBonuses and applyBonuses it is zero.
   */
  public BigDecimal total = BigDecimal.ZERO;
  public BigDecimal movementBonus = BigDecimal.ZERO;
  public BigDecimal movementMultiplier = BigDecimal.ONE;
  public BigDecimal cookingBonus = BigDecimal.ZERO;
  public BigDecimal cookingMultiplier = BigDecimal.ONE;
  public int requiredReputation;
  /**
   * Loaded and saved here, but no method of this class changes it.
   */
  public BigDecimal moneyEarned = BigDecimal.ZERO;
  /**
   * The three base values are not cleared by resetBonuses or persisted, so they carry over from
   * one bonus pass to the next.
   */
  public BigDecimal rareBase = BigDecimal.ZERO;
  public BigDecimal epicBase = BigDecimal.ZERO;
  public BigDecimal legendaryBase = BigDecimal.ZERO;
  public BigDecimal rareBonus = BigDecimal.ZERO;
  public BigDecimal epicBonus = BigDecimal.ZERO;
  public BigDecimal legendaryBonus = BigDecimal.ZERO;
  public BigDecimal rareTotal = BigDecimal.ZERO;
  public BigDecimal epicTotal = BigDecimal.ZERO;
  public BigDecimal legendaryTotal = BigDecimal.ZERO;

  public Room(int index) {
    this.index = index;
    // baseIncome is 2 × 10^(index+1), so room 0 makes 20 and room 2 makes 2000.
    baseIncome = TWO.multiply(BigDecimal.TEN.pow(index + 1));
    // Rooms 0 to 4 use fixed reputation levels. The formula below would give 8 for room 3 instead of
    // 10, so these cases cannot be folded into it.
    switch (index) {
      case 0:
        requiredReputation = 0;
        break;
      case 1:
        requiredReputation = 3;
        break;
      case 2:
        requiredReputation = 7;
        break;
      case 3:
        requiredReputation = 10;
        break;
      case 4:
        requiredReputation = 13;
        break;
      default:
        // From room 5 on, the level grows by 5 per room: room 5 gives 18 and room 6 gives 23.
        requiredReputation = index * 5 - 7;
        break;
    }
  }

  /**
   * Clears only the derived values. baseIncome and the rarity base inputs are kept
   * and feed applyBonuses.
   */
  @Override
  public void resetBonuses() {
    rate = BigDecimal.ZERO;
    bonus = BigDecimal.ZERO;
    total = BigDecimal.ZERO;
    cookingBonus = BigDecimal.ZERO;
    cookingMultiplier = BigDecimal.ONE;
    movementBonus = BigDecimal.ZERO;
    movementMultiplier = BigDecimal.ONE;
    rareBonus = BigDecimal.ZERO;
    rareTotal = BigDecimal.ZERO;
    epicBonus = BigDecimal.ZERO;
    epicTotal = BigDecimal.ZERO;
    legendaryBonus = BigDecimal.ZERO;
    legendaryTotal = BigDecimal.ZERO;
  }

  @Override
  public void applyBonuses() {
    // total is (baseIncome + bonus) times (1 + rate / SCALE).
    BigDecimal multiplier = toRatio(rate).add(BigDecimal.ONE);
    total = baseIncome.add(bonus).multiply(multiplier);
    // Both multipliers are 1 plus their scaled bonus, so a zero bonus gives exactly 1.
    cookingMultiplier = toRatio(cookingBonus).add(BigDecimal.ONE);
    movementMultiplier = toRatio(movementBonus).add(BigDecimal.ONE);
    // These sums add the rarity bonus parts cleared by resetBonuses to the base parts, which are
    // not cleared.
    rareTotal = rareBase.add(rareBonus);
    epicTotal = epicBase.add(epicBonus);
    legendaryTotal = legendaryBase.add(legendaryBonus);
  }

  /**
   * Room 0 returns zero at once and skips the multiplier. Rooms 1 to 3 have fixed prices. Later
   * rooms use (index × base + step) × 10^index × scale, taken from unlockPriceCurve. Each of these
   * prices is then multiplied by Constants.MULTIPLIER.
   */
  public BigDecimal getUnlockPrice() {
    BigDecimal price;
    switch (index) {
      // default is listed first but is taken only for indices other than 0 to 3, because case
      // order does not affect matching.
      default:
        price = BigDecimal.valueOf(index)
            .multiply(unlockPriceCurve.base)
            .add(unlockPriceCurve.step)
            .multiply(BigDecimal.TEN.pow(index).multiply(unlockPriceCurve.scale));
        break;
      case 3:
        price = BigDecimal.valueOf(2_400_000);
        break;
      case 2:
        price = BigDecimal.valueOf(200_000);
        break;
      case 1:
        price = BigDecimal.valueOf(20_000);
        break;
      case 0:
        return BigDecimal.ZERO;
    }
    // Reached by every index except 0, which has already returned.
    price = price.multiply(Constants.MULTIPLIER);
    return price;
  }

  public BigDecimal getCatPrice() {
    // The price is based on cats plus starCats, so normal and star hires share one price sequence.
    return catPriceCurve.priceFor(index, cats + starCats);
  }

  public boolean canHire() {
    // Normal hiring stops at 15 cats; after that only canStar can pass, at the same price.
    return cats < 15 && wallet().isAffordable(getCatPrice());
  }

  public boolean canStar() {
    // Star cats can be added only once cats is exactly 15, and up to 15 of them.
    return cats == 15 && starCats < 15 && wallet().isAffordable(getCatPrice());
  }

  /**
   * Unlocking needs the room still locked, the unlock price affordable and the reputation at
   * requiredReputation reached.
   */
  public boolean canUnlock() {
    return !unlocked
        && wallet().isAffordable(getUnlockPrice())
        && wallet().hasReputation(requiredReputation);
  }

  public void load() {
    // The local name hides the static prefs field, which is why the right-hand side reads
    // Room.prefs.
    PreferenceStore prefs = Room.prefs.getStore();

    // For every key, a missing value leaves the field as it is, so a fresh room keeps its
    // initializer defaults.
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
    // String.valueOf on a BigDecimal can produce exponent notation, and new BigDecimal in load
    // accepts that form too.
    prefs.put(String.format("room.%s.money_earned", index), String.valueOf(moneyEarned));
  }

  /**
   * Rounds to two decimals with HALF_EVEN, so a quotient of 0.125 becomes 0.12 and 0.135 becomes
   * 0.14.
   */
  public final BigDecimal toRatio(BigDecimal value) {
    return value.divide(Constants.SCALE, 2, RoundingMode.HALF_EVEN);
  }

  /**
   * Looks up the Wallet service again on each call instead of keeping it.
   */
  public final Wallet wallet() {
    return Services.get(Wallet.class);
  }
}
