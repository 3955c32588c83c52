package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {
    /**
     * Under the annotation above, result is non-null, like every other parameter.
     */
    void b(@RecentlyNonNull l4.a_2 result);
}
