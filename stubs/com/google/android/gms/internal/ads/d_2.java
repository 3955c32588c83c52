// Stand-in for the ads SDK's flag store: the shared preferences its flag configuration is kept in.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

public class d_2 {
    public final SharedPreferences e;

    public d_2(SharedPreferences preferences) {
        e = preferences;
    }
}
