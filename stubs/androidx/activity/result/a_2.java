// Stand-in for a compiler-outlined helper: a StringBuilder that starts with the given text.
package androidx.activity.result;

public final class a_2 {
    private a_2() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder().append(start);
    }
}
