package ui;

import adapters.UpgradeAdapter;
import app.floor.ui.EditTextHelper;

/**
 * Both callbacks only reformat money for the panel's selectedIndex.
 */
public final class UpgradeNameListener implements EditTextHelper.EditTextStyle, UpgradeAdapter.UpgradeItem.UpgradeItemListener {
	public final RoomPanelView panel;

	@Override
	public void onBuy() {
		final RoomPanelView panel = this.panel;
		// selectedIndex is read at call time, not at construction, so it follows category changes.
		panel.moneyFormatter.onRoomAction(panel.selectedIndex);
	}

	public UpgradeNameListener(RoomPanelView panel, int i) {
		this.panel = panel;
	}
}
