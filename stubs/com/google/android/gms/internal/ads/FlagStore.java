// Stand-in for the ads SDK's flag store: the shared preferences its flag configuration is kept in.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

public class FlagStore {
    public final SharedPreferences preferences;

    public FlagStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
