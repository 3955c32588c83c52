package app.model;

import app.upgrade.Rarity;
import model.BakeryData;

import java.math.BigDecimal;

/**
 * Amounts are BigDecimal, and this interface sets no scale or rounding rules for them.
 */
public interface Wallet {

	BigDecimal getBalance();

	BigDecimal getLimit();

	void setLimit(BigDecimal idOrName);

	BigDecimal getRate();

	BigDecimal compute(int userId, boolean includeChildren, Rarity room);

	boolean isActive();

	boolean hasFlag(int idOrFlag);

	long getTimestamp();

	void setBalance(BigDecimal value);

	boolean isAffordable(BigDecimal amount);

	void reset();

	BakeryData getStatus();

	BigDecimal getTotal();

}
