/*
 * Holds the bakery's saved totals (money, reputation, the money tied to reputation and the last
 * save time) and reads and writes them as strings under "bakery." keys in the shared GamePrefs
 * store. load and save use the same four keys, so whatever save writes, load reads back. A key
 * missing from the store leaves that field at its default. The RoomObserver bonus hooks do nothing
 * here, and no method of this class touches roomEarnings or saveTimer.
 */
package model;

import app.model.ClockService;
import app.observer.RoomObserver;
import app.prefs.PreferenceStore;
import services.Services;
import app.storage.GamePrefs;
import app.timer.SaveTimer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class BakeryData implements RoomObserver {
  public BigDecimal money = BigDecimal.ZERO;
  public Map<Room, BigDecimal> roomEarnings = new HashMap<>();
  public int reputation = 0;
  public long lastSaveTime;

  public SaveTimer saveTimer;

  public BigDecimal reputationMoney = BigDecimal.ZERO;
  public static final GamePrefs prefs = new GamePrefs();

  public BakeryData() {
  }

  @Override
  public void resetBonuses() {

  }

  @Override
  public void applyBonuses() {

  }

  public void load() {
    PreferenceStore current = prefs.getStore();
    String value = current.getString("bakery.money");
    if (value != null) {
      money = new BigDecimal(value);
    }

    String s = current.getString("bakery.last_save_time");
    // With no stored save time, lastSaveTime starts at the clock service's current time rather
    // than at 0.
    lastSaveTime = s != null
        ? Long.parseLong(s)
        : Services.get(ClockService.class).now();

    String moneyFromReputation = current.getString("bakery.reputation_money");
    if (moneyFromReputation != null) {
      reputationMoney = new BigDecimal(moneyFromReputation);
    }

    String r = current.getString("bakery.reputation");
    if (r != null) {
      reputation = Integer.parseInt(r);
    }
  }

  public void save() {
    PreferenceStore current = prefs.getStore();
    // toPlainString writes amounts without exponent notation, and new BigDecimal in load parses
    // that form back to the same value.
    current.put("bakery.money", money.toPlainString());
    current.put("bakery.last_save_time", String.valueOf(lastSaveTime));
    current.put("bakery.reputation_money", reputationMoney.toPlainString());
    current.put("bakery.reputation", String.valueOf(reputation));
  }
}
