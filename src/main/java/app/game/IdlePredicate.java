/*
 * Predicate that casts its argument to Customer and holds when that customer's route reports
 * finished; one shared INSTANCE is created when the class loads.
 */
package app.game;

import app.sprites.Customer;

import java.util.function.Predicate;

public final class IdlePredicate implements Predicate {
    public static final IdlePredicate INSTANCE;

    static {
        INSTANCE = new IdlePredicate();
    }

    @Override  // java.util.function.Predicate
    public final boolean test(Object arg) {
        return ((Customer)arg).route.isFinished();
    }
}
