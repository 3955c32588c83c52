/*
 * Predicate for removeIf over a lane's tokens. It matches tokens below the lane end or right of
 * twice its x, and adds each matched token's label to collected as a side effect.
 */
package app.game;

import java.util.List;
import java.util.function.Predicate;

public final class LaneFilter implements Predicate {
    public final LaneManager.Lane lane;

    public final List<String> collected;

    public LaneFilter(LaneManager.Lane lane, List<String> list) {
        this.lane = lane;
        this.collected = list;
    }

    @Override
    public final boolean test(Object arg) {
        LaneManager.Token token = (LaneManager.Token) arg;

        // With end at (192, 86.4), a token at y 80 is removed, and so is one at x 400, since 400
        // exceeds 384.
        boolean shouldRemove = token.position.y < lane.end.y || token.position.x > lane.end.x * 2;
        if (shouldRemove) {
            collected.add(token.label);
        }
        return shouldRemove;
    }
}
