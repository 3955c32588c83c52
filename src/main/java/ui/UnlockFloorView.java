package ui;

import android.view.View;

import app.floor.ui.CatViewHolder;
import c.PatchHelper;

import com.awkwardhandshake.cosplaycafe.R;

public class UnlockFloorView extends ChipPanelView {
	public CatViewHolder unlockFloorButton;

	@Override
	public void refreshContent() {
		// When PatchHelper.isLastChecked() is true, findFirstUnchecked() is not called and the
		// button keeps its previous money and state.
		if (PatchHelper.isLastChecked()) {
			return;
		}
		var lockedFloor = PatchHelper.findFirstUnchecked();
		unlockFloorButton.setMoney(lockedFloor.unlockPrice);
		unlockFloorButton.setEnabledState(PatchHelper.isCurrentIndicated());
	}

	public UnlockFloorView(View activity) {
		super(activity);
		unlockFloorButton = new CatViewHolder(activity.findViewById(R.id.unlockFloorBtn), 1);
	}
}
