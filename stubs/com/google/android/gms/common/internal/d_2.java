// Stand-in for the services' precondition helper: a null reference throws with the given message.
package com.google.android.gms.common.internal;

public final class d_2 {
    private d_2() {
    }

    public static <T> T i(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
