/*
 * Handles money as BigDecimal amounts: earning per room, selling, spending, affordability checks,
 * reputation levels and rewards, production while away, stored cookies and autosave.
 */
package app.model;

import app.upgrade.Rarity;
import model.BakeryData;

import java.math.BigDecimal;

public interface Wallet {

	BigDecimal produceWhileAway();

	BigDecimal sell();

	void addMoney(BigDecimal amount);

	BigDecimal getReputationReward();

	BigDecimal produce(int roomId, boolean boosted, Rarity rarity);

	boolean levelUpReputation();

	boolean hasReputation(int level);

	long getLastSaleTime();

	void spend(BigDecimal amount);

	boolean isAffordable(BigDecimal amount);

	void autosave();

	BakeryData newBakeryData();

	BigDecimal getStoredCookies();

}
