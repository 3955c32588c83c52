package ui;

import android.view.View;

import app.floor.ui.ViewRunnable;
import com.solvilia.handshake.clicker.views.UnsafeViewHelper;

import java.util.TimerTask;

/**
 * Spawns one chip through ViewRunnable on the UI thread, then posts itself again 300 ms later on
 * the panel's view, so it repeats while the panel is attached.
 */
public class PeriodicUpdateTask extends TimerTask {
    public final ChipPanelView host;

    @Override
    public void run() {
        UnsafeViewHelper panel = this.host;
        panel.getActivity().runOnUiThread(new ViewRunnable(this));
        ((View) panel.view).postDelayed(this, 300);
    }

    public PeriodicUpdateTask(ChipPanelView host) {
        this.host = host;
    }
}
