package model;

import java.math.BigDecimal;
import java.math.RoundingMode;

import config.Constants;
import app.observer.RoomObserver;
import app.storage.GamePrefs;

/**
 * Holds checkout capacity and bonus accumulators. Only lastSoldTime is persisted.
 */
public class CookieProduction implements RoomObserver {

  public static final GamePrefs prefs = new GamePrefs();
  public static final BigDecimal UNIT = BigDecimal.ONE;

  public BigDecimal baseCapacity = BigDecimal.ZERO;
  public BigDecimal capacityRate = BigDecimal.ZERO;
  public BigDecimal levelCapacity = BigDecimal.ZERO;
  public BigDecimal capacity = BigDecimal.ZERO;

  public int cashierSum = 0;
  public long lastSoldTime = 0;
  public BigDecimal priceRate = BigDecimal.ZERO;
  public BigDecimal priceBonus = BigDecimal.ZERO;
  public BigDecimal priceFactor = BigDecimal.ZERO;
  public BigDecimal extra = BigDecimal.ZERO;
  public int cashiers = 0;

  /**
   * Clears every accumulator before a new bonus pass. baseCapacity and lastSoldTime are kept.
   */
  @Override
  public void resetBonuses() {
    cashierSum = 0;
    cashiers = 0;
    levelCapacity = BigDecimal.ZERO;
    capacity = BigDecimal.ZERO;
    capacityRate = BigDecimal.ZERO;
    priceBonus = BigDecimal.ZERO;
    priceRate = BigDecimal.ZERO;
    priceFactor = BigDecimal.ZERO;
    extra = BigDecimal.ZERO;
  }

  @Override
  public void applyBonuses() {
    cashiers = cashierSum;
    BigDecimal multiplier = applyBonus(capacityRate);
    // capacity is (baseCapacity + levelCapacity) times (1 + capacityRate / SCALE).
    capacity = baseCapacity.add(levelCapacity).multiply(multiplier);
    multiplier = UNIT.add(priceRate);
    // priceFactor is (1 + priceBonus / SCALE) times (1 + priceRate), so priceRate is used as a plain
    // fraction here, not divided by SCALE.
    priceFactor = applyBonus(priceBonus).multiply(multiplier);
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
