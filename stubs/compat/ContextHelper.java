// Stand-in for androidx ContextCompat's lock object, which the inlined drawable lookup reads (the real one is private).
package compat;

public final class ContextHelper {
    public static final Object lock = new Object();

    private ContextHelper() {
    }
}
