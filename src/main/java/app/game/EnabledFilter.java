/*
 * Predicate with two shared instances. FINISHED tests a Cat's finished flag, and FADED tests
 * whether a FloatingLabels.Label has alpha 0 or below. Any mode other than 0 behaves as FADED.
 */
package app.game;

import java.util.function.Predicate;

import app.scene.FloatingLabels;
import app.sprites.Cat;

public final class EnabledFilter implements Predicate {
    public static final EnabledFilter FINISHED = new EnabledFilter(0);
    public static final EnabledFilter FADED = new EnabledFilter(1);
    public final int mode;

    public EnabledFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object obj) {
        switch (mode) {
            case 0:
                Cat cat = (Cat) obj;
                return cat.finished;
            default:
                FloatingLabels.Label label = (FloatingLabels.Label) obj;
                return label.alpha <= 0.0f;
        }
    }
}
