/*
 * Key function that gives a lane token's y position as a double, for ordering tokens by height.
 */
package app.game;

import java.util.function.ToDoubleFunction;

public final class TokenYKey implements ToDoubleFunction {
    public static final TokenYKey INSTANCE = new TokenYKey();

    @Override
    public final double applyAsDouble(Object obj) {
        return ((LaneManager.Token) obj).position.y;
    }
}
