package ui;

import adapters.UpgradeAdapter;
import app.floor.ui.EditTextHelper;

/**
 * The star item's buy listener, which gives the panel's selected room a star, and the name
 * field's style, through which NameFocusListener reaches the panel.
 */
public final class UpgradeNameListener implements EditTextHelper.EditTextStyle, UpgradeAdapter.UpgradeItem.UpgradeItemListener {
	public final RoomPanelView panel;

	@Override
	public void onBuy() {
		final RoomPanelView panel = this.panel;
		// selectedIndex is read at call time, not at construction, so it follows category changes.
		panel.starListener.onRoomAction(panel.selectedIndex);
	}

	public UpgradeNameListener(RoomPanelView panel, int kind) {
		this.panel = panel;
	}
}
