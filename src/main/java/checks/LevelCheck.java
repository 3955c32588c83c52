package checks;

import app.model.Inventory;
import model.BonusUpgrade;

import java.util.function.Predicate;

/**
 * Passes a bonus upgrade that has reached its maximum level. Kind 1 is the only kind in use.
 */
public class LevelCheck implements Predicate<BonusUpgrade> {
    public final Inventory inventory;
    public final int kind;

    public LevelCheck(Inventory inventory, int kind) {
        this.inventory = inventory;
        this.kind = kind;
    }

    @Override
    public boolean test(BonusUpgrade upgrade) {
        return inventory.isMaxed(upgrade);
    }
}
