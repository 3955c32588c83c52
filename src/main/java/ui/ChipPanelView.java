package ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.floor.ui.RaysAnimator;

import com.awkwardhandshake.cosplaycafe.R;


public abstract class ChipPanelView extends AnimatedPanelView {
	public final ConstraintLayout chipContainer;
	public int iconRes = R.drawable.up_arrow;
	public RaysAnimator raysView;

	public void setChipVisible(boolean visible) {
		// INVISIBLE keeps the chip's space in the layout, unlike GONE.
		this.chipContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public ChipPanelView(View layout) {
		super(layout);
		chipContainer = layout.findViewById(R.id.chipContainerView);
		raysView = new RaysAnimator(layout.findViewById(R.id.raysView));
		raysView.start();
		// Nothing in this class can cancel the task. It first runs at once and then every 300 ms
		// on the main Looper, so the chips keep the UI's clock.
		new PeriodicUpdateTask(this).run();
	}
}
