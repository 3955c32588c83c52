/*
 * Offline earnings panel with an amount label, a gray take button and a take-extra button whose
 * badge count is set to 2. show starts the slide only when autoCollect is set and offlineMoney is
 * not zero.
 */
package ui;

import android.view.View;

import com.solvilia.handshake.clicker.views.TextViewOutline;
import com.awkwardhandshake.cosplaycafe.R;

import app.floor.ui.CatViewHolder;
import core.Numbers;

import java.math.BigDecimal;

public class OfflineMoneyView extends ChipPanelView {
	public final CatViewHolder takeButton;
	public final TextViewOutline amountText;
	public final CatViewHolder takeExtraButton;
	public BigDecimal offlineMoney;
	public BigDecimal extraMoney;

	public boolean autoCollect;

	@Override
	public void refreshContent() {
	}

	@Override
	public void show() {
		// With the constructor's defaults, autoCollect false and zero money, show does nothing
		// until a caller sets both.
		if (!autoCollect) {
			return;
		}
		if (Numbers.isZero(this.offlineMoney)) {
			return;
		}
		super.show();
	}

	public OfflineMoneyView(View layout) {
		super(layout);
		this.offlineMoney = BigDecimal.ZERO;
		// Both fields start as the same BigDecimal.ZERO. BigDecimal is immutable, so assigning
		// either field later leaves the other unchanged.
		this.extraMoney = this.offlineMoney;
		this.autoCollect = false;
		setChipVisible(false);
		amountText = layout.findViewById(R.id.offlineMoneyAmountTV);
		takeButton = new CatViewHolder(layout.findViewById(R.id.takeMoneyBtn), 4, 2, 2);
		takeButton.button.setBackgroundResource(R.drawable.btn_gray_selector);
		takeExtraButton = new CatViewHolder(layout.findViewById(R.id.takeExtraMoneyBtn), 3);
		takeExtraButton.setAdBadgeCount(2);
		// With a null listener, a tap on the shadow runs no click code.
		shadow.setOnClickListener(null);
		takeButton.setTextRes(R.string.take_it);
	}

	public interface OfflineMoneyListener {
	}
}
