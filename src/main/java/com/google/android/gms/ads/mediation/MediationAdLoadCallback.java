package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    /**
     * Under the annotation above, adError is non-null, like every other parameter.
     */
    void onFailure(@RecentlyNonNull adsdk.AdError adError);
}
