package enums;

/**
 * Helpers for enum codes, which count from 1.
 */
public class EnumUtils {
    /** The ordinal of a 1-based code: 1 gives 0, 4 gives 3; codes outside give values outside. */
    public static int ordinal(int code) {
        return code - 1;
    }

    /** The codes of the cat phases, indexed by ordinal. */
    public static int[] catPhaseValues() {
        return new int[] {1, 2, 3, 4};
    }

    public static boolean isSame(int code, int other) {
        return code == other;
    }
}
