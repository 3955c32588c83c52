// Stand-in for the ads SDK's mediation ad configuration: the values an adapter loads an ad with.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {
    public final Context context;
    public final String serverParameters;
    public final Bundle extras;
    public final Bundle networkExtras;
    public final boolean isTestRequest;
    public final Location location;
    public final int tagForChildDirectedTreatment;
    public final int maxAdContentRating;
    public final String gmsTraceId;
    public final String sdkVersion;

    public a_2(Context context, String serverParameters, Bundle extras, Bundle networkExtras, boolean isTestRequest, Location location, int tagForChildDirectedTreatment, int maxAdContentRating, String gmsTraceId, String sdkVersion) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.extras = extras;
        this.networkExtras = networkExtras;
        this.isTestRequest = isTestRequest;
        this.location = location;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.maxAdContentRating = maxAdContentRating;
        this.gmsTraceId = gmsTraceId;
        this.sdkVersion = sdkVersion;
    }
}
