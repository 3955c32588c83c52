// Stand-in for the ads SDK's rewarded-ad loader: holds the remote loader for an ad unit and the context.
package com.google.android.gms.internal.ads;

import android.content.Context;

import remote.RemoteAdLoader;

public class h_2 {
    public final RemoteAdLoader a;
    public final Context b;

    public h_2(Context context, String adUnitId) {
        a = new RemoteAdLoader(adUnitId);
        b = context;
    }
}
