package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import n5.l3_2;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {
	/**
	 * The first ten arguments go to a_2 unchanged and in the same order.
	 */
	public e_2(Context context, String serverParameters, Bundle extras, Bundle networkExtras, boolean isTestRequest, Location location, int tagForChildDirectedTreatment, int maxAdContentRating, String gmsTraceId, String sdkVersion, l3_2 requestAgentString) {
		super(context, serverParameters, extras, networkExtras, isTestRequest, location, tagForChildDirectedTreatment, maxAdContentRating, gmsTraceId, sdkVersion);
	}
}
