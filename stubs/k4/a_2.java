// Stand-in for the data-transport priority mapping: a Priority to its stored code.
package k4;

import transport.Priority;

public final class a_2 {
    private a_2() {
    }

    public static int a(Object priority) {
        switch ((Priority) priority) {
            case DEFAULT:
                return 0;
            case VERY_LOW:
                return 1;
            default:
                return 2;
        }
    }
}
