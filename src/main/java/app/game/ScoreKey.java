/*
 * Depth key for creatures, read by BaseBoard.sortByDepth, which reverses it so that larger keys
 * sort first.
 */
package app.game;

import java.util.function.ToDoubleFunction;

import app.sprites.Creature;

public final class ScoreKey implements ToDoubleFunction {
    public static final ScoreKey INSTANCE = new ScoreKey();

    @Override
    public final double applyAsDouble(Object obj) {
        Creature item = (Creature) obj;
        float base = item.position.y;
        float offset = item.getYOffset();
        return base + offset;
    }
}
