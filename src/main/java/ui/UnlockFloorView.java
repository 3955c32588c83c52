package ui;

import android.view.View;

import app.floor.ui.CatViewHolder;
import shared.PatchHelper;

import com.awkwardhandshake.cosplaycafe.R;

public class UnlockFloorView extends ChipPanelView {
	public CatViewHolder unlockFloorButton;

	@Override
	public void refreshContent() {
		// When PatchHelper.isLastUnlocked() is true, findNextToUnlock() is not called and the
		// button keeps its previous money and state.
		if (PatchHelper.isLastUnlocked()) {
			return;
		}
		var lockedFloor = PatchHelper.findNextToUnlock();
		unlockFloorButton.setMoney(lockedFloor.unlockPrice);
		unlockFloorButton.setEnabledState(PatchHelper.canUnlockNext());
	}

	public UnlockFloorView(View layout) {
		super(layout);
		unlockFloorButton = new CatViewHolder(layout.findViewById(R.id.unlockFloorBtn), 1);
	}
}
