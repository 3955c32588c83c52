package game.screen;

import app.cafe.GameScreenListener;
import app.config.ScreenLayout;

/**
 * The camera's arrival at a tutorial place (tileX, tileY on the screen's map): it hands on to
 * onPlaced, which shows the dialog again.
 */
public final class PlacementTask implements ScreenLayout.Callback {
    public final GameScreen screen;
    public final int tileX;
    public final int tileY;
    public final GameScreenListener onPlaced;

    public PlacementTask(GameScreen screen, int tileX, int tileY, GameScreenListener onPlaced) {
        this.screen = screen;
        this.tileX = tileX;
        this.tileY = tileY;
        this.onPlaced = onPlaced;
    }

    @Override
    public void onChanged() {
        onPlaced.onChanged();
    }
}
