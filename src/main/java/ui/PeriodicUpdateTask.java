package ui;

import app.floor.ui.ViewRunnable;
import com.solvilia.handshake.clicker.views.UnsafeViewHelper;

import java.util.TimerTask;

/**
 * TimerTask that runs on the Timer's thread. Views may only be touched on the UI thread, so the
 * work is posted there through ViewRunnable.
 */
public class PeriodicUpdateTask extends TimerTask {
    public final ChipPanelView host;

    @Override
    public void run() {
        UnsafeViewHelper panel = this.host;
        panel.getActivity().runOnUiThread(new ViewRunnable(this));
    }

    public PeriodicUpdateTask(ChipPanelView host) {
        this.host = host;
    }
}
