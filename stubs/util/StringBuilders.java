// Stand-in for a compiler-outlined helper: a StringBuilder that starts with the given text.
package util;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder startingWith(String start) {
        return new StringBuilder().append(start);
    }
}
