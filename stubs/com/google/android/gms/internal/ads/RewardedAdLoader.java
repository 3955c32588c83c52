// Stand-in for the ads SDK's rewarded-ad loader: holds the remote loader for an ad unit and the context.
package com.google.android.gms.internal.ads;

import android.content.Context;

import remote.RemoteAdLoader;

public class RewardedAdLoader {
    public final RemoteAdLoader remoteLoader;
    public final Context context;

    public RewardedAdLoader(Context context, String adUnitId) {
        remoteLoader = new RemoteAdLoader(adUnitId);
        this.context = context;
    }
}
