/*
 * Two shared predicate instances pick their test by mode. Any mode other than 0 runs the upgrade
 * test and returns BonusUpgrade.canBuy().
 */
package app.game;

import java.util.function.Predicate;

import app.geom.Position;
import app.sprites.Car;
import model.BonusUpgrade;

/**
 * DISTANT matches cars whose travelled x+y, not distance, exceeds 60*96 = 5760 in absolute value.
 * UNLOCKABLE matches upgrades that can unlock.
 */
public final class OffscreenFilter implements Predicate {
    public static final OffscreenFilter DISTANT = new OffscreenFilter(0);
    public static final OffscreenFilter UNLOCKABLE = new OffscreenFilter(1);
    public final int mode;

    public OffscreenFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object obj) {
        switch (mode) {
            case 0:
                Position position = ((Car) obj).travelled;
                int maxDist = 60;
                int maxVal = 44;
                int maxOffset = Math.max(maxVal, maxDist);
                // x and y are summed before the absolute value is taken, so opposite moves cancel:
                // travelled (6000, -6000) gives 0 and does not match, while (6000, 0) does.
                return Math.abs(position.x + position.y) > maxOffset * 96;
            default:
                BonusUpgrade upgrade = (BonusUpgrade) obj;
                return upgrade.canBuy();
        }
    }
}
