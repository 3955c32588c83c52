// Stand-in for the data-transport priority mapping: the stored priority code back to the Priority.
package codes;

import transport.Priority;

public final class LevelCodes {
    private LevelCodes() {
    }

    public static Priority fromCode(int code) {
        switch (code) {
            case 0:
                return Priority.DEFAULT;
            case 1:
                return Priority.VERY_LOW;
            case 2:
                return Priority.HIGHEST;
            default:
                throw new IllegalArgumentException("Unknown Priority for value " + code);
        }
    }
}
