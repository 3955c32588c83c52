/*
 * Settings for a native ad request under mediation. They are passed straight to
 * MediationAdConfiguration, and the constructor also takes the native ad options.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

@ParametersAreNonnullByDefault
public class MediationNativeAdConfiguration extends MediationAdConfiguration {
	/**
	 * The first ten arguments go to MediationAdConfiguration unchanged and in the same order.
	 */
	public MediationNativeAdConfiguration(Context context, String bidResponse, Bundle serverParameters, Bundle mediationExtras, boolean isTestRequest, Location location, int tagForChildDirectedTreatment, int taggedForUnderAgeTreatment, String maxAdContentRating, String watermark, NativeAdOptionsParcel nativeAdOptions) {
		// The base constructor has two int and two String parameters next to each other, so
		// swapping them would still compile but mix up the values.
		super(context, bidResponse, serverParameters, mediationExtras, isTestRequest, location, tagForChildDirectedTreatment, taggedForUnderAgeTreatment, maxAdContentRating, watermark);
	}
}
