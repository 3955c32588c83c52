package model;

import java.math.BigDecimal;
import java.math.RoundingMode;

import config.Constants;
import app.observer.RoomObserver;
import app.storage.BakeryPrefs;

/**
 * Holds checkout income and bonus accumulators. Only lastSoldTime is persisted.
 */
public class CookieProduction implements RoomObserver {

  public static final BakeryPrefs prefs = new BakeryPrefs();
  public static final BigDecimal UNIT = BigDecimal.ONE;

  public BigDecimal baseIncome = BigDecimal.ZERO;
  public BigDecimal rate = BigDecimal.ZERO;
  public BigDecimal income = BigDecimal.ZERO;
  public BigDecimal total = BigDecimal.ZERO;

  public int sold = 0;
  public long lastSoldTime = 0;
  public BigDecimal bonusRate = BigDecimal.ZERO;
  public BigDecimal bonusBase = BigDecimal.ZERO;
  public BigDecimal output = BigDecimal.ZERO;
  public BigDecimal extra = BigDecimal.ZERO;
  public int ticks = 0;

  /**
   * Clears every accumulator before a new bonus pass. baseIncome and lastSoldTime are kept.
   */
  @Override
  public void resetBonuses() {
    sold = 0;
    ticks = 0;
    income = BigDecimal.ZERO;
    total = BigDecimal.ZERO;
    rate = BigDecimal.ZERO;
    bonusBase = BigDecimal.ZERO;
    bonusRate = BigDecimal.ZERO;
    output = BigDecimal.ZERO;
    extra = BigDecimal.ZERO;
  }

  @Override
  public void applyBonuses() {
    ticks = sold;
    BigDecimal multiplier = applyBonus(rate);
    // total is (baseIncome + income) times (1 + rate / SCALE).
    total = baseIncome.add(income).multiply(multiplier);
    multiplier = UNIT.add(bonusRate);
    // output is (1 + bonusBase / SCALE) times (1 + bonusRate), so bonusRate is used as a plain
    // fraction here, not divided by SCALE.
    output = applyBonus(bonusBase).multiply(multiplier);
    applyBonus(extra);
  }

  /**
   * Returns 1 + base / SCALE, rounded half-even to two decimals. A base equal to SCALE gives 2.00
   * and a zero base gives 1.00.
   */
  public final BigDecimal applyBonus(BigDecimal base) {
    return UNIT.add(base.divide(Constants.SCALE, 2, RoundingMode.HALF_EVEN));
  }

  /**
   * A missing key leaves lastSoldTime at its current value. A non-numeric value throws
   * NumberFormatException.
   */
  public void load() {
    String value = prefs.getStore().getString("checkout.last_time_cookie_sold");
    if (value != null) {
      lastSoldTime = Long.parseLong(value);
    }
  }

  public void save() {
    prefs.getStore()
        .put("checkout.last_time_cookie_sold", String.valueOf(lastSoldTime));
  }

}
