/*
 * Click handler for the room panel's arrows. Direction 0 asks selectCategory for selectedIndex - 1
 * and any other value asks for selectedIndex + 1, leaving the range checks to selectCategory.
 */
package ui;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
	public final int direction;
	public final RoomPanelView panel;

	@Override
	public final void onClick(View view) {
		switch(direction) {
			case 0: {
				final RoomPanelView panel = this.panel;
				panel.selectCategory(panel.selectedIndex - 1);
			} break;
			default: {
				final RoomPanelView panel = this.panel;
				panel.selectCategory(panel.selectedIndex + 1);
			} break;
		}
	}

	public CategoryClickListener(RoomPanelView panel, int direction) {
		this.direction = direction;
		this.panel = panel;
	}
}
