// Stand-in for the data-transport priority mapping: a Priority to its stored code and back.
package com.google.android.datatransport.runtime.util;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    private PriorityMapping() {
    }

    /**
     * Takes Object and casts it; the library's toInt takes a Priority.
     */
    public static int toInt(Object priority) {
        switch ((Priority) priority) {
            case DEFAULT:
                return 0;
            case VERY_LOW:
                return 1;
            default:
                return 2;
        }
    }

    public static Priority valueOf(int code) {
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
