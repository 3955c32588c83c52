package app.game;

import java.util.List;
import java.util.function.Predicate;

/**
 * Applies the same removal rule as Lane.update: a token below end.y or right of twice end.x is
 * removed, and its label is collected.
 */
public final class LaneFilter implements Predicate {
    public final LaneManager.Lane lane;

    public final List collected;

    public LaneFilter(LaneManager.Lane lane, List list) {
        this.lane = lane;
        this.collected = list;
    }

    @Override
    public final boolean test(Object arg) {
        LaneManager.Lane lane = this.lane;
        List tokens = this.collected;
        LaneManager.Token token = (LaneManager.Token) arg;

        boolean shouldRemove = token.position.y < lane.end.y || token.position.x > lane.end.x * 2;
        if (shouldRemove) {
            tokens.add(token.label);
        }
        return shouldRemove;
    }
}
