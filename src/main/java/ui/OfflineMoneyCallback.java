/*
 * Balance callback for the offline money panel. When dispatchBalance runs, it passes one of the
 * owner's amounts to the listener's showPurchase.
 */
package ui;

import actions.BalanceCallback;
import app.cafe.GameScreenListener;

import java.math.BigDecimal;

/**
 * Mode 0 reports extraMoney and any other value reports offlineMoney. The callback must be a
 * GameScreenListener, or the cast throws ClassCastException.
 */
public final class OfflineMoneyCallback implements BalanceCallback {
	public final int mode;
	public final OfflineMoneyView owner;
	public final OfflineMoneyView.OfflineMoneyListener callback;

	@Override
	public final void dispatchBalance() {
		switch(mode) {
			case 0: {
				final OfflineMoneyView owner = this.owner;
				final var callback = this.callback;
				// The amount is read from the owner when the callback is dispatched, not when it
				// is built, so a later change to the owner's field is what gets reported.
				BigDecimal extraMoney = owner.extraMoney;
				((GameScreenListener)callback).showPurchase(extraMoney);
				break;
			}
			default: {
				final OfflineMoneyView owner = this.owner;
				final var callback = this.callback;
				BigDecimal offlineMoney = owner.offlineMoney;
				((GameScreenListener)callback).showPurchase(offlineMoney);
				break;
			}
		}
	}

	public OfflineMoneyCallback(OfflineMoneyView owner, OfflineMoneyView.OfflineMoneyListener callback, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.callback = callback;
	}
}
