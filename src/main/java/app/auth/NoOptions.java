/*
 * Option type with no settings, so every instance acts as one value; DEFAULT is the shared
 * instance made when the class initializes.
 */
package app.auth;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Objects;

import app.apis.ServiceApi;

import java.util.Arrays;

public final class NoOptions implements ServiceApi.Options {
    @RecentlyNonNull
    public static final NoOptions DEFAULT;

    @Override
    public final int hashCode() {
        // The hashed array is constant, so all instances share one hash code, which matches
        // equals.
        return Arrays.hashCode(new Object[] { false, false, null, false, false, null, null, null, null });
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NoOptions)) {
            return false;
        }
        // Each comparison is null against null, so any two NoOptions are equal.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    static {
        DEFAULT = new NoOptions();
    }
}
