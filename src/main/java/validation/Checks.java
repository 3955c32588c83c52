package validation;

/** Checks on the codes the world passes around. */
public final class Checks {
    private Checks() {
    }

    /** A direction code is 1 (up) to 4 (right), as the cars' modes are. */
    public static void requireValid(int mode) {
        if (mode < 1 || mode > 4) {
            throw new IllegalArgumentException("No direction " + mode);
        }
    }
}
